/*
 * Connects the IronSource rewarded-video and interstitial callbacks to the puzzle screen's loading
 * dialogs, dialog chain, timer and coin balance. onCreate puts two anonymous callback objects into
 * static fields of SupersonicHelper, and the SDK then drives them. Each ad type has two modes,
 * picked by the inherited mOldStyleVideo and mOldStyleInter flags: old style runs dialogs, the
 * timer and coin awards here, while the other mode only marks mWasVideo or mWasInter and calls
 * goToNext. Rewards that arrive while the activity is paused are stored in flags and replayed in
 * onResume, with inPause read and cleared under a lock on the activity. Videos go callShow, then
 * callVideo, then callCloseLoading; interstitials go through getInterstitial or showInter.
 */
package com.cyvitia.crossword.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackInterstitial;
import com.cyvitia.crossword.helpers.CallbackRewarded;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.helpers.SupersonicHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class MainActivitySuper extends MainActivity {

    /**
     * Loading dialog created by callShow and cancelled by the close, start and reward callbacks,
     * callCloseLoading and onResume; it is null until the first callShow, so every use checks for
     * null first.
     */
    private CustomDialog dialogLoadingVideo2;

    /**
     * Copied from callShow's fromTime; when true, an old-style reward extends the game timer
     * through updateTimerTime instead of granting coins.
     */
    private boolean mFromTime;

    /**
     * Starts true, is cleared in onCreate and onResume and set again in onPause; reward callbacks
     * read it to decide whether to act now or leave a flag for onResume.
     */
    private boolean inPause = true;
    /**
     * Set when an old-style video opens, so the next onResume closes any leftover loading dialog
     * and keeps the rewarded callback that is already installed instead of replacing it.
     */
    private boolean isOpen = false;
    /**
     * These three flags hold rewards that arrived while paused: needRewardVideo for a new-style
     * video, needRewardInter for a new-style interstitial open, needReward for an old-style video.
     * onResume acts on each one and clears it.
     */
    private boolean needRewardVideo;
    private boolean needRewardInter;
    private boolean needReward = false;

    /**
     * When false, the interstitial gate (show type above zero and isNotTodayPuzzle) is bypassed;
     * showInter sets it from its argument and a closed interstitial sets it back to true.
     */
    private boolean mCheck = true;
    /**
     * Set true by callShow and callVideo and false once the award dialog is shown; the old-style
     * reward callback returns at once while it is false, so a repeated reward event for the same
     * show gives no second award.
     */
    private boolean mWasNewShowCalled = true;
    private boolean mWithNOADSDialog = false;
    /**
     * Copied from callShow's needReward; when false and fromTime is false, a reward only hides the
     * dialog and grants nothing.
     */
    private boolean mNeedRewardOrIsBonus = true;
    private boolean mInterOpenAndShowed = false;
    private boolean mWasInterReady = false;
    private boolean onInterstitialFinishOpen = false;
    /**
     * Set by getInterstitial; while true, onInterstitialAdReady shows the ad as soon as it loads,
     * then clears the flag.
     */
    private boolean mShowAfter = false;

    /**
     * Marks the pause before forwarding it to SupersonicHelper and the IronSource SDK, so reward
     * callbacks that arrive from now on defer their UI work to onResume.
     */
    @Override
    protected void onPause() {

        super.onPause();

        inPause = true;
        SupersonicHelper.pause();
        IronSource.onPause(this);
    }

    /**
     * Resets the video flag and the pause state, then installs both callbacks before
     * super.onCreate runs, so they are already in place during the superclass setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isVideoShowing = false;
        inPause = false;

        setCallbackRewarded();
        setCallbackInterstitial();

        super.onCreate(savedInstanceState);
    }

    /**
     * Replaces the static rewarded callback with a new instance bound to this activity; onResume
     * calls it again unless an old-style video was just open.
     */
    private void setCallbackRewarded() {
        // video
        SupersonicHelper.mCallbackRewarded = new CallbackRewarded() {
            @Override
            public void onRewardedVideoAdOpened() {
                // In old style an opened video sets isOpen so onResume knows the ad was in front,
                // and sets isVideoShowing so the delayed check in callVideo does not close the
                // loading dialog.
                if (mOldStyleVideo) {
                    isOpen = true;
                    isVideoShowing = true;
                } else {
                    mWasVideo = true;
                }
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Old-style close runs on the UI thread and picks up any dialog chain that the
                // video interrupted: start dialogs first, then finish dialogs, then interstitial
                // dialogs, each resumed at the next index. With mStartShowing at 2, for example,
                // mNeedStartToShow becomes 3 and showNextStartDialog continues from there. The
                // interstitial counter is tested with >= 0 because -1 is its idle value, as the
                // award check elsewhere uses.
                if (mOldStyleVideo) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialogLoadingVideo2!=null) {
                                dialogLoadingVideo2.cancel();
                            }
                            SaveDataHelper.setFromVideo(MainActivitySuper.this, false);
                            if (mStartShowing > 0 ) {
                                mNeedStartToShow = mStartShowing + 1;
                                setDialogShowing(false);
                                showNextStartDialog();
                            } else if (mFinishShowingI > 0) {
                                mNeedFinishToShow = mFinishShowingI + 1;
                                setDialogShowing(false);
                                showNextFinishDialog();
                            } else if (mInterShowing >= 0) {
                                mNeedInterToShow = mInterShowing + 1;
                                setDialogShowing(false);
                                showNextInterDialog();
                            } else {
                                // With no chain active, the video steps end; if a No Ads dialog
                                // was requested and the video never started, that dialog is shown
                                // with the timer paused, otherwise the timer resumes.
                                setDialogVideoStepsFinished();
                                if (mWithNOADSDialog && !isVideoShowing) {
                                    mWithNOADSDialog = false;
                                    setDialogShowing(true);
                                    pauseTimer();
                                    ALog.print("!!! noads dialog 7 ", 371);
                                    DialogHelper.showNoInternet(MainActivitySuper.this, isFinishing(), "No Ads", "Sorry, no ads are currently available for your\n location. Please, try again later.", null, 0);
                                } else {
                                    setDialogShowing(false);
                                    resumeTimer(false, false, false);
                                }
                                finishMainActivityAfterFinishAd();
                            }
                        }
                    });
                } else if (!mWasInReward) {
                    goToClose();
                }
            }

            @Override
            public void onVideoAvailabilityChanged(boolean availabile) {
                // A report that a video is available counts as showing, which stops the delayed
                // check in callVideo from closing the loading dialog.
                if (mOldStyleVideo && availabile) {
                    isVideoShowing = true;
                }
            }

            @Override
            public void onVideoStart() {
                // Once playback starts the loading dialog is no longer needed; it is cancelled on
                // the UI thread because SDK callbacks may arrive on another thread.
                if (mOldStyleVideo) {
                    isVideoShowing = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialogLoadingVideo2 != null) {
                                dialogLoadingVideo2.cancel();
                            }
                        }
                    });
                } else {
                    mWasVideo = true;
                }
            }

            @Override
            public void onVideoEnd() {
            }

            @Override
            public void onRewardedVideoAdRewarded(final Placement placement) {
                // Old-style reward handling has three outcomes: a timer extension when started
                // from the timer, nothing but hiding the dialog when no reward was asked for, or
                // the coin award.
                if (mOldStyleVideo) {
                    if (!mWasNewShowCalled) {
                        return;
                    }

                    isVideoShowing = true;

                    if (mFromTime) {
                        // updateTimerTime gets inPause, so the timer code knows whether the
                        // activity is paused right now.
                        updateTimerTime(true, inPause);
                    } else if (!mNeedRewardOrIsBonus) {
                        try {
                            setDialogShowing(false);
                        } catch (Exception e) {

                        }

                        final String oldGooglePath;
                        final String superGooglePath;

                        if (getIntent().getStringExtra(Const.URL_FOR_PUZZLE_NAME) != null) {
                            oldGooglePath = getIntent().getStringExtra(Const.URL_FOR_PUZZLE_NAME).contains("pro_") == true? "_pro" : "";
                        }

                        if (getIntent().getStringExtra(Const.URL_FOR_PUZZLE_NAME) != null) {
                            superGooglePath = getIntent().getStringExtra(Const.URL_FOR_PUZZLE_NAME).contains("premium_") == true? "_premium" : "";
                        }
                    } else {

                        // Checking inPause under the same lock that onResume holds while clearing
                        // it means exactly one path handles the reward: either the award runs now,
                        // or needReward is set before onResume clears inPause, and onResume reads
                        // it afterwards.
                        synchronized (MainActivitySuper.this) {
                        if (!inPause) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialogLoadingVideo2 != null) {
                                        dialogLoadingVideo2.cancel();
                                    }
                                    // Ends the video steps, keeps the dialog flag raised and
                                    // pauses the timer before the award dialog appears.
                                    setDialogVideoStepsFinished();

                                    setDialogShowing(true);
                                    SaveDataHelper.setFromVideo(MainActivitySuper.this, false);
                                    pauseTimer();

                                    finishMainActivityAfterFinishAd();

                                    try {
                                        SaveDataHelper.setFromVideo(MainActivitySuper.this, false);
                                        String superGooglePath;
                                        final String oldGooglePath;
                                        // Builds the suffix for the posted video name from the
                                        // puzzle name: a name containing "premium_" gives
                                        // "_premium", otherwise one containing "pro_" gives
                                        // "_pro", otherwise nothing. For "premium_pro_7" the
                                        // result is "_premium", because premium is tested first.
                                        if (getIntent().getStringExtra(Const.URL_FOR_PUZZLE_NAME) != null) {
                                            oldGooglePath = getIntent().getStringExtra(Const.URL_FOR_PUZZLE_NAME).contains("pro_") == true ? "_pro" : "";
                                            superGooglePath = getIntent().getStringExtra(Const.URL_FOR_PUZZLE_NAME).contains("premium_") == true ? "_premium" : oldGooglePath;
                                        } else {
                                            oldGooglePath = "";
                                            superGooglePath = "";
                                        }
                                        // If the stored video description already contains the
                                        // suffix, the suffix is dropped so the posted name holds
                                        // it only once.
                                        if (SaveDataHelper.getVideoDescription(MainActivitySuper.this).contains(superGooglePath)) {
                                            superGooglePath = "";
                                        }

                                        // Coins are given only when no dialog chain is active:
                                        // finish and start counters at 0 and the interstitial
                                        // counter at its idle -1.
                                        if ((mFinishShowingI == 0) && (mInterShowing == -1) && (mStartShowing == 0)) {
                                            Utils.postStatisticNew(MainActivitySuper.this, 9, null);
                                            RequestsHelper rh = new RequestsHelper(MainActivitySuper.this);
                                            rh.postVideo("game" + superGooglePath + SaveDataHelper.getVideoDescription(MainActivitySuper.this));

                                            ALog.print("!!! Coins Count Main PRE Super 2 ", 1);
                                            // The stored balance grows by the video price; with a
                                            // balance of 100 and a price of 25 the new balance is
                                            // 125, which the next lines then show on screen and
                                            // animate.
                                            SaveDataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(MainActivitySuper.this) + SaveDataHelper.getVideoPrice(MainActivitySuper.this), MainActivitySuper.this);
                                            disableClicks();
                                            setDialogShowing(true);
                                            pauseTimer();

                                            // Cleared before the award dialog so that any further
                                            // reward event for this show returns at the guard
                                            // above.
                                            mWasNewShowCalled = false;
                                            watch = DialogHelper.showAward(MainActivitySuper.this, "Thank you for watching video", -2, 0, true, SaveDataHelper.getVideoPrice(MainActivitySuper.this), true, "Thank you for\nwatching video!");

                                            Map params = new HashMap<>();
                                            params.put("my_coin_received_reason", "video");
                                            params.put("my_coin_received_sub_reason", "Game");
                                            params.put("my_coin_received_amount", "" + SaveDataHelper.getVideoPrice(MainActivitySuper.this));

                                            Utils.postStatisticNew(MainActivitySuper.this, 12, params);
                                            // Reloads the displayed coin count from the stored
                                            // value just written, so the screen and the saved
                                            // balance agree.
                                            dataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(MainActivitySuper.this), true);
                                            animateCoins(SaveDataHelper.getVideoPrice(MainActivitySuper.this));
                                        }

                                    } catch (Exception e2) {

                                    }

                                }
                            });
                        } else {
                            // Paused: onResume grants the reward when the activity comes back.
                            needReward = true;
                        }
                        }
                    }
                } else {
                    // New style: mWasInReward stops the close callback from calling goToClose;
                    // goToNext runs now, or after resume through needRewardVideo.
                    try {
                        isVideoShowing = true;
                        mWasInReward = true;
                        synchronized (MainActivitySuper.this) {
                        if (!inPause) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    goToNext();
                                }
                            });
                        } else {
                            needRewardVideo = true;
                        }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        };
    }

    /**
     * Replaces the static interstitial callback; in old style the callbacks drive dialogs and
     * finishing, in new style an opened ad counts as done and loads are retried.
     */
    private void setCallbackInterstitial() {
        // inter
        SupersonicHelper.mCallbackInterstitial = new CallbackInterstitial() {
            @Override
            public void onInterstitialAdInitSuccess() {
                // Both modes start loading an interstitial once the SDK is initialised, unless
                // Const.IS_SPEED_TEST is set.
                if (mOldStyleInter) {
                    if (!Const.IS_SPEED_TEST)
                    IronSource.loadInterstitial();
                } else {
                    if (!Const.IS_SPEED_TEST)
                    IronSource.loadInterstitial();
                }
            }

            @Override
            public void onInterstitialAdInitFailed(IronSourceError supersonicError) {
                // In old style a failed init ends any ad step through
                // finishMainActivityAfterFinishAd.
                if(mOldStyleInter) {
                    finishMainActivityAfterFinishAd();
                }
            }

            @Override
            public void onInterstitialAdReady() {
                // Stores that an interstitial is loaded; getInterstitial and showInter both need
                // this stored flag before they show anything.
                SaveDataHelper.setWasInter(MainActivitySuper.this, true);
                if(mOldStyleInter) {
                    mWasInterReady = true;

                        // A show requested earlier through getInterstitial with showAfter runs
                        // here once the ad is loaded, if the same gate passes; the request is
                        // cleared either way.
                        if (mShowAfter) {
                            if ((!mCheck || (SaveDataHelper.getInterShowType(MainActivitySuper.this) > 0 && isNotTodayPuzzle))) {
                                mOldStyleInter = true;
                                ALog.print("!!! noads dialog showInterstitial 6 ", 371);
                                IronSource.showInterstitial();
                            }
                            mShowAfter = false;
                        }

                }
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError supersonicError) {
                // Clears the loaded flag, then retries the load: after 3000 ms normally, or after
                // 8000 ms when the error says a load is already in progress. Each retry checks the
                // flag again, so a load that finished in the meantime is not started twice.
                SaveDataHelper.setWasInter(MainActivitySuper.this, false);
                if(mOldStyleInter) {
                    if (mNeedToExit) {
                        finishMainActivityAfterFinishAd();
                    } else {
                        if (!supersonicError.getErrorMessage().contains("is already in progress")) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (!SaveDataHelper.getWasInter(MainActivitySuper.this)) {
                                            if (!Const.IS_SPEED_TEST)
                                            IronSource.loadInterstitial();
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            }, 3000);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (!SaveDataHelper.getWasInter(MainActivitySuper.this)) {
                                            if (!Const.IS_SPEED_TEST)
                                            IronSource.loadInterstitial();
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            }, 8000);
                        }
                    }
                } else {
                    // In new style a failure is retried after 3000 ms only when no load is already
                    // in progress.
                    if (!supersonicError.getErrorMessage().contains("is already in progress")) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (!Const.IS_SPEED_TEST)
                                    IronSource.loadInterstitial();
                                } catch (Exception e) {

                                }
                            }
                        }, 3000);
                    }
                }
            }

            @Override
            public void onInterstitialAdShowSucceeded() {

                // After a successful show, the activity finishes 200 ms later on the UI thread if
                // mFinishAfterInter is set; otherwise the next interstitial is loaded in advance.
                if(mOldStyleInter) {
                    mInterOpen = true;
                    mInterOpenAndShowed = true;
                    if(mFinishAfterInter) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    });
                                } catch (Exception e) {

                                }
                            }
                        }, 200);
                    } else {
                        if (!Const.IS_SPEED_TEST)
                        IronSource.loadInterstitial();
                    }
                }

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError supersonicError) {
                // A failed show clears the new-style open flag; old style then hides the dialog
                // and goes on the same way as after a successful show, unless the activity is
                // leaving.
                mInterOpenNew = false;
                if(mOldStyleInter) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setDialogShowing(false);
                        }
                    });

                    if (mNeedToExit) {
                        finishMainActivityAfterFinishAd();
                    } else {
                        mInterOpen = true;
                        if (mFinishAfterInter) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                            }
                                        });
                                    } catch (Exception e) {

                                    }
                                }
                            }, 200);
                        } else {
                            if (!Const.IS_SPEED_TEST)
                            IronSource.loadInterstitial();
                        }
                    }
                } else {
                    // New style retries the load after 3000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!Const.IS_SPEED_TEST) {
                                    IronSource.loadInterstitial();
                                }
                            } catch (Exception e) {

                            }
                        }
                    }, 3000);
                }
            }

            @Override
            public void onInterstitialAdClicked() {
                // A click counts as the interstitial having been opened.
                if(mOldStyleInter) {
                    mInterOpen = true;
                }
            }

            @Override
            public void onInterstitialAdClosed() {

                // On close, old style hides the dialog, then either ends the ad step for an exit
                // or resets mCheck and finishes or loads the next ad, as after a successful show.
                if(mOldStyleInter) {
                    mInterOpenAndShowed = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setDialogShowing(false);
                        }
                    });

                    if (mNeedToExit) {
                        finishMainActivityAfterFinishAd();
                    } else {
                        mCheck = true;
                        mInterOpen = true;
                        if (mFinishAfterInter) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                            }
                                        });
                                    } catch (Exception e) {

                                    }
                                }
                            }, 200);
                        } else {
                            if (!Const.IS_SPEED_TEST)
                            IronSource.loadInterstitial();
                        }
                    }
                } else {
                    // New style only loads the next interstitial.
                    if (!Const.IS_SPEED_TEST)
                    IronSource.loadInterstitial();
                }
            }

            @Override
            public void onInterstitialAdOpened() {
                // In new style an opened interstitial moves the game on through goToNext, or sets
                // needRewardInter while paused so onResume does it.
                mInterOpenNew = true;
                if(mOldStyleInter) {
                    onInterstitialFinishOpen = true;
                    mInterOpen = true;
                } else {
                    mWasInter = true;
                    if (inPause) {
                        needRewardInter = true;
                    } else {
                        hideLoading();
                        goToNext();
                    }
                }
            }
        };
    }

    /**
     * Unless a login send is pending, an interstitial load starts before the superclass resumes;
     * isInterstitialReady2 returns true, so only the speed-test flag blocks it.
     */
    @Override
    protected void onResume() {

        if(!mNeedSendLogin) {
            if (isInterstitialReady2() && !Const.IS_SPEED_TEST) {
                IronSource.loadInterstitial();
            }
            mShowAfter = false;
        }

        super.onResume();
        // Cleared under the lock used by the reward callbacks, so a reward that arrives at this
        // moment is handled either here through its flag or directly by the callback.
        synchronized (this) {
            inPause = false;
        }

        // If no old-style video was open, the rewarded callback is installed again; otherwise the
        // open mark is used up once, and any loading dialog still showing is closed and the video
        // step ended.
        if(!isOpen) {
            setCallbackRewarded();
        } else {
            isOpen = false;
            if(dialogLoadingVideo2!=null && dialogLoadingVideo2.isShowing()) {
                if(dialogLoadingVideo2!=null) {
                    dialogLoadingVideo2.cancel();
                }
                setDialogVideoStepsFinished();
                setDialogShowing(false);
                SaveDataHelper.setFromVideo(MainActivitySuper.this, false);
                finishMainActivityAfterFinishAd();
            }
        }

        // Each deferred flag is cleared before it is acted on, so a later resume does not replay
        // the same reward.
        if(needRewardVideo) {
            needRewardVideo = false;

            hideLoading();
            goToNext();
        }

        if(needRewardInter) {
            needRewardInter = false;

            hideLoading();
            goToNext();
        }

        // Replays an old-style reward that came while paused: the same suffix and award steps as
        // the reward callback, run here on the main thread.
        if(needReward) {
            needReward = false;
            if(dialogLoadingVideo2!=null) {
                dialogLoadingVideo2.cancel();
            }

            finishMainActivityAfterFinishAd();
            setDialogVideoStepsFinished();
            setDialogShowing(true);
            SaveDataHelper.setFromVideo(MainActivitySuper.this, false);
            // The timer is resumed first and then paused again if the award dialog is shown below.
            resumeTimer(true, true, true);

            try {
                SaveDataHelper.setFromVideo(MainActivitySuper.this, false);
                String superGooglePath;
                final String oldGooglePath;
                if (getIntent().getStringExtra(Const.URL_FOR_PUZZLE_NAME) != null) {
                    oldGooglePath = getIntent().getStringExtra(Const.URL_FOR_PUZZLE_NAME).contains("pro_") == true ? "_pro" : "";
                    superGooglePath = getIntent().getStringExtra(Const.URL_FOR_PUZZLE_NAME).contains("premium_") == true ? "_premium" : oldGooglePath;
                } else {
                    oldGooglePath = "";
                    superGooglePath = "";
                }
                // As in the callback, coins are given only when no start, finish or interstitial
                // dialog chain is active.
                if ((mFinishShowingI == 0) && (mInterShowing == -1) && (mStartShowing == 0)) {
                    Utils.postStatisticNew(MainActivitySuper.this, 9, null);
                    RequestsHelper rh = new RequestsHelper(this);
                    rh.postVideo("game" + superGooglePath + SaveDataHelper.getVideoDescription(this));

                    ALog.print("!!! Coins Count Main PRE Super 1 ", 1);
                    SaveDataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(this) + SaveDataHelper.getVideoPrice(this), this);
                    disableClicks();
                    setDialogShowing(true);
                    pauseTimer();

                    mWasNewShowCalled = false;
                    watch = DialogHelper.showAward(MainActivitySuper.this, "Thank you for watching video", -2, 0, true, SaveDataHelper.getVideoPrice(this), true, "Thank you for\nwatching video!");

                    dataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(this), true);
                    animateCoins(SaveDataHelper.getVideoPrice(this));
                }
            } catch (Exception e2) {
                System.out.println("!!! onResume 52 " + e2.getMessage());
            }
        }
        // Unless a login send is pending, any show-after request is dropped on resume, so an ad
        // loaded while away is not shown on return.
        if(!mNeedSendLogin) {
            mShowAfter = false;
        }
        // Forwards the resume to the IronSource SDK last, after the deferred rewards have been
        // handled.
        IronSource.onResume(this);
        return;
    }

    /**
     * Starts an old-style rewarded video: stores the reward mode, shows the loading dialog and
     * calls callVideo, either at once or after 2000 ms when delay is set. A No Ads dialog is
     * requested when delay is set without fromStart, or when fromTime is set; for example delay
     * and fromStart both true with fromTime false requests none.
     */
    @Override
    public void callShow(final boolean delay, final boolean fromStart, final boolean needReward, final boolean fromTime) {
        if(fromTime) {
            // Starting from the timer resets isVideoShowing, so the No Ads check can fire if no
            // video starts.
            isVideoShowing = false;
        }
        mOldStyleVideo = true;
        mNeedRewardOrIsBonus = needReward;
        mWasNewShowCalled = true;
        mFromTime = fromTime;
        setDialogShowing(true);
        dialogLoadingVideo2 = DialogHelper.showLoading(MainActivitySuper.this, this.isFinishing(), "Looking for videos!", "Please Wait...");
        if((delay && !fromStart) || fromTime) {
            mWithNOADSDialog = true;
        } else {
            mWithNOADSDialog = false;
        }

        if(delay) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        callVideo();
                    } catch (Exception e) {

                    }
                }
            }, 2000);
        } else {
            callVideo();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Shows the video if one is ready, then after 3900 ms closes the loading dialog if nothing
     * started. If none is ready it waits 3000 ms and tries once more, closing the loading dialog
     * straight away when there is still none; the longest wait before closing is 3000 + 3900 =
     * 6900 ms.
     */
    private void callVideo() {
        mWasNewShowCalled = true;
        if(IronSource.isRewardedVideoAvailable()) {
            ALog.print("!!! noads dialog showRewardedVideo 8 ", 371);
            IronSource.showRewardedVideo(Const.AdPlacement);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!isVideoShowing) {
                            callCloseLoading();
                        }
                    } catch (Exception e2) {

                    }
                }
            }, 3900);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(IronSource.isRewardedVideoAvailable()) {
                        ALog.print("!!! noads dialog showRewardedVideo 9", 371);
                        IronSource.showRewardedVideo(Const.AdPlacement);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (!isVideoShowing) {
                                        callCloseLoading();
                                    }
                                } catch (Exception e2) {

                                }
                            }
                        }, 3900);
                    } else {
                        callCloseLoading();
                    }
                }
            }, 3000);
        }
    }

    /**
     * Ends the loading step: cancels the dialog and ends the video steps, then shows the No Ads
     * dialog if one was requested and no video started. Otherwise it either finishes the ad flow
     * for an exit, or tries an interstitial and resumes the timer.
     */
    private void callCloseLoading() {
        ALog.print("!!! noads dialog 8 pre " + dialogLoadingVideo2 + " " + mWithNOADSDialog + " " + isVideoShowing, 371);
        if(dialogLoadingVideo2!=null) {
            dialogLoadingVideo2.cancel();
        }
        setDialogVideoStepsFinished();
        SaveDataHelper.setFromVideo(this, false);

        if(mWithNOADSDialog && !isVideoShowing) {
            mWithNOADSDialog = false;
            setDialogShowing(true);
            pauseTimer();
            ALog.print("!!! noads dialog 8 ", 371);
            DialogHelper.showNoInternet(this, isFinishing(), "No Ads", "Sorry, no ads are currently available for your\n location. Please, try again later.", null, 0);
        } else {
            if(mNeedToExit) {
                finishMainActivityAfterFinishAd();
            } else {
                // Passing false sets mCheck to false, so this interstitial skips the show-type and
                // today's-puzzle gate.
                showInter(false);
                setDialogShowing(false);
                resumeTimer(false, false, false);
            }
        }
    }

    /**
     * Returns true only when an interstitial is shown right now. With showAfter set and no stored
     * loaded ad, it starts a load, and the stored mShowAfter makes onInterstitialAdReady show the
     * ad once it arrives.
     */
    @Override
    public boolean getInterstitial(final boolean showAfter) {
        mShowAfter = showAfter;
        if(showAfter) {
            mOldStyleInter = true;
        }

        try {
            // The gate passes when mCheck is false, or when the stored show type is above zero and
            // isNotTodayPuzzle is true.
            if(!mCheck || (SaveDataHelper.getInterShowType(MainActivitySuper.this) > 0 && isNotTodayPuzzle)) {
                if(showAfter) {
                    mOldStyleInter = true;
                    if (isInterstitialReady2() && SaveDataHelper.getWasInter(this)) {
                        ALog.print("!!! noads dialog showInterstitial 7 ", 371);
                        IronSource.showInterstitial();

                        return true;
                    } else {
                        if (!Const.IS_SPEED_TEST)
                        IronSource.loadInterstitial();
                    }

                } else {
                    if (!isInterstitialReady2() && SaveDataHelper.getWasInter(this)) {
                        if (!Const.IS_SPEED_TEST)
                            IronSource.loadInterstitial();
                    }
                }
            }

        } catch (Exception e) {

        }

        return false;
    }

    /**
     * SupersonicHelper.reinit is posted with no delay, so it runs on the main loop after onDestroy
     * has returned and the interstitial listener has been removed.
     */
    @Override
    public void onDestroy() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        SupersonicHelper.reinit();
                    } catch (Exception e) {

                    }
                }
            }, 0);
        } catch (Exception e) {

        }

        super.onDestroy();
        IronSource.removeInterstitialListener();
    }

    /**
     * Shows an interstitial when one is loaded, the gate passes and the help steps are finished or
     * off, and returns true; every other path calls finishMainActivityAfterFinishAd and returns
     * false.
     */
    @Override
    public boolean showInter(boolean check) {
        mCheck = check;
        mInterOpenAndShowed = false;
        mOldStyleInter = true;
        if(!isInterstitialReady2() || !SaveDataHelper.getWasInter(this)) {
            finishMainActivityAfterFinishAd();
            return false;
        }

        try {
            if (!mCheck || (SaveDataHelper.getInterShowType(this) > 0 && isNotTodayPuzzle)) {
                // While the help steps are running (neither FINISH nor OFF), no interstitial is
                // shown and the ad step simply ends.
                if (SaveDataHelper.getHelpStep(this) != Const.helpSteps.FINISH && SaveDataHelper.getHelpStep(this) != Const.helpSteps.OFF) {
                    finishMainActivityAfterFinishAd();
                } else {
                    mOldStyleInter = true;
                    ALog.print("!!! noads dialog showInterstitial 8 ", 371);
                    IronSource.showInterstitial();

                    return true;
                }
            } else {
                finishMainActivityAfterFinishAd();
            }
        } catch (Exception e) {

        }

        finishMainActivityAfterFinishAd();
        return false;
    }

    /**
     * Returns true, so the stored was-inter flag and the speed-test flag decide the checks that
     * use it.
     */
    private boolean isInterstitialReady2() {
        return true;
    }

}
