package com.supersonic.adapters.hyprmx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hyprmx.android.sdk.HyprMXHelper;
import com.hyprmx.android.sdk.api.data.Offer;
import com.supersonic.b.d.LogCategory;
import com.supersonic.b.d.Logger;
import com.supersonic.b.e.Placement;

/**
 * Hosts the HyprMX presentation. It is started by HyprMXAdapter.showRewardedVideo and calls finish
 * on every listener outcome below.
 */
public class MediationHMXActivity extends Activity implements HyprMXHelper.HyprMXListener {
    private final String TAG = getClass().getSimpleName();
    private HyprMXAdapter adapter;

    @Override
    protected void onCreate(Bundle inState) {
        super.onCreate(inState);

        adapter = HyprMXAdapter.getInstance();

        // Started before startAdapter, the activity logs and closes without showing anything.
        if (adapter == null) {
            Logger.getInstance().log(LogCategory.Type.NATIVE, TAG + ":onCreate():Please initialize HyprMXAdapter first", 3);
            this.finish();
        } else {
            // Show the rewarded video presentation
            adapter.getMxPresentation().show(this);
            // Video start is reported right after show is requested, not on a HyprMX callback.
            adapter.getRewardedVideoManager().onVideoStarted(adapter);
        }
    }

    // Leverage HyprMXHelper to handle results from presentation
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // HyprMXHelper turns the activity result into one of the listener calls below on this
        // activity.
        HyprMXHelper.processActivityResult(this, requestCode, resultCode, intent, this);
    }

    @Override
    public void onOfferCompleted(Offer offer) {
        Logger.getInstance().log(LogCategory.Type.INTERNAL, "onOfferCompleted", 1);
        try {
            Placement placement;
            placement = adapter.getPlacement();
            // Order: reward for the placement, then video ended, then availability update, then the
            // next ad is prepared on the UI thread.
            adapter.getRewardedVideoManager().onVideoRewarded(placement, adapter);
            adapter.getRewardedVideoManager().onVideoEnded(adapter);

            // update rewarded video helper
            if (adapter.getRewardedVideoHelper().updateOffers(false) && adapter.getRewardedVideoManager() != null) {
                adapter.getRewardedVideoManager().onAvailabilityChanged(adapter.getRewardedVideoHelper().isAvailable(), adapter);
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.loadNextAd();
                }
            });
        } catch (Exception ex) {
        }

        // finish runs even when a callback above throws.
        finish();
    }

    @Override
    public void onOfferCancelled(Offer offer) {
        Logger.getInstance().log(LogCategory.Type.INTERNAL, "onOfferCancelled", 1);
        try {
            // The Offer was presented but later cancelled
            adapter.getRewardedVideoManager().onVideoEnded(adapter);

            // update rewarded video helper
            if (adapter.getRewardedVideoHelper().updateOffers(false) && adapter.getRewardedVideoManager() != null) {
                adapter.getRewardedVideoManager().onAvailabilityChanged(adapter.getRewardedVideoHelper().isAvailable(), adapter);
            }
        } catch (Exception ex) {
        }

        finish();
    }

    @Override
    public void onNoContentAvailable() {
        Logger.getInstance().log(LogCategory.Type.INTERNAL, "onNoContentAvailable", 1);

        try {
            // update rewarded video helper
            boolean availabilityChangeTrigger = adapter.getRewardedVideoHelper().updateOffers(false);

            // report end of video
            adapter.getRewardedVideoManager().onVideoEnded(adapter);

            // no content available trigger change of availability to false
            if (availabilityChangeTrigger) {
                // Reports false directly rather than reading the helper's state.
                adapter.getRewardedVideoManager().onAvailabilityChanged(false, adapter);
            }
        } catch (Exception ex) {
        }

        finish();
    }

    @Override
    public void onUserOptedOut() {
        // On opt-out only video ended is reported; availability is not updated.
        Logger.getInstance().log(LogCategory.Type.INTERNAL, "onUserOptedOut", 1);
        try {
            // report end of video
            adapter.getRewardedVideoManager().onVideoEnded(adapter);
        } catch (Exception ex) {
        }

        // The user opted out of watching the video; no reward is given
        finish();
    }
}
