/*
 * Handles the reply to a friends-list graph request. It stores how many friends came back, and
 * each friend's name and id under that friend's index. It then fires one picture request per
 * friend, and each reply stores the picture URL at the same index and, when a callback is present,
 * starts caching the image. After the loop it applies the saved friend data and reports 0L to the
 * callback.
 */
package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FriendsLoadCallback implements GraphRequest.Callback {
    final Context context;
    final CallbackFromTimeGetting cb;

    FriendsLoadCallback(final Context context, final CallbackFromTimeGetting cb) {
        this.context = context;
        this.cb = cb;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        try {
            JSONObject jsonObject = response.getJSONObject();
            // A reply with no JSON body leaves the stored friends untouched and skips the callback
            // entirely.
            if (jsonObject == null) {
                return;
            }
            final JSONArray data = jsonObject.getJSONArray("data");

            // The count is reset to zero first so that an empty data array leaves a stored count
            // of 0.
            SaveDataHelper.savePlayingFriendsCount(context, 0);
            if (data.length() > 0)
            {
                SaveDataHelper.savePlayingFriendsCount(context, data.length());

                for (int i = 0; i < data.length(); i++) {

                    final JSONObject jsonObjectFriend = data.getJSONObject(i);

                    final String idFriend = jsonObjectFriend.getString("id");
                    String nameFriend = jsonObjectFriend.getString("name");

                    SaveDataHelper.savePlayingFriendName(context, i, nameFriend);
                    SaveDataHelper.savePlayingFriendId(context, i, idFriend);

                    Bundle params = new Bundle();
                    params.putBoolean("redirect", false);
                    params.putInt("height", 200);
                    params.putInt("width", 200);
                    // The loop index is copied into a final local so the inner callback saves the
                    // picture into the same slot as this friend's name and id.
                    final int finalI = i;
                    new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + idFriend + "/picture", params, HttpMethod.GET, new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            try
                            {
                                // A null body or a missing data or url field throws here and is
                                // swallowed, so that friend gets no picture entry.
                                String picture = response.getJSONObject().getJSONObject("data").getString("url");

                                if (cb != null)
                                {
                                    // cache the friend's avatar
                                    new DownloadImageIfNeeded(null, context, false)
                                            .execute(picture)
                                    ;
                                }
                                SaveDataHelper.savePlayingFriendPicture(context, finalI, picture);
                            }
                            catch (Exception e)
                            {

                            }
                        }
                    }).executeAsync();
                }

                // Runs right after the picture requests are queued, without waiting for their
                // replies.
                SaveDataHelper.applyFriends(context);
            }


            // On this path the callback receives 0L whatever the number of friends, and it is not
            // held back until the pictures arrive.
            if (cb != null)
            {
                cb.callbackCallTimeResult(0L);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
