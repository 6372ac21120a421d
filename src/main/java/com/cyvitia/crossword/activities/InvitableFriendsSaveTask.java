package com.cyvitia.crossword.activities;

import com.cyvitia.crossword.helpers.SaveDataHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replaces the stored invitable friends with the entries in the response "data" array, then
 * rebuilds the list.
 */
class InvitableFriendsSaveTask implements Runnable {
    final JSONObject jsonResponse;
    final InvitableFriendsRequestCallback callback;

    InvitableFriendsSaveTask(final InvitableFriendsRequestCallback callback, final JSONObject jsonResponse) {
        this.callback = callback;
        this.jsonResponse = jsonResponse;
    }

    @Override
    public void run() {
        try {
            JSONArray data = jsonResponse.getJSONArray("data");
            // The count is zeroed and the database cleared before refilling, so an empty array
            // leaves no friends stored.
            SaveDataHelper.saveInvitableFriendsCount(callback.activity, 0);
            if (data != null) {
                SaveDataHelper.setLastInvitableUpdateTime(callback.activity, System.currentTimeMillis());
            }
            ArrayList<String> helpArray = new ArrayList<String>();
            callback.activity.dbHelperInvite.deleteDb();
            if (data.length() > 0) {
                SaveDataHelper.saveInvitableFriendsCount(callback.activity, data.length());
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);
                    // A missing name, picture or id throws into the outer catch, which ends the
                    // loop and skips updateList.
                    String name = obj.getString("name");
                    JSONObject image = obj.getJSONObject("picture");
                    JSONObject innerImage = image.getJSONObject("data");
                    String facebook_id = obj.getString("id");
                    String url = innerImage.getString("url");
                    helpArray.add(facebook_id);
                    try {
                        // Slot i in saved data matches index i in the response. Failures saving a
                        // single entry are ignored.
                        SaveDataHelper.saveInvitableFriendName(callback.activity, i, name);
                        SaveDataHelper.saveInvitableFriendPicture(callback.activity, i, url);
                        SaveDataHelper.saveInvitableFriendId(callback.activity, i, facebook_id);
                    } catch (Exception ex) {
                    }
                }
                SaveDataHelper.applyI(callback.activity);
            }
            callback.activity.updateList(true, false);
        } catch (Exception ex) {
        }
    }
}
