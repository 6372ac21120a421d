// Stand-in for the Facebook SDK's ProfileTracker: between startTracking() and stopTracking() it
// hears every change of the current Profile (login, logout).
package com.facebook;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ProfileTracker {
    private static final CopyOnWriteArrayList<ProfileTracker> sTracking = new CopyOnWriteArrayList<>();

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        sTracking.addIfAbsent(this);
    }

    public void stopTracking() {
        sTracking.remove(this);
    }

    static void notifyTrackers(Profile oldProfile, Profile currentProfile) {
        for (ProfileTracker tracker : sTracking) {
            tracker.onCurrentProfileChanged(oldProfile, currentProfile);
        }
    }
}
