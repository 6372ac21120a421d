package com.cyvitia.crossword.activities;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.ironsource.mediationsdk.IronSource;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.helpers.SupersonicHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;

public class MenuActivity extends ParentActivityFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private TextView txtUserCoins;
    private boolean mDialogShowing;
    private int mRepeatsCount;
    private int mTotal;
    private int mCredit;
    private int mScreenSize;
    private boolean needRewardInter;
    private boolean needRewardOffer;
    private CustomDialog dialogLoading2;
    private boolean mNoGuestDialog = false;
    private boolean mNoFBDialog = false;
    private boolean wasInvited = false;
    public static ProfileTracker mProfileTracker;
    private boolean mWasAwardsChecked = false;
    private boolean mIsBonusShowing;
    private boolean isOpen = false;
    private boolean needRewardVideo = false;
    private boolean afterCreate = true;
    private boolean mStarted = false;
    private boolean mAnimation = false;
    private boolean mInClickTutorial = false;
    private final Handler loadingGuestTimerHandler = new Handler();
    private final Handler loadingFBTimerHandler = new Handler();
    private boolean mAnimationCoins = false;
    private boolean mNeedSendLogin;
    private boolean mInLogin;
    private boolean isLoginProgress = false;
    private boolean mFromSplash = false;
    private boolean mFromNotify = false;
    private boolean isVisibleAct = false;
    private boolean resumed;
    private boolean started;

    private static GoogleApiClient mGoogleApiClient;

    private static boolean needShowUnlocked;
    private static boolean needShowUnlockedMonth;

    private boolean mGuestReady = true;

    @Override
    protected void onResume() {
        super.onResume();
        txtUserCoins.setText("" + SaveDataHelper.getCoinsCount(this));

        prepareInapps();
        mRepeatsCount = 0;
        mInClickTutorial = false;

        if (SaveDataHelper.getHelpStep(MenuActivity.this) == Const.helpSteps.STEP7_NEW) {
            showHelpStep0();
        }

        if (SaveDataHelper.getNeedShowTournEnd(this)) {
            SaveDataHelper.setNeedShowTournEnd(this, false);
            createToast(mScreenSize, "Tournament is already finished");
            // The same refresh runs twice, at 1.5 s and again at 15 s. Only the first one logs its
            // failure.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Backdating by 600000 ms marks getCommon and getDailyPlace as last
                        // requested ten minutes ago.
                        SaveDataHelper.setLastRequestUserTime(MenuActivity.this, System.currentTimeMillis() - 600000, "getCommon");
                        SaveDataHelper.setNeedCheckTournPlace(MenuActivity.this, true);
                        SaveDataHelper.setLastRequestUserTime(MenuActivity.this, System.currentTimeMillis() - 600000, "getDailyPlace");
                        notifyProfile();
                    } catch (Exception e) {
                        ALog.print("!!! notifyProfile pre Error " + e.getMessage(), 330);
                    }
                }
            }, 1500);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        SaveDataHelper.setLastRequestUserTime(MenuActivity.this, System.currentTimeMillis() - 600000, "getCommon");
                        SaveDataHelper.setNeedCheckTournPlace(MenuActivity.this, true);
                        SaveDataHelper.setLastRequestUserTime(MenuActivity.this, System.currentTimeMillis() - 600000, "getDailyPlace");
                        notifyProfile();
                    } catch (Exception e) {
                    }
                }
            }, 15000);
        }

        // flag a time update once a day
        long lastTime = SaveDataHelper.getLastRequestUserTime(MenuActivity.this, "setTimeNeedUpdate");
        // A stored time in the future, for example after the device clock was set back, also
        // counts as due. The timestamp only moves forward when online, so an offline device raises
        // the flag again on every resume until a connected resume.
        if (lastTime + 86400000 <= System.currentTimeMillis() || lastTime > System.currentTimeMillis()) {
            if (Utils.isInternet(this)) {
                SaveDataHelper.setLastRequestUserTime(MenuActivity.this, System.currentTimeMillis(), "setTimeNeedUpdate");
            }
            SaveDataHelper.setTimeNeedUpdate(true, this);
        }

        // request static tokens for users that have none yet
        if (SaveDataHelper.getGuestUserId(MenuActivity.this) > 0 && SaveDataHelper.getStaticToken(this, "" + SaveDataHelper.getGuestUserId(this)).length() <= 0) {
            new RequestsHelper(this).postForStaticToken("" + SaveDataHelper.getGuestUserId(this), Utils.getPlayerId(this) + "_" + SaveDataHelper.getFirstStartTime(this), null);
        }
        if (SaveDataHelper.getFbUserId(MenuActivity.this) > 0 && SaveDataHelper.getStaticToken(this, "" + SaveDataHelper.getFbUserId(this)).length() <= 0 && SaveDataHelper.getRealProfileID(this).length() > 0) {
            new RequestsHelper(this).postForStaticToken("" + SaveDataHelper.getFbUserId(this), SaveDataHelper.getRealProfileID(this), null);
        }

        mAnimation = false;
        mStarted = false;

        ALog.print("!!! notifyProfile pre oauth 1", 330);
        if (SaveDataHelper.getGuestUserId(MenuActivity.this) > 0) {
            ALog.print("!!! notifyProfile pre oauth 2 ", 330);
            // Token refresh is due when the token time is older than server-corrected now minus
            // 120000 ms (two minutes). Without a static token there is nothing to post, so no
            // refresh is sent.
            if (SaveDataHelper.getTokenTime(MenuActivity.this, "" + SaveDataHelper.getGuestUserId(MenuActivity.this)) < System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this) - 120000) {
                ALog.print("!!! notifyProfile pre oauth 3", 330);
                if (SaveDataHelper.getStaticToken(this, "" + SaveDataHelper.getGuestUserId(this)).length() > 0) {
                    ALog.print("!!! notifyProfile pre oauth 4", 330);
                    new RequestsHelper(MenuActivity.this).postForToken("" + SaveDataHelper.getGuestUserId(MenuActivity.this), SaveDataHelper.getStaticToken(this, "" + SaveDataHelper.getGuestUserId(this)));
                }
            }
        }
        if (SaveDataHelper.getFbUserId(MenuActivity.this) > 0 && SaveDataHelper.getTokenTime(MenuActivity.this, "" + SaveDataHelper.getFbUserId(MenuActivity.this)) < System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this) - 120000 && SaveDataHelper.getStaticToken(this, "" + SaveDataHelper.getFbUserId(this)).length() > 0) {
            new RequestsHelper(MenuActivity.this).postForToken("" + SaveDataHelper.getFbUserId(MenuActivity.this), SaveDataHelper.getStaticToken(this, "" + SaveDataHelper.getFbUserId(this)));
        }

        long reqTime = SaveDataHelper.getCurrentTournRequestTime(this, "1");
        // hours since epoch, tournaments change every 4 hours
        long timeMod2 = ((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this)) / 1000 / 60 / 60);
        // reqTime is used as stored, while the current time above has the time correction
        // subtracted first.
        long timeMod = (reqTime / 1000 / 60 / 60);

        // Reinitialises the tournament when the stored request hour and the current hour are more
        // than 4 hours apart in either direction, or when their remainders mod 4 differ. Example:
        // stored at hour 100 and now hour 101 gives remainders 0 and 1, so it reinitialises.
        if ((timeMod-timeMod2 > 4) || (timeMod2-timeMod > 4) || timeMod % 4 != timeMod2 % 4) {
            reinitTourn();
        }

        mIsBonusShowing = false;

        // The first resume after creation skips SupersonicHelper.resume and only clears
        // afterCreate. Later resumes call it 100 ms after returning here.
        if (!afterCreate) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        SupersonicHelper.resume();
                    } catch (Exception e) {
                    }
                }
            }, 100);
        } else {
            afterCreate = false;
        }

        inPause = false;

        if (needRewardOffer) {
            needRewardOffer = false;
            callOfferWallAward(mCredit, mTotal, false);
        }

        started = false;

        // When isOpen is set, the ad callbacks are not registered again and the loading dialog is
        // cancelled. Either way the flag is cleared, and setCallbackOffer below runs in both
        // branches.
        if (!isOpen) {
            setCallbackRewarded();
            setCallbackInterstitial();
            if (!Const.IS_SPEED_TEST) IronSource.loadInterstitial();
            setCallbackOffer();
        } else {
            isOpen = false;
            if (dialogLoading2 != null) {
                dialogLoading2.cancel();
            }

        }

        setCallbackOffer();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    IronSource.getOfferwallCredits();
                } catch (Exception e) {
                }
            }
        }, 1500);


        mDialogShowing = false;
        setDialogShowing(false);
        mWasAwardsChecked = false;

        if (!SaveDataHelper.getTryLoginToGP(this) && mGoogleApiClient != null) {
            if (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
                connectGP();
            }
        }

        mNoGuestDialog = false;
        mNoFBDialog = false;

        enableClicks();

        // Each pending-reward flag is cleared before it is handled, so a second resume does not
        // pay the same reward again. A video description containing "_bonus" leads on with
        // goToNext instead of paying.
        if (needRewardVideo) {
            needRewardVideo = false;
            hideLoading();
            ALog.print("!!! noads dialog callback getVideoDescription 3 " + SaveDataHelper.getVideoDescription(this), 371);
            if (SaveDataHelper.getVideoDescription(this).contains("_bonus")) {
                goToNext();
            } else {
                payReward();
            }
        }

        if (needRewardInter) {
            needRewardInter = false;
            hideLoading();
            ALog.print("!!! noads dialog callback getVideoDescription 4 " + SaveDataHelper.getVideoDescription(this), 371);
            if (SaveDataHelper.getVideoDescription(this).contains("_bonus")) {
                goToNext();
            } else {
                payReward();
            }
        }

        SaveDataHelper.setFromVideo(this, false);

        if (!needShowUnlocked || !needShowUnlockedMonth) {
            SaveDataHelper.setWasNewFB(this, false);
        }

        // mInLogin is consumed by a single resume. Any other resume that sends the login marks a
        // new session.
        if (mNeedSendLogin && SaveDataHelper.getGuestUserId(MenuActivity.this) + SaveDataHelper.getFbUserId(MenuActivity.this) >= 0) {
            new RequestsHelper(MenuActivity.this).postLogin();
            if (mInLogin) {
                mInLogin = false;
            } else {
                CrosswordApplication.setIsNewSession(true);
            }
        }

        SaveDataHelper.setNeedToShowVideoFromSplash(this, true);

        if (!SaveDataHelper.getShowCalendarStep(this)) {
            SaveDataHelper.setShowCalendarStep2(this, false);
        }

        // connect to google play, if need
        if (SaveDataHelper.getLoggedToGP(this)) {
            // mGoogleApiClient is static and may be null here. Calling isConnected on null throws,
            // and the catch ends this step quietly.
            try {
                if (!mGoogleApiClient.isConnected()) {
                    // Reconnects after 1.5 s only if the client is still not connected by then. If
                    // it is already connected, achievements are checked at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (!mGoogleApiClient.isConnected()) {
                                    connectGP();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }, 1500);
                } else {
                    checkForPostGP();
                }
            } catch (Exception e) {
            }
        }

        isLoginProgress = false;

        // A new tracker is created on every resume and replaces the static one. It stops itself
        // after the first profile change.
        mProfileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                notifyProfile();

                showDialogsIfNeeded(false, false);
                mProfileTracker.stopTracking();
            }
        };
        mProfileTracker.startTracking();

        if (!wasInvited) {
            mAnimationCoins = false;
        }
        wasInvited = false;

        String fromNotify = getIntent().getStringExtra(Const.FROM_NOTIFICATION_INTENT);
        if (fromNotify != null && fromNotify.equals("true")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Utils.postStatistic(MenuActivity.this, 10, null);
                    } catch (Exception e) {
                    }
                }
            }, 1500);
        }

        // A zero delay runs the time check after onResume has returned, on the next pass of the
        // message loop.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkAndUpdateActualTime();
            }
        }, 0);

        resumeWeekTimer();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyProfile();
            }
        }, 0);

        if (SaveDataHelper.getNeedToUpdateInProgress(this)) {
            SaveDataHelper.setInProgressCount(MenuActivity.this, 0);
        }

        updateDataOnServer();

        startAnimation();

        showDialogsIfNeeded(false, false);
        postWeekly();

        ALog.print("showHelpStep1 pre 16", 1);
        // The help tutorial starts only at STEP1_NEW or STEP11_NEW. If the activity is not visible
        // yet, resumed is set instead. If help was already shown, the step jumps straight to
        // FINISH.
        if (SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP1_NEW || SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP11_NEW) {
            ALog.print("showHelpStep1 pre 17", 1);
            if (mGuestReady) {
                ALog.print("showHelpStep1 pre 18", 1);
                if (isVisibleAct) {
                    ALog.print("showHelpStep1 pre 19", 1);
                    if (SaveDataHelper.getHelpStep(this) != Const.helpSteps.FINISH) {
                        if (!SaveDataHelper.getWasHelp(this)) {
                            // Help step 0 is held back while awards still need updating.
                            if (!SaveDataHelper.needUpdateAwards(this, 0)) {
                                showHelpStep0();
                            }
                        } else {
                            SaveDataHelper.setHelpStep(this, Const.helpSteps.FINISH);
                        }
                    }
                } else {
                    resumed = true;
                }
            }
        } else {
            enableButtonsForHelp();
        }
    }

    /**
     * inPause starts true and is cleared by every onResume.
     */
    private boolean inPause = true;

    /**
     * Unlocks the Play Games solve achievements at totals 1, 5, 25, 100 and 250, using flag
     * indexes 0 to 4. Each index is saved after its unlock, so it is unlocked only once.
     */
    private void checkForPostGP() {
        ALog.print("!!! checkForPostGP 1", 1);
        if (mGoogleApiClient == null) {
            return;
        }
        ALog.print("!!! checkForPostGP 2", 1);
        // count is the sum of the three solve totals. For example, 3 + 1 + 1 = 5 reaches the
        // second threshold.
        int count = SaveDataHelper.getCountTotal(this) + SaveDataHelper.getCountTotalPro(this) + SaveDataHelper.getCountTotalPremium(this);
        ALog.print("!!! checkForPostGP 3 " + count, 1);
        // Any exception ends the remaining checks for this call. Indexes not yet saved are tried
        // again on the next call.
        try {
            if (!SaveDataHelper.getGPArchieved(this, 0)) {
                ALog.print("!!! checkForPostGP 4", 1);
                if (SaveDataHelper.getCountTotal(this) + SaveDataHelper.getCountTotalPro(this) + SaveDataHelper.getCountTotalPremium(this) >= 1) {
                    ALog.print("!!! checkForPostGP 5", 1);
                    Games.Achievements.unlock(mGoogleApiClient, getString(R.string.gp_achieve_1));
                    SaveDataHelper.setGPArchieved(this, true, 0);
                    Map<String, Object> achParams = new HashMap<>();
                    achParams.put("my_achievement_id", getString(R.string.gp_achieve_1));
                    achParams.put("my_achievement_name", "solve_1");
                    ALog.print("!!! checkForPostGP 6", 1);
                    Utils.postStatisticNew(this, 16, achParams);
                    ALog.print("!!! checkForPostGP 7", 1);
                }
            }

            if (!SaveDataHelper.getGPArchieved(this, 1)) {
                if (count >= 5) {
                    Games.Achievements.unlock(mGoogleApiClient, getString(R.string.gp_achieve_2));
                    SaveDataHelper.setGPArchieved(this, true, 1);
                    Map<String, Object> achParams = new HashMap<>();
                    achParams.put("my_achievement_id", getString(R.string.gp_achieve_2));
                    achParams.put("my_achievement_name", "solve_5");
                    Utils.postStatisticNew(this, 16, achParams);
                }
            }

            if (!SaveDataHelper.getGPArchieved(this, 2)) {
                if (count >= 25) {
                    Games.Achievements.unlock(mGoogleApiClient, getString(R.string.gp_achieve_3));
                    SaveDataHelper.setGPArchieved(this, true, 2);
                    Map<String, Object> achParams = new HashMap<>();
                    achParams.put("my_achievement_id", getString(R.string.gp_achieve_3));
                    achParams.put("my_achievement_name", "solve_25");
                    Utils.postStatisticNew(this, 16, achParams);
                }
            }

            if (!SaveDataHelper.getGPArchieved(this, 3)) {
                if (count >= 100) {
                    Games.Achievements.unlock(mGoogleApiClient, getString(R.string.gp_achieve_4));
                    SaveDataHelper.setGPArchieved(this, true, 3);
                    Map<String, Object> achParams = new HashMap<>();
                    achParams.put("my_achievement_id", getString(R.string.gp_achieve_4));
                    achParams.put("my_achievement_name", "solve_100");
                    Utils.postStatisticNew(this, 16, achParams);
                }
            }

            if (!SaveDataHelper.getGPArchieved(this, 4)) {
                if (count >= 250) {
                    Games.Achievements.unlock(mGoogleApiClient, getString(R.string.gp_achieve_5));
                    SaveDataHelper.setGPArchieved(this, true, 4);
                    Map<String, Object> achParams = new HashMap<>();
                    achParams.put("my_achievement_id", getString(R.string.gp_achieve_5));
                    achParams.put("my_achievement_name", "solve_250");
                    Utils.postStatisticNew(this, 16, achParams);
                }
            }

        } catch (Exception e) {
        }
    }

    /**
     * Resending is skipped entirely when there is no connection.
     */
    private void checkForMissedRequests() {
        ALog.print("Request checkForMissedRequests 1", 330);
        if (Utils.isInternet(this)) {
            ALog.print("Request checkForMissedRequests 2", 330);
            new RequestsHelper(this).resendRequests();
        }
    }

    /**
     * Does nothing without a current Facebook access token. The email is requested only when the
     * "email" permission was granted, while gender is always requested.
     */
    public void requestUserProfile() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            return;
        }
        if (accessToken.getPermissions().contains("email")) {
            Bundle parameters = new Bundle();
            parameters.putString("fields", "email");
            GraphRequest request = new GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/me",
                    parameters,
                    HttpMethod.GET,
                    new GraphRequest.Callback() {
                        public void onCompleted(GraphResponse response) {
                            if (response.getError() == null) {
                                try {
                                    // A missing field makes get throw JSONException, so nothing is
                                    // posted or stored for that response.
                                    String email = response.getJSONObject().get("email").toString();
                                    String id = response.getJSONObject().get("id").toString();
                                    new RequestsHelper(MenuActivity.this).postNewFbEmail(email, id);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
            request.executeAsync();
        }

        Bundle parameters = new Bundle();
        parameters.putString("fields", "gender");
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me",
                parameters,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        if (response.getError() == null) {
                            try {
                                String gender = response.getJSONObject().get("gender").toString();
                                String id = response.getJSONObject().get("id").toString();
                                SaveDataHelper.setFBGender(MenuActivity.this, id, gender);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        request.executeAsync();
    }


    @Override
    public void userChanged() {
        notifyProfile();
    }

    /**
     * The sale banner shows only when the sale value is above 1, it is flagged to show, and the
     * help step is neither STEP1_NEW nor STEP11_NEW. Otherwise it is hidden.
     */
    private void checkSale() {
        if (SaveDataHelper.getSale(this) > 1) {
            if (SaveDataHelper.getSaleNeedToShow(this)) {
                if (SaveDataHelper.getHelpStep(this) != Const.helpSteps.STEP1_NEW && SaveDataHelper.getHelpStep(this) != Const.helpSteps.STEP11_NEW)
                    findViewById(R.id.sale_container).setVisibility(View.VISIBLE);
                else
                    findViewById(R.id.sale_container).setVisibility(View.GONE);
            } else {
                findViewById(R.id.sale_container).setVisibility(View.GONE);
            }

        } else {
            findViewById(R.id.sale_container).setVisibility(View.GONE);
        }
    }

    /**
     * Fires the guest loading timeout after 9 s.
     */
    private void startGuestTimer() {
        loadingGuestTimerHandler.postDelayed(loadingGuestTimerRunnable, 9 * 1000);
    }

    /**
     * Fires the FB loading timeout after 9 s.
     */
    private void startFBTimer() {
        loadingFBTimerHandler.postDelayed(loadingFBTimerRunnable, 9 * 1000);
    }

    /**
     * Both sources are latched, so the awards check runs only after both splash and notify have
     * been reported, in either order. A false argument never clears a flag already set.
     */
    private void checkAwards(boolean fromNotify, boolean fromSplash) {
        if (fromNotify) {
            mFromNotify = fromNotify;
        }
        if (fromSplash) {
            mFromSplash = fromSplash;
        }

        ALog.print("!!! notify pre 1 " + mFromNotify + " " + fromSplash, 3);

        if (!mFromSplash || !mFromNotify) {
            return;
        }

        ALog.print("!!! notify pre 2 ", 3);

        checkForBonusDialogs();
        checkForAllNewAwards();

        // The dialogs are shown at most once between resumes, since onResume clears
        // mWasAwardsChecked.
        if (!mWasAwardsChecked) {
            mWasAwardsChecked = true;
            showDialogsIfNeeded(false, false);
        }

        mWasAwardsChecked = true;
    }
}
