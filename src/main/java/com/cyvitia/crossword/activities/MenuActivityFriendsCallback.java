/*
 * Takes a Facebook Graph response for the menu screen and, when its JSON body is not null, passes
 * that body to MenuActivityFriendsRunnable after 100 ms. The handler is bound to the current
 * thread's Looper.
 */
package com.cyvitia.crossword.activities;

import android.os.Handler;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

class MenuActivityFriendsCallback implements  GraphRequest.Callback{
	final MenuActivity menuActivity;

	MenuActivityFriendsCallback(MenuActivity menuActivity) {
		this.menuActivity = menuActivity;
		
	}

	@Override
	public void onCompleted(GraphResponse response) {
		try{
			JSONObject jsonobject = response.getJSONObject();
			if (jsonobject == null){
				return;
			}
			(new Handler()).postDelayed(new MenuActivityFriendsRunnable(this, jsonobject), 100L);
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
