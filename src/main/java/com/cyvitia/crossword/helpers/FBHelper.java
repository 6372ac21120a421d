/*
 * Wraps Facebook SDK calls for sharing and app invites. shareStory and sendInvite use
 * hasPublishPermission to check whether the current access token carries publish_actions, and
 * request it through LoginManager when it is missing. Both register their login callbacks on the
 * static MenuActivity.callbackManager, so those callbacks only run if that manager receives the
 * login result. shareAppInfo opens a share dialog for an app link and reports success back to the
 * MenuActivity. Exceptions in shareStory and sendInvite are caught and discarded.
 */
package com.cyvitia.crossword.helpers;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.MenuActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class FBHelper {

    public static void shareStory(final Activity activity, String dayInWeek, String time, int day, boolean completedBonus, String bonusId, String bonusName){
        if(completedBonus){
            bonusName.length();
        }
        try{
            // With the permission already granted nothing more happens. Otherwise a
            // publish_actions login starts, with callbacks that take no action.
            if(!hasPublishPermission()){
                LoginManager.getInstance().registerCallback(MenuActivity.callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    }
                });

                LoginManager.getInstance().logInWithPublishPermissions(
                        activity,
                        Arrays.asList("publish_actions"));
            }
        }catch (Exception e){
        }
    }

    private static boolean hasPublishPermission() {
        // A missing token counts as lacking the permission.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }

    /**
     * The activity passed in must be a MenuActivity, because it is cast to one for both the
     * callback manager and the success notice.
     */
    public static void shareAppInfo(Activity splashActivity) {

        final Activity activity = splashActivity;

        // If the SDK cannot show a link share dialog, the method returns without doing anything.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            // The link appends the fb_applink string resource to the fb.me base address.
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://fb.me/"+splashActivity.getString(R.string.fb_applink)))
                    .build();

            ShareDialog shareDialog = new ShareDialog(splashActivity);
            shareDialog.registerCallback(((MenuActivity) splashActivity).getCallbackManager(), new FacebookCallback<Sharer.Result>() {
                // Only success is reported back; cancel and error do nothing.
                @Override
                public void onSuccess(Sharer.Result result) {
                    ((MenuActivity) activity).onShareSuccess();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException e) {

                }
            });

            // show through the dialog that carries the registered callback
            shareDialog.show(linkContent);
        }
    }

    /**
     * everything related to asking for and handling the invite
     */
    public void sendInvite(final Activity activity, ArrayList<String> friendsIds){
        //Get bundle paramaters
        Bundle data = new Bundle();

        //This Bundle belongs to apprequests
        data.putString("message", "Come play Crossword Champ with me");
        data.putString(
                "frictionless",
                "1"
        );

        StringBuilder usersIds = new StringBuilder();

        // With a null or empty list, the bundle gets neither to nor app_id.
        if(friendsIds != null && friendsIds.size() != 0){

            // j starts at the list size and drops by one per id, so every id passes the check and
            // is appended followed by a comma.
            int j = friendsIds.size();
            for(String userID: friendsIds){

                if(j-- > 0){
                    usersIds.append(userID);
                    usersIds.append(",");
                }
            }

            // Removes the trailing comma, so ids a and b turn "a,b," into "a,b". The list is
            // non-empty here, so a comma is always found.
            int lastComa = usersIds.lastIndexOf(",");
            usersIds.replace(lastComa, lastComa+1, "");

            data.putString("to", usersIds.toString());
            data.putString("app_id", FacebookSdk.getApplicationId());
        }
        try{
            // The joined ids also go into the query of the request path, alongside the to value in
            // the bundle.
            GraphRequest request = new GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/apprequests?message=ComeAndPlay&to="+ usersIds.toString(),
                    data,
                    HttpMethod.POST,
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                        }
                    }
            );

            // The request runs at once when permission is present. Otherwise it is sent only from
            // the login success callback, so a cancelled or failed login leaves it unsent.
            if(!hasPublishPermission()){
                LoginManager.getInstance().registerCallback(MenuActivity.callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    }
                });

                LoginManager.getInstance().logInWithPublishPermissions(
                        activity,
                        Arrays.asList("publish_actions"));
            }else{
                request.executeAsync();
            }
        }catch (Exception e){
        }
    }

    /**
     * Joins at most the first 50 ids with commas, then removes the trailing comma as sendInvite
     * does. The result and the app id are stored in a local bundle.
     */
    private void test(Context context, ArrayList<String> fbIdsToPrefillArray){
        Bundle data = new Bundle();
        data.putString(
                "message",
                "Try this "+ context.getString(R.string.app_name)+" on your Android phone and never miss to wish your facebook friend even when you are offline."
        );
        if(fbIdsToPrefillArray != null){
            StringBuilder usersIds = new StringBuilder();
            int j = 50; //max number of friends to preselect
            for(String userID: fbIdsToPrefillArray){
                if(j-- > 0){
                    usersIds.append(userID);
                    usersIds.append(",");
                }
            }
            int lastComa = usersIds.lastIndexOf(",");
            usersIds.replace(lastComa, lastComa + 1, "");
            data.putString("to", usersIds.toString());
            data.putString("app_id", FacebookSdk.getApplicationId());
        }
    }
}
