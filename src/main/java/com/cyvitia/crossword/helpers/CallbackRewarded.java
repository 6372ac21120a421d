/*
 * Rewarded-video event listener covering the reward with its IronSource Placement, open, close,
 * start, end and availability changes.
 */
package com.cyvitia.crossword.helpers;

import com.ironsource.mediationsdk.model.Placement;

public interface CallbackRewarded {
    public void onRewardedVideoAdRewarded(final Placement placement);

    public void onRewardedVideoAdClosed();

    public void onRewardedVideoAdOpened();

    public void onVideoAvailabilityChanged(boolean available);

    public void onVideoStart();

    public void onVideoEnd();
}
