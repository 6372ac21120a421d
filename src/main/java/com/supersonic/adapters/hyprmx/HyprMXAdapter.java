/*
 * Wraps HyprMX rewarded video behind the base adapter as a single shared instance, so
 * MediationHMXActivity can reach it through getInstance. initRewardedVideo resets the helper,
 * validates the config and starts a timer. It then initializes HyprMX on the UI thread and
 * prepares a presentation. The offer callbacks cancel that timer, update RewardedVideoHelper, and
 * tell the manager only when availability changes. showRewardedVideo launches
 * MediationHMXActivity, which reads the presentation, manager, helper and placement through the
 * package-private getters and calls loadNextAd after a completed offer. All interstitial methods
 * do nothing, and isInterstitialReady is always false.
 */
package com.supersonic.adapters.hyprmx;

import android.app.Activity;
import android.content.Intent;

import com.hyprmx.android.sdk.HyprMXHelper;
import com.hyprmx.android.sdk.HyprMXPresentation;
import com.hyprmx.android.sdk.api.data.OffersAvailableResponse;
import com.hyprmx.android.sdk.utility.OnOffersAvailableResponseListener;
import com.supersonic.b.BaseAdapter;
import com.supersonic.b.d.LogCategory;
import com.supersonic.b.d.Logger;
import com.supersonic.b.e.Placement;
import com.supersonic.b.f.InterstitialManager;
import com.supersonic.b.f.RewardedVideoManager;
import com.supersonic.b.h.ErrorBuilder;
import com.supersonic.b.h.RewardedVideoHelper;

import java.util.HashMap;

public class HyprMXAdapter extends BaseAdapter implements OnOffersAvailableResponseListener {

    // Adapter Version
    private static final String VERSION = "2.1.3";
    private static final String CORE_SDK_VERSION = "4.0.1";

    /**
     * Shared instance: the first startAdapter call creates it, and later calls return it and
     * ignore their arguments.
     */
    private static HyprMXAdapter mInstance = null;

    /**
     * Set at init and replaced on each onResume; used as the context for starting the presentation
     * activity.
     */
    private Activity mActivity;
    private RewardedVideoManager mRewardedVideoManager;
    /**
     * Tracks offer availability, credit, the video limit and the placement index and name across
     * init, show and the activity callbacks.
     */
    private RewardedVideoHelper mRewardedVideoHelper = new RewardedVideoHelper();
    private HyprMXConfig mAdapterConfig = new HyprMXConfig();

    /**
     * Created on the first loadNextAd and reused for every later prepare.
     */
    private HyprMXPresentation mxPresentation;

    public static HyprMXAdapter startAdapter(String appKey, String userId) {
        if (mInstance == null) {
            mInstance = new HyprMXAdapter(appKey, userId);
        }
        return mInstance;
    }

    private HyprMXAdapter(String appKey, String userId) {
        super(appKey, userId);
    }

    /**
     * Returns null before startAdapter has run; MediationHMXActivity checks for that and finishes.
     */
    static HyprMXAdapter getInstance() {
        return mInstance;
    }

    @Override
    public int getMaxRVAdsPerIteration() {
        return mAdapterConfig.getMaxAdsPerIteration();
    }

    @Override
    public int getMaxISAdsPerIteration() {
        return 0;
    }

    RewardedVideoManager getRewardedVideoManager() {
        return mRewardedVideoManager;
    }

    HyprMXPresentation getMxPresentation() {
        return mxPresentation;
    }

    Placement getPlacement() {
        // The placement is looked up by the index the helper currently holds, in the base
        // rewarded-video config.
        return mRewardedVideoConfig.getPlacement(mRewardedVideoHelper.getPlacementIndex());
    }

    RewardedVideoHelper getRewardedVideoHelper() {
        return mRewardedVideoHelper;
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
    public void setRewardedVideoListener(RewardedVideoManager listener) {
        mRewardedVideoManager = listener;
    }

    /**
     * The helper is reset and given its video limit before validation, so an invalid config still
     * leaves a reset helper.
     */
    @Override
    public void initRewardedVideo(Activity activity, String appKey, final String userId) {
        // reset rewarded video helper
        mRewardedVideoHelper.reset();

        // set RV maxVideos
        mRewardedVideoHelper.setMaxVideos(mAdapterConfig.getMaxVideos());

        // Stored before validation, so onResume or a later show uses this activity even when init
        // stops at invalid config.
        mActivity = activity;

        // validate HyprMX config
        if (validateConfigBeforeInitAndCallAvailabilityChangedForInvalid(mAdapterConfig, mRewardedVideoManager).isValid()) {
            // init timer
            startRVTimer(mRewardedVideoManager);

            final String distributorId = mAdapterConfig.getDistributorId();
            final String propertyId = mAdapterConfig.getPropertyId();

            log(LogCategory.Type.ADAPTER_API, getProviderName() + ":init(Activity:" + activity.getClass().getSimpleName() +
                    ", distributorId:" + distributorId + ", propertyId:" + propertyId + ")", 1);

            // The HyprMX init and the first prepare both run on the UI thread, in that order, so
            // prepare runs after getInstance has been given its ids.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Initialize HyprMX
                    HyprMXHelper.getInstance(mActivity.getApplicationContext(), distributorId, propertyId, userId);
                    
                    // Prepare the first presentation
                    loadNextAd();
                }
            });
        }
    }

    /**
     * Called from init and again by the activity after a completed offer; each prepare reports
     * back through onOffersAvailable, onNoOffersAvailable or onError.
     */
    public void loadNextAd() {
        if (mxPresentation == null) {
            mxPresentation = new HyprMXPresentation();
        }
        
        // Results arrive via onOffersAvailable / onNoOffersAvailable
        mxPresentation.prepare(this);
    }
    
    @Override
    public void showRewardedVideo() {
        // Not implemented
    }

    @Override
    public void showRewardedVideo(String placementName) {
        // With no presentation yet, nothing happens: no show failure and no availability callback.
        if (mxPresentation != null) {
            // Availability is captured before any update, and the final callback condition relies
            // on that snapshot.
            boolean isAvailable = mRewardedVideoHelper.isAvailable();

            // If the ad was available, this ends up as the value of hasCredit(). If it was not
            // available, it ends up as the result of updateOffers(false).
            boolean availabilityChangeTrigger = false;

            if (isAvailable) {
                // in case the demand source has a single instance than the availability change is triggered here (to false)
                availabilityChangeTrigger = mRewardedVideoHelper.hasCredit();

                // set placement name to be reported with callbacks
                mRewardedVideoHelper.setPlacementName(placementName);

                // show
                Intent intent = new Intent(mActivity, MediationHMXActivity.class);
                // The activity shows the presentation and reports video start, reward, end and
                // availability from its HyprMX callbacks.
                mActivity.startActivity(intent);
            } else {
                // in case mRewardedVideoHelper.isAvailable() was false, than availability might have changed, so we update
                availabilityChangeTrigger = mRewardedVideoHelper.updateOffers(false);

                // report failure
                mRewardedVideoManager.onShowFailed(ErrorBuilder.createNotAvailable("Rewarded Video"), this);
            }

            // availability change callback
            if ((!isAvailable || availabilityChangeTrigger) && mRewardedVideoManager != null) {
                // This fires on every failed show, and after a successful show only when hasCredit
                // returned true. It reports the helper's availability at that moment, not the
                // earlier snapshot.
                mRewardedVideoManager.onAvailabilityChanged(mRewardedVideoHelper.isAvailable(), this);
            }
        }
    }

    @Override
    public boolean isRewardedVideoAvailable() {
        boolean isAvailable = false;

        try {
            // Any exception from the helper is ignored, and the method returns false.
            isAvailable = mRewardedVideoHelper.isAvailable();
        } catch (Exception ex) {
        }

        return isAvailable;
    }

    
    @Override
    public void onResume(Activity activity) {
        log(LogCategory.Type.ADAPTER_API, getProviderName() + ":onResume(Activity:" + activity.getClass().getSimpleName() + ")", 1);

        // Keeps the launch context current for the next showRewardedVideo.
        mActivity = activity;
    }


    @Override
    public void onPause(Activity activity) {
        log(LogCategory.Type.ADAPTER_API, getProviderName() + ":onPause(Activity:" + activity.getClass().getSimpleName() + ")", 1);
    }


    @Override
    public void setAge(int age) {
        try {
            HashMap<String, String> hmxUserData = new HashMap<String, String>();
            // The age goes to HyprMX as a string under the key "age"; any exception from the call
            // is ignored.
            hmxUserData.put("age", String.valueOf(age));
            HyprMXHelper.getInstance().setRequiredInformation(hmxUserData);
        } catch (Exception ex) {

        }
    }

    @Override
    public void setGender(String gender) {
        try {
            // HyprMX uses m, f gender values
            HashMap<String, String> hmxUserData = new HashMap<String, String>();

            // Only "male" and "female" are mapped. Any other value, including null, leaves the map
            // empty, and calling equals on the literal means a null gender does not throw.
            if ("male".equals(gender)) {
                hmxUserData.put("gender", "m");
            } else if ("female".equals(gender)) {
                hmxUserData.put("gender", "f");
            }

            // Skips the HyprMX call when no gender was mapped.
            if (hmxUserData.size() > 0) {
                HyprMXHelper.getInstance().setRequiredInformation(hmxUserData);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void setMediationSegment(String segment) {

    }

    // -------------------------------------------------------------------------
    // HyprMX OnOffersAvailableResponseListener ********* START **********

    @Override
    public void onOffersAvailable(OffersAvailableResponse offersAvailableResponse) {
        Logger.getInstance().log(LogCategory.Type.INTERNAL, "onOffersAvailable", 1);
        try {
            // cancel RV timer
            cancelRVTimer();

            // update rewarded video helper
            if (mRewardedVideoHelper.updateOffers(true) && mRewardedVideoManager != null) {
                mRewardedVideoManager.onAvailabilityChanged(mRewardedVideoHelper.isAvailable(), this);
            }
        } catch (Exception ex) {
        }
    }


    @Override
    public void onNoOffersAvailable(OffersAvailableResponse offersAvailableResponse) {
        Logger.getInstance().log(LogCategory.Type.INTERNAL, "onNoOffersAvailable", 1);
        try {
            // cancel RV timer
            cancelRVTimer();

            // update rewarded video helper
            if (mRewardedVideoHelper.updateOffers(false) && mRewardedVideoManager != null) {
                mRewardedVideoManager.onAvailabilityChanged(mRewardedVideoHelper.isAvailable(), this);
            }
        } catch (Exception ex) {
        }
    }


    @Override
    public void onError(int httpStatusCode, Exception e) {
        // An HTTP error is handled exactly like an empty offer response: the timer is cancelled
        // and the availability update runs, then the error is logged at level 2.
        onNoOffersAvailable(null);
        log(LogCategory.Type.NATIVE, getProviderName() + ":onError(httpStatusCode:" + httpStatusCode + ", exception: " + e + ")", 2);
    }
    // HyprMX OnOffersAvailableResponseListener ********* END **********


    // -------------------------------------------------------------------------
    // Interstitial implementation
    // -------------------------------------------------------------------------

    // Interstitial not implemented
    @Override
    public boolean isInterstitialReady() {
        // Always false, matching the empty interstitial methods below.
        return false;
    }

    // Interstitial not implemented
    @Override
    public void setInterstitialListener(InterstitialManager listener) {

    }

    // Interstitial not implemented
    @Override
    public void initInterstitial(Activity activity, String appKey, String userId) {

    }

    // Interstitial not implemented
    @Override
    public void showInterstitial() {

    }

    // Interstitial not implemented
    @Override
    public void showInterstitial(String placementName) {

    }

    // Interstitial not implemented
    @Override
    public void loadInterstitial() {

    }
}
