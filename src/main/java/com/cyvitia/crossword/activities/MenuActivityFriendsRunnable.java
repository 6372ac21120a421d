/*
 * Replaces the stored invitable-friends list with the response's "data" array. It saves each
 * friend's name, picture URL and id by index, then calls applyI. A missing "data" key throws
 * before anything is cleared, and the catch leaves the old data in place.
 */
package com.cyvitia.crossword.activities;

import com.cyvitia.crossword.helpers.SaveDataHelper;

import org.json.JSONArray;
import org.json.JSONObject;

class MenuActivityFriendsRunnable implements Runnable {
	final MenuActivityFriendsCallback callback;
	final JSONObject response;

	MenuActivityFriendsRunnable(MenuActivityFriendsCallback callback, JSONObject response) {
		this.callback = callback;
		this.response = response;		
	}

	@Override
	public void run(){
		try{
			JSONArray jsonarray = response.getJSONArray("data");
			// The database is cleared and the count reset first, so friends from an earlier
			// response do not linger.
			callback.menuActivity.dbHelperInvite.deleteDb();
			SaveDataHelper.saveInvitableFriendsCount(callback.menuActivity, 0);
			if (jsonarray != null) {
				SaveDataHelper.setLastInvitableUpdateTime(callback.menuActivity, System.currentTimeMillis());
			}
			if (jsonarray.length() > 0) {
				SaveDataHelper.saveInvitableFriendsCount(callback.menuActivity, jsonarray.length());
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject friend = jsonarray.getJSONObject(i);
					String name = friend.getString("name");
					// A friend without picture.data.url throws outside the inner try. That ends
					// the loop, so later friends are not saved and applyI is skipped, even though
					// the count was already set to the full length.
					JSONObject pictureData = friend.getJSONObject("picture").getJSONObject("data");
					String friendId = friend.getString("id");
					String pictureUrl = pictureData.getString("url");
					try{
						SaveDataHelper.saveInvitableFriendName(callback.menuActivity, i, name);
						SaveDataHelper.saveInvitableFriendPicture(callback.menuActivity, i, pictureUrl);
						SaveDataHelper.saveInvitableFriendId(callback.menuActivity, i, friendId);
					}catch (Exception e1){

					}
				}

				SaveDataHelper.applyI(callback.menuActivity);
			}
		}catch (Exception e){

		}

	}
}
