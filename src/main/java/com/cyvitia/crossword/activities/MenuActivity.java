package com.cyvitia.crossword.activities;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.facebook.CallbackManager;
import com.facebook.ProfileTracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.obvevia.iap.PurchaseServiceListener;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.custom_views.SplashLoadingView;
import com.cyvitia.crossword.data.MonthAndYear;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.fragments.FragmentAwardsSelector;
import com.cyvitia.crossword.fragments.FragmentCalendarSelector;
import com.cyvitia.crossword.fragments.FragmentHome;
import com.cyvitia.crossword.fragments.FragmentHomeBonus;
import com.cyvitia.crossword.fragments.FragmentHomeDaily;
import com.cyvitia.crossword.fragments.FragmentHomeJackpot;
import com.cyvitia.crossword.fragments.FragmentHomeProgress;
import com.cyvitia.crossword.fragments.FragmentShop;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackFromHintDialog;
import com.cyvitia.crossword.helpers.CallbackFromPrepearingImages;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.InvitableFriendsDBHelper;
import com.cyvitia.crossword.helpers.MissedAwardsDBHelper;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.helpers.SupersonicHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.ConstCommon;
import com.cyvitia.crossword.utils.Utils;
import java.util.HashMap;
import java.util.Map;

// Menu screen: its fields, the weekly tournament timer, the no-connection dialogs,
// Google sign-in callbacks, starting a crossword, the offer-wall award and the start-up in onCreate.
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class MenuActivity extends ParentActivityFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private int mCredit;
    public static CallbackManager callbackManager;
    public static ProfileTracker mProfileTracker;

    private static final int GPCONNECTED = 101;
    private static GoogleApiClient mGoogleApiClient;
    private PurchaseServiceListener mPurchaseListener;

    private static boolean needShowUnlocked = false;

    private static MonthAndYear monthAndYear;
    private static boolean needShowUnlockedMonth = false;
    private static int needShowUnlockedMonthType = 1;

    private static CustomDialog dialogInvite;

    private static boolean wasFromFb = false;
    private static boolean wasFromFb2 = false;
    private boolean firstFBLogin = false;

    private long mLastTime = 0;
    private String mLastString = "";
    private boolean showed = false;
    private boolean wasInvited = false;

    InvitableFriendsDBHelper dbHelperInvite;
    private MissedAwardsDBHelper dbHelper;

    private FragmentAwardsSelector awardsSelectorFragment;
    private FragmentCalendarSelector calendarSelectorFragment;
    private FragmentHomeBonus homeBonusFragment;
    private FragmentHomeDaily homeDailyFragment;
    private FragmentHome homeFragment;
    private FragmentHomeJackpot homeJackpotFragment;
    private FragmentHomeProgress homeProgressFragment;
    private FragmentShop homeShop;

    private CustomDialog dialogLoading;
    private CustomDialog dialogLoading2;
    private CustomDialog dialogRate;
    private CustomDialog dialogShare;
    private CustomDialog dlgBonus;

    private boolean inInapp;
    private boolean isActive;
    private boolean isInInit;
    private boolean isNewUserProgress;
    private boolean mDialogShowing;
    private boolean mInLogin;
    private boolean mIsBonusShowing;
    private int mLastId;
    private int mLastUserId;
    private boolean mNeedSendLogin;
    private int mRepeatsCount;
    private int mTotal;
    private boolean mWasInReward;
    public boolean mWasInter;
    public boolean mWasVideo;
    private boolean menuReady;
    private boolean needRewardInter;
    private boolean resumed;
    private boolean splashReady;
    private boolean started;
    private Thread t;
    private TextView txtAvatarLevel;

    private boolean mNoGuestDialog = false;
    private boolean mNoFBDialog = false;
    private boolean mWasAwardsChecked = false;
    private boolean mCalendarShowed = false;
    private boolean mFirstStart = false;
    private boolean isVideoShowing = false;
    private boolean mWasNoAds = false;
    private boolean isOpen = false;
    private boolean needRewardVideo = false;
    private int mBonusShowing = 0;
    private int mBonusShowingLast = 0;
    private boolean afterCreate = true;
    private boolean showtest1 = false;
    private boolean showtest2 = false;
    private boolean mStarted = false;
    private int mNeedBonusToShow = 1;
    private int mNeedBonusToShowLast = 1;
    private boolean mInterOpenNew = false;
    private boolean mStartedThread = false;
    private boolean mAnimation = false;
    private long restartTime = 0L;

    private MusicHelper musicHelper;
    private boolean needRewardOffer = false;

    private final Handler weeklyTimerHandler = new Handler();
    private boolean mNeedReinit = true;
    @SuppressWarnings("FieldCanBeLocal")
    private final Runnable weeklyTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // seconds left until the weekly tournament rolls over
            int secs = (int) ((604800000L - (System.currentTimeMillis() -
                    SaveDataHelper.getTimeCorrection(MenuActivity.this) -
                    345600000L) % 604800000L - Const.DIFF_TIME) / 1000L);
            int mins = secs / 60;
            int hours = mins / 60;
            int day = hours / 24;
            mins %= 60;
            hours %= 24;
            secs %= 60;

            // Day is not checked, so these windows repeat every day: the last second of each day
            // and the first 57 seconds of the 59th minute of every fourth hour.
            if ((hours == 23 && mins == 59 && secs == 59) ||
                    (hours == 19 && mins == 59 && secs < 57) ||
                    (hours == 15 && mins == 59 && secs < 57) ||
                    (hours == 11 && mins == 59 && secs < 57) ||
                    (hours == 7 && mins == 59 && secs < 57) ||
                    (hours == 3 && mins == 59 && secs < 57)) {
                // Ticks come every 300 ms, so a window sees many ticks. mNeedReinit lets only one
                // reinit happen per window, and restartTime keeps reinits at least 10 s apart.
                if (restartTime < System.currentTimeMillis() - 10000 && mNeedReinit) {
                    mNeedReinit = false;
                    restartTime = System.currentTimeMillis();
                    reinitTourn();
                }
            } else {
                // Re-arms the reinit only after the clock has left every window.
                mNeedReinit = true;
            }

            String daysTest = String.format("%dd:%02dh:%02dm:%02ds", day, hours, mins, secs);

            if (!mLastString.equals(daysTest)) {
                mLastString = daysTest;
            }

            // Reposts itself, so the countdown keeps running until its callbacks are removed from
            // weeklyTimerHandler.
            weeklyTimerHandler.postDelayed(this, 300);
        }
    };

    private boolean mWasInitedAll = false;
    private boolean mInClick = false;
    private boolean mInClickTutorial = false;

    // Resets the three tournaments, keyed "1", "2" and "3", to -10 with their start dates, then
    // reloads user info.
    private void reinitTourn() {
        try {
            /************** BBW TOURNAMENT *********************************/
            SaveDataHelper.setCurrentTourn(this, -10L, "1");
            SaveDataHelper.setCurrentTournString(this, Const.START_DATE, "1");
            /**************************************************************************/

            /************** PRO BBW TOURNAMENT *********************************/
            SaveDataHelper.setCurrentTourn(this, -10L, "2");
            SaveDataHelper.setCurrentTournString(this, Const.START_DATE_PRO, "2");
            /**************************************************************************/

            /************** PREMIUM BBW TOURNAMENT *********************************/
            SaveDataHelper.setCurrentTourn(this, -10L, "3");
            // Tournaments "2" and "3" both take START_DATE_PRO.
            SaveDataHelper.setCurrentTournString(this, Const.START_DATE_PRO, "3");
            /**************************************************************************/

            getUserInfo();

        } catch (Exception e) {
            // Swallowed so the timer tick that called this still reaches its postDelayed and keeps
            // running.
            e.printStackTrace();
        }
    }


    private AnimationDrawable mHelpStep1AnimationHandH;
    private AnimationDrawable mHelpStep2AnimationHandH;
    private AnimationDrawable mHelpStep3AnimationHandH;

    private int mScreenSize;
    private int mScreenHeight;

    private Animation animT;

    private final Handler loadingGuestTimerHandler = new Handler();
    @SuppressWarnings("FieldCanBeLocal")
    private final Runnable loadingGuestTimerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // With no guest id yet, or an id but the loading dialog still up, the login is
                // treated as stalled and the no-connection dialog is shown.
                if (SaveDataHelper.getGuestUserId(MenuActivity.this) <= 0) {

                    ALog.print("!!! dialog showNoUser 1 ", 54);
                    showNoUser();
                } else {
                    if (dialogLoading != null && dialogLoading.isShowing()) {
                        ALog.print("!!! dialog showNoUser 2 ", 54);
                        showNoUser();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private final Handler loadingFBTimerHandler = new Handler();
    @SuppressWarnings("FieldCanBeLocal")
    private final Runnable loadingFBTimerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Same check as the guest timer, using the Facebook user id.
                if (SaveDataHelper.getFbUserId(MenuActivity.this) <= 0) {

                    ALog.print("!!! dialog showNoFb 1 ", 54);
                    showNoFb();
                } else {
                    if (dialogLoading != null && dialogLoading.isShowing()) {
                        ALog.print("!!! dialog showNoFb 2 ", 54);
                        showNoFb();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private boolean mAnimationCoins = false;
    private boolean isLoginProgress = false;
    private boolean mFromSplash = false;
    private boolean mFromNotify = false;
    private boolean toShop = false;
    private boolean mIsAwardShowing = false;
    private boolean mWasDisabled = false;
    private boolean isVisibleAct = false;
    private boolean isInExit = false;
    private boolean mGuestReady = true;
    private boolean inPause = true;

    private CallbackFromPrepearingImages callbackFbRegistred = new CallbackFromPrepearingImages() {
        @Override
        public void callbackIsReady(boolean isReady) {
            // Facebook registration is done: the profile is refreshed before any pending dialogs
            // are shown.
            ALog.print("!!! IN callbackFbRegistred 1 ", 54);
            notifyProfile();
            showDialogsIfNeeded(false, true);
        }
    };


    private ImageView imgUserAvatar;
    private TextView txtUserName;
    private TextView txtUserCoins;
    private FrameLayout ltMainContainer;

// ---------------------------------------------------------------------------------------------

    private void showNoUser() {
        // The flag stops a second dialog from being stacked while one is open. Both buttons clear
        // it.
        if (!mNoGuestDialog) {
            mNoGuestDialog = true;

            ALog.print("!!! dialog NO 1 ", 54);
            DialogHelper.showNoInternetReal(this, "No Internet Connection",
                    "Please, check your\ninternet connection.", new CallbackFromHintDialog() {
                        @Override
                        public void callbackPositive() {
                            notifyProfile();
                            mNoGuestDialog = false;
                            isLoginProgress = false;
                            // Retry means another check in 5 s, which may bring the dialog back.
                            loadingGuestTimerHandler.postDelayed(loadingGuestTimerRunnable, 5000);
                        }

                        @Override
                        public void callbackNegative() {
                            mNoGuestDialog = false;
                            isLoginProgress = false;
                            // Declining the retry closes the menu.
                            finish();
                        }
                    }, 1);
        }
    }

    private void showNoFb() {
        if (!mNoFBDialog) {
            mNoFBDialog = true;

            ALog.print("!!! dialog NO 2 ", 54);
            DialogHelper.showNoInternetReal(this, "No Internet Connection",
                    "Please, check your\ninternet connection.", new CallbackFromHintDialog() {
                        @Override
                        public void callbackPositive() {
                            notifyProfile();
                            mNoFBDialog = false;
                            isLoginProgress = false;
                            // Retry means another check of the Facebook login in 5 s.
                            loadingFBTimerHandler.postDelayed(loadingFBTimerRunnable, 5000);
                        }

                        @Override
                        public void callbackNegative() {
                            mNoFBDialog = false;
                            isLoginProgress = false;
                            finish();
                        }
                    }, 1);
        }
    }

    public static GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        SaveDataHelper.setLoggedToGP(this, true);
        checkForPostGP();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // Failures with no resolution are ignored, so the client stays disconnected.
        if (result.hasResolution()) {
            try {
                // GPCONNECTED is the request code the resolution result comes back with.
                result.startResolutionForResult(this, GPCONNECTED);
            } catch (IntentSender.SendIntentException e) {
                // The resolution intent could not be sent, so a connect is tried again.
                connectGP();
            }
        }
    }


    public void startCrossword(long chosenQuizId, String type) {
        // The month from Utils is zero-based, hence the +1. s1 and s2 pad one-digit month and day
        // with a zero, so month index 2 and day 7 become "03" and "07". The date part of the URL
        // takes the form YYYY-MM-DD.
        String mounthString = (Utils.getMonthByMillis(chosenQuizId + Const.DIFF_TIME_3) + 1) + "";
        String s1 = mounthString.length() < 2 ? "0" : "";
        String dayString = (Utils.getDayByMillis(chosenQuizId + Const.DIFF_TIME_3)) + "";
        String s2 = dayString.length() < 2 ? "0" : "";

        String url = ConstCommon.CROSSWORD_URL + "?date=" + Utils.getYearByMillis(chosenQuizId + Const.DIFF_TIME_3) +
                "-" + s1 + (Utils.getMonthByMillis(chosenQuizId + Const.DIFF_TIME_3) + 1) + "-" + s2 +
                Utils.getDayByMillis(chosenQuizId + Const.DIFF_TIME_3);

        // Daily grids use 13 cells per line. Pro and premium below switch this to 15.
        CrosswordApplication.LINE_SIZE = 13;

        Intent intentM = new Intent(getApplicationContext(), MainActivitySuper.class);
        if (type.equals("2")) {
            url = ConstCommon.CROSSWORD_URL + "?pro_date=" + Utils.getYearByMillis(chosenQuizId + Const.DIFF_TIME_3) +
                    "-" + s1 + (Utils.getMonthByMillis(chosenQuizId + Const.DIFF_TIME_3) + 1) + "-" + s2 +
                    Utils.getDayByMillis(chosenQuizId + Const.DIFF_TIME_3);
            CrosswordApplication.LINE_SIZE = 15;

            // The puzzle id uses the raw chosenQuizId, but the in-progress key is shifted by
            // DIFF_TIME_2. The daily key has no prefix.
            intentM.putExtra(Const.PUZZLE_ID, "_pro_" + chosenQuizId);
            SaveDataHelper.setNewInProgressAndUpdateCount(MenuActivity.this, "_pro_" + (chosenQuizId - Const.DIFF_TIME_2));
        } else if (type.equals("3")) {
            url = ConstCommon.CROSSWORD_URL + "?premium_date=" + Utils.getYearByMillis(chosenQuizId + Const.DIFF_TIME_3) +
                    "-" + s1 + (Utils.getMonthByMillis(chosenQuizId + Const.DIFF_TIME_3) + 1) + "-" + s2 +
                    Utils.getDayByMillis(chosenQuizId + Const.DIFF_TIME_3);
            CrosswordApplication.LINE_SIZE = 15;

            intentM.putExtra(Const.PUZZLE_ID, "_premium_" + chosenQuizId);
            SaveDataHelper.setNewInProgressAndUpdateCount(MenuActivity.this, "_premium_" + (chosenQuizId - Const.DIFF_TIME_2));
        } else {
            intentM.putExtra(Const.PUZZLE_ID, "_daily_" + chosenQuizId);
            SaveDataHelper.setNewInProgressAndUpdateCount(MenuActivity.this, "" + (chosenQuizId - Const.DIFF_TIME_2));
        }
        intentM.putExtra(Const.PUZZLE_TIME, chosenQuizId);
        intentM.putExtra(Const.URL_FOR_PUZZLE_NAME, url);


        RequestsHelper requestsHelper = new RequestsHelper(this);
        requestsHelper.postInProgress();

        // Only the first call launches the puzzle. started is not reset here, so later calls still
        // post in-progress but start nothing.
        if (!started) {
            mStarted = true;
            startActivity(intentM);
            started = true;
        }
    }

    private boolean mDoubleCoins;

    private int mFinalCredits = 0;
    private int mFinalTotalCredits = 0;
    private boolean mFromSplash2 = false;

    // Keeps the last positive credits and total, so a later call with zero credits does not drop a
    // pending award. The award dialog shows only after some call has passed fromSplash2 as true.
    private void callOfferWallAward(int credits, int totalCredits, boolean fromSplash2) {
        if (fromSplash2) {
            mFromSplash2 = fromSplash2;
        }
        if (credits > 0) {
            mFinalCredits = credits;
        }
        if (totalCredits > 0) {
            mFinalTotalCredits = totalCredits;
        }

        if (credits > 0) {
            // The Facebook id is used when it is not negative and the profile is not the default
            // placeholder. Otherwise the guest id is used.
            String userId = "" + (SaveDataHelper.getFbUserId(MenuActivity.this) >= 0 &&
                    !SaveDataHelper.getProfileID(MenuActivity.this).equals("default_user_new_new") ?
                    SaveDataHelper.getFbUserId(MenuActivity.this) : SaveDataHelper.getGuestUserId(MenuActivity.this));
            RequestsHelper requestsHelper = new RequestsHelper(MenuActivity.this);
            String description = "MainMenu, from Exit dialog" + ":" + mDoubleCoins + ", total:" + mFinalTotalCredits;
            String credit = "" + credits;
            requestsHelper.postOfferWall(userId, description, credit);
        }

        // Once the award is shown, the pending amounts go back to zero, so the same credits are
        // not awarded twice.
        if (mFinalCredits > 0 && mFromSplash2) {
            setAwardsShowing(true);
            DialogHelper.showAward(MenuActivity.this, "", -2, 111, true, mFinalCredits, false);
            Map<String, String> params = new HashMap<>();
            params.put("my_coin_received_reason", "offerwall");
            params.put("my_coin_received_sub_reason", "");
            params.put("my_coin_received_amount", "" + SaveDataHelper.getVideoPrice(MenuActivity.this));
            Utils.postStatisticNew(this, 12, params);
            mFinalCredits = 0;
            mFinalTotalCredits = 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ALog.print("!!! Application MenuActivity 1", 1);
        super.onCreate(savedInstanceState);
        ALog.print("!!! Application MenuActivity 2", 1);
        onWindowFocusChanged(true);
        ALog.print("!!! Application MenuActivity 3", 1);
        setContentView(R.layout.activity_menu);
        ALog.print("!!! Application MenuActivity 4", 1);
        imgUserAvatar = (ImageView) findViewById(R.id.profile_image);
        txtUserName = (TextView) findViewById(R.id.profile_name);
        txtUserCoins = (TextView) findViewById(R.id.profile_coins);
        ltMainContainer = (FrameLayout) findViewById(R.id.act_splash);
        txtAvatarLevel = (TextView) findViewById(R.id.txt_avatar_level);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        mScreenSize = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;

        ALog.print("!!! Application MenuActivity 5", 1);
        // Analytics events are sent only for a known user id. The attribution event is sent only
        // when a stored status exists.
        if (Utils.getUserId(this) > 0) {
            Utils.postDeltaDna(this, "sessionStart", null, null, getLocalClassName());

            String status = SaveDataHelper.getAfStatus(this);

            if (status.length() > 0) {
                Map<String, Object> destMap = new HashMap<>();
                destMap.put("acquisitionChannel", "" + status);
                Utils.postDeltaDna(this, "appsFlyerAttribution", destMap, null, getLocalClassName());
            }
        }


        // Posted with zero delay, so SDK init runs after onCreate returns. Its failure is logged
        // and does not stop the menu from starting.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    SupersonicHelper.init(MenuActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0);

        // The Play Games client is built only after the tutorial is finished. Otherwise the static
        // field keeps its earlier value, which may be null for getGoogleApiClient callers.
        if (!Const.IS_SPEED_TEST) {
            if (SaveDataHelper.getHelpStep(this) == Const.helpSteps.FINISH) {
                mGoogleApiClient = new GoogleApiClient.Builder(this).
                        addApi(Games.API).
                        addScope(Games.SCOPE_GAMES).
                        addConnectionCallbacks(this).
                        addOnConnectionFailedListener(this).
                        build();
            }
        }

        ALog.print("!!! Application MenuActivity 6", 1);
        musicHelper = CrosswordApplication.getMusicHelper();

        // The Facebook callback manager is static and replaced on every onCreate.
        callbackManager = CallbackManager.Factory.create();

        ((SplashLoadingView) findViewById(R.id.splash_loading)).updateProgress(30);
        // The splash bar steps through 30, 40, 60 and 90 over three seconds. Any failure to update
        // it is ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ((SplashLoadingView) findViewById(R.id.splash_loading)).updateProgress(40);
                } catch (Exception e) {

                }
            }
        }, 1000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ((SplashLoadingView) findViewById(R.id.splash_loading)).updateProgress(60);
                } catch (Exception e) {

                }
            }
        }, 2000);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The flag makes initAll run at most once per activity instance. An error
                    // inside it is logged only, and the bar stays at 90.
                    if (!mWasInitedAll) {
                        mWasInitedAll = true;
                        ((SplashLoadingView) findViewById(R.id.splash_loading)).updateProgress(90);
                        initAll();
                    }
                } catch (Exception e) {
                    ALog.print("!!! initAll error " + e.getMessage(), 355);
                }
            }
        }, 3000);

        ALog.print("!!! Application MenuActivity 7", 1);

    }

}
