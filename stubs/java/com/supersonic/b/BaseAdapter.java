// Stand-in for the old Supersonic mediation core's BaseAdapter (obfuscated package
// com.supersonic.b): the base of an ad network adapter. It checks the adapter's provider settings
// before init (reporting an invalid config to the manager), runs the init/load/availability
// timers that report a failure when the network does not answer in time, and logs.
package com.supersonic.b;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.supersonic.b.a.BaseConfig;
import com.supersonic.b.d.AdapterError;
import com.supersonic.b.d.LogCategory;
import com.supersonic.b.d.Logger;
import com.supersonic.b.e.Placement;
import com.supersonic.b.f.InterstitialManager;
import com.supersonic.b.f.RewardedVideoManager;
import com.supersonic.b.h.ErrorBuilder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter {
    /** How long init, load and rewarded-video availability may take before they count as failed. */
    private static final long TIMEOUT_MS = 60 * 1000;

    protected RewardedVideoConfig mRewardedVideoConfig = new RewardedVideoConfig();

    private final String mAppKey;
    private final String mUserId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mISInitTimer;
    private Runnable mISLoadTimer;
    private Runnable mRVTimer;

    public BaseAdapter(String appKey, String userId) {
        mAppKey = appKey;
        mUserId = userId;
    }

    public abstract int getMaxRVAdsPerIteration();

    public abstract int getMaxISAdsPerIteration();

    public abstract String getVersion();

    public abstract String getCoreSDKVersion();

    public abstract void setInterstitialListener(InterstitialManager listener);

    public abstract void initInterstitial(Activity activity, String appKey, String userId);

    public abstract void loadInterstitial();

    public abstract void showInterstitial();

    public abstract void showInterstitial(String placementName);

    public abstract boolean isInterstitialReady();

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void setAge(int age);

    public abstract void setGender(String gender);

    public abstract void setMediationSegment(String segment);

    public abstract void setRewardedVideoListener(RewardedVideoManager listener);

    public abstract void initRewardedVideo(Activity activity, String appKey, String userId);

    public abstract void showRewardedVideo();

    public abstract void showRewardedVideo(String placementName);

    public abstract boolean isRewardedVideoAvailable();

    /** The network's name: the adapter class name without "Adapter", e.g. "Facebook". */
    public String getProviderName() {
        String name = getClass().getSimpleName();
        return name.endsWith("Adapter") ? name.substring(0, name.length() - "Adapter".length()) : name;
    }

    public void log(LogCategory.Type type, String message, int level) {
        Logger.getInstance().log(type, message, level);
    }

    public ConfigCheckResult validateConfigBeforeInitAndCallInitFailForInvalid(BaseConfig config, InterstitialManager manager) {
        AdapterError error = config.validate();
        if (error != null && manager != null) {
            manager.onInitFailed(error, this);
        }
        return new ConfigCheckResult(error);
    }

    public ConfigCheckResult validateConfigBeforeInitAndCallAvailabilityChangedForInvalid(BaseConfig config, RewardedVideoManager manager) {
        AdapterError error = config.validate();
        if (error != null && manager != null) {
            manager.onAvailabilityChanged(false, this);
        }
        return new ConfigCheckResult(error);
    }

    public synchronized void startISInitTimer(final InterstitialManager manager) {
        cancelISInitTimer();
        mISInitTimer = new Runnable() {
            @Override
            public void run() {
                if (manager != null) {
                    manager.onInitFailed(new AdapterError(0, getProviderName() + " - init timed out"), BaseAdapter.this);
                }
            }
        };
        mHandler.postDelayed(mISInitTimer, TIMEOUT_MS);
    }

    public synchronized void cancelISInitTimer() {
        if (mISInitTimer != null) {
            mHandler.removeCallbacks(mISInitTimer);
            mISInitTimer = null;
        }
    }

    public synchronized void startISLoadTimer(final InterstitialManager manager) {
        cancelISLoadTimer();
        mISLoadTimer = new Runnable() {
            @Override
            public void run() {
                if (manager != null) {
                    manager.onLoadFailed(ErrorBuilder.createLoadFailure(getProviderName() + " - load timed out"), BaseAdapter.this);
                }
            }
        };
        mHandler.postDelayed(mISLoadTimer, TIMEOUT_MS);
    }

    public synchronized void cancelISLoadTimer() {
        if (mISLoadTimer != null) {
            mHandler.removeCallbacks(mISLoadTimer);
            mISLoadTimer = null;
        }
    }

    public synchronized void startRVTimer(final RewardedVideoManager manager) {
        cancelRVTimer();
        mRVTimer = new Runnable() {
            @Override
            public void run() {
                if (manager != null) {
                    manager.onAvailabilityChanged(false, BaseAdapter.this);
                }
            }
        };
        mHandler.postDelayed(mRVTimer, TIMEOUT_MS);
    }

    public synchronized void cancelRVTimer() {
        if (mRVTimer != null) {
            mHandler.removeCallbacks(mRVTimer);
            mRVTimer = null;
        }
    }

    /** The outcome of the config check before init. */
    public static class ConfigCheckResult {
        private final AdapterError mError;

        ConfigCheckResult(AdapterError error) {
            mError = error;
        }

        public boolean isValid() {
            return mError == null;
        }
    }

    /**
     * The rewarded-video placements from the provider settings (none here: no mediation server
     * supplies any). getPlacement answers null for an index it does not hold.
     */
    public static class RewardedVideoConfig {
        private final List<Placement> mPlacements = new ArrayList<>();

        public Placement getPlacement(int index) {
            return index >= 0 && index < mPlacements.size() ? mPlacements.get(index) : null;
        }
    }
}
