/*
 * Parses the "data" array of a friends response into per-index name, picture URL and id entries
 * stored through SaveDataHelper, together with a friend count and an update time. It then asks the
 * leaderboard activity, reached through the callback's field, to refresh its list.
 */
package com.cyvitia.crossword.activities;

import com.cyvitia.crossword.helpers.SaveDataHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class FriendsSaveRunnable implements Runnable {
    final FriendsRequestCallback callback;
    final JSONObject jsonResponse;

    FriendsSaveRunnable(FriendsRequestCallback callback, JSONObject jsonResponse) {
        this.callback = callback;
        this.jsonResponse = jsonResponse;
    }

    @Override
    public void run() {
        try {
            JSONArray friendsFacebook = jsonResponse.getJSONArray("data");
            // The count is reset to 0 first, so an empty array leaves a stored count of 0 while
            // the list is still refreshed below.
            SaveDataHelper.saveInvitableFriendsCount(callback.activity, 0);
            if(friendsFacebook != null){
                SaveDataHelper.setLastInvitableUpdateTime(callback.activity, System.currentTimeMillis());
            }
            ArrayList<String> facebookFriends = new ArrayList<>();
            if (friendsFacebook.length() > 0) {
                SaveDataHelper.saveInvitableFriendsCount(callback.activity, friendsFacebook.length());
                for (int i=0; i<friendsFacebook.length(); i++) {
                    // A friend object without "name", "id" or picture.data.url throws out to the
                    // outer catch, which ends the loop and skips applyI and the list refresh.
                    JSONObject someOneObj = friendsFacebook.getJSONObject(i);
                    String userName = someOneObj.getString("name");

                    JSONObject imagJSONObject = someOneObj.getJSONObject("picture");
                    JSONObject dataPictObject = imagJSONObject.getJSONObject("data");
                    String userId = someOneObj.getString("id");
                    String userPicture = dataPictObject.getString("url");
                    facebookFriends.add(userId);
                    // A failure while saving one friend is ignored, and the loop goes on with the
                    // next index.
                    try {
                        SaveDataHelper.saveInvitableFriendName(callback.activity, i, userName);
                        SaveDataHelper.saveInvitableFriendPicture(callback.activity, i, userPicture);
                        SaveDataHelper.saveInvitableFriendId(callback.activity, i, userId);
                    } catch (Exception saveError) {}
                }
                // Called once after all entries are written, and only when the array held at least
                // one friend.
                SaveDataHelper.applyI(callback.activity);
            }
            callback.activity.updateList2();
        } catch (Exception eParsingFriends) {}
    }
}
