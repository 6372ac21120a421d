// Stand-in for the Facebook SDK's Profile: the logged-in user's public profile, set by the
// stand-in LoginManager from the system properties fb.user.id and fb.user.name. Setting a
// different current profile tells every started ProfileTracker.
package com.facebook;

import android.net.Uri;

public final class Profile {
    private static volatile Profile sCurrent;

    private final String mId;
    private final String mFirstName;
    private final String mLastName;
    private final String mName;

    public Profile(String id, String firstName, String lastName, String name) {
        mId = id;
        mFirstName = firstName;
        mLastName = lastName;
        mName = name;
    }

    public static Profile getCurrentProfile() {
        return sCurrent;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = sCurrent;
        sCurrent = profile;
        if (old == null ? profile != null : !old.sameAs(profile)) {
            ProfileTracker.notifyTrackers(old, profile);
        }
    }

    public String getId() {
        return mId;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getName() {
        return mName;
    }

    /**
     * The stand-in knows no picture of the user, so there is no picture address (null).
     */
    public Uri getProfilePictureUri(int width, int height) {
        return null;
    }

    private boolean sameAs(Profile other) {
        return other != null && eq(mId, other.mId) && eq(mName, other.mName);
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
