/*
 * Handles the reply to a Graph API request for friends who can be invited. After a 100 ms delay it
 * resets the stored friend count and saves the reply's time. It then saves each friend's name,
 * picture URL and id under that friend's position in the "data" array, and finally asks the owning
 * TopTimesActivityNew to refresh through notifyProfile. An exception while reading the array ends
 * the delayed task early, so no refresh happens for that reply.
 */
package com.cyvitia.crossword.activities;

import android.os.Handler;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.SaveDataHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

class InvitableFriendsCallback implements GraphRequest.Callback{
    final TopTimesActivityNew activity;
    InvitableFriendsCallback(final TopTimesActivityNew activity){
        this.activity=activity;
    }
        @Override
        public void onCompleted(GraphResponse response) {
        try {
            final JSONObject jsonObject = response.getJSONObject();
            ALog.print("GraphRequest " + response.getJSONObject(),13);
            if (null != jsonObject) {
                // new Handler() with no Looper binds to the looper of the thread that runs
                // onCompleted, so that thread must have one.
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // The count is reset to 0 first, so an empty "data" array leaves a
                                // stored count of 0 instead of the previous list's size.
                                SaveDataHelper.saveInvitableFriendsCount(activity, 0);
                                if (jsonArray != null) {
                                    // The update time is recorded whenever the reply has a "data"
                                    // array, even an empty one.
                                    SaveDataHelper.setLastInvitableUpdateTime(activity, System.currentTimeMillis());
                                }
                                ArrayList<String> mInviteFriendsID = new ArrayList<>();

                                if (jsonArray.length() > 0) {
                                    // The count is written before the loop, so it equals the array
                                    // length even if a later entry fails to parse.
                                    SaveDataHelper.saveInvitableFriendsCount(activity, jsonArray.length());
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject oneFriend = jsonArray.getJSONObject(i);
                                        String name = oneFriend.getString("name");
                                        JSONObject urlJSONObject = oneFriend.getJSONObject("picture");
                                        JSONObject data = urlJSONObject.getJSONObject("data");
                                        String id = oneFriend.getString("id");
                                        String pictureUrl = data.getString("url");
                                        mInviteFriendsID.add(id);
                                        try {
                                            // Each field is stored under the array index i, so
                                            // slots 0 to count-1 line up with the saved count.
                                            SaveDataHelper.saveInvitableFriendName(activity, i, name);
                                            SaveDataHelper.saveInvitableFriendPicture(activity, i, pictureUrl);
                                            SaveDataHelper.saveInvitableFriendId(activity, i, id);
                                        } catch (Exception e) {
                                        }
                                    }
                                    // Runs once after the loop, and only when at least one friend
                                    // was read.
                                    SaveDataHelper.applyI(activity);
                                }
                                // Runs for an empty list too, so the screen refreshes whether or
                                // not there are friends.
                                activity.notifyProfile();
                                }
                                catch (Exception e){

                                }
                            }
                        },100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
