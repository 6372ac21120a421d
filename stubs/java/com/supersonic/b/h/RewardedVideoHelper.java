// Stand-in for the old Supersonic mediation core's RewardedVideoHelper (com.supersonic.b.h): an
// adapter's rewarded-video availability, capped at maxVideos shows (0 = no cap), and the
// placement the next show is reported for.
package com.supersonic.b.h;

public class RewardedVideoHelper {
    private boolean mHasOffers;
    private boolean mAvailable;
    private int mMaxVideos;
    private int mVideosShown;
    private int mPlacementIndex;
    private String mPlacementName;

    public RewardedVideoHelper() {
    }

    public synchronized void reset() {
        mHasOffers = false;
        mAvailable = false;
        mVideosShown = 0;
        mPlacementIndex = 0;
        mPlacementName = null;
    }

    public synchronized void setMaxVideos(int maxVideos) {
        mMaxVideos = maxVideos;
    }

    public synchronized boolean isAvailable() {
        return mAvailable;
    }

    /**
     * Counts one show. Returns true when that show used up the cap, so availability has just
     * turned false.
     */
    public synchronized boolean hasCredit() {
        mVideosShown++;
        return update();
    }

    public synchronized void setPlacementName(String placementName) {
        mPlacementName = placementName;
    }

    public synchronized int getPlacementIndex() {
        return mPlacementIndex;
    }

    /**
     * Records whether the network has offers. Returns true when availability changed.
     */
    public synchronized boolean updateOffers(boolean hasOffers) {
        mHasOffers = hasOffers;
        return update();
    }

    private boolean update() {
        boolean available = mHasOffers && (mMaxVideos <= 0 || mVideosShown < mMaxVideos);
        boolean changed = available != mAvailable;
        mAvailable = available;
        return changed;
    }
}
