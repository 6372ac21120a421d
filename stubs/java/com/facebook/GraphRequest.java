// Stand-in for the Facebook SDK's GraphRequest. It contacts no server: executeAsync() answers on
// the main thread from what the stand-in knows. The user's own node ("me" or the logged-in id)
// answers from the current Profile as JSON (id, name, first_name, last_name); a friend list
// ("…/friends", "…/invitable_friends") answers {"data":[]}; with nobody logged in, and for any
// other node or edge (pictures, app requests, photo uploads), the answer is an error with no JSON.
package com.facebook;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken mAccessToken;
    private final String mGraphPath;
    private final HttpMethod mHttpMethod;
    private final Callback mCallback;
    private Bundle mParameters;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        mAccessToken = accessToken;
        mGraphPath = graphPath;
        mParameters = parameters != null ? new Bundle(parameters) : new Bundle();
        mHttpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
        mCallback = callback;
    }

    /**
     * params is ignored here, whereas the SDK adds its entries to the request parameters.
     */
    public static GraphRequest newUploadPhotoRequest(AccessToken accessToken, String graphPath, Bitmap image, String caption,
                                                     JSONObject params, Callback callback) {
        Bundle parameters = new Bundle();
        if (image != null) {
            parameters.putParcelable("picture", image);
        }
        if (caption != null) {
            parameters.putString("caption", caption);
        }
        return new GraphRequest(accessToken, graphPath, parameters, HttpMethod.POST, callback);
    }

    public Bundle getParameters() {
        return mParameters;
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters != null ? parameters : new Bundle();
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = answer();
                if (mCallback != null) {
                    mCallback.onCompleted(response);
                }
            }
        });
    }

    /**
     * Parameters such as "fields" are not read, so the user's own node always answers with the
     * same four fields. The Graph API returns only the fields that were requested.
     */
    private GraphResponse answer() {
        if (mAccessToken == null) {
            return error("no access token: nobody is logged in");
        }
        String path = mGraphPath == null ? "" : mGraphPath;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        String[] parts = path.split("/");
        Profile profile = Profile.getCurrentProfile();
        try {
            if (mHttpMethod == HttpMethod.GET && parts.length == 1 && profile != null && isUser(parts[0], profile)) {
                JSONObject json = new JSONObject();
                json.put("id", profile.getId());
                json.put("name", profile.getName());
                json.put("first_name", profile.getFirstName());
                json.put("last_name", profile.getLastName());
                return new GraphResponse(json, null);
            }
            if (mHttpMethod == HttpMethod.GET && parts.length == 2 && parts[1].endsWith("friends")) {
                JSONObject json = new JSONObject();
                json.put("data", new JSONArray());
                return new GraphResponse(json, null);
            }
        } catch (JSONException e) {
            return error(e.getMessage());
        }
        return error("not available without the Facebook service: " + mHttpMethod + " " + mGraphPath);
    }

    private boolean isUser(String node, Profile profile) {
        return "me".equals(node) || node.equals(profile.getId()) || node.equals(mAccessToken.getUserId());
    }

    private static GraphResponse error(String message) {
        return new GraphResponse(null, new FacebookRequestError(message));
    }
}
