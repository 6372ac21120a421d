// Stand-in for ironSource's mediation entry point IronSource. No ad network is contacted:
// - interstitial: loadInterstitial() makes an ad ready at once (ready); showInterstitial() shows a
//   ready ad at once (opened, show succeeded, closed) and reports a show failure when none is
//   ready;
// - rewarded video: always available; showRewardedVideo() plays at once (opened, rewarded for the
//   placement, closed);
// - offerwall: always available; showOfferwall() opens and closes it, and it credits nothing.
// Callbacks are posted on the main thread, in that order, to the listeners set at that time (the
// older InterstitialListener and the LevelPlay one both hear interstitial events).
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public final class IronSource {

    public enum AD_UNIT {
        REWARDED_VIDEO,
        INTERSTITIAL,
        OFFERWALL
    }

    /** Error code of a show with no ready ad. */
    private static final int ERROR_NO_ADS_TO_SHOW = 509;

    private static final EnumSet<AD_UNIT> sInitialized = EnumSet.noneOf(AD_UNIT.class);
    private static final Map<String, String> sMetaData = new HashMap<>();
    private static volatile String sUserId;
    private static volatile boolean sAdaptersDebug;

    private static volatile InterstitialListener sInterstitialListener;
    private static volatile LevelPlayInterstitialListener sLevelPlayInterstitialListener;
    private static volatile LevelPlayRewardedVideoListener sRewardedVideoListener;
    private static volatile OfferwallListener sOfferwallListener;

    private static volatile boolean sInterstitialReady;

    private IronSource() {
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        synchronized (sInitialized) {
            for (AD_UNIT adUnit : adUnits) {
                sInitialized.add(adUnit);
            }
        }
    }

    public static void setUserId(String userId) {
        sUserId = userId;
    }

    public static void setMetaData(String key, String value) {
        synchronized (sMetaData) {
            sMetaData.put(key, value);
        }
    }

    public static void setAdaptersDebug(boolean enabled) {
        sAdaptersDebug = enabled;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    // ---- interstitial ----

    public static void setInterstitialListener(InterstitialListener listener) {
        sInterstitialListener = listener;
    }

    public static void removeInterstitialListener() {
        sInterstitialListener = null;
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        sLevelPlayInterstitialListener = listener;
    }

    public static void loadInterstitial() {
        post(new Runnable() {
            @Override
            public void run() {
                sInterstitialReady = true;
                InterstitialListener listener = sInterstitialListener;
                if (listener != null) {
                    listener.onInterstitialAdReady();
                }
                LevelPlayInterstitialListener levelPlay = sLevelPlayInterstitialListener;
                if (levelPlay != null) {
                    levelPlay.onAdReady(new AdInfo(AD_UNIT.INTERSTITIAL.name()));
                }
            }
        });
    }

    public static boolean isInterstitialReady() {
        return sInterstitialReady;
    }

    public static void showInterstitial() {
        post(new Runnable() {
            @Override
            public void run() {
                InterstitialListener listener = sInterstitialListener;
                LevelPlayInterstitialListener levelPlay = sLevelPlayInterstitialListener;
                AdInfo adInfo = new AdInfo(AD_UNIT.INTERSTITIAL.name());
                if (!sInterstitialReady) {
                    IronSourceError error = new IronSourceError(ERROR_NO_ADS_TO_SHOW, "Interstitial - no ads to show");
                    if (listener != null) {
                        listener.onInterstitialAdShowFailed(error);
                    }
                    if (levelPlay != null) {
                        levelPlay.onAdShowFailed(error, adInfo);
                    }
                    return;
                }
                // A shown ad is used up; the next show needs a new load.
                sInterstitialReady = false;
                if (listener != null) {
                    listener.onInterstitialAdOpened();
                    listener.onInterstitialAdShowSucceeded();
                    listener.onInterstitialAdClosed();
                }
                if (levelPlay != null) {
                    levelPlay.onAdOpened(adInfo);
                    levelPlay.onAdShowSucceeded(adInfo);
                    levelPlay.onAdClosed(adInfo);
                }
            }
        });
    }

    // ---- rewarded video ----

    /** The listener hears at once that a video is available. */
    public static void setLevelPlayRewardedVideoListener(final LevelPlayRewardedVideoListener listener) {
        sRewardedVideoListener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && sRewardedVideoListener == listener) {
                    listener.onAdAvailable(new AdInfo(AD_UNIT.REWARDED_VIDEO.name()));
                }
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return true;
    }

    public static void showRewardedVideo(final String placementName) {
        post(new Runnable() {
            @Override
            public void run() {
                LevelPlayRewardedVideoListener listener = sRewardedVideoListener;
                if (listener == null) {
                    return;
                }
                AdInfo adInfo = new AdInfo(AD_UNIT.REWARDED_VIDEO.name());
                listener.onAdOpened(adInfo);
                listener.onAdRewarded(new Placement(placementName), adInfo);
                listener.onAdClosed(adInfo);
            }
        });
    }

    // ---- offerwall ----

    /** The listener hears at once that the offerwall is available. */
    public static void setOfferwallListener(final OfferwallListener listener) {
        sOfferwallListener = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && sOfferwallListener == listener) {
                    listener.onOfferwallAvailable(true);
                }
            }
        });
    }

    public static void removeOfferwallListener() {
        sOfferwallListener = null;
    }

    public static boolean isOfferwallAvailable() {
        return true;
    }

    public static void showOfferwall(String placementName) {
        post(new Runnable() {
            @Override
            public void run() {
                OfferwallListener listener = sOfferwallListener;
                if (listener != null) {
                    listener.onOfferwallOpened();
                    listener.onOfferwallClosed();
                }
            }
        });
    }

    /** No offer is ever completed here, so there are no credits to report. */
    public static void getOfferwallCredits() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
