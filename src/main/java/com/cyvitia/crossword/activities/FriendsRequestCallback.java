/*
 * Receives the result of a Graph API request. When the response has a JSON body, it posts a
 * FriendsSaveRunnable about 100 ms later on a Handler bound to the calling thread's looper,
 * passing itself so the runnable can reach the leaderboard activity.
 */
package com.cyvitia.crossword.activities;

import android.os.Handler;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class FriendsRequestCallback implements GraphRequest.Callback {
    final TournamentLeaderboardActivity activity;

    FriendsRequestCallback(TournamentLeaderboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(GraphResponse response) {

        try {
            JSONObject jsonResponse = response.getJSONObject();
            if (jsonResponse == null) return;
            Handler handler = new Handler();
            handler.postDelayed(new FriendsSaveRunnable(this, jsonResponse), 100);
        } catch (Exception e) { e.printStackTrace(); }
    }
}
