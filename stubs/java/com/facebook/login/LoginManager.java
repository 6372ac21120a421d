// Stand-in for the Facebook SDK's LoginManager. No Facebook screen is shown: a login succeeds at
// once with the profile that the system properties fb.user.id and fb.user.name name (the name
// splits at its first space into first and last name), and is cancelled when fb.user.id is not
// set. The result is reported on the main thread to the registered callback; a success makes the
// user's AccessToken (with the requested permissions) and Profile current.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private volatile FacebookCallback<LoginResult> mCallback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** One callback at a time: a later registration replaces the earlier one. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    private void logIn(final Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FacebookCallback<LoginResult> callback = mCallback;
                String id = System.getProperty("fb.user.id");
                if (id == null || id.isEmpty()) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                    return;
                }
                String name = System.getProperty("fb.user.name", "");
                int space = name.indexOf(' ');
                String firstName = space < 0 ? name : name.substring(0, space);
                String lastName = space < 0 ? "" : name.substring(space + 1);

                // The same user keeps the permissions granted before and adds the new ones.
                Set<String> granted = new HashSet<>();
                AccessToken old = AccessToken.getCurrentAccessToken();
                if (old != null && id.equals(old.getUserId())) {
                    granted.addAll(old.getPermissions());
                }
                if (permissions != null) {
                    granted.addAll(permissions);
                }
                AccessToken token = new AccessToken(id, granted);
                AccessToken.setCurrentAccessToken(token);
                Profile.setCurrentProfile(new Profile(id, firstName, lastName, name));
                if (callback != null) {
                    callback.onSuccess(new LoginResult(token));
                }
            }
        });
    }
}
