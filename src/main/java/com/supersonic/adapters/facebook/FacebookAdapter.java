/*
 * Connects the mediation base adapter to a Facebook InterstitialAd and relays its events to the
 * InterstitialManager set by setInterstitialListener. initInterstitial validates the config,
 * builds the ad for the configured placement with this adapter as its listener, and reports init
 * success. loadInterstitial starts a load timer and posts loadAd to the main thread. The SDK
 * listener callbacks cancel that timer and forward load, show, close and click results to the
 * manager. The manager must be set and init must succeed before loading, because the load path
 * uses mInterstitialAd and the manager without null checks.
 */
package com.supersonic.adapters.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.supersonic.b.BaseAdapter;
import com.supersonic.b.d.AdapterError;
import com.supersonic.b.d.LogCategory;
import com.supersonic.b.d.Logger;
import com.supersonic.b.f.InterstitialManager;
import com.supersonic.b.f.RewardedVideoManager;
import com.supersonic.b.h.ErrorBuilder;

public class FacebookAdapter extends BaseAdapter implements InterstitialAdListener {

    // Adapter Version
    private static final String VERSION = "2.1.2";
    private static final String CORE_SDK_VERSION = "4.16.0";

    /**
     * Null until initInterstitial runs with a valid config; each later init replaces it, which is
     * why the show and ready checks test it for null.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Receives every interstitial callback; onAdLoaded, onError and the load-failure path call it
     * without a null check.
     */
    private InterstitialManager mInterstitialManager;
    private FacebookConfig mAdapterConfig = new FacebookConfig();

    /**
     * userId is ignored, and each call builds a fresh adapter rather than reusing one.
     */
    public static FacebookAdapter startAdapter(String appKey, String userId) {
        return new FacebookAdapter(appKey);
    }

    private FacebookAdapter(String appKey) {
        // The base adapter gets a null user id here.
        super(appKey, null);
    }

    @Override
    public int getMaxRVAdsPerIteration() {
        // Zero rewarded-video ads per iteration matches the rewarded-video methods below, which
        // never report availability.
        return 0;
    }

    @Override
    public int getMaxISAdsPerIteration() {
        return mAdapterConfig.getMaxISAdsPerIteration();
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public String getCoreSDKVersion() {
        return CORE_SDK_VERSION;
    }

    @Override
    public void setInterstitialListener(InterstitialManager listener) {
        mInterstitialManager = listener;
    }

    @Override
    public void initInterstitial(Activity activity, String appKey, String userId) {
        // validate Fb config
        if (validateConfigBeforeInitAndCallInitFailForInvalid(mAdapterConfig, mInterstitialManager).isValid()) {
            // init timer
            startISInitTimer(mInterstitialManager);

            // placementId is the one mandatory field, so validation has already required it to be
            // non-empty here.
            final String placementId = mAdapterConfig.getPlacementId();
            log(LogCategory.Type.ADAPTER_API, getProviderName() + ":init(placementId:" + placementId + ")", 1);

            // The listener must be attached before any loadAd call, or the SDK results would never
            // reach the callbacks below.
            mInterstitialAd = new InterstitialAd(activity, placementId);
            mInterstitialAd.setAdListener(this);

            // Init success is reported as soon as the ad object exists; no network request happens
            // until loadInterstitial.
            if (mInterstitialManager != null && mInterstitialAd != null) {
                mInterstitialManager.onInitSuccess(this);
            }

            // cancel init timer
            cancelISInitTimer();
        }
    }

    @Override
    public void loadInterstitial() {
        // The load timer starts before posting and is cancelled in onAdLoaded, onError or when loadAd throws.
        startISLoadTimer(mInterstitialManager);
        // loadAd runs on the main looper whatever thread calls loadInterstitial; the timer already
        // covers the time spent waiting in that queue.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    mInterstitialAd.loadAd();
                } catch (IllegalStateException e) {
                    // cancel load timer
                    cancelISLoadTimer();
                    // An IllegalStateException from loadAd is reported the same way as an SDK
                    // onError, with the exception text in place of the SDK message.
                    AdapterError fb_loadFail = ErrorBuilder.createLoadFailure("Interstitial Load Fail, " + getProviderName() + " - " + e.getLocalizedMessage());
                    mInterstitialManager.onLoadFailed(fb_loadFail, FacebookAdapter.this);
                }
            }
        });

    }

    /**
     * Only the overload that takes a placement name shows the ad; this one does nothing.
     */
    @Override
    public void showInterstitial() {

    }

    @Override
    public void showInterstitial(String placementName) {
        // Shows only after the SDK reports a loaded ad; otherwise the manager gets a not-available
        // show failure.
        if ((mInterstitialAd != null) && mInterstitialAd.isAdLoaded()) {
            mInterstitialAd.show();
            log(LogCategory.Type.ADAPTER_API, getProviderName() + ":showInterstitial(placement:" + placementName + ")", 1);
        } else {
            log(LogCategory.Type.ADAPTER_API, getProviderName() + ":showInterstitial(placement:" + placementName + ") : failed", 0);
            mInterstitialManager.onShowFailed(ErrorBuilder.createNotAvailable("Interstitial"), this);
        }
    }

    @Override
    public boolean isInterstitialReady() {
        // Uses the same test as showInterstitial, so a true result means a show call will reach
        // mInterstitialAd.show().
        return (mInterstitialAd != null) && mInterstitialAd.isAdLoaded();
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    /**
     * Age, gender and segment are not passed on to the SDK.
     */
    @Override
    public void setAge(int age) {

    }

    @Override
    public void setGender(String gender) {

    }

    @Override
    public void setMediationSegment(String segment) {

    }

    // -------------------------------------------------------------------------
    // Facebook InterstitialAdListener ********* START **********


    // Interstitial
    // Called when an interstitial has been displayed.
    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Logger.getInstance().log(LogCategory.Type.INTERNAL, "onInterstitialDisplayed", 1);
        if (mInterstitialManager != null) {
            // A single display counts as both shown and an impression, in that order.
            mInterstitialManager.onAdShown(this);
            mInterstitialManager.onAdImpression(this);
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Logger.getInstance().log(LogCategory.Type.INTERNAL, "onInterstitialDismissed", 1);
        if (mInterstitialManager != null) {
            mInterstitialManager.onAdClosed(this);
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Every SDK error is reported as a load failure, and its message is put into both the log
        // line and the failure text.
        Logger.getInstance().log(LogCategory.Type.INTERNAL, "onError ; error: " + adError.getErrorMessage(), 1);
        // cancel load timer
        cancelISLoadTimer();

        AdapterError fb_loadFail = ErrorBuilder.createLoadFailure("Interstitial Load Fail, " + getProviderName() + " - " + adError.getErrorMessage());
        mInterstitialManager.onLoadFailed(fb_loadFail, this);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Logger.getInstance().log(LogCategory.Type.INTERNAL, "onAdLoaded", 1);
        // cancel load timer
        cancelISLoadTimer();

        // The timer is cancelled first so it cannot report a timeout after this success.
        mInterstitialManager.onLoadSuccess(this);
    }

    @Override
    public void onAdClicked(Ad ad) {
        Logger.getInstance().log(LogCategory.Type.INTERNAL, "onAdClicked", 1);
        if (mInterstitialManager != null) {
            mInterstitialManager.onAdClicked(this);
        }
    }
    // Facebook InterstitialAdListener ********* END **********

    // -------------------------------------------------------------------------
    // RewardedVideo implementation
    // -------------------------------------------------------------------------


    @Override
    public void setRewardedVideoListener(RewardedVideoManager listener) {
        // Rewarded video not implemented
    }

    @Override
    public void initRewardedVideo(Activity activity, String appKey, String userId) {
        // Rewarded video not implemented
    }

    @Override
    public void showRewardedVideo() {
        // Rewarded video not implemented
    }

    /**
     * Always false, so the mediation layer never asks this adapter to show rewarded video.
     */
    @Override
    public boolean isRewardedVideoAvailable() {
        // Rewarded video not implemented
        return false;
    }

    @Override
    public void showRewardedVideo(String placementName) {
        // Rewarded video not implemented
    }
}
