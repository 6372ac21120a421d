/*
 * Handles the Graph response for the invitable-friends request. A null JSON body ends the call.
 * Otherwise it posts an InvitableFriendsSaveTask 100 ms later on a Handler bound to the calling
 * thread's looper, and any exception is printed.
 */
package com.cyvitia.crossword.activities;

import android.os.Handler;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class InvitableFriendsRequestCallback implements GraphRequest.Callback {
    final TopTimesActivity activity;

    InvitableFriendsRequestCallback(final TopTimesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        try {
            JSONObject jsonResponse = response.getJSONObject();
            if (jsonResponse == null) {
                return;
            }
            new Handler().postDelayed(new InvitableFriendsSaveTask(this, jsonResponse), 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
