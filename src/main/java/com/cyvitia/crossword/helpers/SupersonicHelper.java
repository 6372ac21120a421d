/*
 * Wraps the IronSource ad SDK for rewarded video, offerwall and interstitial ads. A static block
 * builds one listener per ad unit. Each listener forwards SDK events to a static callback field
 * that screens may set or clear at any time, and it swallows any exception the callback throws.
 * init must run first with an Activity, because the other methods and the analytics posts inside
 * the listeners use the stored mActivity. pause and resume pass lifecycle calls to the SDK, and
 * resume also asks for offerwall credits.
 */
package com.cyvitia.crossword.helpers;

import android.app.Activity;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class SupersonicHelper {

    /**
     * Set only by init. reinit, pause, resume, reinitOffer and the analytics posts all use it, and
     * it stays null until init runs.
     */
    public static Activity mActivity = null;
    static LevelPlayRewardedVideoListener mRewardedVideoListener;
    /**
     * Each callback field may be null; the listeners check it before forwarding, so events that
     * arrive with no callback set are dropped.
     */
    public static CallbackRewarded mCallbackRewarded = null;

    static OfferwallListener mOfferwallListener;
    public static CallbackOffer mCallbackOffer = null;

    static LevelPlayInterstitialListener mInterstitialListener;
    public static CallbackInterstitial mCallbackInterstitial = null;

    static {
        mRewardedVideoListener = new LevelPlayRewardedVideoListener() {
            @Override
            public void onAdAvailable(AdInfo adInfo) {
                // The try/catch around each callback call keeps an exception thrown by a screen
                // from propagating back into the SDK.
                if (mCallbackRewarded != null) {
                    try {
                        mCallbackRewarded.onVideoAvailabilityChanged(true);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onAdUnavailable() {
                if (mCallbackRewarded != null) {
                    try {
                        mCallbackRewarded.onVideoAvailabilityChanged(false);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                final Map<String, String> map = new HashMap<>();
                map.put("videoType", "REWARDED");
                // The videoWatched event is posted before the null check, so it is sent even when
                // no rewarded callback is set; it reads mActivity from init.
                Utils.postDeltaDna(mActivity, "videoWatched", map, null, mActivity.getLocalClassName());

                if (mCallbackRewarded != null) {
                    try {
                        mCallbackRewarded.onRewardedVideoAdOpened();
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                if (mCallbackRewarded != null) {
                    try {
                        mCallbackRewarded.onRewardedVideoAdClosed();
                    } catch (Exception e) {

                    }
                }

            }

            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                if (mCallbackRewarded != null) {
                    try {
                        mCallbackRewarded.onRewardedVideoAdRewarded(placement);
                    } catch (Exception e) {

                    }
                }
            }

            // Show failures and clicks for rewarded video are not passed on to any callback.
            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {

            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {

            }

        };

        mOfferwallListener = new OfferwallListener() {
            @Override
            public void onOfferwallAvailable(boolean available) {
                if (mCallbackOffer != null) {
                    try {
                        mCallbackOffer.onOfferwallAvailable(available);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onOfferwallOpened() {
                if (mCallbackOffer != null) {
                    try {
                        mCallbackOffer.onOfferwallOpened();
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onOfferwallShowFailed(IronSourceError ironSourceError) {
                if (mCallbackOffer != null) {
                    try {
                        mCallbackOffer.onOfferwallShowFail(ironSourceError);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                // Analytics is posted only when this credit event carries more than zero credits,
                // so a call with 0 credits reports nothing.
                if (credits > 0) {
                    final Map<String, String> map = new HashMap<>();
                    map.put("videoType", "OFFERWALL");
                    Utils.postDeltaDna(mActivity, "videoWatched", map, null, mActivity.getLocalClassName());
                }

                if (mCallbackOffer != null) {
                    try {
                        return mCallbackOffer.onOfferwallAdCredited(credits, totalCredits, totalCreditsFlag);
                    } catch (Exception e) {

                    }
                }
                // With no callback set, or when the callback throws, true is returned to the SDK.
                return true;
            }

            @Override
            public void onOfferwallClosed() {
                if (mCallbackOffer != null) {
                    try {
                        mCallbackOffer.onOfferwallClosed();
                    } catch (Exception e) {

                    }
                }
            }

            // Failures of the credit query started in resume are ignored.
            @Override
            public void onGetOfferwallCreditsFailed(IronSourceError ironSourceError) {

            }
        };

        mInterstitialListener = new LevelPlayInterstitialListener() {
            @Override
            public void onAdReady(AdInfo adInfo) {
                if (mCallbackInterstitial != null) {
                    try {
                        mCallbackInterstitial.onInterstitialAdReady();
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                if (mCallbackInterstitial != null) {
                    try {
                        mCallbackInterstitial.onInterstitialAdLoadFailed(ironSourceError);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                if (mCallbackInterstitial != null) {
                    try {
                        mCallbackInterstitial.onInterstitialAdOpened();
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {
                // Unlike the rewarded and offerwall paths, the interstitial videoWatched event is
                // sent only when an interstitial callback is set.
                if (mCallbackInterstitial != null) {
                    final Map<String, String> map = new HashMap<>();
                    map.put("videoType", "INTERSTITIAL");
                    Utils.postDeltaDna(mActivity, "videoWatched", map, null, mActivity.getLocalClassName());

                    try {
                        mCallbackInterstitial.onInterstitialAdShowSucceeded();
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                if (mCallbackInterstitial != null) {
                    try {
                        mCallbackInterstitial.onInterstitialAdShowFailed(ironSourceError);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                if (mCallbackInterstitial != null) {
                    try {
                        mCallbackInterstitial.onInterstitialAdClicked();
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                if (mCallbackInterstitial != null) {
                    try {
                        mCallbackInterstitial.onInterstitialAdClosed();
                    } catch (Exception e) {

                    }
                }
            }
        };
    }

    /**
     * Sets the user id before init so the SDK has it from the start. For example, a player id p7
     * and a first start time 1500 give p7_1500.
     */
    public static void init(Activity activity) {

        IronSource.setUserId(Utils.getPlayerId(activity) + "_" + SaveDataHelper.getFirstStartTime(activity));
        String superKey = Const.SUPERSONIC_KEY;
        mActivity = activity;
        // Client-side callbacks are turned on before IronSource.init, so offerwall credits reach
        // the app through onOfferwallAdCredited.
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        try {
            // All three ad units start in one call. The listeners are attached right after, and
            // resume then marks the activity active and asks for credits. An exception at any step
            // skips the remaining steps without notice.
            IronSource.init(mActivity, superKey, IronSource.AD_UNIT.OFFERWALL, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL);
            IronSource.setMetaData("HyprMX_ageRestricted", "true");
            IronSource.setAdaptersDebug(false);

            IronSource.setLevelPlayRewardedVideoListener(mRewardedVideoListener);
            IronSource.setLevelPlayInterstitialListener(mInterstitialListener);
            IronSource.setOfferwallListener(mOfferwallListener);
            resume();
        } catch (Exception e) {

        }
    }

    /**
     * Repeats the init sequence with the stored mActivity, so init must have run first; the
     * SupersonicConfig setting from init is not applied again.
     */
    public static void reinit() {

        IronSource.setUserId(Utils.getPlayerId(mActivity) + "_" + SaveDataHelper.getFirstStartTime(mActivity));
        String superKey = Const.SUPERSONIC_KEY;
        try {
            IronSource.init(mActivity, superKey, IronSource.AD_UNIT.OFFERWALL, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL);
            IronSource.setMetaData("HyprMX_ageRestricted", "true");
            IronSource.setAdaptersDebug(false);

            IronSource.setLevelPlayRewardedVideoListener(mRewardedVideoListener);
            IronSource.setLevelPlayInterstitialListener(mInterstitialListener);
            IronSource.setOfferwallListener(mOfferwallListener);
            resume();
        } catch (Exception e) {

        }
    }

    /**
     * Passes the pause to the SDK for mActivity; exceptions, including those from a missing init,
     * are swallowed.
     */
    public static void pause() {
        try {
            IronSource.onPause(mActivity);
        } catch (Exception e) {

        }
    }

    /**
     * getOfferwallCredits makes the SDK report pending credits to onOfferwallAdCredited or to
     * onGetOfferwallCreditsFailed.
     */
    public static void resume() {
        try {
            IronSource.onResume(mActivity);
            IronSource.getOfferwallCredits();
        } catch (Exception e) {

        }
    }

    /**
     * Reattaches the offerwall listener before init and then starts only the offerwall unit. The
     * user id is not set here, so the one set by init or reinit stays in place.
     */
    public static void reinitOffer() {
        IronSource.setOfferwallListener(mOfferwallListener);
        try {
            Utils.getPlayerId(mActivity);
            SaveDataHelper.getFirstStartTime(mActivity);
            String superKey = Const.SUPERSONIC_KEY;
            IronSource.init(mActivity, superKey, IronSource.AD_UNIT.OFFERWALL);
            IronSource.setMetaData("HyprMX_ageRestricted", "true");
        } catch (Exception e) {

        }
    }
}
