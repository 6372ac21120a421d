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
import com.facebook.login.LoginManager;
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
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import com.facebook.Profile;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.cyvitia.crossword.data.FragmentsEnum;
import com.cyvitia.crossword.helpers.CallbackFromRegisterUser;
import com.cyvitia.crossword.helpers.CallbackOffer;
import com.cyvitia.crossword.utils.WriteObjectFile;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import com.cyvitia.crossword.helpers.CallbackFromPopup;
import com.cyvitia.crossword.helpers.FBHelper;
import static android.content.ContentValues.TAG;
import android.Manifest;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.ironsource.mediationsdk.IronSource;
import com.cyvitia.crossword.data.AwardsDescription;
import com.cyvitia.crossword.helpers.CallbackFromDailyResult;
import com.cyvitia.crossword.helpers.CallbackFromUserUpdated;
import com.cyvitia.crossword.helpers.CallbackInvitedToday;
import java.util.ArrayList;
import org.json.JSONArray;
import com.cyvitia.crossword.helpers.GetIconByDayHelper;
import com.cyvitia.crossword.data.CrosswordDescription;
import com.cyvitia.crossword.helpers.CrosswordDescriptionDBHelper;
import com.cyvitia.crossword.helpers.CrosswordDescriptionPremiumDBHelper;
import com.cyvitia.crossword.helpers.CrosswordDescriptionProDBHelper;
import com.cyvitia.crossword.services.TimeUpdateService;
import android.app.ActivityManager;
import android.graphics.BitmapFactory;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import androidx.annotation.NonNull;
import com.obvevia.iap.DataWrappers;
import org.jetbrains.annotations.NotNull;
import com.facebook.HttpMethod;
import org.json.JSONException;
import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;
import com.cyvitia.crossword.helpers.AnimationCreateHelper;
import java.util.Random;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.ironsource.mediationsdk.model.Placement;
import com.cyvitia.crossword.helpers.CallbackRewarded;
import com.cyvitia.crossword.helpers.FontCreateHelper;
import com.cyvitia.crossword.utils.Purchase;
import android.os.AsyncTask;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.utils.AwardsEnum;
import com.cyvitia.crossword.utils.DownloadImageIfNeeded;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import androidx.core.app.NotificationCompat;
import com.cyvitia.crossword.data.JSONAndString;
import com.cyvitia.crossword.helpers.CallbackInterstitial;
import com.cyvitia.crossword.utils.DownloadCrosswordIfNeeded;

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

    /**
     * Static, so it is shared by every MenuActivity instance in the process and outlives the
     * activity that opened it. It is dismissed before any new invite popup is shown.
     */

    private static CustomDialog dialogInvite;

    /**
     * These static flags keep their values across MenuActivity instances. They are cleared only
     * when the popup they ask for is shown.
     */

    private static boolean wasFromFb = false;
    private static boolean wasFromFb2 = false;

    /**
     * Set while no Facebook profile is present. The next matching login then takes the delayed
     * path at line 75.
     */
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

    // Fragments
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

    /**
     * True while a guest registration request is in flight; line 244 ignores it once the last
     * registration is more than 5 s old.
     */
    private boolean isNewUserProgress;
    private boolean mDialogShowing;
    private boolean mInLogin;
    private boolean mIsBonusShowing;
    private int mLastId;

  /**
   * Starts at 0, so the first refreshTodayButtons call with any non-zero user id counts as a user
   * change.
   */
    private int mLastUserId;
    private boolean mNeedSendLogin;

  /**
   * Counts delayed retries of updateDbOnTime; capped at five.
   */
    private int mRepeatsCount;
    private int mTotal;
    private boolean mWasInReward;
    public boolean mWasInter;
    public boolean mWasVideo;
    private boolean menuReady;
    private boolean needRewardInter;

    /**
     * Help steps are only started while this is true.
     */

    // Vars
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

    /**
     * Bonus counters set by collect. mBonusShowing holds the last granted code, and code 10 moves
     * both counters to 2 and both thresholds to 3.
     */
    private int mBonusShowing = 0;
    private int mBonusShowingLast = 0;
    private boolean afterCreate = true;
    private boolean showtest1 = false;
    private boolean showtest2 = false;
    private boolean mStarted = false;

	/**
	 * Starts at 1 and is reset to 0 only by a pause on the way to the shop.
	 */
    private int mNeedBonusToShow = 1;
    private int mNeedBonusToShowLast = 1;
    private boolean mInterOpenNew = false;
    private boolean mStartedThread = false;
    private boolean mAnimation = false;
    private long restartTime = 0L;

    // Objects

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

    /**
     * While mAnimationCoins is true the coin label is never overwritten here, so a running coin
     * animation keeps its value.
     */

    private boolean mAnimationCoins = false;
    // to block relogin
    private boolean isLoginProgress = false;
    private boolean mFromSplash = false;
    private boolean mFromNotify = false;
    private boolean toShop = false;
    private boolean mIsAwardShowing = false;
    private boolean mWasDisabled = false;

    /**
     * Guest registration in notifyProfile only starts while this is true.
     */
    private boolean isVisibleAct = false;
    private boolean isInExit = false;

    /**
     * While false, guest dialogs are held back until an account is ready.
     */
    private boolean mGuestReady = true;

    /**
     * inPause starts true and is cleared by every onResume.
     */
    private boolean inPause = true;

    /**
     * Called when the coin source reports ready. It reruns notifyProfile and the dialog check, so
     * that path runs again in full.
     */

    /**
     * Passed to getSCoinsCount. When it fires, the profile is refreshed and pending dialogs are
     * checked again.
     */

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

    // Objects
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
                            // the stalled loading dialog goes, so notifyProfile registers again
                            if (dialogLoading != null)
                                dialogLoading.cancel();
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
            animateCoins(credits);
        }

        // Once the award is shown, the pending amounts go back to zero, so the same credits are
        // not awarded twice.
        if (mFinalCredits > 0 && mFromSplash2) {
            setAwardsShowing(true);
            DialogHelper.showAward(MenuActivity.this, "", -2, 111, true, mFinalCredits, false);
            Map<String, String> params = new HashMap<>();
            params.put("my_coin_received_reason", "offerwall");
            params.put("my_coin_received_sub_reason", "");
            params.put("my_coin_received_amount", "" + mFinalCredits);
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

    /**
     * Main menu screen. It wires the bottom and top buttons to fragments and activities, registers the
     * offerwall callback and drives Google API connection.
     */

    /**
     * Sets the offer callback before anything else so offerwall credits during start-up reach this
     * activity. onCreateDelay dereferences txtUserCoins, musicHelper and ltMainContainer, so these
     * must be set before this runs.
     */
    private void initAll() {
        setCallbackOffer();
        CrosswordApplication.setIsNewSession(true);
        mNeedSendLogin = false;
        dbHelper = new MissedAwardsDBHelper(this);
        dbHelperInvite = new InvitableFriendsDBHelper(this);
        // The two ids are summed, so a negative id offsets the other. A sum below 1 counts as no
        // registered user.
        if (SaveDataHelper.getGuestUserId(this) + SaveDataHelper.getFbUserId(this) < 1)
            SaveDataHelper.setWasFirstTodayPuzzle(this, 0);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (SaveDataHelper.getGuestUserId(this) + SaveDataHelper.getFbUserId(this) > 0) {
            new RequestsHelper(this).postLogin();
            CrosswordApplication.setIsNewSession(true);
            if (SaveDataHelper.getLoggedToGP(this))
                connectGP();
        } else {
            SaveDataHelper.setIsFirstSession(this, true);
            mFirstStart = true;
        }
        try {
            if (!SaveDataHelper.getTryLoginToGP(this))
                connectGP();
        }catch (Exception ex){}

        if(SaveDataHelper.getNeedToRefreshPreload(this)) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        AssetManager manager = getAssets();
                        try {
                            List<String> files = Arrays.asList(manager.list(""));
                            for(int i = 0; i < files.size(); i++)
                                if(files.get(i).contains(".json"))
                                    loadJSONFromAsset(files.get(i));
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }catch(Exception ex){}
                }
            });
            thread.start();
            // The flag is cleared as soon as the thread starts, so later launches do not repeat
            // the copy, whether or not this one completes.
            SaveDataHelper.setNeedToRefreshPreload(this, false);
        }

        onCreateDelay();

        t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This sleeps the background thread, so the container and dialogs appear about
                    // 2 s after start without blocking the UI.
                    t.sleep(2000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.activity_container).setVisibility(View.VISIBLE);
                            showDialogsIfNeeded(true, false);
                        }
                    });
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
        t.start();
    }

    private void connectGP(){
        // Connection needs an existing client and a finished help flow. mStartedThread stops a
        // second thread while one is running, since initAll may call this twice.
        if(mGoogleApiClient != null && !mStartedThread && SaveDataHelper.getHelpStep(MenuActivity.this) == Const.helpSteps.FINISH) {
            mStartedThread = true;
            new Thread() {
                @Override
                public void run() {
                    try {
                        mGoogleApiClient.connect();

                        AdvertisingIdClient.Info adInfo = null;
                        String id = null;
                        // getAdvertisingIdInfo must not be called on the main thread, which is why
                        // this runs in its own thread.
                        adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
                        if (adInfo != null)
                            id = adInfo.getId();

                        // A null or empty id keeps the previously stored one.
                        if (id != null && id.length() > 0) {
                            SaveDataHelper.setLastAdMobId(MenuActivity.this, id);
                        }
                        // The flag is cleared on both paths so that a later call can connect
                        // again.
                        mStartedThread = false;
                    }catch(Exception ex){
                        mStartedThread = false;
                    }
                }
            }.start();
        }
    }

    private void setCallbackOffer(){
        // Credits come from the offerwall SDK thread. UI work is posted to the UI thread, or
        // deferred while paused.
        SupersonicHelper.mCallbackOffer = new CallbackOffer() {

            @Override
            public void onOfferwallOpened() {
            }

            @Override
            public void onOfferwallShowFail(IronSourceError supersonicError) {
            }

            @Override
            public boolean onOfferwallAdCredited(final int credits, final int finalTotalCredits, boolean totalCreditsFlag) {
                // With no stored offer id, the credit is ignored, but it is still reported as
                // handled.
                String id = SaveDataHelper.getLastOfferID(MenuActivity.this);
                if(id.length() < 1)
                    return true;
                // The stored offer type must be a numeric string, because it is parsed outside any
                // try block.
                int idInt = Integer.parseInt(SaveDataHelper.getLastOfferType(MenuActivity.this));
                // set once a paid puzzle has been unlocked by this offer; then no coin award follows
                boolean needPost = false;
                boolean isDouble = false;
                if (credits > 0) {
                    Map<String, String> params = new HashMap<>();
                    params.put("videoType", "OFFERWALL");
                    Utils.postDeltaDna(MenuActivity.this, "videoWatched", params, null, getLocalClassName());
                    // "shop" credits go straight to the coin award, and "double" marks the award
                    // as doubled. Any other id is treated as a puzzle id, which is unlocked only
                    // when its type is positive.
                    if (!id.equals("shop")) {
                        if (id.equals("double")) {
                            isDouble = true;
                        } else if (idInt > 0) {
                            // A puzzle is unlocked only once per id and type. A repeat credit for
                            // an already paid puzzle leaves needPost false and falls through to
                            // the coin award.
                            if(!SaveDataHelper.getWasPaid(MenuActivity.this, id, idInt)){
                                try {
                                    SaveDataHelper.setWasPaidNow(MenuActivity.this, id, idInt);
                                    new RequestsHelper(MenuActivity.this).postUnlockFromOffer(id, SaveDataHelper.getLastOfferType(MenuActivity.this));
                                    startCrossword(Long.parseLong(id), SaveDataHelper.getLastOfferType(MenuActivity.this));
                                }catch(Exception ex){}
                                // This is set even if unlocking or starting the puzzle threw, so
                                // no coins are awarded for this credit either way.
                                needPost = true;
                            }
                        }
                    }
                }
                if (!needPost) {
                    final int finalCredits = isDouble ? credits * 1 : credits;
                    mDoubleCoins = isDouble;
                    // inPause starts true, so a credit that arrives before the first resume is
                    // stored in mCredit and mTotal rather than shown.
                    if (inPause) {
                        mCredit = isDouble ? credits * 1 : credits;
                        mTotal = finalTotalCredits;
                        needRewardOffer = true;
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (id.length() > 0)
                                        callOfferWallAward(finalCredits, finalTotalCredits, false);
                                } catch (Exception ex) {
                                }
                            }
                        });
                    }
                }
                return true;
            }

            @Override
            public void onOfferwallClosed() {
            }

            @Override
            public void onOfferwallAvailable(boolean isAvailable) {
            }
        };
        SupersonicHelper.reinitOffer();
    }

    /**
     * Reads a whole asset as UTF-8 and stores it under the same name. Returns null if reading
     * fails, but still returns the text if storing fails.
     */
    public String loadJSONFromAsset(String autokey) {
        String json = null;
        try {
            InputStream is = getAssets().open(autokey);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        try {
            WriteObjectFile object = new WriteObjectFile(this);
            object.writeObject(json, autokey);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return json;
    }

    /**
     * Resets session state, records first-run times, wires the buttons, sizes the layout, then
     * either registers a guest or shows the menu.
     */
    private void onCreateDelay() {
        android.content.pm.Signature[] sigs = null;
        String name = null;
        try {
            sigs = getPackageManager().
                    getPackageInfo("com.cyvitia.crossword", PackageManager.GET_SIGNATURES).signatures;

            for (android.content.pm.Signature sig : sigs) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(sig.toByteArray());
                name = (new String(Base64.encode(md.digest(), Base64.DEFAULT)));
            }
        } catch (Exception e) {
        }

        // These per-session counters are reset every time the menu is created.
        SaveDataHelper.setVideoSessionsCounts(this, 0);
        SaveDataHelper.setNeedToShowVideo(this, true);
        SaveDataHelper.setWasInterOnThisSession(this, false);

        // A stored 0 means the first start was never recorded, so this statistic is posted only
        // once.
        if (SaveDataHelper.getFirstStartTime(this) == 0) {
            SaveDataHelper.setFirstStartTime(this, System.currentTimeMillis());
            Utils.postStatisticNew(this, 0, null);
        }

        // The Facebook id is used when it is non-negative and the profile id is not the literal
        // "default_user_new_new". Otherwise the guest id is used.
        int id = SaveDataHelper.getFbUserId(MenuActivity.this) >= 0 && !SaveDataHelper.getProfileID(MenuActivity.this).equals("default_user_new_new") ? SaveDataHelper.getFbUserId(MenuActivity.this) : SaveDataHelper.getGuestUserId(MenuActivity.this);
        // The starter pack time is sent once: only while the stored time is 0 and the id is
        // positive. It is shifted by the stored time correction.
        if (SaveDataHelper.getFirstUpdateTime(this) == 0 && id > 0) {
            long time = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this);
            SaveDataHelper.setFirstUpdateTime(this, time);
            new RequestsHelper(this).postStarterPackTime(id + "", time + "");
        }

        ((ImageButton) findViewById(R.id.btn_menu_bottom_settings)).setSoundEffectsEnabled(false);
        ((ImageButton) findViewById(R.id.btn_menu_bottom_settings)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every menu button is ignored while a dialog shows, while guest registration is
                // pending, or during help steps STEP1_NEW and STEP11_NEW.
                if (!mDialogShowing && mGuestReady && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP1_NEW && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP11_NEW) {
                    musicHelper.playClick();
                    // The 200 ms delay lets the click sound start before the next screen opens.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                toShop = true;
                                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                                startActivityForResult(intent, 101);
                            } catch (Exception ex) {
                            }
                        }
                    }, 200);
                }
            }
        });

        ((ImageButton) findViewById(R.id.btn_menu_top_coins)).setSoundEffectsEnabled(false);
        ((ImageButton) findViewById(R.id.btn_menu_top_coins)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mDialogShowing && mGuestReady && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP1_NEW && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP11_NEW) {
                    toShop = true;
                    Intent intent = new Intent(getApplicationContext(), ShopActivitySuper.class);
                    // Opening the shop from the coin button clears the pending sale flag.
                    SaveDataHelper.setSaleNeedToShow(MenuActivity.this, false);
                    intent.putExtra("GEMS", false);
                    mStarted = true;
                    startActivity(intent);
                }
            }
        });

        ((ImageButton) findViewById(R.id.btn_menu_bottom_awards)).setSoundEffectsEnabled(false);
        ((ImageButton) findViewById(R.id.btn_menu_bottom_awards)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mDialogShowing && mGuestReady && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP1_NEW && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP11_NEW) {
                    musicHelper.playClick();
                    showFragment(FragmentsEnum.AWARDS_SELECTOR);
                }
            }
        });

        ((ImageView) findViewById(R.id.btn_menu_bottom_home)).setSoundEffectsEnabled(false);
        ((ImageButton) findViewById(R.id.btn_menu_bottom_home)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mDialogShowing && mGuestReady && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP1_NEW && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP11_NEW) {
                    CrosswordApplication.getMusicHelper().playActivity(3);
                    showFragment(FragmentsEnum.HOME);
                }
            }
        });


        ((ImageView) findViewById(R.id.btn_menu_bottom_calendar)).setSoundEffectsEnabled(false);
        ((ImageButton) findViewById(R.id.btn_menu_bottom_calendar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mDialogShowing && mGuestReady && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP1_NEW && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP11_NEW) {
                    showFragment(FragmentsEnum.CALENDAR_SELECTOR);
                }
            }
        });

        ((ImageView) findViewById(R.id.btn_menu_bottom_shop)).setSoundEffectsEnabled(false);
        ((ImageButton) findViewById(R.id.btn_menu_bottom_shop)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mDialogShowing && mGuestReady && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP1_NEW && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP11_NEW) {
                    showFragment(FragmentsEnum.SHOP);
                }
            }
        });

        ((ImageView) findViewById(R.id.btn_menu_top_user)).setSoundEffectsEnabled(false);
        ((ImageView) findViewById(R.id.btn_menu_top_user)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mDialogShowing && mGuestReady && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP1_NEW && SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.STEP11_NEW) {
                    musicHelper.playClick();
                    toShop = true;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
                                mStarted = true;
                                startActivity(intent);
                            } catch (Exception ex) {
                            }
                        }
                    }, 200);
                }
            }
        });


        txtUserCoins.setTextSize((CrosswordApplication.getBaseTextSize()/10)/3*9/16);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.container_center_copy).getLayoutParams();
        // The screen ratio uses integer division before the float factors. For example,
        // mScreenSize 1000 and mScreenHeight 2000 give 1000*2391/2000 = 1195, times 853/1170 is
        // about 871.2, so the weight is about 1519.8. mScreenHeight must be nonzero.
        params.weight = 2391f - mScreenSize*2391/mScreenHeight*853f/1170f;
        float copyWeight = params.weight;
        findViewById(R.id.container_center_copy).setLayoutParams(params);

        params = (LinearLayout.LayoutParams) findViewById(R.id.container_center).getLayoutParams();
        // The centre container always gets the copy's weight plus 120, e.g. 1519.8 becomes 1639.8.
        params.weight = copyWeight + 150 - 30;
        findViewById(R.id.container_center).setLayoutParams(params);

        prepareFragments();

        // A guest is registered only when there is no guest id and there is a connection. mLastId
        // keeps the id from before registration so the first-start event can be detected.
        if (SaveDataHelper.getGuestUserId(this) <= 0 && Utils.isInternet(this)) {
            isNewUserProgress = true;
            mLastId = Utils.getUserId(this);
            new RequestsHelper(this).postNewUser(new CallbackFromRegisterUser() {

                @Override
                public void callbackRegisterUser(int userId, int userCoins, int userGems) {
                    isNewUserProgress = false;

                    txtUserName.setText("Guest" + userId);
                    // "Guest" is 5 characters, so names over 11 characters mean a 7-digit id and
                    // over 12 mean 8 or more digits. Longer names get a smaller text size.
                    if(("Guest" + userId).length() > 11){
                        if(("Guest" + userId).length() > 12)
                            txtUserName.setTextSize((CrosswordApplication.getBaseTextSize()/10)/4*7/10);
                        else
                            txtUserName.setTextSize((CrosswordApplication.getBaseTextSize()/10)/4*8/10);
                    }else
                        txtUserName.setTextSize((CrosswordApplication.getBaseTextSize()/10)/4*9/10);
                    txtUserCoins.setText(userCoins+"");
                    getUserInfo();

                    // Only a positive id closes the loading dialog and re-enables the buttons
                    // through mGuestReady.
                    if (userId > 0) {
                        try {
                            ALog.print("!!! dialog 3 ", 54);
                            hideLoadingWithDelay();
                            if(dialogLoading!=null)
                                dialogLoading.cancel();
                            mGuestReady = true;
                            showDialogsIfNeeded(false, false);
                        } catch (Exception ex) {
                        }
                    }

                    // The first-start event fires only when the user id goes from non-positive to
                    // positive during this registration.
                    if (mLastId <= 0 && Utils.getUserId(MenuActivity.this) > 0) {
                        Utils.postDeltaDna(MenuActivity.this, "sessionFirstStart", null, null, getLocalClassName());
                        String status = SaveDataHelper.getAfStatus(MenuActivity.this);
                        // Attribution is posted only when a non-empty status is stored.
                        if(status.length() > 0){
                            Map<String, String> params = new HashMap<>();
                            params.put("acquisitionChannel", ""+status);
                            Utils.postDeltaDna(MenuActivity.this, "appsFlyerAttribution", params, null, getLocalClassName());
                        }
                    }
                }
            });
        }
        // The main container is shown only with a current Facebook profile and a non-negative
        // Facebook id. Otherwise the login flow takes over.
        if (Profile.getCurrentProfile() != null && SaveDataHelper.getFbUserId(this) >= 0) {
            ltMainContainer.setVisibility(View.VISIBLE);
            isVisibleAct = true;
            ALog.print("showHelpStep1 pre 8", 1);
            // The help tour starts only once the activity has resumed. Users who already saw help
            // are moved straight to FINISH.
            if (resumed) {
                ALog.print("showHelpStep1 pre 9", 1);
                if (SaveDataHelper.getHelpStep(this) != Const.helpSteps.FINISH) {
                    ALog.print("showHelpStep1 pre 10", 1);
                    if (!SaveDataHelper.getWasHelp(this))
                        showHelpStep0();
                    else
                        SaveDataHelper.setHelpStep(this, Const.helpSteps.FINISH);
                }
            }
            checkAwards(false, true);
            callOfferWallAward(0, 0, true);
            showDialogsIfNeeded(false, true);
        } else {
            loginLater();
        }
    }

    /**
     * Main menu host. It runs guest registration, swaps the centre fragments and keeps the bottom bar
     * icons in step.
     */

    /**
     * Entry point for guest login. isLoginProgress blocks re-entry until a no-internet dialog
     * callback clears it and retries.
     */
    private void loginLater() {
        if (!isLoginProgress) {
            ALog.print("showHelpStep1 pre 4", 1);
            isLoginProgress = true;

            if (!mGuestReady) {
                // Creates a loading dialog only if none is showing. This is posted to the UI
                // thread.
                if (dialogLoading == null || (dialogLoading != null && !dialogLoading.isShowing())) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ALog.print("!!! dialog V 16_1 ", 54);
                            findViewById(R.id.splash_loading).setVisibility(View.GONE);
                            dialogLoading = DialogHelper.showLoading(MenuActivity.this, isFinishing(),
                                    "Loading account data!", "Please Wait...");
                        }
                    });
                }
            }

            if (Utils.isInternet(MenuActivity.this)) {
                ALog.print("showHelpStep1 pre 5", 1);
                ltMainContainer.setVisibility(View.VISIBLE);
                isVisibleAct = true;

                // The help tour is considered only while resumed. If help was already shown once,
                // the step is jumped straight to FINISH.
                if (resumed) {
                    ALog.print("showHelpStep1 pre 6", 1);
                    if (SaveDataHelper.getHelpStep(MenuActivity.this) != Const.helpSteps.FINISH) {
                        if (!SaveDataHelper.getWasHelp(MenuActivity.this)) {
                            showHelpStep0();
                        } else {
                            SaveDataHelper.setHelpStep(MenuActivity.this, Const.helpSteps.FINISH);
                        }
                    }
                }

                checkAwards(false, true);

                callOfferWallAward(0, 0, true);

                // Skips registration when one began within the last 1500 ms or a guest id already
                // exists. The second time check makes a stored registration time that lies in the
                // future count as no recent registration.
                if ((isNewUserProgress && System.currentTimeMillis() - SaveDataHelper.getLastRegisterTime(MenuActivity.this) <= 1500
                        && System.currentTimeMillis() >= SaveDataHelper.getLastRegisterTime(MenuActivity.this))
                        || SaveDataHelper.getGuestUserId(MenuActivity.this) > 0) {
                    // registration just started or guest already exists
                } else {
                    ALog.print("!!! dialog V 16 ", 54);
                    findViewById(R.id.splash_loading).setVisibility(View.GONE);
                    dialogLoading = DialogHelper.showLoading(MenuActivity.this, isFinishing(),
                            "Loading account data!", "Please Wait...");

                    startGuestTimer();

                    // While false, a repeated loginLater call shows its own loading dialog (see
                    // the mGuestReady check above).
                    mGuestReady = false;

                    // Read by the 1500 ms check so a second call does not register another guest.
                    isNewUserProgress = true;
                    // Snapshot of the id before registering, so the callback can tell a first-ever
                    // id apart from an existing one.
                    mLastId = Utils.getUserId(MenuActivity.this);
                    new RequestsHelper(MenuActivity.this).postNewUser(new CallbackFromRegisterUser() {
                        @Override
                        public void callbackRegisterUser(int user_id, int coins, int gems) {
                            isNewUserProgress = false;
                            txtUserName.setText("Guest" + user_id);
                            // "Guest" is 5 characters, so a length over 11 means a 7+ digit id and
                            // over 12 means 8+ digits. For example, 1234567 gives "Guest1234567"
                            // (12 chars) and the 8/10 size.
                            if (("Guest" + user_id).length() > 11) {
                                if (("Guest" + user_id).length() > 12) {
                                    // Longer names get a smaller size: base / 40 scaled by 7, 8 or
                                    // 9 tenths. With a base of 400 that is 10, giving 7, 8 or 9.
                                    txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 7 / 10);
                                } else {
                                    txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 8 / 10);
                                }
                            } else {
                                txtUserName.setTextSize(CrosswordApplication.getBaseTextSize() / 10 / 4 * 9 / 10);
                            }
                            txtUserCoins.setText("" + coins);

                            getUserInfo();

                            // Only a positive id closes the loading dialog and sets mGuestReady.
                            // Otherwise the dialog stays up and mGuestReady stays false. Errors
                            // here are swallowed.
                            if (user_id > 0) {
                                try {
                                    ALog.print("!!! dialog 2 ", 54);
                                    hideLoadingWithDelay();
                                    if (dialogLoading != null)
                                        dialogLoading.cancel();
                                    mGuestReady = true;
                                    showDialogsIfNeeded(false, false);
                                } catch (Exception ex) {
                                }
                            }

                            // The first-start analytics only fire when the id went from none (<=
                            // 0) to a real one during this registration.
                            if (mLastId <= 0 && Utils.getUserId(MenuActivity.this) > 0) {
                                Utils.postDeltaDna(MenuActivity.this, "sessionFirstStart", null, null, MenuActivity.this.getLocalClassName());
                                String status = SaveDataHelper.getAfStatus(MenuActivity.this);
                                // An empty attribution status sends no attribution event.
                                if (status.length() > 0) {
                                    Map<String, String> dicti = new HashMap<>();
                                    dicti.put("acquisitionChannel", status+"");
                                    Utils.postDeltaDna(MenuActivity.this, "appsFlyerAttribution", dicti, null, MenuActivity.this.getLocalClassName());
                                }
                            }
                        }
                    });
                }

                // Runs right away, even while registration is in flight. The registration callback
                // calls it again with different flags once the guest is ready.
                showDialogsIfNeeded(false, true);

            } else {
                // Stays true while the no-internet dialog is open. Both buttons reset it along
                // with isLoginProgress.
                mNoGuestDialog = true;
                ALog.print("!!! dialog NO 3 ", 54);
                DialogHelper.showNoInternetReal(MenuActivity.this, "No Internet Connection",
                        "Please, check your\ninternet connection.", new CallbackFromHintDialog() {

                            @Override
                            public void callbackPositive() {
                                mNoGuestDialog = false;
                                isLoginProgress = false;
                                loginLater();
                            }

                            @Override
                            public void callbackNegative() {
                                mNoGuestDialog = false;
                                isLoginProgress = false;
                                // Dismissing retries only when no guest id exists yet. Confirming
                                // always retries.
                                if (SaveDataHelper.getGuestUserId(MenuActivity.this) <= 0) {
                                    loginLater();
                                }
                            }
                        }, 1);
            }
        }
    }

    /**
     * Creating fragments
     */
    private void prepareFragments() {
        ALog.print("!!! prepareFragments 1", 355);

        homeFragment = new FragmentHome();
        awardsSelectorFragment = new FragmentAwardsSelector();
        homeDailyFragment = new FragmentHomeDaily();
        homeJackpotFragment = new FragmentHomeJackpot();
        homeShop = new FragmentShop();
        homeBonusFragment = new FragmentHomeBonus();
        homeProgressFragment = new FragmentHomeProgress();
        calendarSelectorFragment = new FragmentCalendarSelector();

        ALog.print("!!! prepareFragments 2", 355);

        // The initial home fragment is added without a back stack entry, and the add may be lost
        // if state was already saved.
        getFragmentManager().beginTransaction().add(R.id.container_center, homeFragment, "homeFragment").commitAllowingStateLoss();

        ALog.print("!!! prepareFragments 3", 355);
    }

    /**
     * Showing fragment, all fragments support, you can show all your fragments from here using your enum
     *
     * @param i type of fragment
     */
    private void showFragment(FragmentsEnum i) {
        // Icons change only for HOME, AWARDS_SELECTOR, CALENDAR_SELECTOR and SHOP. The HOME_*
        // sub-screens leave the bar as it was.
        updateBottomButtons(i);

        if (i == FragmentsEnum.AWARDS_SELECTOR) {
            musicHelper.playActivity(3);
            showOrAddFragment(awardsSelectorFragment, "awardsSelectorFragment");
        }

        if (i == FragmentsEnum.CALENDAR_SELECTOR) {
            musicHelper.playActivity(3);
            showOrAddFragment(calendarSelectorFragment, "calendarSelectorFragment");
        }

        if (i == FragmentsEnum.HOME_DAILY) {
            musicHelper.playActivity(5);
            showOrAddFragment(homeDailyFragment, "homeDailyFragment");
        }

        if (i == FragmentsEnum.HOME_JACKPOTS) {
            musicHelper.playActivity(5);
            showOrAddFragment(homeJackpotFragment, "homeJackpotFragment");
        }

        if (i == FragmentsEnum.HOME_BONUS) {
            musicHelper.playActivity(5);
            showOrAddFragment(homeBonusFragment, "homeBonusFragment");
        }

        if (i == FragmentsEnum.HOME_PROGRESS) {
            musicHelper.playActivity(5);
            showOrAddFragment(homeProgressFragment, "homeProgressFragment");
        }

        // Home switches fragments without changing the music.
        if (i == FragmentsEnum.HOME) {
            ALog.print("Fragment home 0", 330);
            showOrAddFragment(homeFragment, "homeFragment");
        }

        if (i == FragmentsEnum.SHOP) {
            musicHelper.playActivity(3);
            showOrAddFragment(homeShop, "homeShop");

            // The sale flag is cleared before checkSale, so checkSale sees the shop as already
            // visited.
            SaveDataHelper.setSaleNeedToShow(MenuActivity.this, false);
            checkSale();
        }
    }

    /**
     * Show or add fragment
     *
     * @param f fragment for showing or adding
     * @param name for checking visibility from any place using tag
     */
    private void showOrAddFragment(Fragment f, String name) {
        // Replace plus addToBackStack means Back returns to the previous fragment. Plain commit()
        // throws IllegalStateException if called after the activity's state is saved.
        getFragmentManager().beginTransaction().replace(R.id.container_center, f, name).addToBackStack(null).commit();
    }

    /**
     * Updating icons on bottom buttons
     * @param i type of fragment
     */
    private void updateBottomButtons(FragmentsEnum i) {
        switch (i) {
            case HOME:
                ((ImageButton)findViewById(R.id.btn_menu_bottom_home)).setImageResource(R.drawable.btn_bottom_home_inverted);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_awards)).setImageResource(R.drawable.btn_bottom_awards);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_calendar)).setImageResource(R.drawable.btn_bottom_calendar);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_shop)).setImageResource(R.drawable.btn_bottom_shop);
                break;
            case AWARDS_SELECTOR:
                ((ImageButton)findViewById(R.id.btn_menu_bottom_home)).setImageResource(R.drawable.btn_bottom_home);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_awards)).setImageResource(R.drawable.btn_bottom_awards_inverted);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_calendar)).setImageResource(R.drawable.btn_bottom_calendar);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_shop)).setImageResource(R.drawable.btn_bottom_shop);
                break;
            case CALENDAR_SELECTOR:
                ((ImageButton)findViewById(R.id.btn_menu_bottom_home)).setImageResource(R.drawable.btn_bottom_home);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_awards)).setImageResource(R.drawable.btn_bottom_awards);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_calendar)).setImageResource(R.drawable.btn_bottom_calendar_inverted);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_shop)).setImageResource(R.drawable.btn_bottom_shop);
                break;
            case SHOP:
                ((ImageButton)findViewById(R.id.btn_menu_bottom_home)).setImageResource(R.drawable.btn_bottom_home);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_awards)).setImageResource(R.drawable.btn_bottom_awards);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_calendar)).setImageResource(R.drawable.btn_bottom_calendar);
                ((ImageButton)findViewById(R.id.btn_menu_bottom_shop)).setImageResource(R.drawable.btn_bottom_shop_inverted);
                break;
        }
    }

    // Methods

    public void login() {
        musicHelper.playClick();

        if (Utils.isInternet(MenuActivity.this)) {

            loginFBBtn();

            // move last request times back so these requests are repeated
            SaveDataHelper.setLastRequestUserTime(this, System.currentTimeMillis() - 10 * 60 * 1000, "getSettingsTourn");
            // getIntermResult is set 5000 ms short of 30 minutes, i.e. 30*60*1000 - 5000 =
            // 1,795,000 ms ago. The others are set 10, 30 and 60 minutes ago.
            SaveDataHelper.setLastRequestUserTime(this, System.currentTimeMillis() - 30 * 60 * 1000 + 5000, "getIntermResult");
            SaveDataHelper.setLastRequestUserTime(this, System.currentTimeMillis() - 30 * 60 * 1000, "getDailyTournNow");
            SaveDataHelper.setLastRequestUserTime(this, System.currentTimeMillis() - 60 * 60 * 1000, "getAvgAndTopTimesByAllDays");

        } else {
            mNoGuestDialog = true;
            ALog.print("!!! dialog NO 4 ", 54);
            DialogHelper.showNoInternetReal(MenuActivity.this, "No Internet Connection",
                    "Please, check your\ninternet connection.", new CallbackFromHintDialog() {

                        @Override
                        public void callbackPositive() {
                            mNoGuestDialog = false;
                            isLoginProgress = false;
                            try {
                                SaveDataHelper.setLoginDescription(MenuActivity.this.getLocalClassName(), "menu_loading", MenuActivity.this);
                                login();
                            } catch (Exception ex) {
                            }
                        }

                        @Override
                        public void callbackNegative() {
                            mNoGuestDialog = false;
                            isLoginProgress = false;
                        }
                    }, 1);
        }
    }

    private void loginFBBtn() {
        isLoginProgress = true;
        SaveDataHelper.setLoginDescription(MenuActivity.this.getLocalClassName(), "menu_loading", MenuActivity.this);
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    /**
     * Requests common info for today's date and then starts the user data requests.
     */
    private void getUserInfo() {

        // Current time minus the stored correction. This value and the two prefix strings are
        // captured by the anonymous classes below, so they must stay effectively final.
        long start = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(MenuActivity.this);

        String monthZerro;
        // The month is used +1 everywhere, so a month index of 2 becomes "03" and a day of 7
        // becomes "07", giving yyyy-MM-dd.
        if (("" + (Utils.getMonthByMillis(start) + 1)).length() < 2) {
            monthZerro = "0";
        } else {
            monthZerro = "";
        }

        String dayZerro;
        if (("" + (Utils.getDayByMillis(start))).length() < 2) {
            dayZerro = "0";
        } else {
            dayZerro = "";
        }

        if (Utils.getUserId(this) > 0) {
            // Refreshes the today buttons after 5 s whether or not the request below answers.
            // Errors are ignored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        refreshTodayButtons();
                    } catch (Exception ex) {
                    }
                }
            }, 5000);

            ALog.print("!!! cc/common/config pre 1 ", 2);
            new RequestsHelper(MenuActivity.this).getCommonInfo(Utils.getYearByMillis(start) + "-" + monthZerro + (Utils.getMonthByMillis(start) + 1)
                            + "-" + dayZerro + Utils.getDayByMillis(start), null, null,
                    new CallbackFromPrepearingImages() {
                @Override
                public void callbackIsReady(final boolean isReady) {
                    try {
                        refreshTodayButtons();
                        // A second refresh 1 s after the response.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    refreshTodayButtons();
                                } catch (Exception ex) {
                                }
                            }
                        }, 1000);
                        // If not ready, the same date is requested once more after 2 s. That
                        // retry's result is ignored.
                        if (!isReady) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        new RequestsHelper(MenuActivity.this).getCommonInfo(Utils.getYearByMillis(start) + "-" + monthZerro + (Utils.getMonthByMillis(start) + 1)
                                                        + "-" + dayZerro + Utils.getDayByMillis(start), null, null,
                                                new CallbackFromPrepearingImages() {
                                            @Override
                                            public void callbackIsReady(boolean isReady) {

                                            }
                                        });
                                    } catch (Exception ex) {
                                    }
                                }
                            }, 2000);
                        }
                    } catch (Exception ex) {
                    }
                }
            });
        }

        sendRequestsForUpdateData();
    }

    /**
     * Without a token yet, waits 1.5 s once before sending. sendRequests checks the token again
     * and does nothing if it is still empty.
     */
    private void sendRequestsForUpdateData() {
        // Final so the delayed Runnable can capture it.
        final int idUser = Utils.getUserId(this);
        if (idUser > 0) {
            if (SaveDataHelper.getToken(this, "" + idUser).length() == 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendRequests(idUser);
                    }
                }, 1500);
            } else {
                sendRequests(idUser);
            }
        }
    }

    private void sendRequests(int idUser) {
        // The token is looked up for the current user id, not the idUser argument.
        if (SaveDataHelper.getToken(this, "" + Utils.getUserId(this)).length() > 0) {
            new RequestsHelper(this).postForAwards("" + idUser, new CallbackFromHintDialog() {
                @Override
                public void callbackPositive() {
                    // New-award checks are posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkForAllNewAwards();
                        }
                    });
                }

                @Override
                public void callbackNegative() {
                }
            });
            new RequestsHelper(this).postForLevelUp("" + idUser);
            new RequestsHelper(this).getTournInfo();
            // Uses the Facebook user id when it is >= 0 and the profile is not
            // "default_user_new_new". Otherwise it uses the guest id.
            new RequestsHelper(this).getCurTimes(null, "" + (SaveDataHelper.getFbUserId(this) >= 0
                    && !SaveDataHelper.getProfileID(this).equals("default_user_new_new") ? SaveDataHelper.getFbUserId(this) :
                    SaveDataHelper.getGuestUserId(this)), true);
            new RequestsHelper(this).getCurUserPlace(null, true);
        }
    }

    /**
     * Main menu screen. It also takes the Google API client's connection callbacks. The boolean fields
     * decide which single startup popup may appear.
     */

    // Decides which help step, bonus, unlock, update, rate, share or invite popup to show
    // once both the splash and the menu are ready.
    private void showDialogsIfNeeded(boolean from_splash, boolean from_menu) {
        // Readiness latches. Each caller sets only its own flag, and nothing here clears them, so
        // the main block runs only once both the splash and the menu have reported in.
        if (from_splash) splashReady = true;
        if (from_menu) menuReady = true;

        ALog.print("showDialogsIfNeeded 1 ", 299);

        // The award-help step is checked before the readiness gate, so it can fire on either call
        // once the help tour has reached FINISH.
        if (SaveDataHelper.getHelpStep(this) == Const.helpSteps.FINISH) {
            if (SaveDataHelper.getNeedAwardHelp(this)) {
                showHelpStepAward();
            }
        }

        ALog.print("showHelpStep1 pre 11_1 "
                + splashReady + " "
                + menuReady + " "
                + (SaveDataHelper.getHelpStep(this)), 54);

        if (menuReady && splashReady) {
            // Until awards have been checked, a user who has finished help gets nothing more. This
            // returns before the new-session flag is cleared, so session popups can still appear
            // on a later call.
            if (!mWasAwardsChecked) {
                if (SaveDataHelper.getHelpStep(this) == Const.helpSteps.FINISH)
                    return;
            }

            ALog.print("showHelpStep1 pre 11", 1);

            if (mGuestReady) {
                if (SaveDataHelper.getHelpStep(this) != Const.helpSteps.FINISH) {
                    ALog.print("showHelpStep1 pre 12", 1);

                    if (!SaveDataHelper.getNeedToUpdateAwards(this)) {
                        ALog.print("showHelpStep1 pre 13", 1);

                        // The help tour starts only when award 0 has not been earned and help was
                        // never shown. A user who has already seen help is marked FINISH.
                        if (!SaveDataHelper.getWasAward(this, 0)) {
                            ALog.print("showHelpStep1 pre 14", 1);

                            if (!SaveDataHelper.getWasHelp(this)) {
                                ALog.print("showHelpStep1 pre 15", 1);

                                showed = true;
                                if (!SaveDataHelper.getWasHelp(this)) {
                                    showHelpStep0();
                                } else {
                                    SaveDataHelper.setHelpStep(this, Const.helpSteps.FINISH);
                                }
                            } else {
                                SaveDataHelper.setWasHelp(this, true);
                                SaveDataHelper.setHelpStep(this, Const.helpSteps.FINISH);
                            }
                        }
                    }
                }
            }

            if (!Const.isFacebook && !mFirstStart) {
                if (mFirstStart) {
                    return;
                }
                if (mIsAwardShowing) {
                    return;
                }
                if (mDialogShowing) {
                    return;
                }

                if (!showed && mGuestReady) {
                    // No unlock, bonus or session popup is shown while the help tour is on
                    // STEP1_NEW or STEP11_NEW.
                    if (SaveDataHelper.getHelpStep(this) != Const.helpSteps.STEP1_NEW && SaveDataHelper.getHelpStep(this) != Const.helpSteps.STEP11_NEW) {
                        if (needShowUnlocked) {
                            needShowUnlocked = false;

                            if (wasFromFb) {
                                SaveDataHelper.getWasNewFB(this);
                            }
                        }
                    }
                }
            }

            if (!showed && mGuestReady) {
                if (SaveDataHelper.getHelpStep(this) != Const.helpSteps.STEP1_NEW && SaveDataHelper.getHelpStep(this) != Const.helpSteps.STEP11_NEW) {
                    // If a bonus is already on screen, only the pending flag is cleared, so the
                    // same bonus is not queued a second time.
                    if (mIsBonusShowing) {
                        SaveDataHelper.setBonusCoinsNeedToShow(this, false);
                    } else if (!mIsAwardShowing && !mDialogShowing) {
                        if (SaveDataHelper.getBonusCoinsNeedToShow(this) || showtest2) {
                            mIsBonusShowing = true;

                            SaveDataHelper.setBonusCoinsNeedToShow(this, false);
                            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(53);

                            showtest2 = false;

                            // Resets the counters that tryShowNextBonus works from before the
                            // first bonus is shown.
                            mBonusShowing = 0;
                            mNeedBonusToShow = 1;

                            tryShowNextBonus(false);
                        }
                    }
                }
            }

            if (!showed && mGuestReady) {
                if (SaveDataHelper.getHelpStep(this) == Const.helpSteps.FINISH) {
                    // && binds tighter than ||. The test reads needShowUnlockedMonth &&
                    // ((wasFromFb2 && getWasNewFB) || !wasFromFb2).
                    if (needShowUnlockedMonth && (wasFromFb2 && SaveDataHelper.getWasNewFB(this) || !wasFromFb2)) {
                        needShowUnlockedMonth = false;

                        // mDialogShowing stays true for the rest of this call, so the invite block
                        // further down is skipped.
                        mDialogShowing = true;
                        setDialogShowing(true);

                        showed = true;

                        DialogHelper.showMonthUnlock(0, this, monthAndYear, needShowUnlockedMonthType);
                    }
                }
            }

            ALog.print("!!! version_code 1 ", 22);

            // On the Facebook build or a first start, the session is used up without showing any
            // update, rate, share or invite popup.
            if (Const.isFacebook || mFirstStart) {
                CrosswordApplication.setIsNewSession(false);
                return;
            }

            ALog.print("!!! version_code 2 ", 22);

            // The update, rate, share and invite popups are considered at most once per new
            // session. The flag is cleared on every path below.
            if (!CrosswordApplication.isIsNewSession()) {
                return;
            }

            ALog.print("!!! version_code 3 ", 22);

            if (!showed) {
                ALog.print("!!! version_code 4 ", 22);

                if (mGuestReady && SaveDataHelper.getHelpStep(this) != Const.helpSteps.STEP1_NEW && SaveDataHelper.getHelpStep(this) != Const.helpSteps.STEP11_NEW) {
                    ALog.print("!!! version_code 5 ", 22);

                    if (showed) {
                        CrosswordApplication.setIsNewSession(false);
                        return;
                    }

                    ALog.print("!!! version_code 6 ", 22);

                    // 86400000L is 24*60*60*1000 ms, one day. Stored times are on the corrected
                    // clock (now minus getTimeCorrection). Example: if the last check was at T,
                    // the update prompt can appear again only after T + 86,400,000.
                    if (SaveDataHelper.getLastUpdateTime(this) + 86400000L < System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this)) {
                        ALog.print("!!! version_code 7 ", 22);

                        // versionCode stays 0 if the package lookup fails, and 0 skips the version
                        // comparison.
                        int pd_version_code = 0;
                        try {
                            pd_version_code = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        ALog.print("!!! version_code 8 " + pd_version_code + " " + SaveDataHelper.getServerVersion(MenuActivity.this), 22);

                        if (pd_version_code != 0) {
                            if (pd_version_code < SaveDataHelper.getServerVersion(MenuActivity.this)) {
                                ALog.print("!!! version_code 9 ", 22);

                                // The time is stored before the dialog opens, so dismissing the
                                // dialog still counts as this day's prompt.
                                SaveDataHelper.setLastUpdateTime(this, System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this));
                                showed = true;

                                DialogHelper.showExitConfirm2(MenuActivity.this, 0, new CallbackFromHintDialog() {
                                    @Override
                                    public void callbackPositive() {
                                        mStarted = true;
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id=com.cyvitia.crossword")));
                                    }

                                    @Override
                                    public void callbackNegative() {
                                    }
                                }, "UPDATE APPLICATION", "New " + getString(R.string.app_name) + " version is available \n on Google Play. Do you want to update it?");
                            }
                        }
                    }

                    // Once any popup has been shown, the session is marked used and later popups
                    // wait for the next session.
                    if (showed) {
                        CrosswordApplication.setIsNewSession(false);
                        return;
                    }

                    if (showed) {
                        CrosswordApplication.setIsNewSession(false);
                        return;
                    }

                    // The L suffix makes the day-count product a long. Example: a delay of 3 days
                    // gives 3 * 86400000 = 259,200,000 ms after the first start.
                    if (SaveDataHelper.getFirstStartTime(this) - SaveDataHelper.getTimeCorrection(this) + SaveDataHelper.getPopupRateDelay(this) * 86400000L < System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this)) {
                        if (SaveDataHelper.getPopupRateActive(this)) {
                            if (SaveDataHelper.getLastRateTime(this) + SaveDataHelper.getPopupRateBetween(this) * 86400000L < System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this)) {
                                // The last rate time is written before the award-1 check, so the
                                // interval restarts even when the rate award was already earned
                                // and no popup appears.
                                SaveDataHelper.setLastRateTime(this, System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this));

                                if (!SaveDataHelper.getWasAward(this, 1)) {
                                    // An exception from dismissing a stale dialog is ignored so
                                    // that the new popup can still replace it.
                                    if (dialogRate != null) {
                                        try {
                                            dialogRate.dismiss();
                                        } catch (Exception e) {

                                        }
                                    }

                                    showed = true;

                                    setDialogShowing(true);

                                    dialogRate = DialogHelper.showPuzzlePaid(MenuActivity.this, 1,
                                            "RATE US 5 STARS",
                                            "Do you like playing", getString(R.string.app_name) + "?",
                                            "Rate us 5 stars and get ",
                                            SaveDataHelper.getAwardsPrice(MenuActivity.this, 2),
                                            new CallbackFromPopup() {
                                                @Override
                                                public void callbackPositive() {
                                                    setDialogShowing(false);

                                                    // The award is checked again because it may have
                                                    // been granted while the popup was open.
                                                    if (!SaveDataHelper.getWasAward(MenuActivity.this, 1)) {
                                                        mStarted = true;
                                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                                Uri.parse("market://details?id=com.cyvitia.crossword")));

                                                        // If an award dialog is already up, the award is
                                                        // saved directly instead of opening a second award
                                                        // dialog.
                                                        if (mIsAwardShowing) {
                                                            saveAward("Rate Us", 1, 1);
                                                            return;
                                                        }

                                                        setAwardsShowing(true);
                                                        // The award dialog is delayed 2000 ms after the
                                                        // store is launched. Award 1 is checked again when
                                                        // the delay ends, and any exception is dropped
                                                        // inside the delayed callback.
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    if (!SaveDataHelper.getWasAward(MenuActivity.this, 1)) {
                                                                        SaveDataHelper.setWasAward(MenuActivity.this, true, 1);
                                                                        DialogHelper.showAward(MenuActivity.this, "Rate Us", 1, 1);
                                                                        new RequestsHelper(MenuActivity.this).postAwards(2);
                                                                        animateCoins(SaveDataHelper.getAwardsPrice(MenuActivity.this, 2));
                                                                        Map<String, String> params = new HashMap<String, String>();
                                                                        params.put("my_coin_received_reason", "award");
                                                                        params.put("my_coin_received_sub_reason", "" + Const.AWARDS_ENUM_ARRAY_LIST.get(1).getAwardName());
                                                                        params.put("my_coin_received_amount", "" + SaveDataHelper.getAwardsPrice(MenuActivity.this, 2));

                                                                        Utils.postStatisticNew(MenuActivity.this, 12, params);
                                                                    }
                                                                } catch (Exception e) {
                                                                }

                                                            }
                                                        }, 2000);
                                                    }
                                                }

                                                @Override
                                                public void callbackNegative() {
                                                    setDialogShowing(false);
                                                }

                                                @Override
                                                public void callbackCancel() {
                                                    setDialogShowing(false);
                                                }
                                            });
                                }
                            }
                        }
                    }

                    if (showed) {
                        CrosswordApplication.setIsNewSession(false);
                        return;
                    }

                    // A user counts as logged in only with a current Facebook profile and a stored
                    // fb user id of 0 or more. Logged-in users get the share popup; others get a
                    // login popup in its place.
                    if (Profile.getCurrentProfile() != null && SaveDataHelper.getFbUserId(MenuActivity.this) >= 0) {
                        if (SaveDataHelper.getFirstStartTime(this) - SaveDataHelper.getTimeCorrection(this) + SaveDataHelper.getPopupShareDelay(this) * 86400000L < System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this)) {
                            if (SaveDataHelper.getPopupShareActive(this)) {
                                if (SaveDataHelper.getLastShareTime(this) + SaveDataHelper.getPopupShareBetween(this) * 86400000L < System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this)) {

                                    if (dialogRate != null) {
                                        try {
                                            dialogRate.dismiss();
                                        } catch (Exception e) {

                                        }
                                    }

                                    if (dialogShare != null) {
                                        try {
                                            dialogShare.dismiss();
                                        } catch (Exception e) {

                                        }
                                    }

                                    // As with rate, the share time is stored before the dialog, so
                                    // the interval counts from when it was shown, not from how it
                                    // was answered.
                                    SaveDataHelper.setLastShareTime(this, System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this));
                                    showed = true;
                                    setDialogShowing(true);
                                    dialogShare = DialogHelper.showUserShare(MenuActivity.this, "SHARE US ON FACEBOOK",
                                            "Do you want to share ", getString(R.string.app_name) + "?",
                                            "Share us on facebook ", SaveDataHelper.getShareAppPrice(MenuActivity.this),
                                            new CallbackFromPopup() {
                                                @Override
                                                public void callbackPositive() {
                                                    setDialogShowing(false);
                                                    FBHelper.shareAppInfo(MenuActivity.this);
                                                }

                                                @Override
                                                public void callbackNegative() {
                                                    setDialogShowing(false);
                                                }

                                                @Override
                                                public void callbackCancel() {
                                                }
                                            });
                                }
                            }
                        }
                    } else {
                        if (SaveDataHelper.getFirstStartTime(this) - SaveDataHelper.getTimeCorrection(this) + SaveDataHelper.getPopupShareDelay(this) * 86400000L < System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this)) {
                            if (SaveDataHelper.getPopupShareActive(this)) {
                                if (SaveDataHelper.getLastShareTime(this) + SaveDataHelper.getPopupShareBetween(this) * 86400000L < System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this)) {
                                    if (dialogRate != null) {
                                        try {
                                            dialogRate.dismiss();
                                        } catch (Exception e) {

                                        }
                                    }

                                    if (dialogShare != null) {
                                        try {
                                            dialogShare.dismiss();
                                        } catch (Exception e) {

                                        }
                                    }


                                    SaveDataHelper.setLastShareTime(this, System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this));
                                    showed = true;

                                    // The login description records which menu popup the login
                                    // came from.
                                    SaveDataHelper.setLoginDescription(getLocalClassName(), "menu_daily_login_for_share_popup", this);

                                    dialogShare = DialogHelper.showLogin(MenuActivity.this, MenuActivity.this.isFinishing(), 0, new CallbackFromHintDialog() {
                                        @Override
                                        public void callbackPositive() {
                                            mInLogin = true;
                                        }

                                        @Override
                                        public void callbackNegative() {
                                        }
                                    });
                                }
                            }
                        }
                    }

                    if (showed) {
                        CrosswordApplication.setIsNewSession(false);
                        return;
                    }

                    // The invite popup is skipped when another dialog is showing, including the
                    // month-unlock dialog opened in this call.
                    if (!mDialogShowing) {

                        if (Profile.getCurrentProfile() != null && SaveDataHelper.getFbUserId(MenuActivity.this) >= 0) {
                            if (SaveDataHelper.getFirstStartTime(this) - SaveDataHelper.getTimeCorrection(this) + SaveDataHelper.getPopupInviteDelay(this) * 86400000L < System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this)) {
                                if (SaveDataHelper.getPopupInviteActive(this)) {
                                    // Invite is offered only when the number of invitable friends
                                    // reaches the server threshold.
                                    if (SaveDataHelper.getInvitableFriendsCount(this) >= (SaveDataHelper.getServerInviteCount(this))) {
                                        boolean flag1 = false;
                                        // flag1 is true when the between-interval has passed. In
                                        // "each" mode it is also true while the last invite is
                                        // less than a day old, so the popup returns on every new
                                        // session during those 24 hours.
                                        if (SaveDataHelper.getLastInviteTime(this) + SaveDataHelper.getPopupInviteBetween(this) * 86400000L < System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this)) {
                                            flag1 = true;
                                        }
                                        if (!flag1) {
                                            if (SaveDataHelper.getPopupInviteEach(this)) {
                                                if (SaveDataHelper.getLastInviteTime(this) + 86400000L > System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this)) {
                                                    flag1 = true;
                                                }
                                            }
                                        }
                                        if (flag1) {
                                            if (dialogInvite != null) {
                                                try {
                                                    dialogInvite.dismiss();
                                                } catch (Exception e) {

                                                }
                                            }

                                            if (dialogRate != null) {
                                                try {
                                                    dialogRate.dismiss();
                                                } catch (Exception e) {

                                                }
                                            }

                                            if (dialogShare != null) {
                                                try {
                                                    dialogShare.dismiss();
                                                } catch (Exception e) {

                                                }
                                            }


                                            // The last invite time moves only when more than a day
                                            // has passed, with 1000 ms of slack. Repeated shows in
                                            // "each" mode therefore do not stretch the 24-hour
                                            // window. Example: with the last invite at T, it
                                            // updates only once now exceeds T + 86,399,000.
                                            if (SaveDataHelper.getLastInviteTime(this) + 86400000L < System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this) + 1000) {
                                                SaveDataHelper.setLastInviteTime(this, System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this));
                                            }

                                            // This branch does not set showed, so the session flag
                                            // is cleared here and checkForAllNewAwards still runs
                                            // afterward.
                                            CrosswordApplication.setIsNewSession(false);
                                            setDialogShowing(true);
                                            dialogInvite = new DialogHelper(MenuActivity.this).showInviteDialogNew(MenuActivity.this, 1, "");
                                        }
                                    }
                                }
                            }
                        } else {
                            // Logged-out users are timed by a separate login-invite timestamp. The
                            // shared invite time is still advanced under the same one-day rule.
                            if (SaveDataHelper.getFirstStartTime(this) - SaveDataHelper.getTimeCorrection(this) + SaveDataHelper.getPopupInviteDelay(this) * 86400000L < System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this)) {
                                if (SaveDataHelper.getPopupInviteActive(this)) {
                                    if (SaveDataHelper.getLastInviteTimeLogin(this) + SaveDataHelper.getPopupInviteBetween(this) * 86400000L < System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this)) {

                                        if (dialogInvite != null) {
                                            try {
                                                dialogInvite.dismiss();
                                            } catch (Exception e) {

                                            }
                                        }

                                        if (dialogRate != null) {
                                            try {
                                                dialogRate.dismiss();
                                            } catch (Exception e) {

                                            }
                                        }

                                        if (dialogShare != null) {
                                            try {
                                                dialogShare.dismiss();
                                            } catch (Exception e) {

                                            }
                                        }


                                        SaveDataHelper.setLastInviteTimeLogin(this, System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this));

                                        if (SaveDataHelper.getLastInviteTime(this) + 86400000L < System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this) + 1000) {
                                            SaveDataHelper.setLastInviteTime(this, System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this));
                                        }
                                        showed = true;

                                        SaveDataHelper.setLoginDescription(getLocalClassName(), "menu_daily_login_for_invite_popup", this);
                                        setDialogShowing(true);
                                        dialogInvite = DialogHelper.showLogin(MenuActivity.this, MenuActivity.this.isFinishing(), 0, null);
                                    }
                                }
                            }
                        }
                    }

                    // The full award check runs only when no session popup returned early.
                    checkForAllNewAwards();
                }
            }

            // Reached whenever both screens are ready and no earlier return was taken, so a later
            // call in the same session shows no session popups.
            CrosswordApplication.setIsNewSession(false);
        }
    }

    private void tryShowNextBonus(boolean isLast) {
        // Only bonuses 1 to 3 open a dialog. Any other value just releases the dialog flag.
        if(mNeedBonusToShow > 0 && mNeedBonusToShow <= 3) {
            hideLoading();
            mDialogShowing = true;
            setDialogShowing(true);
            showed = true;
            // The earlier bonus dialog is closed first so only one is on screen. A failed dismiss
            // is ignored.
            if(dlgBonus != null)
                try {
                    dlgBonus.dismiss();
                } catch (Exception e) {
                }
            musicHelper.playCoins();
            dlgBonus = DialogHelper.showBonus(MenuActivity.this, mNeedBonusToShow);
            ((NotificationManager)getSystemService(NOTIFICATION_SERVICE)).cancel(53);
            mBonusShowing = mNeedBonusToShow;
            if(mNeedBonusToShow == 1 || mNeedBonusToShow == 2) {
                // nothing more to do for the first two bonuses
            } else if(mNeedBonusToShow == 4){
                new RequestsHelper(MenuActivity.this).postFreeBonus("" + Utils.getUserId(MenuActivity.this), "" + SaveDataHelper.getBonusPrice3(MenuActivity.this), "3");
                Map<String, String> params = new HashMap<>();
                params.put("my_coin_received_reason", "freeBonus");
                params.put("my_coin_received_sub_reason", "");
                params.put("my_coin_received_amount", "" + SaveDataHelper.getBonusPrice3(MenuActivity.this));
                Utils.postStatisticNew(MenuActivity.this, 12, params);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            animateCoins(SaveDataHelper.getBonusPrice3(MenuActivity.this));
                        }catch (Exception e){}
                    }
                }, 1500);
            }else if(mNeedBonusToShow == 5){
                new RequestsHelper(MenuActivity.this).postFreeBonus("" + Utils.getUserId(MenuActivity.this), "" + SaveDataHelper.getBonusPrice1(MenuActivity.this), "1");
                Map<String, String> params = new HashMap<>();
                params.put("my_coin_received_reason", "freeBonus");
                params.put("my_coin_received_sub_reason", "");
                params.put("my_coin_received_amount", "" + SaveDataHelper.getBonusPrice1(MenuActivity.this));
                Utils.postStatisticNew(MenuActivity.this, 12, params);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            animateCoins(SaveDataHelper.getBonusPrice1(MenuActivity.this));
                        }catch (Exception e){}
                    }
                }, 1500);
                mBonusShowing = 0;
                mNeedBonusToShow = 0;
            }else if(mNeedBonusToShow == 3){
                // Bonus 3 clears both counters, so later calls open nothing.
                mNeedBonusToShow = 0;
                mBonusShowing = 0;
            }
        }else {
            setDialogShowing(false);
        }
    }

    private void saveAward(String type, int id, int awards_coins){
        saveAward(type, id, awards_coins, 0);
    }

    /**
     * Queues the award in the database. setAwardsShowing reads it back and shows it. The shorter
     * overload passes 0 for type_of_weekly.
     */
    private void saveAward(String type, int id, int awards_coins, int type_of_weekly){
        AwardsDescription toParse = new AwardsDescription(type, id, awards_coins, type_of_weekly);
        dbHelper.insertPuzzle(toParse);
        return;
    }

    /**
     * Counts up from the stored count and stores the raised total at once, so the stored count
     * must not yet include animateMoves. Without a Facebook profile the fixed default key is used.
     */
    public void animateCoins(final int animateMoves){
        Profile profile = Profile.getCurrentProfile();
        int start;
        if (profile == null) {
            start = new Utils().getSCoinsCount("default_user_new_new", this, callbackFbRegistred);
        }else{
            start = new Utils().getSCoinsCount(profile.getId(), this, callbackFbRegistred);
        }
        SaveDataHelper.setCoinsCount(start + animateMoves, this);
        changeText(animateMoves, start);
    }

    public void animateCoins2(final int animateMoves){
        Profile profile = Profile.getCurrentProfile();
        int start;
        if (profile == null) {
            start = new Utils().getSCoinsCount("default_user_new_new", this, callbackFbRegistred);
        } else {
            start = new Utils().getSCoinsCount(profile.getId(), this, callbackFbRegistred);
        }
        // The stored count already includes the reward, so the animation starts that far below it
        // and ends on it: stored 200, animateMoves 50 runs from 150 to 200.
        start = start - animateMoves;
        changeText(animateMoves, start);
    }

    // Counts the coins label up to the new total in five steps.
    private void changeText(final int animateMoves, final int start) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    txtUserCoins.setText("" + (start + animateMoves / 5));
                }catch (Exception e){
                }
            }
        }, 700);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    txtUserCoins.setText("" + (start + animateMoves * 2 / 5));
                }catch (Exception e){
                }
            }
        }, 1000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    txtUserCoins.setText("" + (start + animateMoves * 3 / 5));
                }catch (Exception e){
                }
            }
        }, 1300);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    txtUserCoins.setText("" + (start + animateMoves * 4 / 5));
                }catch (Exception e){
                }
            }
        }, 1700);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    txtUserCoins.setText("" + (start + animateMoves));
                    wasInvited = false;
                }catch (Exception e){
                }
            }
        }, 2000);

    }

    private void checkForBonusDialogs() {

        ALog.print("Request getDailyPlace checkForBonusDialogs 1",330);
        long timeNow = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this);
        // The stored bounds are in seconds, and 1000L keeps the product in long. Inside the window
        // the start is moved to the end. The window is then empty, and the check fails on later
        // calls.
        if(SaveDataHelper.getPopup1800Start(this) * 1000L < timeNow
                && SaveDataHelper.getPopup1800End(this) * 1000L  > timeNow){
            SaveDataHelper.setPopup1800Start(this, SaveDataHelper.getPopup1800End(this));
        }
        // A cached weekly place is shown once and reset to -1. Only without one is the server
        // asked.
        if(SaveDataHelper.getNotShowedPlace(this) > 0){
            ALog.print("Request getDailyPlace checkForBonusDialogs 2", 330);
            checkForWeeklyAwards(SaveDataHelper.getNotShowedPlace(this));
            SaveDataHelper.setNotShowedPlace(this, -1);
        }else{
            ALog.print("Request getDailyPlace checkForBonusDialogs 3", 330);
                    new RequestsHelper(MenuActivity.this).getCurrentWeeklyPlace(new CallbackFromUserUpdated() {
                        @Override
                        public void callbackCallUserDataResult(int place, ArrayList<Integer> awards, int forgems, int energy, int energySize) {
                            if(place > 0 ){
                                checkForWeeklyAwards(place);
                            }
                        }
                    }, true);
        }
        // The server is asked only when no daily, pro or premium place is cached. Its answer is
        // shown only if some coins are above zero and the activity is visible.
        if(SaveDataHelper.getNotShowedPlaceDaily(this) <= 0 && SaveDataHelper.getNotShowedPlacePro(this) <= 0
                && SaveDataHelper.getNotShowedPlacePremium(this) <= 0) {
                ALog.print("Request getDailyPlace pre 1", 330);
                new RequestsHelper(this).getCurrentDailyPlace(new CallbackFromDailyResult() {
                    @Override
                    public void callbackCallDailyResult(int daily_place, int pro_place, int premium_place, int coins_daily, int coins_pro, int coins_premium, int type_awards_daily, int type_awards_pro, int type_awards_premium, String date_daily, String date_pro, String date_premium, int xp_coins_daily, int xp_coins_pro, int xp_coins_premium) {
                        SaveDataHelper.setNeedCheckTournPlace(MenuActivity.this, false);
                        if (coins_daily > 0 ||coins_premium>0 ||coins_pro>0) {
                            if(isVisibleAct) {
                                checkForDailyAwards(daily_place, pro_place, premium_place, coins_daily, coins_pro, coins_premium, type_awards_daily, type_awards_pro, type_awards_premium, date_daily, date_pro, date_premium, xp_coins_daily, xp_coins_pro, xp_coins_premium);
                            }
                        }
                    }
                }, true);
        }else{
            ALog.print("Request getDailyPlace checkForBonusDialogs 4", 330);
            // Cached daily results wait while another award is showing.
            if(!mIsAwardShowing) {
                ALog.print("Request getDailyPlace checkForBonusDialogs 5", 330);
                checkForDailyAwards(SaveDataHelper.getNotShowedPlaceDaily(this), SaveDataHelper.getNotShowedPlacePro(this), SaveDataHelper.getNotShowedPlacePremium(this), SaveDataHelper.getNotShowedPriceDaily(this), SaveDataHelper.getNotShowedPricePro(this), SaveDataHelper.getNotShowedPricePremium(this), SaveDataHelper.getNotShowedTypeDaily(this), SaveDataHelper.getNotShowedTypePro(this), SaveDataHelper.getNotShowedTypePremium(this), SaveDataHelper.getNotShowedDateDaily(this), SaveDataHelper.getNotShowedDatePro(this), SaveDataHelper.getNotShowedDatePremium(this), SaveDataHelper.getNotShowedXpDaily(this), SaveDataHelper.getNotShowedXpPro(this), SaveDataHelper.getNotShowedXpPremium(this));
            }
                try {
                    NotificationManager mNotificationManager =
                            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(41);
                    mNotificationManager.cancel(42);
                    mNotificationManager.cancel(43);
                } catch (Exception e) {
                }
        }
            ALog.print("Request getDailyPlace checkForBonusDialogs 6", 330);
        new RequestsHelper(this).getCurrentInvitesSend(new CallbackInvitedToday() {
            @Override
            public void callbackCallTodayInvited(JSONArray response) {
                Utils.updateInvitableToday(response, MenuActivity.this);
            }
        });
        ALog.print("!!! notify 1 ", 3);
        if(!mIsAwardShowing) {
            ALog.print("!!! notify 2 ", 3);
            if(!mDialogShowing) {
                ALog.print("!!! notify 3 ", 3);
                if(SaveDataHelper.getHelpStep(this) == Const.helpSteps.FINISH) {
                    ALog.print("!!! notify 4 ", 3);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                        ALog.print("!!! notify 5 ", 3);
                        // The flag is set before asking, so the system prompt is offered at most
                        // once. It is offered only on API 33+, after the help steps end, and with
                        // no dialog or award on screen.
                        if(!SaveDataHelper.getWasShowedPermissionNotifyRequest(this)){
                            ALog.print("!!! notify 6 ", 3);
                            SaveDataHelper.setWasShowedPermissionNotifyRequest(this);
                            if(isNotificationPermissionGranted()) {
                                ALog.print("!!! notify 7 ", 3);
                            }
                        }
                    }
                }
            }
        }
    }

    public boolean isNotificationPermissionGranted() {
        // Below API 33 no runtime permission exists, so it counts as granted. On API 33+ a denied
        // permission is requested with code 1, and the answer comes to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_GRANTED) {
                handleNotificationEnabled();
                Log.v(TAG,"Permission is granted");
                return true;
            } else {
                Log.v(TAG,"Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
                return false;
            }
        }
        else {
            Log.v(TAG,"Permission is granted");
            handleNotificationEnabled();
            return true;
        }
    }

    /**
     * Granting notifications turns on both the bonus and the reminder settings.
     */
    private void handleNotificationEnabled() {
        SaveDataHelper.setSettingsBonus(this, true);
        SaveDataHelper.setSettingsReminder(this, true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request made in isNotificationPermissionGranted.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                // grantResults can be shorter than permissions, or empty when the request is
                // interrupted, so each index is checked first.
                if(grantResults.length > i) {
                    if (permissions[i].contains("POST_NOTIFICATIONS")
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        handleNotificationEnabled();
                        Log.v(TAG, "onRequestPermissionsResult WRITE_EXTERNAL_STORAGE");
                    } else if (permissions[i].contains("POST_NOTIFICATIONS")
                            && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Toast.makeText(this,
                                "Notifications permission denied.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Sets only the flag. Clicks stay as they are, and the queued awards are not read.
     */
    public void setAwardsShowing2(boolean awardsShowing){
        mIsAwardShowing = awardsShowing;
    }
    /**
     * With false and no dialog showing, this shows the next queued award, or else the other
     * pending dialogs.
     */
    public void setAwardsShowing(boolean awardsShowing){


        setDialogShowing(awardsShowing);
        mIsAwardShowing = awardsShowing;
        boolean shown = false;
        if(!awardsShowing && !mDialogShowing) {
            if(SaveDataHelper.getNeedShowSpecialOffer(this)){
                checkForAllNewAwards();
            }

            if(dbHelper != null && dbHelper.getNumberOfRows() > 0) {

                ArrayList<AwardsDescription> puzzles = dbHelper.getData();
                boolean skiped = false;
                // Takes entries from the end of the list. Entries that were already awarded are
                // dropped and the loop goes on. Any other entry sets skiped or breaks, so each
                // call handles at most one. The dialog callbacks call back in here with false to
                // handle the next one.
                while (puzzles.size() > 0 && !skiped) {
                    AwardsDescription ad = puzzles.get(puzzles.size() - 1);

                    // Level entries carry the level as id minus 100, so id 105 is level 5. During
                    // the click tutorial or while a dialog is up they go to the branch below.
                    if (ad.getDescription().equals("level") && !mDialogShowing && !mInClickTutorial) {
                        int removed = dbHelper.deletePuzzle(ad.getId());
                        setDialogShowing(true);
                        musicHelper.playCoins();
                        Utils.postDeltaDna(this, "userLevelUnlocked", null, null, getLocalClassName());
                        Map<String, String> params = new HashMap<>();
                        params.put("my_coin_received_reason", "levelUp");
                        params.put("my_coin_received_sub_reason", "");
                        params.put("my_coin_received_amount", "" + ad.getCoins());
                        Utils.postStatisticNew(MenuActivity.this, 12, params);
                        if((ad.getId() - 100) == 2){
                            Utils.postStatisticNew(this, 7, null);
                        }
                        if((ad.getId() - 100) == 5){
                            Utils.postStatisticNew(this, 8, null);
                        }
                        // Coins for a level are added only once, while this flag is set, and the
                        // flag is then cleared.
                        if(SaveDataHelper.getLevelToShowCoins(this)){
                            SaveDataHelper.setWasLevelToShowCoins(this, false);
                            SaveDataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(MenuActivity.this) + ad.getCoins(), MenuActivity.this);
                            txtUserCoins.setText("" + SaveDataHelper.getCoinsCount(MenuActivity.this));
                        }

                        ALog.print("!!! showLevelUp pre 1 " + SaveDataHelper.getHelpStep(this), 1);
                        // The stored level is only ever raised, never lowered, by a queued entry.
                        if(SaveDataHelper.getLevelNow(this) < (ad.getId() - 100))
                            SaveDataHelper.setLevelNow(ad.getId() - 100, this);
                        updateAvatarLevel();
                        DialogHelper.showLevelUp(MenuActivity.this, 1, ad.getCoins(), ad.getId() - 100, new CallbackFromHintDialog() {
                            @Override
                            public void callbackPositive() {
                                setAwardsShowing(false);
                                checkForAllNewAwards();
                            }

                            @Override
                            public void callbackNegative() {
                                setAwardsShowing(false);
                                checkForAllNewAwards();
                            }
                        });
                        notifyProfile();

                    } else {
                        // The row is deleted before the checks, so the entry is gone from the
                        // database whichever branch runs.
                        int removed = dbHelper.deletePuzzle(ad.getId());
                        if(!SaveDataHelper.getWasAward(this, ad.getId()) || ad.getId() <= 0 || ad.getCoins() <= 0) {
                            // Only negative ids are shown now. Other entries are flagged to show
                            // later.
                            if(ad.getId() < 0) {

                                shown = true;
                                // Called with true, this only blocks clicks and sets the flag, so
                                // it neither reads the queue nor opens other dialogs.
                                setAwardsShowing(true);
                                if (ad.getCoins() <= 0) {
                                    DialogHelper.showAward(MenuActivity.this, ad.getDescription(), ad.getId(), ad.getType());

                                } else {
                                    DialogHelper.showAward(MenuActivity.this, ad.getDescription(), ad.getId(), ad.getType(), ad.getCoins());
                                }
                                break;
                            }else{
                                SaveDataHelper.setWasAwardToShow(this, true, ad.getId());
                            }
                        }else{
                            // already awarded: drop it and look at the next one
                            puzzles.remove(puzzles.size() - 1);
                            continue;
                        }
                    }
                    skiped = true;
                }
            }
        }
        // Only when nothing was opened here do the other pending dialogs get a turn.
        if(!shown && !awardsShowing) {

            showDialogsIfNeeded(false, false);
        }
    }

    /**
     * Static, so it can be called with no activity instance. A failed dismiss is ignored.
     */
    public static void dismissInvite(){
        if(dialogInvite != null)
            try{
                dialogInvite.dismiss();
            }catch (Exception e){}
    }

    public void setToShop(){
        toShop = true;
    }

    /**
     * The flag is static and lasts across activity instances until notShowUnlocked clears it.
     * wasFromFb stores the opposite of fromFb.
     */
    public static void showUnlocked(boolean fromFb) {
        needShowUnlocked = true;
        wasFromFb = !fromFb;
    }

    public static void notShowUnlocked(){
        needShowUnlocked = false;
    }

    /**
     * A null monthHelper keeps the previous value. wasFromFb2 stores the opposite of fromFb.
     */
    public static void showUnlockedMonth(boolean fromFb, MonthAndYear monthHelper, int monthAndYearCount) {
        if(monthHelper != null)
            monthAndYear = monthHelper;
        needShowUnlockedMonth = true;
        needShowUnlockedMonthType = monthAndYearCount;
        wasFromFb2 = !fromFb;
    }

    public static void notShowUnlockedMonth(){
        needShowUnlockedMonth = false;
    }



    public void startShop(){
        boolean started = false;
        // The shop opens only when the last offer id is "shop". Otherwise the offerwall is shown,
        // at once if IronSource reports it available, else after 500 ms. A failure in the delayed
        // try is ignored.
        if(SaveDataHelper.getLastOfferID(this).equals("shop")){
            started = true;
            toShop = true;
            Intent intent = new Intent(getApplicationContext(), ShopActivitySuper.class);
            SaveDataHelper.setSaleNeedToShow(this, false);
            intent.putExtra("GEMS", false);
            intent.putExtra(Const.OPEN_OFFER, "true");
            mStarted = true;
            startActivity(intent);
        }
        if(!started) {
            if (IronSource.isOfferwallAvailable()) {
                SaveDataHelper.setLastOfferID("double", this);
                IronSource.showOfferwall("Quit");
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SaveDataHelper.setLastOfferID("double", MenuActivity.this);
                            IronSource.showOfferwall("Quit");
                        } catch (Exception e) {
                        }
                    }
                }, 500);

            }
        }
    }

    /**
     * While a dialog is showing, clicks and help buttons are off. Clearing the flag turns them
     * back on and resets inInapp.
     */
    public void setDialogShowing(boolean mDialogShowing) {
        ALog.print("!!! setDialogShowing " + mDialogShowing, 891);
        this.mDialogShowing = mDialogShowing;
        if(!mDialogShowing) {
            inInapp = false;
            enableClicks();
            enableButtonsForHelp();
        }else {
            disableClicks();
            disableButtonsForHelp();
        }
    }

    /**
     * Menu screen that runs the first-run tutorial, shown as a chain of overlay steps saved through
     * SaveDataHelper, and grants free coin bonuses.
     */

    /**
     * Grants the free bonus picked by code num, then starts a video one second later.
     */
    public void collect(final int num) {
        final int index = num;
        // Only codes 1, 2 and 10 grant a bonus; any other value just clears the dialog flag and
        // grants nothing.
        if (
                (num != 1) &&
                (num != 2) &&
                (num != 10)
        ) {
            setDialogShowing(false);
        } else {
            try {
                if ((num == 1) || (num == 10)) {
                    SaveDataHelper.setVideoDescription("_bonus_video", this);
                    // The reward request and the statistic are sent before any video plays, with
                    // the amount read from the bonus price at this moment.
                    new RequestsHelper(this).postFreeBonus(Utils.getUserId(this) + "", SaveDataHelper.getBonusPrice1(this) + "", "1");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("my_coin_received_reason", "freeBonus");
                    params.put("my_coin_received_sub_reason", "");
                    params.put("my_coin_received_amount", SaveDataHelper.getBonusPrice1(this) + "");
                    Utils.postStatisticNew(this, 12, params);

                    // Coins animate after 500 ms, and the video starts after 1000 ms, so the
                    // animation begins before the video call.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                animateCoins(SaveDataHelper.getBonusPrice1(MenuActivity.this));
                            } catch (Exception e) {

                            }
                        }
                    }, 500);
                } else if (num == 2) {
                    SaveDataHelper.setVideoDescription("_bonus_video_x2", this);
                    new RequestsHelper(this).postFreeBonus(Utils.getUserId(this) + "", SaveDataHelper.getBonusPrice2(this) + "", "2");
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("my_coin_received_reason", "freeBonus");
                    params.put("my_coin_received_sub_reason", "");
                    params.put("my_coin_received_amount", SaveDataHelper.getBonusPrice2(this) + "");
                    Utils.postStatisticNew(this, 12, params);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                animateCoins(SaveDataHelper.getBonusPrice2(MenuActivity.this));
                            } catch (Exception e) {

                            }
                        }
                    }, 500);
                } else {
                    SaveDataHelper.setVideoDescription("_bonus_video_x4", this);
                }

                // Code 10 pays out like code 1 but sets both bonus counters to 2 and both
                // thresholds to 3. Codes 1 and 2 only record themselves in mBonusShowing.
                if (num == 10) {
                    mBonusShowing = 2;
                    mBonusShowingLast = 2;
                    mNeedBonusToShow = 3;
                    mNeedBonusToShowLast = 3;
                } else {
                    mBonusShowing = index;
                }

                // Runs for codes 1, 2 and 10 alike, once the bonus state above is set.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        callVideoNew();
                    }
                }, 1000);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Entry point of the tutorial. It reads the saved step and shows the overlay for it, or
     * finishes the tour.
     */
    private void showHelpStep0() {
        ALog.print("showHelpStep0 in " + SaveDataHelper.getHelpStep(this), 1);
        // Once a tutorial overlay click has set mInClickTutorial, this method does nothing for the
        // rest of this activity's life, even if the saved step changes.
        if (!mInClickTutorial) {
            disableClicks();
            // Steps 2 to 5 fall back to step 6 before the chain below reads the step again, so an
            // interrupted daily part of the tour resumes at the jackpots part in this same call.
            // Steps 7 to 9 likewise collapse to step 9.
            if ((SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP2_NEW) ||
                    (SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP3_NEW) ||
                    (SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP4_NEW) ||
                    (SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP5_NEW)
            ) {
                SaveDataHelper.setHelpStep(this, Const.helpSteps.STEP6_NEW);
            }
            if (SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP1_NEW) {
                showHelpStep1();
            } else if (SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP6_NEW) {
                showHelpStep6();
            } else if (
                    (SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP7_NEW) ||
                    (SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP8_NEW) ||
                    (SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP9_NEW)
            ) {
                SaveDataHelper.setHelpStep(this, Const.helpSteps.STEP9_NEW);
                showHelpStep9();
            } else if (SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP10_NEW) {
                Utils.postStatisticNew(this, 3, null);
                SaveDataHelper.setWasHelp(this, true);
                SaveDataHelper.setWasAwardToShow(this, true, 0);
                SaveDataHelper.setNeedAwardHelp(this, true);
                SaveDataHelper.setHelpStep(this, Const.helpSteps.FINISH);
                showHelpStepAward();
                RequestsHelper requestsHelper = new RequestsHelper(this);
                requestsHelper.postHelp();
            } else if (SaveDataHelper.getHelpStep(this) == Const.helpSteps.OFF) {
                // Step OFF means the tour has not started yet, so the intro overlay is shown, and
                // tapping it starts step 1.
                SaveDataHelper.setHelpStepCalendar(this, false);
                TextView txt = (TextView) findViewById(R.id.txt_help_step_0);
                txt.setTextSize(CrosswordApplication.getBaseTextSize() / 55);
                findViewById(R.id.help_step_0).setVisibility(View.VISIBLE);
                findViewById(R.id.help_step_0_over).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mInClick blocks a second tap while the intro overlay closes.
                        // showHelpStep1 clears it again for the next overlay.
                        if (!mInClick) {
                            mInClick = true;
                            findViewById(R.id.help_step_0).setVisibility(View.GONE);
                            musicHelper.playClickNew();
                            showHelpStep1();
                        }
                    }
                });
            } else {
                // Any step not matched above, FINISH included, is saved as FINISH, which ends the
                // tour.
                SaveDataHelper.setHelpStep(this, Const.helpSteps.FINISH);
            }
        }
    }

    /**
     * Last tutorial overlay, pointing at the awards button. Tapping it opens the awards screen and
     * re-enables menu clicks.
     */
    private void showHelpStepAward() {
        ALog.print("showHelpStepAward in", 1);
        disableClicks();
        mInClick = false;
        findViewById(R.id.container_daily_help).setVisibility(View.INVISIBLE);
        findViewById(R.id.container_jackpots_help).setVisibility(View.INVISIBLE);
        findViewById(R.id.container_bonus_help).setVisibility(View.INVISIBLE);
        findViewById(R.id.help_award_container).setVisibility(View.VISIBLE);

        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) findViewById(R.id.help_award_container).getLayoutParams();
        int addHeight = (mScreenSize * 2391) / mScreenHeight;
        // Height scales with mScreenSize at a 385:1170 ratio, so 1080 gives 355.
        lp.height = (mScreenSize * 385) / 1170;
        findViewById(R.id.help_award_container).setLayoutParams(lp);

        Utils.animateAwardsIcon(findViewById(R.id.btn_awards_help));

        // The help text view and overlay are shared by steps 1, 6, 9 and the award step. Each step
        // sets its own text, padding and click listener, replacing the previous ones, and padding
        // is reset to zero here.
        final TextView txt = (TextView) findViewById(R.id.txt_help_step_1);
        txt.setTextSize(CrosswordApplication.getBaseTextSize() / 55);

        ((TextView) findViewById(R.id.txt_help_step_1)).setText(getResources().getString(R.string.help_step_award));
        ((TextView) findViewById(R.id.txt_help_step_1)).setPadding(0, 0, 0, 0);

        findViewById(R.id.help_step_1).setVisibility(View.VISIBLE);
        findViewById(R.id.help_step_1_over).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mInClick) {
                    mInClick = true;
                    musicHelper.playClickNew();
                    // This disables any later showHelpStep0 call in this activity, so the tour
                    // cannot restart over the awards screen.
                    mInClickTutorial = true;

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            findViewById(R.id.help_step_1).setVisibility(View.GONE);
                            mInClick = false;
                        }
                    }, 100);

                    ALog.print("showHelpStepAward in click 1", 1);
                    // The award-help flag is cleared before the awards screen opens, so that
                    // screen sees the help as already shown.
                    SaveDataHelper.setNeedAwardHelp(MenuActivity.this, false);
                    handleClickBtnAwards();
                    enableClicks();
                }
            }
        });
    }

    /**
     * Step 1 highlights the daily puzzle button over a copy of it sized like the real menu.
     */
    private void showHelpStep1() {
        ALog.print("showHelpStep1 in", 1);
        disableClicks();
        // mInClick is cleared on entry because the previous overlay's delayed reset may not have
        // run yet. Without this, the first tap on the new overlay would be ignored.
        mInClick = false;
        // When the saved step is STEP11_NEW, it is left as is and statistic 2 is not posted; every
        // other step is reset to STEP1_NEW.
        if (SaveDataHelper.getHelpStep(this) != Const.helpSteps.STEP11_NEW) {
            SaveDataHelper.setHelpStep(this, Const.helpSteps.STEP1_NEW);
            Utils.postStatisticNew(this, 2, null);
        }

        final LinearLayout.LayoutParams lpHeaderPadding = (LinearLayout.LayoutParams) findViewById(R.id.container_daily_help_top).getLayoutParams();
        int screenRealHeight = mScreenHeight;
        // Worked example for 1080 x 1920: addHeight = 1080 * 2391 / 1920 = 1345; realHeight =
        // (int)(2391 - 1345 * 853 / 1170 + 150 - 30) + 418 + 315 = 1530 + 733 = 2263; header
        // height = 1920 * 418 / 2263 = 354. All divisions are integer except the marked float
        // step, and mScreenHeight must not be zero.
        int addHeight = (mScreenSize * 2391) / mScreenHeight;
        int headerHeight = 418;
        int globeHeight = 315;
        int headerContentAdditionalPadding = 150;
        int segmentToAdd = 30;
        // design height of the whole menu, corrected for the screen aspect ratio
        int realHeight = (int) (2391 - addHeight * 853f / 1170f + headerContentAdditionalPadding - segmentToAdd) + headerHeight + globeHeight;
        lpHeaderPadding.height = screenRealHeight * headerHeight / realHeight;
        findViewById(R.id.container_daily_help_top).setLayoutParams(lpHeaderPadding);

        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) findViewById(R.id.container_daily_help).getLayoutParams();
        int dailyOffersCalendarSize = mScreenSize - 12;
        // On screens wider than 1:2 the calendar shrinks by 0.5 / ratio. For 1080 x 1920 the ratio
        // is 0.5625, so 1068 becomes 949, the width becomes 949 * 900 / 990 = 862, and the height
        // becomes 862 * 368 / 999 = 317.
        if ((((float) mScreenSize / mScreenHeight) > 0.5f)) {
            int width = (int) ((0.5f * dailyOffersCalendarSize) / ((float) mScreenSize / mScreenHeight));
            dailyOffersCalendarSize = width;
        }
        int cnt_calendar_width_daily_offers_width = 990;
        int cnt_calendar_width_daily_offers_height = 900;
        lp.width = dailyOffersCalendarSize * cnt_calendar_width_daily_offers_height / cnt_calendar_width_daily_offers_width;
        lp.height = lp.width * 368 / 999;
        findViewById(R.id.container_daily_help).setLayoutParams(lp);
        findViewById(R.id.container_daily_help).setVisibility(View.VISIBLE);
        findViewById(R.id.container_bonus_help).setVisibility(View.INVISIBLE);
        findViewById(R.id.container_jackpots_help).setVisibility(View.INVISIBLE);
        final TextView txt = (TextView) findViewById(R.id.txt_daily);
        txt.setTextSize(CrosswordApplication.getBaseTextSize() / 45);
        final TextView txt_daily_top = (TextView) findViewById(R.id.txt_daily_top);
        txt_daily_top.setTextSize(CrosswordApplication.getBaseTextSize() / 65);
        final TextView txt_daily_bottom = (TextView) findViewById(R.id.txt_daily_bottom);
        txt_daily_bottom.setTextSize(CrosswordApplication.getBaseTextSize() / 65);
        final TextView txt_help_step_1 = (TextView) findViewById(R.id.txt_help_step_1);
        txt_help_step_1.setTextSize(CrosswordApplication.getBaseTextSize() / 55);

        // The server time correction is applied so the date and icon follow server time rather
        // than the device clock.
        long currentTimestamp = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this);
        String dayInMonth = "" + Utils.getDayByMillis(currentTimestamp);
        String dayInWeekToDisplayDailyOffers;
        String date;
        String dayInWeek = Const.WEEK_NAME_ARRAY_LIST.get(Utils.getDayOfWeekByMillis(currentTimestamp));
        String year = "" + Utils.getYearByMillis(currentTimestamp);
        String month = (String) Const.MONTH_NAME_ARRAY_LIST.get(Utils.getMonthByMillis(currentTimestamp));
        String dateNew = month + " " + dayInMonth + ", " + year;
        // A negative corrected time means the time correction has pushed the clock below zero, and
        // the date text shows "Loading..." instead. The weekday name and icon are still taken from
        // that value.
        if (currentTimestamp < 0) {
            dateNew = "Loading...";
        }
        dayInWeekToDisplayDailyOffers = Const.WEEK_NAME_ARRAY_LIST.get(Utils.getDayOfWeekByMillis(currentTimestamp)).toUpperCase();

        Utils.getTodayBeginTime(this);
        date = dateNew;
        ((ImageButton) findViewById(R.id.btn_daily)).setImageDrawable(getResources().getDrawable(GetIconByDayHelper.getIconRes(this, Utils.getDayOfWeekByMillis(currentTimestamp))));

        ((TextView) findViewById(R.id.txt_daily_bottom)).setText(date);
        ((TextView) findViewById(R.id.txt_daily)).setText(dayInWeekToDisplayDailyOffers);
        // Letter spacing shrinks as the weekday name grows, to 0.78 for up to 6 characters, 0.65
        // for 7, and 0.4 for 8 or more.
        if (dayInWeekToDisplayDailyOffers.length() < 7) {
            ((TextView) findViewById(R.id.txt_daily)).setLetterSpacing(0.78f);
        } else if (dayInWeekToDisplayDailyOffers.length() < 8) {
            ((TextView) findViewById(R.id.txt_daily)).setLetterSpacing(0.65f);
        } else {
            ((TextView) findViewById(R.id.txt_daily)).setLetterSpacing(0.4f);
        }

        findViewById(R.id.help_step_1).setVisibility(View.VISIBLE);
        findViewById(R.id.help_step_1_over).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mInClick) {
                    mInClick = true;
                    musicHelper.playClickNew();
                    // The overlay hides 700 ms after the tap. Until then mInClick stays true, so
                    // repeated taps cannot trigger the step twice.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            findViewById(R.id.help_step_1).setVisibility(View.GONE);
                            mInClick = false;
                        }
                    }, 700);
                    enableClicks();
                    // The step is saved before the daily screen opens, so if the tour is cut off
                    // here, showHelpStep0 maps STEP2_NEW to step 6 on the next entry rather than
                    // repeating step 1.
                    SaveDataHelper.setHelpStep(MenuActivity.this, Const.helpSteps.STEP2_NEW);
                    handleClickBtnDaily(4);
                }
            }
        });
    }

    /**
     * Step 6 highlights the jackpots button in the same slot as step 1.
     */
    private void showHelpStep6() {
        ALog.print("showHelpStep6 in", 1);
        disableClicks();
        mInClick = false;
        Utils.postStatisticNew(this, 21, null);

        final LinearLayout.LayoutParams lpHeaderPadding = (LinearLayout.LayoutParams) findViewById(R.id.container_daily_help_top).getLayoutParams();
        int screenRealHeight = mScreenHeight;
        int addHeight = (mScreenSize * 2391) / mScreenHeight;
        int headerHeight = 418;
        int globeHeight = 315;
        int headerContentAdditionalPadding = 150;
        int segmentToAdd = 30;
        // design height of the whole menu, corrected for the screen aspect ratio
        int realHeight = (int) (2391 - addHeight * 853f / 1170f + headerContentAdditionalPadding - segmentToAdd) + headerHeight + globeHeight;
        lpHeaderPadding.height = screenRealHeight * headerHeight / realHeight;
        findViewById(R.id.container_daily_help_top).setLayoutParams(lpHeaderPadding);

        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) findViewById(R.id.container_daily_help).getLayoutParams();
        int dailyOffersCalendarSize = mScreenSize - 12;
        if ((((float) mScreenSize / mScreenHeight) > 0.5f)) {
            int width = (int) ((0.5f * dailyOffersCalendarSize) / ((float) mScreenSize / mScreenHeight));
            dailyOffersCalendarSize = width;
        }

        int cnt_calendar_width_jackpots_width = 990;
        int cnt_calendar_width_jackpots_height = 900;
        lp.width = dailyOffersCalendarSize * cnt_calendar_width_jackpots_height / cnt_calendar_width_jackpots_width;
        lp.height = lp.width * 368 / 999;
        findViewById(R.id.container_daily_help).setLayoutParams(lp);
        // The jackpots container gets the same size as the daily container, so the highlight stays
        // in place when the tour moves from step 1 to step 6.
        findViewById(R.id.container_jackpots_help).setLayoutParams(lp);
        findViewById(R.id.container_bonus_help).setVisibility(View.INVISIBLE);
        findViewById(R.id.container_daily_help).setVisibility(View.INVISIBLE);
        findViewById(R.id.container_jackpots_help).setVisibility(View.VISIBLE);
        final TextView txt = (TextView) findViewById(R.id.txt_jackpots_help);
        txt.setTextSize(CrosswordApplication.getBaseTextSize() / 45);
        final TextView txt_help_step_1 = (TextView) findViewById(R.id.txt_help_step_1);
        txt_help_step_1.setTextSize(CrosswordApplication.getBaseTextSize() / 55);

        ((TextView) findViewById(R.id.txt_help_step_1)).setText(getResources().getString(R.string.help_step_6));
        ((TextView) findViewById(R.id.txt_help_step_1)).setPadding(0, mScreenHeight / 6, 0, 0);

        ((TextView) findViewById(R.id.txt_jackpots_help)).setLetterSpacing(0.65f);
        findViewById(R.id.help_step_1).setVisibility(View.VISIBLE);
        findViewById(R.id.help_step_1_over).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mInClick) {
                    mInClick = true;
                    musicHelper.playClickNew();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            findViewById(R.id.help_step_1).setVisibility(View.GONE);
                            mInClick = false;
                        }
                    }, 700);
                    mInClickTutorial = true;
                    enableClicks();
                    // The step is saved before the jackpot screen opens, so a restart resumes
                    // through the STEP7_NEW branch of showHelpStep0, which moves on to step 9.
                    SaveDataHelper.setHelpStep(MenuActivity.this, Const.helpSteps.STEP7_NEW);
                    handleClickBtnJackpot(4);
                }
            }
        });
    }

    /**
     * Step 9 highlights the bonus button, and tapping it opens the first bonus puzzle.
     */
    private void showHelpStep9() {
        ALog.print("showHelpStep9 in", 1);
        disableClicks();
        mInClick = false;
        Utils.postStatisticNew(this, 22, null);

        final LinearLayout.LayoutParams lpHeaderPadding = (LinearLayout.LayoutParams) findViewById(R.id.container_daily_help_top).getLayoutParams();
        int screenRealHeight = mScreenHeight;
        int addHeight = (mScreenSize * 2391) / mScreenHeight;
        int headerHeight = 418;
        int globeHeight = 315;
        int headerContentAdditionalPadding = 150;
        int segmentToAdd = 30;
        // design height of the whole menu, corrected for the screen aspect ratio
        int realHeight = (int) (2391 - addHeight * 853f / 1170f + headerContentAdditionalPadding - segmentToAdd) + headerHeight + globeHeight;
        lpHeaderPadding.height = screenRealHeight * headerHeight / realHeight;
        findViewById(R.id.container_daily_help_top).setLayoutParams(lpHeaderPadding);

        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) findViewById(R.id.container_daily_help).getLayoutParams();
        int dailyOffersCalendarSize = mScreenSize - 12;
        if ((((float) mScreenSize / mScreenHeight) > 0.5f)) {
            int width = (int) ((0.5f * dailyOffersCalendarSize) / ((float) mScreenSize / mScreenHeight));
            dailyOffersCalendarSize = width;
        }
        int cnt_calendar_width_bonus_width = 990;
        int cnt_calendar_width_bonus_height = 900;
        lp.width = dailyOffersCalendarSize * cnt_calendar_width_bonus_height / cnt_calendar_width_bonus_width;
        lp.height = lp.width * 368 / 999;
        findViewById(R.id.container_daily_help).setLayoutParams(lp);
        findViewById(R.id.container_jackpots_help).setLayoutParams(lp);
        // All three highlight containers share one size, so whichever one is visible sits over the
        // same area.
        findViewById(R.id.container_bonus_help).setLayoutParams(lp);

        findViewById(R.id.container_jackpots_help).setVisibility(View.INVISIBLE);
        findViewById(R.id.container_daily_help).setVisibility(View.INVISIBLE);
        findViewById(R.id.container_bonus_help).setVisibility(View.VISIBLE);
        final TextView txt_help_step_1 = (TextView) findViewById(R.id.txt_help_step_1);
        txt_help_step_1.setTextSize(CrosswordApplication.getBaseTextSize() / 55);

        ((TextView) findViewById(R.id.txt_help_step_1)).setText(getResources().getString(R.string.help_step_9));
        ((TextView) findViewById(R.id.txt_help_step_1)).setPadding(0, 0, 0, (mScreenHeight / 4));

        final TextView txt = (TextView) findViewById(R.id.txt_bonus_help);
        txt.setTextSize(CrosswordApplication.getBaseTextSize() / 45);
        ((TextView) findViewById(R.id.txt_bonus_help)).setLetterSpacing(0.65f);
        findViewById(R.id.help_step_1).setVisibility(View.VISIBLE);
        findViewById(R.id.help_step_1_over).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mInClick) {
                    mInClick = true;
                    musicHelper.playClickNew();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            findViewById(R.id.help_step_1).setVisibility(View.GONE);
                            mInClick = false;
                        }
                    }, 700);
                    mInClickTutorial = true;
                    enableClicks();
                    // The step is saved as STEP10_NEW before the bonus puzzle starts, so the next
                    // showHelpStep0 call ends the tour and shows the award step.
                    SaveDataHelper.setHelpStep(MenuActivity.this, Const.helpSteps.STEP10_NEW);
                    final String bonusId = SaveDataHelper.getBonusId(MenuActivity.this, 0);
                    // LINE_SIZE is set before the puzzle activity starts, so the new activity
                    // reads 13.
                    CrosswordApplication.LINE_SIZE = 13;

                    final Intent intent = new Intent(MenuActivity.this, MainActivitySuper.class);
                    intent.putExtra(Const.PUZZLE_ID, bonusId);
                    intent.putExtra(Const.PUZZLE_TIME, 0L);
                    intent.putExtra(Const.URL_FOR_PUZZLE_NAME, bonusId.toString());
                    // The bonus puzzle is marked as in progress and reported before the puzzle
                    // screen opens.
                    SaveDataHelper.setNewInProgressAndUpdateCount(MenuActivity.this, SaveDataHelper.getCrosswordIdByDate(MenuActivity.this, bonusId, 4));
                    RequestsHelper requestsHelper = new RequestsHelper(MenuActivity.this);
                    requestsHelper.postInProgress();
                    startActivity(intent);
                }
            }
        });
    }
  
  /*================================= update available bonus info */
  
  /**
   * A method for correct update BD.
   */
  private void updateDbOnTime(){
    // Runs only once the actual time is known; otherwise it reschedules itself. When it does run,
    // it fills missing days, requests bonus, tournament and common info, and triggers award
    // checks.
    ALog.print("!!! updateDbOnTime 1 ", 3);
    if (SaveDataHelper.getTimeNeedUpdate(this)){
      ALog.print("!!! updateDbOnTime 2 ", 3);
      // retry later while the actual time is still being updated
      new Handler().postDelayed(new Runnable() {
        
        @Override
        public void run() {
          try {
            // Retries at most five times, one second apart. The counter is never reset here, so
            // after five misses this instance gives up silently and nothing below runs.
            if (mRepeatsCount < 5){
              mRepeatsCount++;
              updateDbOnTime();
            }
          } catch (Exception e){
            
          }
          
        }
      }, 1000);
    } else {
      ALog.print("!!! updateDbOnTime 3 ", 3);
      final long start = SaveDataHelper.getTimeActual(this);
      String emptyS = "0";
      String monthS = "";
      // Left-pads the month (value plus one) with a zero to two digits, e.g. 3 becomes "03" and 11
      // stays "11".
      if (("" + (Utils.getMonthByMillis(start) + 1)).length() < 2){
        monthS = emptyS;
      }
      String dayS = "";
      if (("" + Utils.getDayByMillis(start)).length() < 2){
        dayS = emptyS;
      }
      ALog.print("!!! updateDbOnTime 4 ", 3);
      // Only when the last crossword refresh is older than the actual time.
      if (SaveDataHelper.getCrosswordRefreshedLastTime(this) < start){
        ALog.print("!!! updateDbOnTime 5 ", 3);
        SaveDataHelper.getTimeActual(this);
        // Fills the description databases off the UI thread. It uses the local clock minus the
        // correction, not start.
        Thread initCurrentDB = new Thread(new Runnable() {
          
          @Override
          public void run() {
            
            try {
              ALog.print("!!! updateDbOnTime 6 ", 3);
              initActualDB(System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(MenuActivity.this));
            } catch (Exception e){
              
            }
          
          }
        });
        initCurrentDB.start();
        
        final long lastRequest = SaveDataHelper.getLastRequestUserTime(this, "RequestTaskBonus");
        // At most once per 24 hours. It also fires when the stored time lies in the future, so a
        // clock set back cannot block it forever.
        if (((lastRequest + 24 * 60 * 60 * 1000) <= System.currentTimeMillis()) || (lastRequest >= System.currentTimeMillis())) {
          new RequestTaskBonus().execute();
        }
      }
      new RequestsHelper(this).getTournInfo();
      if (Utils.getUserId(MenuActivity.this) > 0){
        ALog.print("!!! cc/common/config pre 2 ", 2);
        final String finalMonthS = monthS;
        final String finalDayS = dayS;
        // Date sent as year-MM-dd using the padded month and day. The success callback checks
        // bonus awards.
        new RequestsHelper(this).getCommonInfo(Utils.getYearByMillis(start) + "-" + monthS + (Utils.getMonthByMillis(start) + 1) + "-" 
            + dayS + Utils.getDayByMillis(start), new CallbackFromPrepearingImages() {
          
          @Override
          public void callbackIsReady(boolean isReady) {
            checkForBonusAwards();
            
          }
        }, new CallbackFromPrepearingImages() {
          
          // Second callback retries getCommonInfo once, passing null in this position, so the
          // retry itself is not repeated.
          @Override
          public void callbackIsReady(boolean isReady) {
            ALog.print("!!! cc/common/config pre 3 ", 2);
            new RequestsHelper(MenuActivity.this).getCommonInfo(Utils.getYearByMillis(start) + "-" 
                        + finalMonthS + (Utils.getMonthByMillis(start) + 1) + "-" + finalDayS + Utils.getDayByMillis(start), 
                          new CallbackFromPrepearingImages() {
              
              @Override
              public void callbackIsReady(boolean isReady) {
                checkForBonusAwards();
              }
            }, null ,new CallbackFromPrepearingImages() {
              
              @Override
              public void callbackIsReady(boolean isReady) {
                try {
                  refreshTodayButtons();
                } catch (Exception e){
                  
                }
            
              }
            });
          }
        }, new CallbackFromPrepearingImages() {
          
          @Override
          public void callbackIsReady(boolean isReady) {
            try {
              refreshTodayButtons();
            } catch (Exception e){
              
            }
        
          }
        });
        
      }
        
      
      // Uses the Fb id when it is zero or more and the profile is not "default_user_new_new";
      // otherwise the guest id. The same rule gives the int below.
      String userId = "" + (SaveDataHelper.getFbUserId(this) >= 0 && !SaveDataHelper.getProfileID(this).equals("default_user_new_new") 
              ? SaveDataHelper.getFbUserId(this) : SaveDataHelper.getGuestUserId(this));
      ALog.print("!!! updateDbOnTime 7 ", 3);
      int userIdInt = SaveDataHelper.getFbUserId(this) >= 0 && !SaveDataHelper.getProfileID(this).equals("default_user_new_new") ? SaveDataHelper.getFbUserId(this) :
        SaveDataHelper.getGuestUserId(this);
      
      // Server requests are made only for positive ids.
      if (userIdInt > 0){
        new RequestsHelper(this).getCurTimes(null, userId, true);
        new RequestsHelper(this).getCurUserPlace(null, true);
        
        // Both outcomes rerun the award check, on the UI thread.
        new RequestsHelper(this).postForAwards(userIdInt + "", new CallbackFromHintDialog() {
          
          @Override
          public void callbackPositive() {
            runOnUiThread(new Runnable() {
              
              @Override
              public void run() {
                checkForAllNewAwards();
              }
            });
            
          }
          
          @Override
          public void callbackNegative() {
            runOnUiThread(new Runnable() {
              
              @Override
              public void run() {
                checkForAllNewAwards();
              }
            });
          }
        });
        
        ALog.print("!!! updateDbOnTime 8 ", 3);
        new RequestsHelper(this).postForLevelUp(userIdInt + "");
        
        // Extra award check after 3.2 s, independent of the postForAwards callback.
        new Handler().postDelayed(new Runnable() {
          
          @Override
          public void run() {
            try {
              checkForAllNewAwards();
            } catch (Exception e){
              
            }
            
          }
        }, 3200);
        
      }
      
    }
    
  }
  
  /**
   * The getter results are not used. The only state change is clearing the tournament-entry flag
   * when the user id changed since the last call.
   */
  public void refreshTodayButtons(){
    SaveDataHelper.getLastCommonTime(this);
    SaveDataHelper.getTimeCorrection(this);
    SaveDataHelper.getWasFinishedCrosswordById(this, "" + (Utils.getTodayBeginTime(this)), 1);
    SaveDataHelper.getWasFinishedCrosswordById(this, "" + (Utils.getTodayBeginTime(this)), 2);
    SaveDataHelper.getWasFinishedCrosswordById(this, "" + (Utils.getTodayBeginTime(this)), 3);
    boolean refreshTr = false;
    if (mLastUserId != Utils.getUserId(this)){
      mLastUserId = Utils.getUserId(this); 
      refreshTr = true;
    }
    if (refreshTr){
      SaveDataHelper.setWasEnterTourn(this, false);
    }

    
  }

  
  private void checkAndUpdateActualTime(){
    
    try {
      // Hands the time update to the service when needed. Otherwise it stores local time minus the
      // correction. updateDbOnTime then waits for the update if it is pending.
      if (SaveDataHelper.getTimeNeedUpdate(MenuActivity.this)){
        startService(new Intent(MenuActivity.this, TimeUpdateService.class));
      } else {
        SaveDataHelper.setTimeActual(System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(MenuActivity.this), this);
      }
      updateDbOnTime();
    } catch (Exception e){
      
    }
    
  }
  
  private void initActualDB(final long utcDateTime){
    
    ALog.print("!!! initActualDB 1 ", 3);
    // Skips if a fill is already running. The flag is cleared in finally, so a failed insert does
    // not leave it set.
    synchronized (this) {
      if (isInInit){
        return;
      }
      isInInit = true;
    }
    ALog.print("!!! initActualDB 2 ", 3);
    int newCount = 0;
    final CrosswordDescriptionDBHelper cddbh = new CrosswordDescriptionDBHelper(MenuActivity.this);
    final CrosswordDescriptionProDBHelper cddbhPro = new CrosswordDescriptionProDBHelper(MenuActivity.this);
    final CrosswordDescriptionPremiumDBHelper cddbhPremium = new CrosswordDescriptionPremiumDBHelper(MenuActivity.this);
    ALog.print("!!! initActualDB 3 ", 3);
    try {
      long lastTime = SaveDataHelper.getCrosswordLastTime(MenuActivity.this);
      long lastDiff = Const.START_TIME;
      
      int i = 0;
      if (lastTime > lastDiff){
        // Whole days from START_TIME to the last stored time, e.g. START_TIME plus 2.5 days gives
        // i = 2.
        i = (int) ((lastTime - lastDiff) / (24 * 60 * 60 * 1000));
      }
      
      // With an empty database and day i not yet due, restarts from START_TIME so the table is
      // rebuilt from day 0.
      if (Const.START_TIME + (i) * 24L * 60 * 60 * 1000 + Const.DIFF_TIME_4 > utcDateTime
          && cddbh.getData().size() == 0 ){
        SaveDataHelper.setCrosswordLastTime(Const.START_TIME, MenuActivity.this);
        lastTime = Const.START_TIME;
        i = 0;
      }
      
      ALog.print("!!! initActualDB 4 " + i, 3);
      // add a description for every day that is not in the database yet
      while (Const.START_TIME + (i) * 24L * 60 * 60 * 1000 + Const.DIFF_TIME_4 <= utcDateTime){
        ++newCount;
        long start = Const.START_TIME + i * 24L * 60 * 60 * 1000 + Const.DIFF_TIME_2;
        // Inclusive end: the last millisecond of the 24-hour window.
        long end = start + 24 * 60 * 60 * 1000 - 1;
        String emptyS = "0";
        String monthS = "";
        // The date for all three URLs comes from start + DIFF_TIME_3.
        if (("" + (Utils.getMonthByMillis(start + Const.DIFF_TIME_3) + 1)).length() < 2){
          monthS = emptyS;
        }
        String dayS = "";
        if (("" + Utils.getDayByMillis(start + Const.DIFF_TIME_3)).length() < 2){
          dayS = emptyS;
        }
        String url = ConstCommon.CROSSWORD_URL + "?date=" + Utils.getYearByMillis(start  + Const.DIFF_TIME_3) + "-" + monthS
            + (Utils.getMonthByMillis(start  + Const.DIFF_TIME_3) + 1) + "-" 
            + dayS + Utils.getDayByMillis(start  + Const.DIFF_TIME_3);
        
        String urlPro = ConstCommon.CROSSWORD_URL + "?pro_date=" + Utils.getYearByMillis(start  + Const.DIFF_TIME_3) + "-" + monthS
            + (Utils.getMonthByMillis(start  + Const.DIFF_TIME_3) + 1) + "-" 
            + dayS + Utils.getDayByMillis(start  + Const.DIFF_TIME_3);
        
        String urlPremium = ConstCommon.CROSSWORD_URL + "?premium_date=" + Utils.getYearByMillis(start  + Const.DIFF_TIME_3) + "-" + monthS
            + (Utils.getMonthByMillis(start  + Const.DIFF_TIME_3) + 1) + "-" 
            + dayS + Utils.getDayByMillis(start  + Const.DIFF_TIME_3);
        
        cddbh.insertPuzzle(new CrosswordDescription(i, "", url, "Description_" +i, start , end, 0, false, 0L));
        // Pro and premium entries exist only from START_TIME_PRO on; regular entries exist for
        // every day.
        if (start >= Const.START_TIME_PRO){
          CrosswordDescription cdPro = new CrosswordDescription(i, "", urlPro, "Pro_Description_" +i, start , end, 0, false, 0L);
          CrosswordDescription cdPremium = new CrosswordDescription(i, "", urlPremium, "Premium_Description_" +i
              , start , end, 0, false, 0L);
          cddbhPro.insertPuzzle(cdPro);
          cddbhPremium.insertPuzzle(cdPremium);
        }
        
        ++i;
      }
      ALog.print("!!! initActualDB 4 end " + newCount, 3);
      // Advances the stored last time by exactly the number of days added.
      if (newCount > 0){
        SaveDataHelper.setCrosswordLastTime(lastTime + newCount * 24L * 60 * 60 * 1000, MenuActivity.this);
      }
    } finally {
      // All three helpers are closed even if an insert throws.
      cddbh.close();
      cddbhPremium.close();
      cddbhPro.close();
      synchronized (this) {
        isInInit = false;
      }
    }
    
  }
  
  private void postWeekly(){
    int userIdInt = SaveDataHelper.getFbUserId(this) >= 0 && !SaveDataHelper.getProfileID(this).equals("default_user_new_new") 
            ? SaveDataHelper.getFbUserId(this) : SaveDataHelper.getGuestUserId(this);
    final int tmpUserId = userIdInt;
    // Weekly posts are sent only when a non-empty token is stored for the current user id.
    if (SaveDataHelper.getToken(MenuActivity.this, Utils.getUserId(MenuActivity.this) + "").length() > 0){
      new RequestsHelper(MenuActivity.this).postForAverageWeeklyCommonByUserId(tmpUserId, null, true);
      new RequestsHelper(MenuActivity.this).postForBestWeekly(null, true);
    }
  }
  
  @Override
  public void onStart() {
    isActive = true;
    super.onStart();
  }
  
  @Override
  public void onStop() {
    isActive = false;
    super.onStop();
  }
  
  
  public void handleClickBtnAwards(){
    ALog.print("showHelpStepAward in click 2 " + SaveDataHelper.getHelpStep(MenuActivity.this), 1);
   
    // Opens only when no dialog is showing, the guest is ready, and the help step is FINISH, OFF
    // or STEP11_NEW.
    if (!mDialogShowing && mGuestReady && 
        (SaveDataHelper.getHelpStep(this) == Const.helpSteps.FINISH || SaveDataHelper.getHelpStep(this) == Const.helpSteps.OFF ||
            SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP11_NEW)){
      ALog.print("showHelpStepAward in click 3", 1);
      toShop = true;
      Intent launchNewIntent = new Intent(getApplicationContext(), AwardsActivity.class);
      mStarted = true;
      startActivity(launchNewIntent);
    }
  }
  
  public void handleClickBtnTopTimes(){
    if (!mDialogShowing && mGuestReady && 
        (SaveDataHelper.getHelpStep(this) == Const.helpSteps.FINISH || SaveDataHelper.getHelpStep(this) == Const.helpSteps.OFF ||
            SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP11_NEW)){
      musicHelper.playClick();
      toShop = true;
      Intent launchNewIntent = new Intent(getApplicationContext(), TopTimesActivityNew.class);
      mStarted = true;
      startActivity(launchNewIntent);
    }
  }
  
  public void handleClickBtnWeekly(){
    if (!mDialogShowing && mGuestReady&& 
        (SaveDataHelper.getHelpStep(this) == Const.helpSteps.FINISH || SaveDataHelper.getHelpStep(this) == Const.helpSteps.OFF ||
            SaveDataHelper.getHelpStep(this) == Const.helpSteps.STEP11_NEW)){
      musicHelper.playClick();
      toShop = true;
      Intent launchNewIntent = new Intent(getApplicationContext(), WeeklyActivity.class);
      mStarted = true;
      startActivity(launchNewIntent);
    }
  }
  
  public void handleClickToday(FragmentsEnum nextFragment){
    showFragment(nextFragment);
  }
  
  public void handleClickBtnCalendar(int type){
    musicHelper.playClick();
    // Type 4 clears the dialog flag and opens. Types 2 and 3 open only when unlocked, otherwise
    // they show the lock dialog and return. Other types open directly.
    if (type == 4){
      setDialogShowing(false);
    } else if (type == 2 && !SaveDataHelper.getIsUnlockedPro(this)){
      setDialogShowing(false);
      goToPro();
      return;
    } else if (type == 3 && !SaveDataHelper.getIsUnlockedPremium(this)){
      setDialogShowing(false);
      goToPremium();
      return;
    }
    Intent launchNewIntent = new Intent(getApplicationContext(), CalendarActivitySuper.class);
    launchNewIntent.putExtra("CALENDAR_TYPE", type);
    mStarted = true;
    startActivity(launchNewIntent);
    
  }
  
  private void goToPro(){
    // Marks a dialog as showing only if one was actually returned. Either button clears the flag.
    if (DialogHelper.showProLocked(this, isFinishing(), new CallbackFromHintDialog() {
      
      @Override
      public void callbackPositive() {
        setDialogShowing(false);
      }
      
      @Override
      public void callbackNegative() {
        setDialogShowing(false);
      }
    }) != null){
      setDialogShowing(true);
    }
  }
  
  private void goToPremium(){
    if (DialogHelper.showPremiumLocked(this, isFinishing(), new CallbackFromHintDialog() {
      
      @Override
      public void callbackPositive() {
        setDialogShowing(false);
      }
      
      @Override
      public void callbackNegative() {
        setDialogShowing(false);
      }
    }) != null){
      setDialogShowing(true);
    }
  }


	/**
	 * num selects the puzzle: 4 is daily, 2 is pro and 3 is premium. A locked pro or premium tier
	 * goes to its purchase screen and returns before the mStarted check. A click on daily only
	 * clears the calendar dialog state and then continues.
	 */
	public void handleClickBtnDaily(int num){
		if(num == 4){
			mCalendarShowed = false;
			setDialogShowing(false);
		}else if (num == 2 && !SaveDataHelper.getIsUnlockedPro(this)) {
			mCalendarShowed = false;
			setDialogShowing(false);
			goToPro();
			return;
		}else if (num == 3 && !SaveDataHelper.getIsUnlockedPremium(this)) {
			mCalendarShowed = false;
			setDialogShowing(false);
			goToPremium();
			return;
		}
		// Once a puzzle activity has been started from here, further clicks do nothing, which
		// prevents a second launch.
		if(mStarted){
			return;
		}
		// Clicks are ignored while the help flow is at STEP1_NEW or STEP11_NEW.
		if(mGuestReady && SaveDataHelper.getHelpStep(MenuActivity.this) !=  Const.helpSteps.STEP1_NEW && SaveDataHelper.getHelpStep(MenuActivity.this) !=  Const.helpSteps.STEP11_NEW) {

			musicHelper.playClick();
			long time = Utils.getTodayBeginTime(this);
			boolean finished = SaveDataHelper.getWasFinishedCrosswordById(MenuActivity.this, "" + time, 1);
			boolean pro = SaveDataHelper.getWasFinishedCrosswordById(MenuActivity.this, "" + time, 2);
			boolean premium = SaveDataHelper.getWasFinishedCrosswordById(MenuActivity.this, "" + time, 3);
			String dzMonth = "";
			String dzDay = "";
			// The month gets +1 and a leading zero when it has one digit, and so does the day. For
			// example, a month index of 8 and a day of 7 give "-09-07" in the URL.
			if ((""+(Utils.getMonthByMillis(time+ Const.DIFF_TIME_3)+1)).length()<2){dzMonth = "0";}
			if ((""+(Utils.getDayByMillis(time+Const.DIFF_TIME_3))).length()<2){dzDay = "0";}
			String URL = ConstCommon.CROSSWORD_URL+"?date="+Utils.getYearByMillis(time+Const.DIFF_TIME_3)+"-"+dzMonth+(Utils.getMonthByMillis(time+ Const.DIFF_TIME_3)+1)+"-"+dzDay+Utils.getDayByMillis(time+Const.DIFF_TIME_3);
			toShop = true;
			// The grid size is global and is set before launch: 13 for daily, 15 for pro and
			// premium.
			CrosswordApplication.LINE_SIZE = 13;
			Intent i = new Intent(getApplicationContext(), MainActivitySuper.class);

			// a time of 1 marks a puzzle that was already solved
			if(num == 4){
				i.putExtra(Const.PUZZLE_ID, "_daily_"+time);
				if(finished) {
					// Only the time extra becomes the solved marker. PUZZLE_ID was already written
					// above with the real day start.
					time = 1L;
				}
			}
			if(num ==2) {
				URL = ConstCommon.CROSSWORD_URL+"?pro_date="+Utils.getYearByMillis(time+Const.DIFF_TIME_3)+"-"+dzMonth+(Utils.getMonthByMillis(time+Const.DIFF_TIME_3)+1)+"-"+dzDay+Utils.getDayByMillis(time+Const.DIFF_TIME_3);
				i.putExtra(Const.PUZZLE_ID, "_pro_"+time);
				CrosswordApplication.LINE_SIZE = 15;
				if(pro) {
					time = 1L;
				}
			}
			if(num ==3) {
				URL = ConstCommon.CROSSWORD_URL+"?premium_date="+Utils.getYearByMillis(time+Const.DIFF_TIME_3)+"-"+dzMonth+(Utils.getMonthByMillis(time+Const.DIFF_TIME_3)+1)+"-"+dzDay+Utils.getDayByMillis(time+Const.DIFF_TIME_3);
				i.putExtra(Const.PUZZLE_ID, "_premium_"+time);
				CrosswordApplication.LINE_SIZE = 15;
				if(premium) {
					time = 1L;
				}
			}

			i.putExtra(Const.PUZZLE_TIME, time);
			i.putExtra(Const.URL_FOR_PUZZLE_NAME, URL.toString());
			ALog.print("!!! Paid or not pre "+URL, 378);

			// A time of 1 means the chosen puzzle is already solved, so a toast is shown and
			// nothing is launched. Any other positive time launches the puzzle. A time of 0 or
			// less means no day start is known, so user info is fetched again and a dialog is
			// shown.
			if(time > 0) {
				if(time == 1L) {
					createToast(mScreenSize, "Puzzle is already solved");
					if (SaveDataHelper.getHelpStep(this) != Const.helpSteps.FINISH) {
						SaveDataHelper.setHelpStep(this, Const.helpSteps.FINISH);
					}
					CrosswordApplication.getMusicHelper().playHelpWin();
				}else {
					mStarted = true;
					startActivity(i);
				}
			}else {
				setDialogShowing(true);
				if(Utils.isInternet(MenuActivity.this)) {
					// The last "getCommon" request time is stored as 20 seconds before now, right
					// before user info is requested again.
					SaveDataHelper.setLastRequestUserTime(this, System.currentTimeMillis()- 20000L, "getCommon");
					new RequestsHelper(this).getUserInfo();
				}
				ALog.print("!!! dialog NO 11 ", 54);
				DialogHelper.showNoInternetReal(MenuActivity.this, "No Internet Connection", "Please, check your\ninternet connection.", new CallbackFromHintDialog() {
					@Override
					public void callbackPositive() {
						setDialogShowing(false);
					}

					@Override
					public void callbackNegative() {
						setDialogShowing(false);
					}
				}, 1);


			}
		}
	}

	/**
	 * Uses the same num codes and unlock checks as handleClickBtnDaily. The puzzle time here comes
	 * from the stored current tournament for that tier, not from today's date.
	 */
	public void handleClickBtnJackpot(int num){
		if(num == 4){
			mCalendarShowed = false;
			setDialogShowing(false);
		}else	if (num == 2 && !SaveDataHelper.getIsUnlockedPro(this)) {
			mCalendarShowed = false;
			setDialogShowing(false);
			goToPro();
			return;
		}else if (num == 3 && !SaveDataHelper.getIsUnlockedPremium(this)) {
			mCalendarShowed = false;
			setDialogShowing(false);
			goToPremium();
			return;
		}
		if(mStarted){
			return;
		}
		if(mGuestReady && SaveDataHelper.getHelpStep(MenuActivity.this) !=  Const.helpSteps.STEP1_NEW&& SaveDataHelper.getHelpStep(MenuActivity.this) !=  Const.helpSteps.STEP11_NEW) {

			musicHelper.playClick();
			toShop = true;
			musicHelper.playClick();
			Intent i;
			long time;
			String dz = "0";
			String dzDay;
			String URL;

				if(num ==4) {
					time = SaveDataHelper.getCurrentTourn(this, "1");
					ALog.print("!!! start1 "+time+" "+SaveDataHelper.getHelpStep(MenuActivity.this), 229);
					int ent = SaveDataHelper.getEnterNum(this, "_daily_"+time);
					boolean inProgress = SaveDataHelper.getDailyInProgress(MenuActivity.this, ""+time);
					int price = SaveDataHelper.getTournPriceToOpen(MenuActivity.this, ent, 1);
					// When the price for the current entry count is negative, earlier entry counts
					// are tried downward to index 0 until a non-negative price is found.
					if(ent > 0 && price<0){
						for(int n=ent; n>0 && price<0; n--){
							price = SaveDataHelper.getTournPriceToOpen(MenuActivity.this, n - 1, 1);
						}
					}

					// On a first entry (0 or 1), the stored tournament time and place for this
					// tier are cleared.
					if(ent <= 1){
						SaveDataHelper.setUserTournTime(this, 1, "");
						SaveDataHelper.setUserTournPlace(this, 1, "");
					}
					if ((""+ (Utils.getMonthByMillis(time+ Const.DIFF_TIME_3)+1)).length()<2){dz = "0";}else {dz = "";}
					if ((""+(Utils.getDayByMillis(time+ Const.DIFF_TIME_3))).length()<2){dzDay = "0";}else {dzDay = "";}
					URL = ConstCommon.CROSSWORD_URL+"?date="+Utils.getYearByMillis(time+Const.DIFF_TIME_3)+"-"+dz+(Utils.getMonthByMillis(time+ Const.DIFF_TIME_3)+1)+"-"+dzDay+Utils.getDayByMillis(time+Const.DIFF_TIME_3);
					toShop = true;
					CrosswordApplication.LINE_SIZE = 13;
					// A puzzle already in progress opens the game directly. Otherwise the
					// tournament start screen comes first.
					if(inProgress){
						i = new Intent(getApplicationContext(), MainActivitySuper.class);
					}else {
						if(SaveDataHelper.getHelpStep(MenuActivity.this) ==  Const.helpSteps.STEP7_NEW){
							i = new Intent(getApplicationContext(), TournamentLeaderboardActivity.class);
						}else{
							i = new Intent(getApplicationContext(), TournamentLeaderboardActivity.class);
						}
					}
					i.putExtra(Const.PUZZLE_ID, "_daily_"+time);
					i.putExtra(Const.PUZZLE_TIME, time);
					i.putExtra(Const.URL_FOR_PUZZLE_NAME, URL.toString());
					// Set after the extras are written, so the daily branch always passes the time
					// > 0 check below. Pro and premium launch only when their stored tournament
					// time is positive.
					time = 111111;
				}else {
					if(num ==2) {
						time = SaveDataHelper.getCurrentTourn(this, "2");
						ALog.print("!!! start2 "+time, 229);
						int ent = SaveDataHelper.getEnterNum(this, "_pro_"+time);
						boolean inProgress = SaveDataHelper.getProInProgress(MenuActivity.this, ""+time);
						int price = SaveDataHelper.getTournPriceToOpen(MenuActivity.this, ent, 2);
						if(ent > 0 && price<0){
							for(int n=ent; n>0 && price<0; n--){
								price = SaveDataHelper.getTournPriceToOpen(MenuActivity.this, n - 1, 2);
							}
						}
						if(ent <= 1){
							SaveDataHelper.setUserTournTime(this, 2, "");
							SaveDataHelper.setUserTournPlace(this, 2, "");

						}
						SaveDataHelper.getWasFinishedCrosswordById(MenuActivity.this, "" + time, 2);
						if ((""+(Utils.getMonthByMillis(time+Const.DIFF_TIME_3)+1)).length()<2){dz = "0";}else {dz = "";}
						if ((""+(Utils.getDayByMillis(time+Const.DIFF_TIME_3))).length()<2){dzDay = "0";}else {dzDay = "";}
						URL = ConstCommon.CROSSWORD_URL+"?pro_date="+Utils.getYearByMillis(time+Const.DIFF_TIME_3)+"-"+dz+(Utils.getMonthByMillis(time+Const.DIFF_TIME_3)+1)+"-"+dzDay+Utils.getDayByMillis(time+Const.DIFF_TIME_3);
						toShop = true;
						CrosswordApplication.LINE_SIZE = 15;
						if(inProgress){
							i = new Intent(getApplicationContext(), MainActivitySuper.class);
						}else {
							i = new Intent(getApplicationContext(), TournamentLeaderboardActivity.class);
						}

						i.putExtra(Const.PUZZLE_ID, "_pro_"+time);
						i.putExtra(Const.PUZZLE_TIME, time);
						i.putExtra(Const.URL_FOR_PUZZLE_NAME, URL.toString());
					}else {
						time = SaveDataHelper.getCurrentTourn(this, "3");
						ALog.print("!!! start3 "+time, 229);
						int ent = SaveDataHelper.getEnterNum(this, "_premium_"+time);
						boolean inProgress = SaveDataHelper.getPremiumInProgress(MenuActivity.this, ""+time);
						int price = SaveDataHelper.getTournPriceToOpen(MenuActivity.this, ent, 3);
						if(ent > 0 && price<0){
							for(int n=ent; n>0 && price<0; n--){
								price = SaveDataHelper.getTournPriceToOpen(MenuActivity.this, n - 1, 3);
							}
						}
						if(ent <= 1){
							SaveDataHelper.setUserTournTime(this, 3, "");
							SaveDataHelper.setUserTournPlace(this, 3, "");
						}
						SaveDataHelper.getWasFinishedCrosswordById(MenuActivity.this, "" + time, 3);
						if ((""+(Utils.getMonthByMillis(time+Const.DIFF_TIME_3)+1)).length()<2){dz = "0";}else {dz = "";}
						if ((""+(Utils.getDayByMillis(time+Const.DIFF_TIME_3))).length()<2){dzDay = "0";}else {dzDay = "";}
						URL = ConstCommon.CROSSWORD_URL+"?premium_date="+Utils.getYearByMillis(time+Const.DIFF_TIME_3)+"-"+dz+(Utils.getMonthByMillis(time+Const.DIFF_TIME_3)+1)+"-"+dzDay+Utils.getDayByMillis(time+Const.DIFF_TIME_3);
						toShop = true;
						CrosswordApplication.LINE_SIZE = 15;
						if(inProgress){
							i = new Intent(getApplicationContext(), MainActivitySuper.class);
						}else {
							i = new Intent(getApplicationContext(), TournamentLeaderboardActivity.class);
						}
						i.putExtra(Const.PUZZLE_ID, "_premium_"+time);
						i.putExtra(Const.PUZZLE_TIME, time);
						i.putExtra(Const.URL_FOR_PUZZLE_NAME, URL.toString());
					}
				}

			ALog.print("!!! start after "+time, 229);
				if(time > 0) {
						mStarted = true;
						startActivity(i);
				}else {
					setDialogShowing(true);
					if(Utils.isInternet(MenuActivity.this)) {
						SaveDataHelper.setLastRequestUserTime(this, System.currentTimeMillis()- 20000L, "getCommon");
						new RequestsHelper(this).getUserInfo();
					}
					ALog.print("!!! dialog NO 5 ", 54);
					DialogHelper.showNoInternetReal(MenuActivity.this, "No Actual data", "Please, check your\ninternet connection.", new CallbackFromHintDialog() {
						@Override
						public void callbackPositive() {
							setDialogShowing(false);
						}

						@Override
						public void callbackNegative() {
							setDialogShowing(false);
						}
					}, 1);
				}
		}
	}
	/**
	 * get the icon id used for notifications
	 * @return icon id
	 */
	private int getNotificationIcon() {
		return R.mipmap.icon_notify;
	}

	public void postImage() {
		GraphRequest.Callback callback = new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse response) {
				// The request completes asynchronously, so no toast is shown if the activity is
				// already finishing.
				if (isFinishing())
					return;
				if (response.getError() != null) {
					Toast.makeText(MenuActivity.this, "Error uploading picture: " + response.getError(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MenuActivity.this, "Success uploading the picture!", Toast.LENGTH_SHORT).show();
				}
			}
		};
		GraphRequest photoRequest = GraphRequest.newUploadPhotoRequest(
				AccessToken.getCurrentAccessToken(),
				"me/photos",
				BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher),
				"title2",
				null,
				callback
		);
		// The caption is added to the request's own parameter bundle, and the bundle is set back
		// on the request before it runs.
		Bundle params = photoRequest.getParameters();
		params.putString("caption", "This is a message from CC");



		photoRequest.setParameters(params);

		photoRequest.executeAsync();
		Toast.makeText(MenuActivity.this, "Publishing the picture to Facebook...", Toast.LENGTH_SHORT).show();
	}

	private void publishFeedDialog() {
		Bundle params = new Bundle();
		params.putString("name",getString(R.string.app_name));
		params.putString("caption",Profile.getCurrentProfile().getName() + " is playing  "+getString(R.string.app_name));
		params.putString("description", "description here");
		params.putString("link", "http://www.puzzle-app.example");
		params.putString("picture", "http://www.puzzle-app.example/img/ccl_1200x628.png");

	}

	public void toShopButton(int btn) {
		// A positive answer in the shop dialog sets up the in-app purchase connection and the
		// listener.
		CrosswordApplication.toShopButton(btn, this, new CallbackFromHintDialog() {
			@Override
			public void callbackPositive() {
				prepareInapps();
			}

			@Override
			public void callbackNegative() {

			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dialogLoading != null) {
			dialogLoading.dismiss();
		}
		if(Utils.getUserId(this) > 0) {
			Utils.postDeltaDna(MenuActivity.this, "sessionEnd", null, null, this.getLocalClassName());
		}
		// The client field is static, so it is disconnected here only if it exists and is still
		// connected.
		if(mGoogleApiClient != null){
			if(mGoogleApiClient.isConnected()){
				mGoogleApiClient.disconnect();
			}
		}
		// TimeUpdateService is stopped only if it shows up among the running services.
		if(isMyServiceRunning(TimeUpdateService.class)){
			stopService(new Intent(this, TimeUpdateService.class));
		}

		// Exceptions thrown while closing the database helpers are swallowed so that destruction
		// completes.
		try{
			dbHelper.close();
			dbHelperInvite.close();
		}catch (Exception e){

		}

	}

	private boolean isMyServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service. Matching is done by the fully
		// qualified class name.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}


	private void prepareInapps() {
		CrosswordApplication.initIapConnector(getApplicationContext());
		ALog.print("!!! prepareInapps shop ",12);
		// The listener is built once and the same object is registered on every call.
		if (mPurchaseListener == null){
			mPurchaseListener = getListener();
		}
		CrosswordApplication.addPurchaseListener(mPurchaseListener);
	}

    /**
     * Builds the in-app purchase listener, which records each purchased product and credits
     * coins, gems or energy for it.
     */
    private PurchaseServiceListener getListener() {
        PurchaseServiceListener listener = new PurchaseServiceListener() {
            @Override
            public void onProductPurchased(@NonNull DataWrappers.PurchaseInfo purchase) {

                if(CrosswordApplication.SKU_COINS_1.equals("no_data")) CrosswordApplication.updateSkyies(MenuActivity.this);
                if(!CrosswordApplication.SKU_COINS_1.equals("no_data")) {
                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_1)) {
                        saveInapp(15, purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                purchase.getSku(), "consumable", purchase.component10(),
                                purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 15),
                                    MenuActivity.this);
                        } catch (Exception e) {
                        }
                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_2)) {
                            saveInapp(16,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                    purchase.getSku(), "consumable", purchase.component10(),
                                    purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 16),
                                    MenuActivity.this);
                        } catch (Exception e) {
                        }
                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_3)) {
                            saveInapp(17,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                    purchase.getSku(), "consumable", purchase.component10(),
                                    purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 17),
                                    MenuActivity.this);
                        } catch (Exception e) {
                        }
                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_4)) {
                            saveInapp(18,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                    purchase.getSku(), "consumable", purchase.component10(),
                                    purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 18),
                                    MenuActivity.this);
                        } catch (Exception e) {
                        }
                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_5)) {
                            saveInapp(19,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                    purchase.getSku(), "consumable", purchase.component10(),
                                    purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 19),
                                    MenuActivity.this);
                        } catch (Exception e) {
                        }
                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_6)) {
                            saveInapp(20,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                    purchase.getSku(), "consumable", purchase.component10(),
                                    purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 20),
                                    MenuActivity.this);
                        } catch (Exception e) {
                        }
                    }

                    if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_7)) {
                            saveInapp(14,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                    purchase.getSku(), "consumable", purchase.component10(),
                                    purchase.getOriginalJson(), purchase.getSignature());
                        try {
                            SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 14),
                                    MenuActivity.this);
                        } catch (Exception e) {
                        }
                    } else {
                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_8)) {
                                saveInapp(21,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 21),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_9)) {
                                saveInapp(22,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 22),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_10)) {
                                saveInapp(23,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 23),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_11)) {
                                saveInapp(24,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 24),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_12)) {
                                saveInapp(25,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 25),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_13)) {
                                saveInapp(26,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 26),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_14)) {
                                saveInapp(27,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 27),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_15)) {
                                saveInapp(28,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 28),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_29)) {
                                saveInapp(29,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 29),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_30)) {
                                saveInapp(30,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 30),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_31)) {
                                saveInapp(31,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 31),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_32)) {
                                saveInapp(32,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 32),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_33)) {
                                saveInapp(33,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 33),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_34)) {
                                saveInapp(34,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 34),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_35)) {
                                saveInapp(35,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 35),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_36)) {
                                saveInapp(36,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 36),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_37)) {
                                saveInapp(37,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setGemsCount(SaveDataHelper.getGemsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 37),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_38)) {
                            saveInapp(38,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                    purchase.getSku(), "consumable", purchase.component10(),
                                    purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                long newTimer = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(MenuActivity.this);
                                SaveDataHelper.setEnergy6hTimer(MenuActivity.this, newTimer);
                                new RequestsHelper(MenuActivity.this).postEnergy6hTime(Utils.getUserId(MenuActivity.this)+"", newTimer+"");
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_39)) {
                                saveInapp(39,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setEnergySize(6, MenuActivity.this);
                                SaveDataHelper.setEnergyCount(6, MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_40)) {
                                saveInapp(40,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 40),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_41)) {
                                saveInapp(41,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 41),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_42)) {
                                saveInapp(42,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 42),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_43)) {
                                saveInapp(43,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 43),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_44)) {
                                saveInapp(44,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 44),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_45)) {
                                saveInapp(45,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 45),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_46)) {
                                saveInapp(46,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 46),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_47)) {
                                saveInapp(47,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 47),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_48)) {
                                saveInapp(48,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 48),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_49)) {
                                saveInapp(49,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 49),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_50)) {
                                saveInapp(50,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 50),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_51)) {
                                saveInapp(51,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 51),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_52)) {
                                saveInapp(52,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 52),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_53)) {
                                saveInapp(53,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 53),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_54)) {
                                saveInapp(54,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 54),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_54_2)) {
                                saveInapp(13,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 13),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_55)) {
                                saveInapp(55,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 55),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_56)) {
                                saveInapp(56,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 56),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_57)) {
                                saveInapp(57,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 57),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_58)) {
                                saveInapp(58,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 58),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_59)) {
                                saveInapp(59,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 59),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_60)) {
                                saveInapp(60,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState(),
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 60),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_61)) {
                                saveInapp(61,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true",
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 61),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_62)) {
                                saveInapp(62,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true",
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 62),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_63)) {
                                saveInapp(63,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true",
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 63),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_64)) {
                                saveInapp(64,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true",
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 64),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_65)) {
                                saveInapp(65,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true",
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 65),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }

                        if (purchase.getSku().equals(CrosswordApplication.SKU_COINS_66)) {
                                saveInapp(66,purchase.getOrderId(), "time:" + purchase.getPurchaseTime() + ", type:consumable, purchaseState:" + purchase.getPurchaseState() + ", from_game:true",
                                        purchase.getSku(), "consumable", purchase.component10(),
                                        purchase.getOriginalJson(), purchase.getSignature());
                            try {
                                SaveDataHelper.setCoinsCountInapp(purchase.getSku(), SaveDataHelper.getCoinsCount(MenuActivity.this) + SaveDataHelper.getInappsPrice(MenuActivity.this, 66),
                                        MenuActivity.this);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                txtUserCoins.setText(""+SaveDataHelper.getCoinsCount(MenuActivity.this));
            }

            @Override
            public void onProductRestored(@NonNull DataWrappers.PurchaseInfo purchaseInfo) {
                onProductPurchased(purchaseInfo);
            }

            @Override
            public void onPricesUpdated(@NotNull Map iapKeyPrices) {

            }


        };
        return listener;
    }

    /**
     * Menu screen that also handles Google API client connection callbacks. The method shown here
     * records a completed in-app purchase.
     */


	/**
	 * Records a finished purchase in statistics and posts it to the server. orderId and inappName
	 * must be non-null, because contains() and equals() are called on them.
	 */
	private void saveInapp(int inappId, String orderId, String description, String inappName,
												 String itemType, String token, String originalJson,
												 String signature) {
		// Only order ids containing "GPA" produce statistics events. Any other order goes straight
		// to the server post below.
		if (orderId.contains("GPA")) {
			// The persisted flag makes events 2 and 3 fire once per install, on the first
			// qualifying purchase. Event 4 fires on every qualifying purchase.
			if (!SaveDataHelper.getWasInapp(this)) {
				SaveDataHelper.setWasInapp(this);
				Utils.postStatistic(this, 2, null);
				Utils.postStatistic(this, 3, null);
			}
			Utils.postStatistic(this, 4, null);

			Map<String, Object> params = new HashMap<>();
			// Revenue of the purchased SKU, read from the stored in-app prices
			float revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 15));
			if (inappName.equals(CrosswordApplication.SKU_COINS_2)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 16));
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_3)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 17));
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_4)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 18));
				// The SKUs that set this flag are SKU_COINS_4 to 7, 9 to 13, 52 to 58 and 54_2.
				// The flag is only ever set to true here, never cleared.
				SaveDataHelper.setWasNoAds(this, true);
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_5)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 19));
				SaveDataHelper.setWasNoAds(this, true);
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_6)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 20));
				SaveDataHelper.setWasNoAds(this, true);
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_7)) {
				// SKU_COINS_7 reads slot 14, not the slot matching its number.
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 14));
				SaveDataHelper.setWasNoAds(this, true);
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_8)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 21));
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_9)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 22));
				SaveDataHelper.setWasNoAds(this, true);
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_10)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 23));
				SaveDataHelper.setWasNoAds(this, true);
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_11)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 24));
				SaveDataHelper.setWasNoAds(this, true);
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_12)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 25));
				SaveDataHelper.setWasNoAds(this, true);
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_13)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 26));
				SaveDataHelper.setWasNoAds(this, true);
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_14)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 27));
			}
			if (inappName.equals(CrosswordApplication.SKU_COINS_15)) {
				revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 28));
			}

			// A parse failure inside this block is caught. Revenue then keeps the value it already
			// held, and the purchase is still reported and posted.
			try {
				if (inappName.equals(CrosswordApplication.SKU_COINS_29)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 29));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_30)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 30));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_31)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 31));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_32)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 32));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_33)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 33));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_34)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 34));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_35)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 35));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_36)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 36));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_37)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 37));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_38)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 38));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_39)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 39));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_40)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 40));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_41)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 41));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_42)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 42));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_43)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 43));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_44)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 44));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_45)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 45));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_46)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 46));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_47)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 47));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_48)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 48));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_49)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 49));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_50)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 50));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_51)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 51));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_52)) {
					SaveDataHelper.setWasNoAds(this, true);
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 52));
					SaveDataHelper.setWasNoAds(this, true);
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_53)) {
					SaveDataHelper.setWasNoAds(this, true);
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 53));
					SaveDataHelper.setWasNoAds(this, true);
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_54)) {
					SaveDataHelper.setWasNoAds(this, true);
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 54));
					SaveDataHelper.setWasNoAds(this, true);
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_54_2)) {
					SaveDataHelper.setWasNoAds(this, true);
					// SKU_COINS_54_2 reads slot 13. Its price is kept apart from SKU_COINS_54,
					// which reads slot 54.
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 13));
					SaveDataHelper.setWasNoAds(this, true);
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_55)) {
					SaveDataHelper.setWasNoAds(this, true);
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 55));
					SaveDataHelper.setWasNoAds(this, true);
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_56)) {
					SaveDataHelper.setWasNoAds(this, true);
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 56));
					SaveDataHelper.setWasNoAds(this, true);
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_57)) {
					SaveDataHelper.setWasNoAds(this, true);
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 57));
					SaveDataHelper.setWasNoAds(this, true);
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_58)) {
					SaveDataHelper.setWasNoAds(this, true);
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 58));
					SaveDataHelper.setWasNoAds(this, true);
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_59)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 59));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_60)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 60));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_61)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 61));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_62)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 62));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_63)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 63));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_64)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 64));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_65)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 65));
				}
				if (inappName.equals(CrosswordApplication.SKU_COINS_66)) {
					revenue = Float.parseFloat(SaveDataHelper.getInappsString(this, 66));
				}
			} catch (Exception e) {
			}

			// Revenue is a float parsed from the stored string. For example, "1.99" becomes 1.99f,
			// and if nothing matches it stays at slot 15's value.
			params.put("af_revenue", revenue);
			params.put("af_content_type", itemType);
			params.put("af_content_id", inappId);
			params.put("af_description", inappName);
			// The currency is always reported as USD, whatever currency the stored price string
			// was in.
			params.put("af_currency", "USD");

			Utils.postStatisticNew(this, 15, params);
		}

		// The server post runs for every purchase, whether or not it passed the "GPA" check. It is
		// skipped only if an exception escapes the revenue lookup above.
		RequestsHelper requestsHelper = new RequestsHelper(this);
		requestsHelper.postInapp(inappId, orderId, description, token, inappName, getLocalClassName(), originalJson, signature);
	}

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

        // Reinitialises the tournament when the stored request hour and the current hour fall in
        // different 4-hour periods. Example: stored at hour 100 and now hour 101 are both in
        // period 25, so it does not reinitialise.
        if (timeMod / 4 != timeMod2 / 4) {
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

        synchronized (this) {
            inPause = false;
        }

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

    /**
     * Main menu activity: daily and weekly award dialogs, lifecycle pause handling,
     * activity results, the exit flow and the animation helpers.
     */

    private  void checkForDailyAwards(int place, int place2, int place3, int winCoins, int winCoins2, int winCoins3, int xpType, int xpType2, int xpType3, String dateLive, String datePro, String datePremium, int winXP, int winXP2, int winXP3) {
    	// Any positive place resets all three not-showed places to -1, even for tournaments with
    	// no place.
    	if( (place > 0) || (place2 > 0) || (place3 > 0) ) {
			SaveDataHelper.setNotShowedPlaceDaily(this, -1);
			SaveDataHelper.setNotShowedPlacePro(this, -1);
			SaveDataHelper.setNotShowedPlacePremium(this, -1);
		}
        ALog.print("showDialogsIfNeeded 8_1 " + place + " " + place2 + " " + place3, 299);
	    String message = "";
	    
	    
	    // The generic "th" label is set first and then overwritten for 1, 2 and 3, so these checks
	    // must stay after it. The same holds for the Pro and Premium blocks.
	    if (place > 0)
			message = "" + place + "th place in \nLive Jackpot tournament!";
	    if (place == 1)
			message = "1st place in \nLive Jackpot tournament!";
	    if (place == 2)
			message = "2nd place in \nLive Jackpot tournament!";
	    if (place == 3)
			message = "3rd place in \nLive Jackpot tournament!";	     
	    
	    String message2 = "";	    
	    if (place2 > 0)
	    	message2 = "" + place2 + "th place in \nPro Jackpot tournament!";
	    if (place2 == 3)
	    	message2 = "3rd place in \nPro Jackpot tournament!";
	    if (place2 == 2)
	    	message2 = "2nd place in \nPro Jackpot tournament!";
	    if (place2 == 1)
	    	message2 = "1st place in \nPro Jackpot tournament!";
	    
	    String message3 = "";	    
	    if (place3 > 0)
	    	message3 = "" + place3 + "th place in \nPremium Jackpot tournament!";
	    if (place3 == 1)
	    	message3 = "1st place in \nPremium Jackpot tournament!";
	    if (place3 == 2)
	    	message3 = "2nd place in \nPremium Jackpot tournament!";
	    if (place3 == 3)
	    	message3 = "3rd place in \nPremium Jackpot tournament!";
	    	    
	    if (place > 0) {
	    	ALog.print("showDialogsIfNeeded 8_2 ", 299);
	    	if (xpType == 1) {
	    		ALog.print("showDialogsIfNeeded 8_3 ", 299);
		    	// Only one award dialog opens at a time. While mIsAwardShowing is set, the award
		    	// goes to saveAward instead. Codes are -5x, -4x and -3x for xpType 1, 2 and 3,
		    	// where x is 1 for Live, 2 for Pro and 3 for Premium.
		    	if (mIsAwardShowing) {
	    			// The XP amount follows "_" in the text, e.g. "You have taken 1st place in
	    			// \nLive Jackpot tournament!_250".
	    			saveAward("You have taken " + message + "_" + winXP, -51, 1, winCoins);
	         	}
	    		else {
		    		setAwardsShowing(true);
		     		DialogHelper.showAward(this, "You have taken " + message + "_" + winXP, -51, 1, true, winCoins, false, "You have earned");
	    		}
	    	}
	    	if (xpType == 2) {
	    		if (mIsAwardShowing) {
	    			saveAward("You have taken " + message + "_" + winXP, -41, 1, winCoins);
	         	}
	    		else {
		    		setAwardsShowing(true);
		     		DialogHelper.showAward(this, "You have taken " + message + "_" + winXP, -41, 1, true, winCoins, false, "You have earned");
	    		}
	    	}
	    	if (xpType == 3) {
	    		if (mIsAwardShowing) {
	    			saveAward("You have taken " + message + "_" + winXP, -31, 1, winCoins);
	         	}
	    		else {
		     		setAwardsShowing(true);
		     		DialogHelper.showAward(this, "You have taken "+message + "_" + winXP, -31, 1, true, winCoins, false, "You have earned");
	    		}
	    	}
	    	// The coin statistic is posted whenever place > 0, even if xpType matches none of 1 to
	    	// 3.
	    	Map<String,String> statistic = new HashMap<String,String>();
			statistic.put("my_coin_received_reason", "tournamentPrize");
			statistic.put("my_coin_received_sub_reason", "Live Jackpot");
			statistic.put("my_coin_received_amount", "" + winCoins);
			Utils.postStatisticNew(this, 12, statistic);

	    }
	    
	    if (place2 > 0) {
	    	if (xpType2 == 1) {
	    		if (mIsAwardShowing) {
	    			saveAward("You have taken " + message2 + "_" + winXP2, -52, 1, winCoins2);
	         	}
	    		else {
		     		setAwardsShowing(true);
		     		DialogHelper.showAward(this, "You have taken "+message2 + "_" + winXP2, -52, 1, true, winCoins2, false, "You have earned");
	    		}
	    	}
	    	if (xpType2 == 2) {
	    		if (mIsAwardShowing) {
	    			saveAward("You have taken " + message2 + "_" + winXP2, -42, 1, winCoins2);
	         	}
	    		else {
		     		setAwardsShowing(true);
		     		DialogHelper.showAward(this, "You have taken "+message2 + "_" + winXP2, -42, 1, true, winCoins2, false, "You have earned");
	    		}
	    	}
	    	if (xpType2 == 3) {
	    		if (mIsAwardShowing) {
	    			saveAward("You have taken " + message2 + "_" + winXP2, -32, 1, winCoins2);
	         	}
	    		else {
		     		setAwardsShowing(true);
		     		DialogHelper.showAward(this, "You have taken "+message2 + "_" + winXP2, -32, 1, true, winCoins2, false, "You have earned");
	    		}
	    	}
	    	Map<String,String> statistic = new HashMap<String,String>();
			statistic.put("my_coin_received_reason", "tournamentPrize");
			statistic.put("my_coin_received_sub_reason", "Pro Jackpot");
			statistic.put("my_coin_received_amount", "" + winCoins2);
			Utils.postStatisticNew(this, 12, statistic);

	    }
	    
	    if (place3 > 0) {
	    	if (xpType3 == 1) {
	    		if (mIsAwardShowing) {
	    			saveAward("You have taken " + message3 + "_" + winXP3, -53, 1, winCoins3);
	         	}
	    		else {
		     		setAwardsShowing(true);
		     		DialogHelper.showAward(this, "You have taken "+message3 + "_" + winXP3, -53, 1, true, winCoins3, false, "You have earned");
	    		}
	    	}
	    	if (xpType3 == 2) {
	    		if (mIsAwardShowing) {
	    			saveAward("You have taken " + message3 + "_" + winXP3, -43, 1, winCoins3);
	         	}
	    		else {
		     		setAwardsShowing(true);
		     		DialogHelper.showAward(this, "You have taken "+message3 + "_" + winXP3, -43, 1, true, winCoins3, false, "You have earned");
	    		}
	    	}
	    	if (xpType3 == 3) {
	    		if (mIsAwardShowing) {
	    			saveAward("You have taken " + message3 + "_" + winXP3, -33, 1, winCoins3);
	         	}
	    		else {
		     		setAwardsShowing(true);
		     		DialogHelper.showAward(this, "You have taken "+message3 + "_" + winXP3, -33, 1, true, winCoins3, false, "You have earned");
	    		}
	    	}
	    	Map<String,String> statistic = new HashMap<String,String>();
			statistic.put("my_coin_received_reason", "tournamentPrize");
			statistic.put("my_coin_received_sub_reason", "Premium Jackpot");
			statistic.put("my_coin_received_amount", "" + winCoins3);
			Utils.postStatisticNew(this, 12, statistic);

	    }
    }

    private void checkForWeeklyAwards(int place) {
    	int egc = 0;
    	// egc stays 0 unless place is 1, 2 or 3, and it is reported as the received amount.
    	if (place <= 3) {
    		if (place == 1) {
	     		setAwardsShowing(true);
	     		
				DialogHelper.showAward(this, "You have taken 1st place in Weekly Competition_" + SaveDataHelper.getTop3Xp(this, 1), -3, 1, true, SaveDataHelper.getTop3Price(this, 1), false, "You have earned");
				egc = SaveDataHelper.getTop3Price(this, 1);
    		}
		  	if (place == 2) {
		     	setAwardsShowing(true);
		     	
				DialogHelper.showAward(this, "You have taken 2nd place in Weekly Competition_" + SaveDataHelper.getTop3Xp(this, 2), -4, 1, true, SaveDataHelper.getTop3Price(this, 2), false, "You have earned");
				egc = SaveDataHelper.getTop3Price(this, 2);
		  	}
	    	
	    	if (place == 3) {
		     		setAwardsShowing(true);
		     		
					DialogHelper.showAward(this, "You have taken 3rd place in Weekly Competition_" + SaveDataHelper.getTop3Xp(this, 3), -5, 1, true, SaveDataHelper.getTop3Price(this, 3), false, "You have earned");
					egc = SaveDataHelper.getTop3Price(this, 3);
		  	}
			notifyProfile();
        	Map<String,String> statistic = new HashMap<String,String>();
			statistic.put("my_coin_received_reason", "weeklyPrize");
			statistic.put("my_coin_received_sub_reason", "place_" + place);
			statistic.put("my_coin_received_amount", "" + egc);
			Utils.postStatisticNew(this, 12, statistic);

    	}
    }
    
    
	@Override
	protected void onPause() {
		super.onPause();
	resumed = false;
	inPause = true;
	closeHelp(true);		
	try {
		mAnimationCoins = false;
	}
	catch (Exception e) {}
	SupersonicHelper.pause();
	// toShop is one-shot. A pause on the way to the shop drops the offerwall listener, clears the
	// bonus counters and skips the login resend. The flag is then cleared, so the next pause
	// resends.
	if(toShop) {
		IronSource.removeOfferwallListener();
		mBonusShowing = 0;
		mNeedBonusToShow = 0;
		setDialogShowing(false);
	}
	showed = false;
	if(!toShop) mNeedSendLogin = true;
	else {
		mNeedSendLogin = false;
		toShop = false;	
		mAnimation = false;
	}
	mProfileTracker.stopTracking();
	pauseWeekTimer();
	
	// Pending timer posts are removed so they do not fire while the activity is paused.
	loadingGuestTimerHandler.removeCallbacks(loadingGuestTimerRunnable);
	loadingFBTimerHandler.removeCallbacks(loadingFBTimerRunnable);
	
	stopAnimation();
    }

	private void pauseWeekTimer() {
		weeklyTimerHandler.removeCallbacks(weeklyTimerRunnable);
	}
	
	
	private void resumeWeekTimer() {
		// A zero delay runs the runnable on a later pass of the main loop, not inside this call.
		weeklyTimerHandler.postDelayed(weeklyTimerRunnable, 0);
	}
	

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
		    final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 101) {
			// The Google Play login attempt is recorded whatever the result. A reconnect happens
			// only on RESULT_OK and when no connection is already in progress.
			SaveDataHelper.setTryLoginToGP(this, true);
            if (resultCode == Activity.RESULT_OK) {
	            if (mGoogleApiClient != null && !mGoogleApiClient.isConnecting()) {
	            	connectGP();
	            	
	            }
            } 
		}
	    try {
	    	if (data != null) {
		    	String finishAll = data.getStringExtra("finishAll");
		    	// A result carrying finishAll="true" closes this activity too, which chains the
		    	// exit back through the stack.
		    	if (finishAll != null && finishAll.equals("true")) {
		            finish();
		    	}
	    	}
	    	if (requestCode == 2345) {
	    		// This calls the parent's onWindowFocusChanged, not the override below, so the
	    		// immersive flags are not reapplied here.
	    		super.onWindowFocusChanged(true);
	    	}
	    } catch (Exception e) {
	    }
	    // Every result, including after finish(), is forwarded to the Facebook callback manager.
	    callbackManager.onActivityResult(requestCode, resultCode, data); 
	}
	

	  public void onShareSuccess() {
	     // The share is posted with the current time in milliseconds as its string argument.
	     new RequestsHelper(this).postShareApp("" + System.currentTimeMillis());
	     Utils.postStatistic(this, 9, null);
			setAwardsShowing(true);
				DialogHelper.showAward(this, "Share Us", -2, 1, true, SaveDataHelper.getShareAppPrice(this), false);
				animateCoins(SaveDataHelper.getShareAppPrice(this));
					Map<String,String> statistic = new HashMap<String,String>();
						statistic.put("my_coin_received_reason", "shareApp");
						statistic.put("my_coin_received_sub_reason", "");
						statistic.put("my_coin_received_amount", "" + SaveDataHelper.getShareAppPrice(this));
		    	Utils.postStatisticNew(this, 12, statistic);
	  }
	  
	public CallbackManager getCallbackManager() {
		return callbackManager;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	// The flags are reapplied on each focus gain, e.g. after a dialog closes, to keep sticky
    	// immersive full screen.
    	if (hasFocus) {
    		// sticky immersive full screen
    		int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LOW_PROFILE;
    		getWindow().getDecorView().setSystemUiVisibility(visibility);
    	}
    }
		
  private void stopAnimation() {
		if(animT != null) {
			 try {
					animT.cancel();
			  }
			  	catch (Exception e) {   
			  }
		}
	}
	
	private void startAnimation() {
		animT = AnimationCreateHelper.get(this, "icon_translate");
			// The translate starts 1000 ms after it is set up, and each end chains to
			// startRandomAnimation.
			animT.setStartOffset(1000);
				animT.setAnimationListener(new Animation.AnimationListener() {
						public void onAnimationStart(Animation paramAnimation) {
						}

						public void onAnimationRepeat(Animation paramAnimation) {
						}

						public void onAnimationEnd(Animation paramAnimation) {
							startRandomAnimation();
						}
					});
			
				new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					 try {
							startRandomAnimation();
					  	}
					  	catch (Exception e) {	}
					}
				}, 1500 + 3000);
		}
		  
		private void startRandomAnimation() {
			
			// Throttle: skips when the last run was under 4500 ms ago. Example: last run at 10000
			// and now 12000 is skipped; now 14600 runs. A mLastTime later than now (clock moved
			// back) does not block.
			if((mLastTime + 1500 + 3000) > System.currentTimeMillis() && mLastTime < System.currentTimeMillis()) return;
			mLastTime = System.currentTimeMillis();
			Random rnd = new Random();
			rnd.nextInt(6);
		}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	mNoGuestDialog = false;
	    	mDialogShowing = false;
	    	mNoFBDialog = false;
	    	isLoginProgress = false;
	    	// isInExit blocks a second exit dialog while one is open. Every callback must clear it
	    	// or back stops responding.
	    	if(!isInExit) {
	        	isInExit = true;
		        	if(!SaveDataHelper.getNewStyleExit(this)) {
						DialogHelper.showExitConfirmOld(this, 0, new CallbackFromHintDialog() {
								
								@Override
								public void callbackPositive() {
									finish();
									isInExit = false;
								}
								
								@Override
								public void callbackNegative() {
									isInExit = false;
								}
								
							}, "CONFIRM EXIT", "Are you sure you want to exit?");
		        	}
		        	else {
					DialogHelper.showExitConfirm(this, 0, new CallbackFromPopup() {
						
						@Override
						public void callbackPositive() {
							finish();
								isInExit = false;
						}
						
						@Override
						public void callbackNegative() {
							isInExit = false;
							
					        // Declining exit opens the offerwall. If it is not available yet, one
					        // retry is made 500 ms later.
					        if (IronSource.isOfferwallAvailable()) {
					        	SaveDataHelper.setLastOfferID("double", MenuActivity.this);
								IronSource.showOfferwall("Quit");
					        }
					        else {
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										try {
								        	SaveDataHelper.setLastOfferID("double", MenuActivity.this);
												IronSource.showOfferwall("Quit");
										} catch (Exception e) {}
									}
								}, 500);
					        }

						}
						
						@Override
						public void callbackCancel() {
							isInExit = false;
						}
						
					}, "CONFIRM EXIT", "Are you sure you want to exit?");
		        	}
	    	}
	        // super is skipped for back, so only the exit dialog handles this key.
	        return false;
	    }

	    return super.onKeyDown(keyCode, event);
	}
 
	
	private void closeHelp(boolean needTimer) {
		enableClicks();
		try {
			// With a timer, mWasDisabled is set after 1000 ms and again after 3000 ms. Without
			// one, buttons are re-enabled and the flag is set at once.
			if(needTimer) {
				new Handler().postDelayed(new Runnable() {


					@Override
					public void run() {
						try {
							mWasDisabled = true;
						} catch (Exception e) {}
					}
				}, 1000);
				new Handler().postDelayed(new Runnable() {


					@Override
					public void run() {
						try {
							mWasDisabled = true;
						} catch (Exception e) {}
					}
				}, 3000);
			}
			else {
					enableButtonsForHelp();
				mWasDisabled = true;
			}
		} catch (Exception e) {}
	}

    private void checkForAllNewAwards() {
        if (!isVisibleAct) {
            return;
        }

        Profile currentProfile = Profile.getCurrentProfile();

        for (int i = 0; i < 200; i++) {
            if (SaveDataHelper.getNeedToUpdateAwards(MenuActivity.this)) {
                return;
            }

            if (SaveDataHelper.getProfileID(MenuActivity.this).equals("default_user_new_new")) {
                if (currentProfile != null) {
                    return;
                }
            }

            if (SaveDataHelper.getLevelToShow(MenuActivity.this, i) || showtest1) {

                int _coin = SaveDataHelper.getLevelToShowCoins(MenuActivity.this, i);

                if (SaveDataHelper.getNeedToUpdateAwards(MenuActivity.this)) {
                    return;
                }

                // another dialog is on screen: store the level-up as an award for later
                if (mIsAwardShowing || mDialogShowing) {
                    SaveDataHelper.setWasLevelToShow(MenuActivity.this, false, i, 0);
                    saveAward("level", i + 100, 1, _coin);
                    continue;
                }

                if (SaveDataHelper.getHelpStep(MenuActivity.this) == Const.helpSteps.STEP7_NEW
                        || SaveDataHelper.getHelpStep(MenuActivity.this) == Const.helpSteps.STEP10_NEW
                        || SaveDataHelper.getHelpStep(MenuActivity.this) == Const.helpSteps.STEP8_NEW) {
                    ALog.print("!!! showLevelUp pre 2 return 2", 1);
                    if (!SaveDataHelper.getLevelToShowCoins(this)) {
                        ALog.print("!!! showLevelUp pre 2 return 2_2", 1);
                        SaveDataHelper.setWasLevelToShowCoins(MenuActivity.this, true);
                        SaveDataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(this) - (_coin), MenuActivity.this);
                    }
                    return;
                }

                SaveDataHelper.setWasLevelToShow(MenuActivity.this, false, i, 0);

                setAwardsShowing(true);

                showtest1 = false;

                setDialogShowing(true);

                musicHelper.playCoins();

                Utils.postDeltaDna(this, "userLevelUnlocked", null, null, getLocalClassName());

                Map<String, String> param = new HashMap<>();
                param.put("my_coin_received_reason", "levelUp");
                param.put("my_coin_received_sub_reason", "");
                param.put("my_coin_received_amount", "" + _coin);
                Utils.postStatisticNew(this, 12, param);

                if (i == 2) {
                    Utils.postStatisticNew(this, 7, null);
                }

                if (i == 5) {
                    Utils.postStatisticNew(this, 8, null);
                }

                if (SaveDataHelper.getLevelToShowCoins(MenuActivity.this)) {
                    SaveDataHelper.setWasLevelToShowCoins(MenuActivity.this, false);
                    SaveDataHelper.setCoinsCount(SaveDataHelper.getCoinsCount(this) + _coin, MenuActivity.this);
                    txtUserCoins.setText("" + SaveDataHelper.getCoinsCount(this));
                }

                ALog.print("!!! showLevelUp pre 2 " + isActive + " " + SaveDataHelper.getHelpStep(MenuActivity.this) + " " + i + " " + (_coin) + " " + SaveDataHelper.getLevelNow(MenuActivity.this) + " " + txtAvatarLevel.getText(), 1);
                if (SaveDataHelper.getLevelNow(MenuActivity.this) < i) {
                    SaveDataHelper.setLevelNow(i, MenuActivity.this);
                }
                updateAvatarLevel();

                DialogHelper.showLevelUp(MenuActivity.this, 14, (_coin), i, new CallbackFromHintDialog() {
                    @Override
                    public void callbackPositive() {
                        musicHelper.playClick();
                        setDialogShowing(false);
                        setAwardsShowing(false);
                        checkForAllNewAwards();
                    }

                    @Override
                    public void callbackNegative() {
                        setDialogShowing(false);
                        setAwardsShowing(false);
                        checkForAllNewAwards();
                    }
                });
                notifyProfile();
            }
        }

        for (int i = 3; i < 53; i++) {
            if (SaveDataHelper.getNeedToUpdateAwards(MenuActivity.this)) {
                return;
            }

            if (SaveDataHelper.getProfileID(this).equals("default_user_new_new")) {
                if (currentProfile != null) {
                    return;
                }
            }
        }

        if (!mIsAwardShowing && !mDialogShowing) {
            boolean _doIt = SaveDataHelper.getNeedShowSpecialOffer(this);
            if (_doIt) {
                SaveDataHelper.setNeedShowSpecialOffer(this, false);
                Dialog _dialog = DialogHelper.showNoCoinsInapp(this, null, 2, -1);
                if (_dialog != null) {
                    inInapp = true;
                    setDialogShowing(true);
                }
            }
        }
    }

    // true if any full week of daily puzzles was completed (about 100% each day)
    private boolean checkForFilledWeek() {
        int currentDay = 2;

        while (Const.START_TIME + currentDay * 86400000L + Const.DIFF_TIME_4 <= System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(MenuActivity.this)) {

            int firstCount = SaveDataHelper.getInputPercent(MenuActivity.this, "_daily_" + (Const.START_TIME + (currentDay + 0) * 86400000L), "");
            int secondCount = SaveDataHelper.getInputPercent(MenuActivity.this, "_daily_" + (Const.START_TIME + (currentDay + 1) * 86400000L), "");
            int thirdCount = SaveDataHelper.getInputPercent(MenuActivity.this, "_daily_" + (Const.START_TIME + (currentDay + 2) * 86400000L), "");
            int fourthCount = SaveDataHelper.getInputPercent(MenuActivity.this, "_daily_" + (Const.START_TIME + (currentDay + 3) * 86400000L), "");
            int fifthCount = SaveDataHelper.getInputPercent(MenuActivity.this, "_daily_" + (Const.START_TIME + (currentDay + 4) * 86400000L), "");
            int sixthCount = SaveDataHelper.getInputPercent(MenuActivity.this, "_daily_" + (Const.START_TIME + (currentDay + 5) * 86400000L), "");
            int seventhCount = SaveDataHelper.getInputPercent(MenuActivity.this, "_daily_" + (Const.START_TIME + (currentDay + 6) * 86400000L), "");

            int sumCount = firstCount + secondCount + thirdCount + fourthCount + fifthCount + sixthCount + seventhCount;
            if (sumCount >= 699) {
                return true;
            }
            currentDay += 7;
        }
        return false;
    }

    // true if any full month of daily puzzles was completed
    private boolean checkForFilledMonth() {
        int currentDay = 0;

        while (Const.START_TIME + currentDay * 86400000L + Const.DIFF_TIME_4 <= System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(MenuActivity.this)) {
            int daysDiff = Utils.getDaysCountByMillis(Const.START_TIME + currentDay * 86400000L + Const.DIFF_TIME_4);

            int sumCount = 0;
            for (int i = 0; i < daysDiff; i++) {
                sumCount += SaveDataHelper.getInputPercent(MenuActivity.this, "_daily_" + (Const.START_TIME + (currentDay + i) * 86400000L), "");
            }

            if (sumCount >= 100 * daysDiff - 1) {
                return true;
            }

            currentDay += daysDiff;
        }
        return false;
    }

    public void callWasInvited(int repeat) {
        wasInvited = true;
        setAwardsShowing(true);

        Map<String, String> param = new HashMap<>();
        param.put("my_coin_received_reason", "invited_friends");
        param.put("my_coin_received_sub_reason", "");
        param.put("my_coin_received_amount", "" + SaveDataHelper.getInvitePrice(this) * repeat);
        Utils.postStatisticNew(this, 12, param);

        DialogHelper.showAward(this, "Thank you for inviting your friends", -2, 11, true, repeat * SaveDataHelper.getInvitePrice(this), false);
        animateCoins(repeat * SaveDataHelper.getInvitePrice(this));
    }

    private void enableClicks() {
        if (mWasDisabled) {
            try {
                mWasDisabled = false;
                findViewById(R.id.btn_menu_bottom_settings).setEnabled(true);
                findViewById(R.id.btn_menu_bottom_shop).setEnabled(true);
                findViewById(R.id.btn_menu_top_coins).setEnabled(true);
                findViewById(R.id.btn_menu_bottom_awards).setEnabled(true);
                findViewById(R.id.btn_menu_top_user).setEnabled(true);
            } catch (Exception e) {
            }
        }
    }

    private void disableClicks() {
        mWasDisabled = true;
    }

    // accepts the payload built from player id and first start time, or any payload of that shape
    boolean verifyDeveloperPayload(Purchase p) {
        String developerPayload = p.getDeveloperPayload();
        if (developerPayload.equals(Utils.getPlayerId(this) + "_" + SaveDataHelper.getFirstStartTime(this))) {
            return true;
        }
        return developerPayload.contains("_") && developerPayload.length() > 25 && developerPayload.length() < 32;
    }

    @Override
    public void createToast(int widthPixelsIn, String text) {
        if (widthPixelsIn == 0) {
            widthPixelsIn = CrosswordApplication.getBaseWidth();
        }

        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundColor(Color.TRANSPARENT);

        TextView txt = new TextView(this);
        txt.setTextColor(getResources().getColor(R.color.colorStrokeBlue));
        txt.setTypeface(FontCreateHelper.get(this, "Lato-Bold"));
        txt.setGravity(Gravity.CENTER);
        txt.setTextSize(CrosswordApplication.getBaseTextSize() / 65);
        txt.setText(text);

        ImageView view = new ImageView(this);
        try {
            view.setImageResource(R.drawable.toast_bg_v2);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams(20 * widthPixelsIn / 23, widthPixelsIn / 6);
            view.setLayoutParams(_params);
            layout.setLayoutParams(_params);
            layout.addView(view);
            layout.addView(txt);
        } catch (Exception e) {
        }

        try {
            ViewGroup.LayoutParams _paramsTxt = txt.getLayoutParams();
            _paramsTxt.height = widthPixelsIn / 6;
            _paramsTxt.width = 20 * widthPixelsIn / 23;
            txt.setLayoutParams(_paramsTxt);
        } catch (Exception e) {
        }

        Toast mToast = new Toast(this);
        mToast.setView(layout);
        mToast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }

    private void setCallbackRewarded() {
        SupersonicHelper.mCallbackRewarded = new CallbackRewarded() {
            @Override
            public void onRewardedVideoAdOpened() {
                ALog.print("!!! noads dialog callback onRewardedVideoAdOpened ", 371);
                mWasVideo = true;
                isVideoShowing = true;
            }

            @Override
            public void onRewardedVideoAdClosed() {
                ALog.print("!!! noads dialog callback onRewardedVideoAdClosed ", 371);
                if (!mWasInReward) {
                    if (mBonusShowing == 1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!mWasInReward) {
                                    goToClose();
                                }
                            }
                        }, 300);
                    } else {
                        goToClose();
                    }
                }
            }

            @Override
            public void onVideoAvailabilityChanged(boolean canShowVideo) {
                ALog.print("!!! noads dialog callback onVideoAvailabilityChanged ", 371);
            }

            @Override
            public void onVideoStart() {
                ALog.print("!!! noads dialog callback onVideoStart ", 371);
                isVideoShowing = true;
                mWasVideo = true;
            }

            @Override
            public void onVideoEnd() {
                ALog.print("!!! noads dialog callback onVideoEnd ", 371);
            }

            @Override
            public void onRewardedVideoAdRewarded(final Placement placementName) {
                ALog.print("!!! noads dialog callback onRewardedVideoAdRewarded ", 371);
                isVideoShowing = true;
                mWasInReward = true;
                synchronized (MenuActivity.this) {
                if (!inPause) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            ALog.print("!!! noads dialog callback getVideoDescription 1 " + SaveDataHelper.getVideoDescription(MenuActivity.this), 371);
                            if (SaveDataHelper.getVideoDescription(MenuActivity.this).contains("_bonus")) {
                                goToNext();
                            } else {
                                payReward();
                            }
                        }
                    });
                } else {
                    needRewardVideo = true;
                }
                }
            }

        };
    }

    private void payReward() {
        setDialogShowing(true);

        new RequestsHelper(MenuActivity.this).postVideo("shop" + SaveDataHelper.getVideoDescription(this));

        DialogHelper.showAward(MenuActivity.this, "Thank you for watching video", -2, 1111, true, SaveDataHelper.getVideoPrice(MenuActivity.this), false, "Thank you for\nwatching video!");
        animateCoins(SaveDataHelper.getVideoPrice(MenuActivity.this));

        Utils.postStatisticNew(this, 9, null);

        Map<String, String> param = new HashMap<>();
        param.put("my_coin_received_reason", "video");
        param.put("my_coin_received_sub_reason", "Shop_Fragment");
        param.put("my_coin_received_amount", "" + SaveDataHelper.getVideoPrice(MenuActivity.this));
        Utils.postStatisticNew(this, 12, param);
    }

    private void callVideoNew() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWasVideo = false;
                mWasInReward = false;

                dialogLoading2 = DialogHelper.showLoading(MenuActivity.this, isFinishing(), "Looking for videos!", "Please Wait...");

                final int _showed = mNeedBonusToShow;

                if (IronSource.isRewardedVideoAvailable()) {
                    // fall back to an interstitial if the video has not started in time
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!mWasVideo) {

                                if (_showed != mNeedBonusToShow) {
                                    return;
                                }

                                if (dialogLoading2 != null && dialogLoading2.isShowing()) {
                                    goToInter();
                                }
                            }
                        }
                    }, 5000);
                    isVideoShowing = false;
                    ALog.print("!!! noads dialog Call Video 4 " + isVideoShowing, 371);

                    ALog.print("!!! noads dialog showRewardedVideo 12 ", 371);
                    IronSource.showRewardedVideo(Const.AdPlacement);
                } else {
                    goToInter();
                }
            }
        });
    }

    private void goToInter() {
        mWasInter = false;

        final int _showed = mNeedBonusToShow;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mWasInter) {

                    if (_showed != mNeedBonusToShow) {
                        return;
                    }

                    if (dialogLoading2 != null && dialogLoading2.isShowing()) {
                        if (!mInterOpenNew) {
                            hideLoading();
                            goToClose();
                        }
                    }
                }
            }
        }, 5000);

        if (IronSource.isInterstitialReady()) {
            mInterOpenNew = false;
            ALog.print("!!! noads dialog showInterstitial 9 ", 371);
            IronSource.showInterstitial();
        } else {
            hideLoading();
            goToClose();
        }
    }

    public void hideLoading() {
        if (dlgBonus != null) {
            dlgBonus.dismiss();
        }

        if (dialogLoading2 != null) {
            dialogLoading2.cancel();
        }
    }

    private void goToNext() {
        ALog.print("!!! noads dialog callback onRewarded goToNext??? ", 371);
        if (mBonusShowing > 0) {
            mNeedBonusToShow = mBonusShowing + 1;
            tryShowNextBonus(false);
        } else {
            restoreAndGoToNext();
        }
    }

    private void restoreAndGoToNext() {
        mBonusShowing = mBonusShowingLast;
        mNeedBonusToShow = mNeedBonusToShowLast;
        if (mBonusShowing > 0 && mNeedBonusToShow < 5) {
            mNeedBonusToShow = mBonusShowing + 1;
            tryShowNextBonus(false);
        } else {
            goToClose();
        }
    }

    public void goToClose() {
        mBonusShowingLast = mBonusShowing;
        mNeedBonusToShowLast = mNeedBonusToShow;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                mBonusShowing = 0;
                mNeedBonusToShow = 0;
                setDialogShowing(false);
            }
        });
    }

    private void goToLast() {
        if (mBonusShowing == 1) {
            mBonusShowing = 4;
            mNeedBonusToShow = mBonusShowing + 1;
            tryShowNextBonus(true);
        } else {
            ALog.print("!!! noads dialog 12 ", 371);
            DialogHelper.showNoInternet(MenuActivity.this, false, "No Ads", "Sorry, no ads are currently available for your\n location. Please, try again later.", null, 1);
        }
    }

    /**
     * Main menu screen that shows the current account (Facebook profile or guest), its coins, avatar
     * level and awards, and keeps them in sync with the server.
     */

    /**
     * Refreshes the header for the current Facebook profile, or for the guest account when there
     * is none, registers a guest if no id exists yet, and pulls places, awards and coins from the
     * server. It is called again from callbackFbRegistred, so every step here must tolerate
     * repeated runs.
     */
    public void notifyProfile()
    {
        Profile profile = Profile.getCurrentProfile();

        if(profile == null)
        {
            firstFBLogin = true;


            if(SaveDataHelper.getGuestUserId(this) > 0)
            {
                ALog.print("!!! dialog 7 ", 54);

                hideLoadingWithDelay();

                if(dialogLoading != null)
                    dialogLoading.cancel();
                mGuestReady = true;
                showDialogsIfNeeded(false, false);
            }
        }
        else if(!(SaveDataHelper.getFbUserId(this) < 0) && SaveDataHelper.getProfileID(this).equals(profile.getId()))
        {
            if(firstFBLogin)
            {
                firstFBLogin = false;
                // The first login after a null profile waits 1.5 s before closing the loading
                // dialog. Any exception in the delayed run is caught and ignored.
                new Handler().postDelayed(new Runnable() {@Override
                public void run() {

                    try {
                        ALog.print("!!! dialog 8 ", 54);

                        hideLoadingWithDelay();

                        if(dialogLoading != null)
                            dialogLoading.cancel();
                        mGuestReady = true;
                        showDialogsIfNeeded(false, false);
                    }catch (Exception e){}
                } }, 1500);

            }
            else
            {
                ALog.print("!!! dialog 9 ", 54);

                hideLoadingWithDelay();

                if(dialogLoading != null)
                    dialogLoading.cancel();
                mGuestReady = true;
                showDialogsIfNeeded(false, false);
            }
        }

        long lastRequestUserTime = SaveDataHelper.getLastRequestUserTime(this, "getUserInfo");
        // Calls getUserInfo at most once per 3 s. For example, a last call at 10,000 ms and now at
        // 11,500 ms gives 13,000 > 11,500, so only the update requests are sent. A stored time
        // later than now fails the second check and allows a new getUserInfo.
        if(lastRequestUserTime + 3000 > System.currentTimeMillis() && lastRequestUserTime < System.currentTimeMillis())
        {
            sendRequestsForUpdateData();
        }
        else
        {
            // getUserInfo runs only when a Facebook or a guest id above zero is stored.
            if(!(SaveDataHelper.getFbUserId(this) <= 0 && SaveDataHelper.getGuestUserId(this) <= 0))
            {
                getUserInfo();
                SaveDataHelper.setLastRequestUserTime(this, System.currentTimeMillis(), "getUserInfo");
            }
        }

        ALog.print("showHelpStep1 pre 27", 1);

        if(profile != null)
        {

            ALog.print("showHelpStep1 pre 28", 1);

            if(SaveDataHelper.getFbUserId(this) >= 0)
            {
                ALog.print("showHelpStep1 pre 29", 1);

                if(ltMainContainer != null)
                {
                    ALog.print("showHelpStep1 pre 30", 1);

                    ltMainContainer.setVisibility(View.VISIBLE);
                    isVisibleAct = true;

                    if(resumed)
                    {
                        ALog.print("showHelpStep1 pre 31", 1);

                        // The tutorial starts only if it is unfinished and was never shown;
                        // otherwise it is marked finished so it is not checked again.
                        if(SaveDataHelper.getHelpStep(this) != Const.helpSteps.FINISH)
                        {
                            if(!SaveDataHelper.getWasHelp(this))
                                showHelpStep0();
                            else
                                SaveDataHelper.setHelpStep(this, Const.helpSteps.FINISH);
                        }
                    }
                    checkAwards(false, true);
                    callOfferWallAward(0, 0, true);

                    showDialogsIfNeeded(false, true);
                }
            }

            SaveDataHelper.setFBName(this, profile.getFirstName() + " " + profile.getLastName());

            // A stored Facebook id below zero or a different profile id means this profile's
            // account is not loaded yet. Show a loading dialog, start the Facebook timer and hold
            // back guest dialogs through mGuestReady.
            if((SaveDataHelper.getFbUserId(this) < 0) || !SaveDataHelper.getProfileID(this).equals(profile.getId()))
            {
                if(dialogLoading == null || !dialogLoading.isShowing())
                {
                    ALog.print("!!! dialog V 16 2 ", 54);

                    // The splash is hidden first so it does not stay under the loading dialog.
                    findViewById(R.id.splash_loading).setVisibility(View.GONE);
                    dialogLoading = DialogHelper.showLoading(this, isFinishing(), "Loading account data!", "Please Wait...");
                    ALog.print("!!! dialog startFBTimer 2 ", 54);
                    startFBTimer();
                    mGuestReady = false;
                }
            }

            String txt;
            txtUserName.setText((txt = profile.getFirstName() + " " + profile.getLastName()));
            // Longer names get a smaller font: up to 11 chars use 9/10, exactly 12 use 8/10, more
            // use 7/10. With a base of 400 that gives 9, 8 or 7.
            if (txt.length() > 11) {
                if (txt.length() > 12)
                    txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize()/10)/4) * 7/10);
                else
                    txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize()/10)/4)* 8/10);
            } else {
                txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize()/10)/4)*9/10);
            }




            // The new-Facebook flag is cleared and award 2 is marked before the dialog shows, so
            // this block runs once per new Facebook login. Local award indexes are zero-based and
            // server ids one-based (see line 470), so index 2 goes with postAwards(3) and the
            // price of award 3.
            if(SaveDataHelper.getIsNewFb(this) && (!SaveDataHelper.getWasAward(this, 2) || SaveDataHelper.getIsNewFb(this)))
            {
                // set as show award
                SaveDataHelper.setIsNewFb(this, false);
                SaveDataHelper.setWasAward(this, true, 2);

                AwardsEnum ae = Const.AWARDS_ENUM_ARRAY_LIST.get(2);

                try
                {
                    DialogHelper.showAward(this, ae.getAwardName(), 2, 1);
                    SaveDataHelper.setIsFirstSession(this, true);

                    new RequestsHelper(this).postAwards(3);

                    // The award price is added to the local coin count straight away, without
                    // waiting for the server.
                    int tempScore = SaveDataHelper.getCoinsCount(this) + SaveDataHelper.getAwardsPrice(this, 3);
                    SaveDataHelper.setCoinsCount(tempScore, this);
                }
                catch (Exception e)
                {

                }
            }

            if(!mAnimationCoins)
            {
                int sCoinsCount = new Utils().getSCoinsCount(profile.getId(), this, callbackFbRegistred);
                txtUserCoins.setText("" + sCoinsCount);
                txtUserCoins.invalidate();
            }

            // A download is started on the thread pool executor only when setWithoutExecute
            // returns false.
            if(!new DownloadImageIfNeeded(imgUserAvatar, this, false).setWithoutExecute("" + profile.getProfilePictureUri(200, 200)))
            {
                new DownloadImageIfNeeded(imgUserAvatar, this, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "" + profile.getProfilePictureUri(200, 200));
            }


            // The friends list is refreshed 3 s later, after the header is filled in.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateFriendsList();
                }
            }, 3000);

            // The email and the full name are posted only once per Facebook user id, tracked by
            // the *WasSet flags.
            if(!SaveDataHelper.getFBEmailWasSet(this, "" + SaveDataHelper.getFbUserId(this)))
            {
                requestUserProfile();
            }

            ALog.print("!!! postNewFbName pre 1 " + SaveDataHelper.getFBNameWasSet(this, "" + SaveDataHelper.getFbUserId(this)) +"  " + SaveDataHelper.getFbUserId(this), 387);
            if(!SaveDataHelper.getFBNameWasSet(this, "" + SaveDataHelper.getFbUserId(this)))
            {
                ALog.print("!!! postNewFbName pre 2 " + profile.getFirstName() + " " + profile.getLastName(), 387);
                new RequestsHelper(this).postNewFbName(profile.getFirstName() + " " + profile.getLastName());
            }

        }
        else
        {
            // Registers a guest only when no guest id above zero exists and no registration is
            // pending. A pending one older than 5 s, or a stored register time later than now, is
            // not treated as pending.
            if((SaveDataHelper.getGuestUserId(this) <= 0) && (!isNewUserProgress || (System.currentTimeMillis() - SaveDataHelper.getLastRegisterTime(this)) > 5000 || (System.currentTimeMillis() < SaveDataHelper.getLastRegisterTime(this))))
            {
                if(isVisibleAct)
                {
                    if(Utils.isInternet(this))
                    {

                        ALog.print("!!! dialog V 15 ", 54);

                        if(dialogLoading == null || !dialogLoading.isShowing())
                        {
                            ALog.print("!!! dialog V 16 3  ", 54);
                            findViewById(R.id.splash_loading).setVisibility(View.GONE);
                            dialogLoading = DialogHelper.showLoading(this, isFinishing(), "Loading account data!", "Please Wait...");
                            startGuestTimer();
                            mGuestReady = false;
                            isNewUserProgress = true;

                            // The user id is saved before registering so the callback can tell
                            // that this request created the very first id.
                            mLastId = Utils.getUserId(this);

                            new RequestsHelper(this).postNewUser(new CallbackFromRegisterUser() {
                                @Override
                                public void callbackRegisterUser(int user_id, int coins, int gems)
                                {
                                    isNewUserProgress = false;

                                    txtUserName.setText("Guest" + user_id);
                                    String txt;
                                    if ((txt = "Guest" + user_id).length() > 11) {
                                        if (txt.length() > 12) {
                                            txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize() / 10) / 4) * 7 / 10);
                                        } else {
                                            txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize() / 10) / 4) * 8 / 10);
                                        }
                                    } else {
                                        txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize() / 10) / 4) * 9 / 10);
                                    }
                                    txtUserCoins.setText("" + coins);

                                    // The loading dialog is closed only for a positive user id;
                                    // otherwise it stays open.
                                    if(user_id > 0)
                                    {
                                        try
                                        {
                                            ALog.print("!!! dialog 10 ", 54);

                                            if(dialogLoading != null)
                                                dialogLoading.cancel();
                                            mGuestReady = true;
                                            showDialogsIfNeeded(false, false);
                                        }
                                        catch (Exception e){}
                                    }

                                    // The first-start and attribution events are sent only when
                                    // the id goes from none to positive, so a later
                                    // re-registration does not send them again.
                                    if(mLastId <= 0 && Utils.getUserId(MenuActivity.this) > 0)
                                    {
                                        Utils.postDeltaDna(MenuActivity.this, "sessionFirstStart", null, null, MenuActivity.this.getLocalClassName());

                                        String afStatus = SaveDataHelper.getAfStatus(MenuActivity.this);
                                        if (afStatus.length() > 0)
                                        {
                                            Map custom = new HashMap<String, Object>();
                                            custom.put("acquisitionChannel", "" + afStatus);

                                            Utils.postDeltaDna(MenuActivity.this, "appsFlyerAttribution", custom, null, MenuActivity.this.getLocalClassName());
                                        }
                                    }
                                }
                            });
                        }
                    }
                    else
                    {
                        ALog.print("!!! dialog showNoUser 4 ", 54);

                        // Offline with no guest id: there is no account to show.
                        showNoUser();
                    }
                }
            }

            // Shows whatever guest id is stored, even before registration finishes.
            txtUserName.setText("Guest" + SaveDataHelper.getGuestUserId(this));
            String txt;
            if ((txt = "Guest" + SaveDataHelper.getGuestUserId(this)).length() > 11) {
                if (txt.length() > 12) {
                    txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize() / 10) / 4) * 7 / 10);
                } else {
                    txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize() / 10) / 4) * 8 / 10);
                }
            } else {
                txtUserName.setTextSize(((CrosswordApplication.getBaseTextSize() / 10) / 4) * 9 / 10);
            }
            imgUserAvatar.setImageDrawable(getApplicationContext().getResources().getDrawable(ContentViewHelper.getDrawable(getApplicationContext(), "guest_v2")));

            if(!mAnimationCoins)
            {
                // Guest coins are read under the fixed key "default_user_new_new" instead of a
                // profile id.
                txtUserCoins.setText("" + new Utils().getSCoinsCount("default_user_new_new", this, callbackFbRegistred));
            }
        }



        // try show missed dialog
        checkForMissedRequests();

        if(!mIsAwardShowing && dbHelper != null)
        {
            setAwardsShowing(false);
        }


        // The profile id is saved now so the user-data callback can drop its result if the account
        // changed while the request was in flight.
        final String before = SaveDataHelper.getProfileID(this);

        ALog.print("Request getDailyPlace pre 22", 330);

        // Server sync is skipped while offline or during an in-app purchase; only local awards are
        // checked then.
        if(Utils.isInternet(this) && !inInapp)
        {
            if (Utils.getUserId(this) > 0)
            {
                String lastToken = SaveDataHelper.getLastToken(this);
                // The pending token is cleared and recorded as sent before it is posted, so it is
                // posted only once.
                if (lastToken.length() > 0)
                {
                    SaveDataHelper.setLastToken(getApplicationContext(), "");
                    SaveDataHelper.setLastTokenWasSend(getApplicationContext(), lastToken);
                    new RequestsHelper(getApplicationContext()).postUserTokenNotification(lastToken, "" + Utils.getUserId(this));
                }

                String tokenWasSend = SaveDataHelper.getLastTokenWasSend(this);
                String tokenWasSendCommon = SaveDataHelper.getLastTokenWasSendCommon(this);

                // Falls back to the common token when no token was ever sent for this user.
                if(tokenWasSend.length() <= 0 && tokenWasSendCommon.length() > 0)
                {
                    SaveDataHelper.setLastTokenWasSend(getApplicationContext(), tokenWasSendCommon);
                    new RequestsHelper(getApplicationContext()).postUserTokenNotification(tokenWasSendCommon, "" + Utils.getUserId(this));
                }

                ALog.print("Request getDailyPlace pre 2", 330);

                // If places were already stored and no new check is needed, the stored bonus
                // dialogs are shown without asking the server.
                if(!SaveDataHelper.getNeedCheckTournPlace(this) && (SaveDataHelper.getNotShowedPlaceDaily(this) > 0 || SaveDataHelper.getNotShowedPlacePro(this) > 0 || SaveDataHelper.getNotShowedPlacePremium(this) > 0))
                {
                    mIsAwardShowing = false;

                    ALog.print("Request getDailyPlace callbackCallDailyResult checkForBonusDialogs pre 111 ", 330);
                    checkForBonusDialogs();
                }
                else
                    new RequestsHelper(this).getCurrentDailyPlace(new CallbackFromDailyResult()
                    {
                        @Override
                        public void callbackCallDailyResult(int placeDaily, int placePro, int placePremium, int coinsDaily, int coinsPro, int coinsPremium, int typeDaily, int typePro, int typePremium, String dailyDate, String proDate, String premiumDate, int xpDaily, int xpPro, int xpPremium)
                        {
                            ALog.print("Request getDailyPlace callbackCallDailyResult", 330);


                            SaveDataHelper.setNeedCheckTournPlace(MenuActivity.this, false);

                            // Results are stored only for tournaments that paid coins; one with
                            // zero coins leaves the earlier stored values as they are.
                            if(coinsDaily > 0)
                            {
                                SaveDataHelper.setNotShowedPlaceDaily(MenuActivity.this, placeDaily);
                                SaveDataHelper.setNotShowedPriceDaily(MenuActivity.this, coinsDaily);
                                SaveDataHelper.setNotShowedTypeDaily(MenuActivity.this, typeDaily);
                                SaveDataHelper.setNotShowedDateDaily(MenuActivity.this, dailyDate);
                                SaveDataHelper.setNotShowedXpDaily(MenuActivity.this, xpDaily);
                            }
                            if(coinsPro > 0)
                            {
                                SaveDataHelper.setNotShowedPlacePro(MenuActivity.this, placePro);
                                SaveDataHelper.setNotShowedPricePro(MenuActivity.this, coinsPro);
                                SaveDataHelper.setNotShowedTypePro(MenuActivity.this, typePro);
                                SaveDataHelper.setNotShowedDatePro(MenuActivity.this, proDate);
                                SaveDataHelper.setNotShowedXpPro(MenuActivity.this, xpPro);
                            }
                            if(coinsPremium > 0)
                            {
                                SaveDataHelper.setNotShowedPlacePremium(MenuActivity.this, placePremium);
                                SaveDataHelper.setNotShowedPricePremium(MenuActivity.this, coinsPremium);
                                SaveDataHelper.setNotShowedTypePremium(MenuActivity.this, typePremium);
                                SaveDataHelper.setNotShowedXpPremium(MenuActivity.this, xpPremium);
                            }


                            if(coinsDaily > 0 || coinsPro > 0 || coinsPremium > 0)
                            {
                                mIsAwardShowing = false;

                                ALog.print("Request getDailyPlace callbackCallDailyResult checkForBonusDialogs pre 1 ", 330);
                                checkForBonusDialogs();
                            }
                        }
                    }, true);


                new RequestsHelper(this).getCurrentWeeklyPlace(new CallbackFromUserUpdated()
                {
                    @Override
                    public void callbackCallUserDataResult(int place, ArrayList<Integer> awards, int forgems, int forenergy, int forenergysize)
                    {

                        SaveDataHelper.setNeedCheckWeklyPlace(MenuActivity.this, false);

                        // Only places 1 to 100 are kept for display.
                        if(place > 0 && place <= 100)
                        {
                            SaveDataHelper.setNotShowedPlace(MenuActivity.this, place);
                        }
                    }
                }, true);


                new RequestsHelper(this).getCurrentUserData(new CallbackFromUserUpdated()
                {
                    @Override
                    public void callbackCallUserDataResult(int coinscount, ArrayList<Integer> awards, int gemscount, int energyCount, int energySize)
                    {
                        if (before.equals(SaveDataHelper.getProfileID(MenuActivity.this)))
                        {
                            SaveDataHelper.setCoinsCount(coinscount, MenuActivity.this);

                            if(awards != null)
                            {
                                // The local award flags are rebuilt from the server list: all are
                                // cleared, then each server id n sets index n - 1, and the changes
                                // are committed together. For example, [1, 3] sets indexes 0 and
                                // 2.
                                if(SaveDataHelper.needUpdateAwards(MenuActivity.this, awards.size()))
                                {
                                    for(int i = 0; i < Const.AWARDS_ENUM_ARRAY_LIST.size(); i++)
                                    {
                                        SaveDataHelper.setWasAwardNoCommit(MenuActivity.this, false, i);
                                    }

                                    for (int i = 0; i < awards.size(); i++)
                                    {
                                        SaveDataHelper.setWasAwardNoCommit(MenuActivity.this, true, awards.get(i) - 1);
                                    }

                                    SaveDataHelper.setWasAwardCommit(MenuActivity.this);
                                }
                            }


                            try
                            {
                                if (!mAnimationCoins)
                                {
                                    // Uses the profile captured when notifyProfile ran, not the
                                    // one current when the callback fires.
                                    if (profile != null)
                                        txtUserCoins.setText("" + new Utils().getSCoinsCount(profile.getId(), MenuActivity.this, callbackFbRegistred));
                                    else
                                        txtUserCoins.setText("" + new Utils().getSCoinsCount("default_user_new_new", MenuActivity.this, callbackFbRegistred));
                                }
                                txtUserCoins.invalidate();
                            }
                            catch (Exception e)
                            {

                            }

                            checkAwards(true, false);
                        }
                    }
                }, true);
            }
        }
        else
        {
            checkAwards(false, false);
        }

        updateAvatarLevel();
        txtAvatarLevel.invalidate();

        txtUserCoins.invalidate();
        txtUserName.invalidate();
        imgUserAvatar.invalidate();

        checkSale();
    }

    private void updateAvatarLevel() {
        int levelNow = SaveDataHelper.getLevelNow(this);
        txtAvatarLevel.setText(""+levelNow);

        // Level 0 hides the badge entirely rather than showing "0".
        if (levelNow == 0) {
            findViewById(R.id.avatar_level_container).setVisibility(View.GONE);
        } else {
            findViewById(R.id.avatar_level_container).setVisibility(View.VISIBLE);
            if (levelNow < 100) {
                // Each division truncates if getBaseTextSize returns an integer. A base of 720
                // gives 720/15=48, /3=16, *9=144, /16=9 for levels below 100.
                txtAvatarLevel.setTextSize((((((((CrosswordApplication.getBaseTextSize() / 15) / 3) * 9) / 16)))));
            } else {
                // Three-digit levels get two thirds of the two-digit size. A base of 720 gives
                // 9*2/3=6 from level 100 up.
                txtAvatarLevel.setTextSize(((((((((CrosswordApplication.getBaseTextSize() / 15) / 3) * 9) / 16) * 2) / 3))));
            }

        }
    }



    /**
     * initAll runs only on the first call. The splash is hidden 1 second after every call.
     */
    private void hideLoadingWithDelay() {
        if (!mWasInitedAll) {
            mWasInitedAll = true;
            ((SplashLoadingView)findViewById(R.id.splash_loading)).updateProgress(70);
            initAll();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The view lookup is wrapped because the activity may be gone when the delayed
                    // hide runs.
                    findViewById(R.id.splash_loading).setVisibility(View.GONE);
                } catch (Exception e) {
                    ALog.print("!!! initAll error " + e.getMessage(), 355);
                }
            }
        }, 1000);
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }


    /**
     * Every interstitial outcome except init failure and ready reloads the next interstitial,
     * unless the speed test is on.
     */
    private void setCallbackInterstitial() {
        SupersonicHelper.mCallbackInterstitial = new CallbackInterstitial() {
            @Override
            public void onInterstitialAdInitSuccess() {
                if (!Const.IS_SPEED_TEST) {
                    IronSource.loadInterstitial();
                }
            }

            @Override
            public void onInterstitialAdReady() {

            }

            @Override
            public void onInterstitialAdLoadFailed(final IronSourceError ironSourceError) {
                // A failure saying a load is already in progress is not retried, so loads don't
                // pile up. Any other failure retries after 3 seconds.
                if (!(ironSourceError.getErrorMessage().contains("is already in progress"))) {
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
            public void onInterstitialAdShowSucceeded() {
                // mInterOpenNew is set on show, click, close and open.
                mInterOpenNew = true;
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                // A failed show reloads after 3 seconds so a later show has an ad ready.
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

            @Override
            public void onInterstitialAdClicked() {
                mInterOpenNew = true;
            }

            @Override
            public void onInterstitialAdClosed() {
                mInterOpenNew = true;
                if (!Const.IS_SPEED_TEST) {
                    IronSource.loadInterstitial();
                }
            }

            @Override
            public void onInterstitialAdInitFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onInterstitialAdOpened() {
                mInterOpenNew = true;
                mWasInter = true;
                // While paused, the reward is deferred through needRewardInter instead of being
                // paid now.
                if (inPause) {
                    needRewardInter = true;
                } else {
                    hideLoading();
                    ALog.print("!!! noads dialog callback getVideoDescription 2 " + SaveDataHelper.getVideoDescription(MenuActivity.this), 371);
                    // A video description containing "_bonus" moves on to the next puzzle instead
                    // of paying a reward.
                    if (SaveDataHelper.getVideoDescription(MenuActivity.this).contains("_bonus")) {
                        goToNext();
                    } else {
                        payReward();
                    }
                }
            }
        };
    }

    /**
     * Takes the request URL in uri[0] and a refresh time as digits in uri[1]. Returns null on any
     * error.
     */
    class RequestTask extends AsyncTask<String, Void, JSONAndString> {
        long toSaveRefreshTime;
        @Override
        protected JSONAndString doInBackground(String... uri) {
            try {
                DownloadCrosswordIfNeeded mDownloadCrossword = new DownloadCrosswordIfNeeded();
                JSONAndString mJsonAndString = new JSONAndString();
                ALog.print("!!! updateDbOnTime 5_2 " + uri[0], 3);
                if (uri[1] != null) {
                    try {
                        ALog.print("!!! updateDbOnTime 5_3 ", 3);
                        // uri[1] must be digits. If parsing fails, neither the refresh time nor
                        // the date string is set, and the refresh time stays 0.
                        toSaveRefreshTime = Long.parseLong(uri[1]);
                        mJsonAndString.setString(uri[1]);
                    } catch (Exception e) {

                    }
                }
                ALog.print("!!! updateDbOnTime 5_4 ", 3);
                mJsonAndString.setJson(mDownloadCrossword.getJSONFromUrl(uri[0], 10000, MenuActivity.this, false, true, true));
                if (mJsonAndString.getJson().has("crossword_id")) {
                    // The stored refresh time only ever moves forward.
                    if (SaveDataHelper.getCrosswordRefreshedLastTime(MenuActivity.this) < toSaveRefreshTime) {
                        SaveDataHelper.setCrosswordRefreshedLastTime(toSaveRefreshTime, MenuActivity.this);
                    }
                    String idCrossword = mJsonAndString.getJson().getString("crossword_id");
                    // Id and date are stored under a key built from "_daily_" plus the string from
                    // uri[1].
                    SaveDataHelper.setCrosswordIdByDate(MenuActivity.this, "_daily_"+mJsonAndString.getString(), idCrossword, 1);
                    SaveDataHelper.setCrosswordDateById(MenuActivity.this, "_daily_"+mJsonAndString.getString(), idCrossword, 1);

                }
                return mJsonAndString;
            } catch (Exception e) {
                ALog.print("!!! updateDbOnTime 5_7 error  " + e.getMessage(), 3);
                return null;
            }
        }
        @Override
        protected void onPostExecute(JSONAndString mJsonAndString) {
        }
    }

    class RequestTaskBonus extends AsyncTask<String, Void, JSONAndString> {
        @Override
        protected JSONAndString doInBackground(String... uri) {
            try {
                int countOld = SaveDataHelper.getBonusCount(MenuActivity.this);
                JSONAndString mJsonAndString = new JSONAndString();
                // Refetch when nothing is stored, when the last fetch is over 10 minutes old, or
                // when the stored time lies ahead of the corrected clock. That last case stops a
                // clock moved backwards from blocking refreshes.
                if (countOld == 0 ||
                        SaveDataHelper.getBonusUpdateTime(MenuActivity.this)+(10*60*1000) < System.currentTimeMillis()-SaveDataHelper.getTimeCorrection(MenuActivity.this) ||
                        SaveDataHelper.getBonusUpdateTime(MenuActivity.this) > System.currentTimeMillis()-SaveDataHelper.getTimeCorrection(MenuActivity.this)) {
                    // The time is stored before the download, so a failed or empty download still
                    // waits the full 10 minutes before the next try.
                    SaveDataHelper.setBonusUpdateTime(MenuActivity.this, System.currentTimeMillis()-SaveDataHelper.getTimeCorrection(MenuActivity.this));
                    DownloadCrosswordIfNeeded mDownloadCrossword = new DownloadCrosswordIfNeeded();
                    // The string stays null when no download happens, so the null check below must
                    // stay.
                    mJsonAndString.setString("");
                    mJsonAndString.setJson(mDownloadCrossword.getJSONFromUrl(ConstCommon.CROSSWORD_URL_BONUS, 10000, MenuActivity.this, false, false, true));
                }
                Utils.parseCrosswordsList(MenuActivity.this, mJsonAndString.getJson());
                int countNew = SaveDataHelper.getBonusCount(MenuActivity.this);
                // "true" marks that the parse added bonus puzzles; only then is a notification
                // posted.
                if (countNew > countOld) {
                    mJsonAndString.setString("true");
                }
                if (countNew > 0) {
                    SaveDataHelper.setLastRequestUserTime(MenuActivity.this, System.currentTimeMillis()-3000, "RequestTaskBonus");
                }
                // A notification needs new puzzles and the bonus setting enabled.
                if (mJsonAndString.getString() != null && mJsonAndString.getString().equals("true") && SaveDataHelper.getSettingsBonus(MenuActivity.this)) {
                    Intent myIntent = new Intent(MenuActivity.this, MenuActivity.class);
                    myIntent.putExtra(Const.FROM_NOTIFICATION_INTENT, "true");
                    PendingIntent pendingIntent = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // Request code 1200 and notification id 1 are fixed, so each new bonus
                        // notification replaces the one still shown.
                        pendingIntent = PendingIntent.getActivity(MenuActivity.this, 1200, myIntent, PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getActivity(MenuActivity.this, 1200, myIntent, 0);
                    }
                    // From Android O a notification needs a channel. Creating the "crossword"
                    // channel again with the same id keeps the existing one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel channel = new NotificationChannel("crossword", "crossword", NotificationManager.IMPORTANCE_HIGH);
                        Notification notification = new NotificationCompat.Builder(MenuActivity.this, "crossword")
                                .setSmallIcon(getNotificationIcon())
                                .setContentTitle(getString(R.string.app_name))
                                .setContentText("Bonus Puzzle is available! Come to solve!")
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true)
                                .build();
                        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.createNotificationChannel(channel);
                        notificationManager.notify(1, notification);
                    } else {
                        Notification notification = new Notification.Builder(MenuActivity.this)
                                .setSmallIcon(getNotificationIcon())
                                .setContentTitle(getString(R.string.app_name))
                                .setContentText("Bonus Puzzle is available! Come to solve!")
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true)
                                .build();
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.notify(1, notification);
                    }
                }
                return mJsonAndString;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONAndString mJsonAndString) {
            try {
                // This runs after doInBackground, so the count already includes puzzles parsed
                // there.
                int countOld = SaveDataHelper.getBonusCount(MenuActivity.this);
                ALog.print("!!! PROGRESS getInProgressCount pre 1", 1);
                boolean mWas = false;
                // Drop in-progress entries with small numeric ids that match no known bonus puzzle
                for (int i = 0; i < SaveDataHelper.getInProgressCount(MenuActivity.this); i++) {
                    boolean mWasB = false;
                    for (int n = 0; n < countOld; n++) {
                        // In-progress ids are matched against bonus ids with the "_bonus_" prefix
                        // added.
                        if (("_bonus_" + SaveDataHelper.getInProgress(MenuActivity.this, i)).equals(SaveDataHelper.getBonusId(MenuActivity.this, n))) {
                            mWasB = true;
                        }
                    }
                    if (!mWasB) {
                        long idPuzzle = -1;
                        try {
                            idPuzzle = Long.parseLong(SaveDataHelper.getInProgress(MenuActivity.this, i));
                        } catch (Exception e) {}
                        // Ids that fail to parse keep -1 and survive, as do numeric ids of 1000000
                        // or more.
                        if (idPuzzle != -1 && idPuzzle < 1000000) {
                            SaveDataHelper.removeFromInProgress(MenuActivity.this, SaveDataHelper.getInProgress(MenuActivity.this, i));
                            // Removal shifts later entries down one place, so the same index is
                            // checked again.
                            i--;
                            mWas = true;
                        }
                    }
                }
                // The server is updated once after all removals, not once per removed entry.
                if (mWas) {
                    RequestsHelper mRequestsHelper = new RequestsHelper(MenuActivity.this);
                    mRequestsHelper.postInProgress();
                }
            } catch (Exception e) {

            }
        }
    }

    class RequestTaskTrain extends AsyncTask<String, Void, JSONAndString> {
        @Override
        protected JSONAndString doInBackground(String... uri) {
            try {
                int countOld = SaveDataHelper.getTrainCount(MenuActivity.this);
                JSONAndString mJsonAndString = new JSONAndString();
                if (countOld == 0 ||
                        SaveDataHelper.getTrainUpdateTime(MenuActivity.this)+(10*60*1000) < System.currentTimeMillis()-SaveDataHelper.getTimeCorrection(MenuActivity.this) ||
                        SaveDataHelper.getBonusUpdateTime(MenuActivity.this) > System.currentTimeMillis()-SaveDataHelper.getTimeCorrection(MenuActivity.this)) {
                    // The stored time is one minute ahead. With the 10-minute check, the next
                    // train refresh comes about 11 minutes after this one.
                    SaveDataHelper.setTrainUpdateTime(MenuActivity.this, System.currentTimeMillis()-SaveDataHelper.getTimeCorrection(MenuActivity.this)+(1*60*1000));
                    DownloadCrosswordIfNeeded mDownloadCrossword = new DownloadCrosswordIfNeeded();
                    mJsonAndString.setString("");
                    mJsonAndString.setJson(mDownloadCrossword.getJSONArrFromUrl(ConstCommon.CROSSWORD_URL_TRAIN, 10000, MenuActivity.this, false, false, true));
                }
                Utils.parseCrosswordsListTrain(MenuActivity.this, mJsonAndString.getJson());
                int countNew = SaveDataHelper.getTrainCount(MenuActivity.this);
                if (countNew > countOld) {
                    mJsonAndString.setString("true");
                }
                return mJsonAndString;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONAndString mJsonAndString) {

        }
    }


    private void disableButtonsForHelp() {
    }

    private void enableButtonsForHelp() {
    }



    public void showNextVideo(final boolean fromNoAds) {

        // From 100 video sessions on, the No Ads dialog is shown without trying for a video.
        if (SaveDataHelper.getVideoSessionsCounts(MenuActivity.this) < 100) {
            if (!Utils.isInternet(MenuActivity.this)) {
                setDialogShowing(true);
                DialogHelper.showNoInternetReal(MenuActivity.this, "No Internet Connection", "Please, check your\ninternet connection.", new CallbackFromHintDialog() {
                    @Override
                    public void callbackPositive() {
                        setDialogShowing(false);
                        try {
                            // The description is set before retrying so the retried show records
                            // that it came after a no-internet prompt.
                            SaveDataHelper.setVideoDescription("_video_on_start_after_no_internet", MenuActivity.this);
                            // The retry calls this method again, so the session cap and connection
                            // are checked again.
                            showNextVideo(fromNoAds);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void callbackNegative() {
                        setDialogShowing(false);
                    }
                }, 1);
            } else {
                showRewardedVideo(fromNoAds);
            }
        } else {
            setDialogShowing(true);
            ALog.print("!!! noads dialog 14 ", 371);
            DialogHelper.showNoInternet(MenuActivity.this, isFinishing(), "No Ads", "Sorry, no ads are currently available for\nyour location. Please, try again later.", null, 1);
        }
    }

    public void showNextEarn(final boolean fromNoAds) {

        if (SaveDataHelper.getVideoSessionsCounts(MenuActivity.this) < 100) {
            if (!Utils.isInternet(MenuActivity.this)) {
                setDialogShowing(true);
                DialogHelper.showNoInternetReal(MenuActivity.this, "No Internet Connection", "Please, check your\ninternet connection.", new CallbackFromHintDialog() {
                    @Override
                    public void callbackPositive() {
                        setDialogShowing(false);
                        try {
                            // Retrying re-enters this method, so the cap and connection are
                            // checked again.
                            showNextEarn(fromNoAds);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void callbackNegative() {
                        setDialogShowing(false);
                    }
                }, 1);
            } else {
                showOfferwall(fromNoAds);
            }
        } else {
            setDialogShowing(true);
            ALog.print("!!! noads dialog 13 ", 371);
            DialogHelper.showNoInternet(MenuActivity.this, isFinishing(), "No Ads", "Sorry, no ads are currently available for\nyour location. Please, try again later.", null, 1);
        }
    }



    public void showOfferwall(final boolean fromNoAds) {
        ALog.print("!!! mClickableShop  pre 1", 891);
        setDialogShowing(false);
        if (IronSource.isOfferwallAvailable()) {
            SaveDataHelper.setLastOfferID("shop", MenuActivity.this);
            IronSource.showOfferwall("DefaultOfferWall");
        } else {
            // When the offerwall isn't available, it is shown once more after 300 ms without
            // checking availability again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        SaveDataHelper.setLastOfferID("shop", MenuActivity.this);
                        IronSource.showOfferwall("DefaultOfferWall");
                    } catch (Exception e) {}
                }
            }, 300);
        }
    }

    public void showRewardedVideo(final boolean fromNoAds) {
        ALog.print("!!! mClickableShop  pre 2", 891);
        // Any earlier dialog flag is cleared before the loading dialog is shown and the flag set
        // again.
        setDialogShowing(false);
        dialogLoading2 = DialogHelper.showLoading(MenuActivity.this, isFinishing(), "Looking for videos!", "Please Wait...");
        setDialogShowing(true);
        if (fromNoAds) {
            // Coming from the No Ads path, the video call waits 2 seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ALog.print("!!! noads dialog Call Video 3 " + isVideoShowing, 371);
                        callVideo();
                    } catch (Exception e) {

                    }
                }
            }, 2000);
        } else {
            ALog.print("!!! noads dialog Call Video 2 " + isVideoShowing, 371);
            callVideo();
        }
    }

    private void callVideo() {
        // Cleared on each call so a No Ads dialog or a video from an earlier call doesn't
        // suppress the checks below.
        mWasNoAds = false;
        isVideoShowing = false;
        ALog.print("!!! noads dialog Call Video 1 " + isVideoShowing, 371);
        if (IronSource.isRewardedVideoAvailable()) {
            ALog.print("!!! noads dialog showRewardedVideo 13 ", 371);
            IronSource.showRewardedVideo(Const.AdPlacement);
        } else {
            // If no video is ready, availability is checked once more after 2 seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (IronSource.isRewardedVideoAvailable()) {
                        isVideoShowing = false;
                        ALog.print("!!! noads dialog showRewardedVideo 14 ", 371);
                        IronSource.showRewardedVideo(Const.AdPlacement);
                    } else {
                        if (!isVideoShowing) {
                            if (dialogLoading2 != null) {
                                dialogLoading2.cancel();
                            }
                            setDialogShowing(true);
                            // Marks that a No Ads dialog is shown, so the 5-second fallback
                            // doesn't show a second one.
                            mWasNoAds = true;
                            ALog.print("!!! noads dialog 15 ", 371);
                            DialogHelper.showNoInternet(MenuActivity.this, isFinishing(), "No Ads", "Sorry, no ads are currently available for your\n location. Please, try again later.", null, 1);
                        }
                    }
                }
            }, 2000);
        }
        // Fallback: if no video started within 5 seconds, tell the user no ads are available
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both flags must be false. The dialog appears only if neither a video nor the
                // 2-second No Ads dialog happened first.
                if (!isVideoShowing && !mWasNoAds) {
                    if (dialogLoading2 != null) {
                        dialogLoading2.cancel();
                    }
                    setDialogShowing(true);
                    ALog.print("!!! noads dialog 16 ", 371);
                    DialogHelper.showNoInternet(MenuActivity.this, isFinishing(), "No Ads", "Sorry, no ads are currently available for your\n location. Please, try again later.", null, 1);
                }
            }
        }, 5000);
    }



    private void updateDataOnServer() {
    }

    private void updateFriendsList() {

    }

    private void checkForBonusAwards() {

    }

}
