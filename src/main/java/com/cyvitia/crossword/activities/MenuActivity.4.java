package com.cyvitia.crossword.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import com.facebook.Profile;
import com.google.android.gms.common.api.GoogleApiClient;
import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.MonthAndYear;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackFromHintDialog;
import com.cyvitia.crossword.helpers.CallbackFromPopup;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.FBHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;
import java.util.HashMap;
import java.util.Map;

/**
 * Main menu screen. It also takes the Google API client's connection callbacks. The boolean fields
 * decide which single startup popup may appear.
 */
public class MenuActivity extends ParentActivityFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Static, so it is shared by every MenuActivity instance in the process and outlives the
     * activity that opened it. It is dismissed before any new invite popup is shown.
     */
    private static CustomDialog dialogInvite = null;
    private CustomDialog dialogRate;
    private CustomDialog dialogShare;
    private boolean splashReady = false;
    private boolean menuReady = false;
    private boolean showed = false;
    private boolean mWasAwardsChecked = false;
    private boolean mFirstStart = false;
    private boolean mIsAwardShowing;
    private boolean mDialogShowing;
    private boolean mIsBonusShowing;
    private int mBonusShowing = 0;
    private int mNeedBonusToShow = 1;
    private boolean showtest2 = false;
    /**
     * These static flags keep their values across MenuActivity instances. They are cleared only
     * when the popup they ask for is shown.
     */
    private static boolean wasFromFb;
    private static boolean wasFromFb2;
    private static boolean needShowUnlocked;
    private boolean mGuestReady = true;
    private boolean mStarted = false;
    private boolean mInLogin = false;
    private static boolean needShowUnlockedMonth = false;
    private static int needShowUnlockedMonthType = 1;
    private static MonthAndYear monthAndYear;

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
                                                                        DialogHelper.showAward(MenuActivity.this, "Rate Us", 1, 1);
                                                                        Map<String, String> params = new HashMap<String, String>();
                                                                        params.put("my_coin_received_reason", "award");
                                                                        params.put("my_coin_received_sub_reason", "" + Const.AWARDS_ENUM_ARRAY_LIST.get(1).getAwardName());
                                                                        params.put("my_coin_received_amount", "" + SaveDataHelper.getAwardsPrice(MenuActivity.this, 1));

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
}
