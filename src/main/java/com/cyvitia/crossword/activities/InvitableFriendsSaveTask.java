/*
 * Replaces the stored invitable-friend list with the entries of the response's "data" array and
 * then refreshes TopTimesActivity. It first resets the saved count to 0, records the update time
 * and empties the invite database. Then it writes the name, picture url and id of each kept entry
 * through SaveDataHelper, stores the final count, calls applyI and calls updateList(true, false).
 * Any exception ends the run silently, leaving whatever was already reset or written.
 */
package com.cyvitia.crossword.activities;

import com.cyvitia.crossword.helpers.SaveDataHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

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
            // getJSONArray throws when "data" is missing or not an array, so the outer catch ends
            // the run before anything is reset or refreshed.
            JSONArray data = jsonResponse.getJSONArray("data");
            SaveDataHelper.saveInvitableFriendsCount(callback.activity, 0);
            if (data != null) {
                SaveDataHelper.setLastInvitableUpdateTime(callback.activity, System.currentTimeMillis());
            }
            ArrayList<String> helpArray = new ArrayList<String>();
            callback.activity.dbHelperInvite.deleteDb();
            // An empty array skips both the count write and applyI, so the only count set is the 0
            // written above.
            if (data.length() > 0) {
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);
                    // A missing name or picture is stored as an empty string, and an entry
                    // without an id, which can't be invited, is left out; the remaining entries
                    // and updateList still run.
                    String name = obj.optString("name");
                    JSONObject image = obj.optJSONObject("picture");
                    JSONObject innerImage = image != null ? image.optJSONObject("data") : null;
                    String facebook_id = obj.optString("id");
                    String url = innerImage != null ? innerImage.optString("url") : "";
                    if (facebook_id.length() == 0) {
                        continue;
                    }
                    // slot is the number of entries kept so far, so skipped entries leave no gaps:
                    // with three entries where the second has no id, the others go to slots 0 and
                    // 1 and the count becomes 2.
                    int slot = helpArray.size();
                    helpArray.add(facebook_id);
                    try {
                        // Slots follow the stored entries in response order. Failures saving a
                        // single entry are ignored.
                        SaveDataHelper.saveInvitableFriendName(callback.activity, slot, name);
                        SaveDataHelper.saveInvitableFriendPicture(callback.activity, slot, url);
                        SaveDataHelper.saveInvitableFriendId(callback.activity, slot, facebook_id);
                    } catch (Exception ex) {
                    }
                }
                SaveDataHelper.saveInvitableFriendsCount(callback.activity, helpArray.size());
                SaveDataHelper.applyI(callback.activity);
            }
            callback.activity.updateList(true, false);
        } catch (Exception ex) {
        }
    }
}
