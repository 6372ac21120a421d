package com.cyvitia.crossword.activities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import androidx.core.app.NotificationCompat;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.custom_views.SplashLoadingView;
import com.cyvitia.crossword.data.JSONAndString;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackFromHintDialog;
import com.cyvitia.crossword.helpers.CallbackInterstitial;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.helpers.SupersonicHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.ConstCommon;
import com.cyvitia.crossword.utils.DownloadCrosswordIfNeeded;
import com.cyvitia.crossword.utils.Utils;

public class MenuActivity extends ParentActivityFragment
        implements GoogleApiClient.ConnectionCallbacks,
                   GoogleApiClient.OnConnectionFailedListener {

    private CustomDialog dialogLoading2;

    private boolean mWasInitedAll = false;

    private TextView txtAvatarLevel;

    private boolean inPause = true;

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


    public boolean mWasInter;

    private boolean isVideoShowing = false;
    private boolean mWasNoAds = false;
    private boolean needRewardInter = false;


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

    private boolean mInterOpenNew = false;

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
                showV(fromNoAds);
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
                showE(fromNoAds);
            }
        } else {
            setDialogShowing(true);
            ALog.print("!!! noads dialog 13 ", 371);
            DialogHelper.showNoInternet(MenuActivity.this, isFinishing(), "No Ads", "Sorry, no ads are currently available for\nyour location. Please, try again later.", null, 1);
        }
    }



    public void showE(final boolean fromNoAds) {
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

    public void showV(final boolean fromNoAds) {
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
        // Cleared on each call so a No Ads dialog from an earlier call doesn't suppress the
        // fallback below.
        mWasNoAds = false;
        ALog.print("!!! noads dialog Call Video 1 " + isVideoShowing, 371);
        if (IronSource.isRewardedVideoAvailable()) {
            isVideoShowing = false;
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
