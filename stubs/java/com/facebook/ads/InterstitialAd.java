// Stand-in for the Facebook Audience Network's InterstitialAd. An ad loads at once (onAdLoaded)
// and shows at once: displayed, then dismissed. Every callback is posted on the main thread.
// Showing an ad that is not loaded reports an error.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    /** Error code of a show without a loaded ad. */
    private static final int NO_FILL = 1001;

    private final String mPlacementId;
    private InterstitialAdListener mListener;
    private volatile boolean mLoaded;

    public InterstitialAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        post(new Runnable() {
            @Override
            public void run() {
                mLoaded = true;
                if (mListener != null) {
                    mListener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public void show() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!mLoaded) {
                    if (mListener != null) {
                        mListener.onError(InterstitialAd.this, new AdError(NO_FILL, "No ad loaded for placement " + mPlacementId));
                    }
                    return;
                }
                mLoaded = false;
                if (mListener != null) {
                    mListener.onInterstitialDisplayed(InterstitialAd.this);
                    mListener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
