package com.cyvitia.crossword.activities;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.facebook.Profile;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.model.Placement;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackFromHintDialog;
import com.cyvitia.crossword.helpers.CallbackRewarded;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.FontCreateHelper;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.helpers.SupersonicHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Purchase;
import com.cyvitia.crossword.utils.Utils;
import java.util.HashMap;
import java.util.Map;

public class MenuActivity extends ParentActivityFragment implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private boolean showed = false;
    private boolean wasInvited = false;
    private boolean isVideoShowing = false;
    private boolean needRewardVideo = false;
    private boolean inInapp;
    private boolean inPause = true;

    private MusicHelper musicHelper;

    private boolean mWasInReward;
    public boolean mWasInter;
    public boolean mWasVideo;

    private int mBonusShowing = 0;
    private int mBonusShowingLast = 0;
    private CustomDialog dialogLoading2;
    private CustomDialog dlgBonus;

    private boolean showtest1 = false;

    private int mNeedBonusToShow = 1;
    private int mNeedBonusToShowLast = 1;
    private boolean mInterOpenNew = false;
    private boolean mIsAwardShowing = false;
    private boolean mWasDisabled = false;
    private boolean isVisibleAct = false;
    private boolean mDialogShowing;

    private TextView txtAvatarLevel;
    private TextView txtUserCoins;

    private boolean isActive = false;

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

        };
    }

    private void payReward() {
        setDialogShowing(true);

        new RequestsHelper(MenuActivity.this).postVideo("shop" + SaveDataHelper.getVideoDescription(this));

        DialogHelper.showAward(MenuActivity.this, "Thank you for watching video", -2, 1111, true, SaveDataHelper.getVideoPrice(MenuActivity.this), false, "Thank you for\nwatching video!");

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

}
