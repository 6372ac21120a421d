/*
 * Builds the game's popups. Each one is a CustomDialog over one of the dialog_* layouts; its texts
 * and amounts are filled through setText, where a null text hides its view, its buttons are wired,
 * and show() puts it up without letting a failure to show escape. Buttons either call the caller's
 * callback, call a screen method picked by the activity's class, or, where there is no callback,
 * hand the screen its clicks back through releaseScreen. Prices, levels, energy and lock times are
 * read from SaveDataHelper when a dialog is built. The energy and locked dialogs refresh theirs
 * through the CustomDialog ticker, which stops when the dialog closes.
 */
package com.cyvitia.crossword.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.BaseActivityWithInApps;
import com.cyvitia.crossword.activities.BaseActivityWithInappsAndAd;
import com.cyvitia.crossword.activities.CalendarActivity;
import com.cyvitia.crossword.activities.CategoriesActivity;
import com.cyvitia.crossword.activities.MainActivity;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.activities.ShopActivity;
import com.cyvitia.crossword.activities.TopTimesActivity;
import com.cyvitia.crossword.activities.TopTimesActivityNew;
import com.cyvitia.crossword.activities.TournamentLeaderboardActivity;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.custom_views.DialogInviteUserView;
import com.cyvitia.crossword.data.MonthAndYear;
import com.cyvitia.crossword.dialogs.CustomDialog;
import com.cyvitia.crossword.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Builds and shows every popup of the game. Each dialog shows the texts and amounts its caller
 * hands in and has one button per callback; a button closes the dialog before it calls back,
 * except where the caller closes it itself (finish of a mini-game level, no energy). Dialogs that
 * get no callback hand the screen back themselves when they close (releaseScreen). The int codes
 * the callers pass after the texts name the screen that opened the dialog (1 menu, 5 shop,
 * 6 calendar, 9 profile/settings/top times, 19 tournament, 100 game ...); they are logged only.
 */
public class DialogHelper {

    private final Activity mActivity;

    public DialogHelper(Activity activity) {
        mActivity = activity;
    }

    // ---------------------------------------------------------------------------------------
    // Loading and no internet

    /**
     * Not cancelable: the caller cancels it when its data arrived. Null when the screen is
     * finishing.
     */
    public static CustomDialog showLoading(Activity activity, boolean isFinishing, String title, String text) {
        // A finishing screen gets no dialog and a null result, so the caller must check for null
        // before it cancels what it got back.
        if (isFinishing) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_loading);
        // A null title or text hides that line of the layout, because setText hides the view for
        // null.
        dialog.setText(R.id.dlg_title, title);
        dialog.setText(R.id.dlg_text, text);
        // Back and outside touches cannot close it, and no button is wired here, so it stays until
        // the caller cancels or dismisses the returned dialog.
        dialog.setCancelable(false);
        return show(dialog);
    }

    /**
     * Retry (positive) or close (negative); only the buttons close it.
     */
    public static CustomDialog showNoInternetReal(Activity activity, String title, String text,
                                                  final CallbackFromHintDialog callback, int from) {
        // from only reaches the log; it does not change what the dialog shows or does.
        ALog.print("!!! dialog no internet " + from, 54);
        final CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_confirm);
        dialog.setText(R.id.dlg_title, title);
        dialog.setText(R.id.dlg_text, text);
        // The confirm layout's amount line is hidden because this message has no price.
        dialog.hideView(R.id.dlg_amount);
        dialog.setText(R.id.dlg_btn_positive, activity.getString(R.string.dlg_retry));
        dialog.setText(R.id.dlg_btn_negative, activity.getString(R.string.dlg_close));
        // Not cancelable, and fixed = true makes setHintButtons add no cancel listener, so Retry
        // and Close are the only exits. Each of them dismisses before it calls back.
        dialog.setCancelable(false);
        setHintButtons(dialog, callback, true);
        return show(dialog);
    }

    /**
     * A message with one OK button (e.g. "No Ads"). The callback may be null; the screen gets its
     * clicks back when the dialog closes.
     */
    public static void showNoInternet(final Activity activity, boolean isFinishing, String title, String text,
                                      final CallbackFromHintDialog callback, int from) {
        if (isFinishing) {
            return;
        }
        // from is logged only.
        ALog.print("!!! dialog no ads " + from, 54);
        final CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_info);
        dialog.setText(R.id.dlg_title, title);
        dialog.setText(R.id.dlg_text, text);
        // Dismiss, then release the screen, then call back. Because of this order, a callback that
        // marks the screen busy again, for example by opening another dialog, is not undone by the
        // release.
        dialog.setOnClick(R.id.dlg_btn_positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                releaseScreen(activity);
                if (callback != null) {
                    callback.callbackPositive();
                }
            }
        });
        // This dialog stays cancelable, so back or an outside touch comes here. It releases the
        // screen and reports callbackNegative. dismiss() in the OK handler does not fire this
        // listener, so only one of the two paths runs.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                releaseScreen(activity);
                if (callback != null) {
                    callback.callbackNegative();
                }
            }
        });
        show(dialog);
    }

    // ---------------------------------------------------------------------------------------
    // Awards and level up

    /**
     * An award of the award list (id 0 or more; its price is that of award id + 1) or a queued
     * award without coins.
     */
    public static CustomDialog showAward(Activity activity, String description, int awardId, int from) {
        // Award ids start at 0 and award-list prices at 1, so award 0 shows the price stored at 1.
        // A negative id, a queued award, gets 0 coins, and 0 hides the amount line further down.
        int coins = awardId >= 0 ? SaveDataHelper.getAwardsPrice(activity, awardId + 1) : 0;
        return showAward(activity, description, awardId, from, true, coins, false, null);
    }

    /**
     * For an amount that the caller picks itself instead of the award-list price; withCoins is
     * true and resumeGame false.
     */
    public static CustomDialog showAward(Activity activity, String description, int awardId, int from, int coins) {
        return showAward(activity, description, awardId, from, true, coins, false, null);
    }

    /**
     * Adds resumeGame, which lets an award shown over the game screen release that screen when it
     * closes.
     */
    public static CustomDialog showAward(Activity activity, String description, int awardId, int from,
                                         boolean withCoins, int coins, boolean resumeGame) {
        return showAward(activity, description, awardId, from, withCoins, coins, resumeGame, null);
    }

    /**
     * description may end in "_<xp>" (tournament and weekly places): the part after the last "_"
     * is shown as XP. Coins are shown only; whoever grants them has already counted them. On close
     * the menu gets its next queued award (setAwardsShowing(false)); other screens get their
     * clicks back, the game only with resumeGame (the game chains its own finish dialogs).
     */
    public static CustomDialog showAward(final Activity activity, String description, int awardId, int from,
                                         boolean withCoins, int coins, final boolean resumeGame, String title) {
        ALog.print("!!! dialog award " + awardId + " " + from, 54);
        final CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_award);
        // A null description is treated as empty, so it falls back to the generic award-earned
        // text below.
        String message = description == null ? "" : description;
        String xp = null;
        // The text is split only at the last underscore. "Weekly_top_3_250" gives the message
        // "Weekly_top_3" and the XP "250". With no underscore, split is -1 and the whole text
        // stays the message. A trailing underscore gives an empty XP, which hides the XP line.
        int split = message.lastIndexOf('_');
        if (split >= 0) {
            xp = message.substring(split + 1);
            message = message.substring(0, split);
        }
        // Without a given title, list awards (id 0 or more) get the award title and queued awards
        // (negative id) get the congratulations title.
        if (title == null) {
            title = activity.getString(awardId >= 0 ? R.string.dlg_award_title : R.string.dlg_congratulations);
        }
        if (message.length() == 0) {
            message = activity.getString(R.string.dlg_award_earned);
        }
        dialog.setText(R.id.dlg_title, title);
        dialog.setText(R.id.dlg_text, message);
        // dlg_plus_xp receives the XP as the text cut from the description, not as a number. Null
        // or empty hides the line.
        dialog.setText(R.id.dlg_xp, xp != null && xp.length() > 0 ? activity.getString(R.string.dlg_plus_xp, xp) : null);
        // The amount shows only when withCoins is set and coins is above 0; otherwise the line is
        // hidden.
        dialog.setText(R.id.dlg_amount, withCoins && coins > 0 ? activity.getString(R.string.dlg_plus_coins, coins) : null);
        // Shared by the OK button and back, so both end the same way. The menu is told its award
        // slot is free. The game screen stays held unless resumeGame is set. Every other screen is
        // released.
        final Runnable close = new Runnable() {
            @Override
            public void run() {
                if (activity instanceof MenuActivity) {
                    ((MenuActivity) activity).setAwardsShowing(false);
                } else if (!(activity instanceof MainActivity) || resumeGame) {
                    releaseScreen(activity);
                }
            }
        };
        dialog.setOnClick(R.id.dlg_btn_positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                close.run();
            }
        });
        // Reached by back or an outside touch. The OK handler uses dismiss(), which does not come
        // here, so close runs once per closing.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                close.run();
            }
        });
        return show(dialog);
    }

    public static CustomDialog showLevelUp(Activity activity, int from, int coins, int level,
                                           final CallbackFromHintDialog callback) {
        ALog.print("!!! dialog level up " + level + " " + from, 54);
        // Both buttons and back reach the callback, back as negative, because setHintButtons is
        // called with fixed false.
        final CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_level_up);
        dialog.setText(R.id.dlg_title, activity.getString(R.string.dlg_level_up_title));
        dialog.setText(R.id.dlg_text, activity.getString(R.string.dlg_level_up_text, level));
        // Coins of 0 or less hide the amount line.
        dialog.setText(R.id.dlg_amount, coins > 0 ? activity.getString(R.string.dlg_plus_coins, coins) : null);
        setHintButtons(dialog, callback, false);
        return show(dialog);
    }

    // ---------------------------------------------------------------------------------------
    // Locked puzzles, paid puzzles, month unlock

    public static CustomDialog showProLocked(Activity activity, boolean isFinishing, CallbackFromHintDialog callback) {
        if (isFinishing) {
            return null;
        }
        // The text takes the level that unlocks Pro and then the player's current level, read at
        // build time.
        return showLocked(activity, activity.getString(R.string.dlg_pro_locked_title),
                activity.getString(R.string.dlg_pro_locked_text, SaveDataHelper.getLevelUnlockPro(activity),
                        SaveDataHelper.getLevelNow(activity)), callback);
    }

    public static CustomDialog showPremiumLocked(Activity activity, boolean isFinishing, CallbackFromHintDialog callback) {
        if (isFinishing) {
            return null;
        }
        // Same as the Pro dialog, with the Premium unlock level.
        return showLocked(activity, activity.getString(R.string.dlg_premium_locked_title),
                activity.getString(R.string.dlg_premium_locked_text, SaveDataHelper.getLevelUnlockPremium(activity),
                        SaveDataHelper.getLevelNow(activity)), callback);
    }

    /**
     * Shared body of both locked dialogs: OK is positive, Close is negative, and back also reports
     * negative. The callback may be null.
     */
    private static CustomDialog showLocked(Activity activity, String title, String text, CallbackFromHintDialog callback) {
        CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_confirm);
        dialog.setText(R.id.dlg_title, title);
        dialog.setText(R.id.dlg_text, text);
        dialog.hideView(R.id.dlg_amount);
        dialog.setText(R.id.dlg_btn_positive, activity.getString(R.string.dlg_ok));
        dialog.setText(R.id.dlg_btn_negative, activity.getString(R.string.dlg_close));
        setHintButtons(dialog, callback, false);
        return show(dialog);
    }

    /**
     * type 0 asks to pay price coins (bonus puzzle, extra time), type 1 offers price coins for a
     * rating. Positive/negative are the buttons, back is callbackCancel.
     */
    public static CustomDialog showPuzzlePaid(Activity activity, int type, String title, String text1, String text2,
                                              String text3, int price, CallbackFromPopup callback) {
        // Back is cancelable here, and setPopupButtons calls the callback without a null check, so
        // callback must be non-null.
        CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_paid);
        dialog.setText(R.id.dlg_title, title);
        dialog.setText(R.id.dlg_text, text1);
        dialog.setText(R.id.dlg_text2, text2);
        dialog.setText(R.id.dlg_text3, text3);
        // type 1 makes this a reward offer: the amount shows as plus coins and the buttons read
        // Rate and Later. Any other type shows price as a cost and keeps the labels the layout
        // itself has.
        if (type == 1) {
            dialog.setText(R.id.dlg_amount, activity.getString(R.string.dlg_plus_coins, price));
            dialog.setText(R.id.dlg_btn_positive, activity.getString(R.string.dlg_rate));
            dialog.setText(R.id.dlg_btn_negative, activity.getString(R.string.dlg_later));
        } else {
            dialog.setText(R.id.dlg_amount, activity.getString(R.string.dlg_coins, price));
        }
        // Back reports callbackCancel, which is kept apart from the negative button.
        setPopupButtons(dialog, callback, true);
        return show(dialog);
    }

    /**
     * A calendar puzzle (crossId "_daily_|_pro_|_premium_<day millis>") that costs price coins.
     * Play is positive, close and back are callbackCancel.
     */
    public static CustomDialog showPuzzlePaidNew(CalendarActivity activity, int type, String crossId, int price,
                                                 final CallbackFromPopup callback) {
        final CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_paid);
        dialog.setText(R.id.dlg_title, activity.getString(R.string.dlg_paid_title));
        dialog.setText(R.id.dlg_text, activity.getString(R.string.dlg_paid_text, getTypeName(activity, type)));
        // The date is taken from the part of crossId after its last "_". A null result, for no id
        // or a part that is not a number, hides the line.
        dialog.setText(R.id.dlg_text2, getPuzzleDate(crossId));
        dialog.hideView(R.id.dlg_text3);
        dialog.setText(R.id.dlg_amount, activity.getString(R.string.dlg_coins, price));
        dialog.setText(R.id.dlg_btn_positive, activity.getString(R.string.dlg_play));
        dialog.setText(R.id.dlg_btn_negative, activity.getString(R.string.dlg_close));
        dialog.setOnClick(R.id.dlg_btn_positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The callback is called without a null check, so it must be given.
                callback.callbackPositive();
            }
        });
        // Close cancels instead of dismissing, so it goes through the same listener as back and
        // ends in callbackCancel. No path of this dialog calls callbackNegative.
        dialog.setOnClick(R.id.dlg_btn_negative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                callback.callbackCancel();
            }
        });
        return show(dialog);
    }

    /**
     * mode 0: a month was unlocked (menu); mode 1: the calendar's month was completed, which
     * unlocks the next one. type is the calendar (1 daily, 2 pro, 3 premium).
     */
    public static CustomDialog showMonthUnlock(int mode, final Activity activity, MonthAndYear month, int type) {
        final CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_info);
        // A null month leaves an empty name. Otherwise the text gets the month name and the year
        // joined by one space.
        String monthName = month == null ? "" : month.getMonthName() + " " + month.getYear();
        dialog.setText(R.id.dlg_title, activity.getString(R.string.dlg_month_title));
        // mode 1 picks the completed text and any other mode the unlocked one. Both are filled
        // with the month and the calendar's type name from getTypeName.
        dialog.setText(R.id.dlg_text, activity.getString(mode == 1 ? R.string.dlg_month_completed : R.string.dlg_month_unlocked,
                monthName, getTypeName(activity, type)));
        // OK and back both only release the screen; nothing reports to a caller.
        setReleaseButton(dialog, activity);
        return show(dialog);
    }

    // ---------------------------------------------------------------------------------------
    // Coins and energy offers

    /**
     * The three coin packs of the shop. A pack goes to the screen's own toShopButton (the purchase
     * and its handling are the screen's); the callback may be null.
     */
    public static CustomDialog showNoCoinsInapp(final Activity activity, final CallbackFromInappPopup callback,
                                                int from, int needCoins) {
        // A finishing screen gets no dialog and null.
        if (activity.isFinishing()) {
            return null;
        }
        ALog.print("!!! dialog no coins " + from + " " + needCoins, 54);
        final CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_no_coins);
        dialog.setText(R.id.dlg_title, activity.getString(R.string.dlg_no_coins_title));
        // A positive needCoins names the shortfall; 0 or less shows the general offer text
        // instead.
        dialog.setText(R.id.dlg_text, needCoins > 0 ? activity.getString(R.string.dlg_no_coins_text, needCoins)
                : activity.getString(R.string.dlg_no_coins_offer));
        // Buttons offer1 to offer3 map to packs 1 to 3 through pack = i + 1. pack is a final copy
        // made in each pass, so each listener keeps its own number.
        int[] offers = {R.id.dlg_btn_offer1, R.id.dlg_btn_offer2, R.id.dlg_btn_offer3};
        for (int i = 0; i < offers.length; i++) {
            final int pack = i + 1;
            dialog.setOnClick(offers[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The screen is released before the purchase starts. callbackPositive comes
                    // right after the purchase is started, so it means a pack was chosen, not that
                    // it was bought.
                    dialog.dismiss();
                    releaseScreen(activity);
                    toShopButton(activity, pack);
                    if (callback != null) {
                        callback.callbackPositive();
                    }
                }
            });
        }
        // Close goes through cancel() and so shares the back path: release, then callbackNegative
        // when a callback was given.
        dialog.setOnClick(R.id.dlg_btn_negative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                releaseScreen(activity);
                if (callback != null) {
                    callback.callbackNegative();
                }
            }
        });
        return show(dialog);
    }

    /**
     * Energy gauge with the countdown to the next restored unit, refreshed every 1500 ms
     * (callbackUpdateTimer each time), and the three energy offers. Close is positive (the caller
     * closes the dialog), back is negative.
     */
    public static CustomDialog showNoEnergyInapp(final BaseActivityWithInApps activity,
                                                 final CallbackFromInappPopupTriple callback) {
        if (activity.isFinishing()) {
            return null;
        }
        final CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_no_energy);
        dialog.setText(R.id.dlg_title, activity.getString(R.string.dlg_no_energy_title));
        // With free restores left, offer 1 shows how many. Otherwise it shows the gem price of a
        // refill. This label is set once when the dialog is built; the ticker does not refresh it.
        int freeRestores = SaveDataHelper.getFreeRestoreCount(activity);
        dialog.setText(R.id.dlg_btn_offer1, freeRestores > 0 ? activity.getString(R.string.dlg_energy_refill_free, freeRestores)
                : activity.getString(R.string.dlg_energy_refill_gems, SaveDataHelper.getGemsToRestoreCount(activity)));
        // Each of the three offers dismisses and hands over to its own callback method. No path of
        // this dialog calls releaseScreen, so the screen's busy state is left to the callback.
        dialog.setOnClick(R.id.dlg_btn_offer1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.callbackToShop1();
            }
        });
        dialog.setOnClick(R.id.dlg_btn_offer2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.callbackToShop2();
            }
        });
        dialog.setOnClick(R.id.dlg_btn_offer3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.callbackToShop3();
            }
        });
        // The close button of this layout is the positive one. It dismisses, then reports
        // callbackPositive.
        dialog.setOnClick(R.id.dlg_btn_positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.callbackPositive();
            }
        });
        // Back reports callbackNegative. The callback is called without a null check on every
        // path, so it must be given.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                callback.callbackNegative();
            }
        });
        // The ticker runs once at once and then every 1500 ms until the dialog stops. Each run
        // first lets Utils.checkEnergyRestore apply any restore that is due and only then reads
        // the count, so the gauge can rise while the dialog is open.
        dialog.startTicker(new Runnable() {
            @Override
            public void run() {
                Utils.checkEnergyRestore(activity);
                int energy = SaveDataHelper.getEnergyCount(activity);
                int size = SaveDataHelper.getEnergySize(activity);
                dialog.setText(R.id.dlg_text, activity.getString(R.string.dlg_energy_count, energy, size));
                // Below full energy, a countdown to the next unit is shown; at full energy the
                // timer line shows the full text instead.
                if (energy < size) {
                    // now is the device clock minus the stored time correction. left = energy
                    // timer + ENERGY_RESTORE_TIME - now. For example, if the restore time were 300
                    // 000 ms and the timer was set 200 000 ms ago, 100 000 ms would be left, shown
                    // as 1:40.
                    long now = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(activity);
                    long left = SaveDataHelper.getEnergyTimer(activity) + Utils.ENERGY_RESTORE_TIME - now;
                    dialog.setText(R.id.dlg_timer, activity.getString(R.string.dlg_energy_next, formatTime(left)));
                } else {
                    dialog.setText(R.id.dlg_timer, activity.getString(R.string.dlg_energy_full));
                }
                // The callback hears every tick, after the texts have been updated.
                callback.callbackUpdateTimer();
            }
        }, 1500);
        return show(dialog);
    }

    // ---------------------------------------------------------------------------------------
    // Mini-games

    /**
     * amount is the signed change of the balance (a hint passes its price negated); the game
     * pays in coins, the mini-games in gems.
     */
    public static void showHintConfirm(BaseActivityWithInappsAndAd activity, int amount, CallbackFromHintDialog callback,
                                       String description, String title) {
        CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_confirm);
        dialog.setText(R.id.dlg_title, title);
        dialog.setText(R.id.dlg_text, description);
        // The label follows the screen: coins on the game screen, gems on any other. amount goes
        // into the string unchanged, sign included.
        dialog.setText(R.id.dlg_amount, activity.getString(activity instanceof MainActivity ? R.string.dlg_coins : R.string.dlg_gems, amount));
        dialog.setText(R.id.dlg_btn_positive, activity.getString(R.string.dlg_use));
        dialog.setText(R.id.dlg_btn_negative, activity.getString(R.string.dlg_cancel));
        // Both buttons dismiss before calling back, and back counts as negative.
        setHintButtons(dialog, callback, false);
        show(dialog);
    }

    /**
     * The grid is full but not right. Only the buttons close it.
     */
    public static void showFinishErrorMini(BaseActivityWithInappsAndAd activity, CallbackFromPopup callback) {
        CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_confirm);
        dialog.setText(R.id.dlg_title, activity.getString(R.string.dlg_finish_error_title));
        dialog.setText(R.id.dlg_text, activity.getString(R.string.dlg_finish_error_text));
        dialog.hideView(R.id.dlg_amount);
        dialog.setText(R.id.dlg_btn_positive, activity.getString(R.string.dlg_ok));
        dialog.setText(R.id.dlg_btn_negative, activity.getString(R.string.dlg_close));
        // Back and outside touches do nothing. setPopupButtons with cancelable false keeps it so
        // and adds no cancel listener, so callbackCancel never comes from this dialog.
        dialog.setCancelable(false);
        setPopupButtons(dialog, callback, false);
        show(dialog);
    }

    public CustomDialog showFinishMinigame(BaseActivityWithInappsAndAd activity, int xp, int gems, int coins, String game,
                                           String set, String category, String level, CallbackFromHintDialog callback) {
        // game only reaches the log. set, category and level fill the text.
        ALog.print("!!! dialog finish mini " + game, 54);
        return showFinish(activity, activity.getString(R.string.dlg_finish_level_title),
                activity.getString(R.string.dlg_finish_level_text, set, category, level), xp, gems, coins, callback);
    }

    public CustomDialog showFinishMinigameCategory(BaseActivityWithInappsAndAd activity, int xp, int gems, int coins, String game,
                                                   String set, String category, String level, CallbackFromHintDialog callback) {
        // The category text takes only set and category; game and level only reach the log.
        ALog.print("!!! dialog finish mini category " + game + " " + level, 54);
        return showFinish(activity, activity.getString(R.string.dlg_finish_category_title),
                activity.getString(R.string.dlg_finish_category_text, set, category), xp, gems, coins, callback);
    }

    /**
     * Next (positive) leaves the dialog up: the screen closes it once it can move on (without
     * energy it opens the energy offer over it). Menu (negative) closes it.
     */
    private static CustomDialog showFinish(final Activity activity, String title, String text, int xp, int gems, int coins,
                                           final CallbackFromHintDialog callback) {
        final CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_finish_minigame);
        dialog.setText(R.id.dlg_title, title);
        dialog.setText(R.id.dlg_text, text);
        // xp is turned into text for dlg_plus_xp, the same string showAward fills with XP cut from
        // a description. A value of 0 or less hides the line, as do 0 gems or 0 coins below.
        dialog.setText(R.id.dlg_xp, xp > 0 ? activity.getString(R.string.dlg_plus_xp, "" + xp) : null);
        dialog.setText(R.id.dlg_gems, gems > 0 ? activity.getString(R.string.dlg_plus_gems, gems) : null);
        dialog.setText(R.id.dlg_amount, coins > 0 ? activity.getString(R.string.dlg_plus_coins, coins) : null);
        // Only the two buttons act; back and outside touches are ignored.
        dialog.setCancelable(false);
        dialog.setOnClick(R.id.dlg_btn_positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs first, with the dialog still up. The dialog is dismissed here
                // only if the callback has made the activity finish; otherwise it stays until the
                // screen closes it.
                callback.callbackPositive();
                if (activity.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnClick(R.id.dlg_btn_negative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Menu dismisses before calling back, the reverse of Next.
                dialog.dismiss();
                callback.callbackNegative();
            }
        });
        return show(dialog);
    }

    /**
     * The finished category (20: the whole set) stays locked for its lock time; unlocking now costs
     * the lock price scaled by the time left (the same sum the screen charges). Unlock is
     * positive, wait negative, back callbackCancel.
     */
    public void showMinigameLocked(final CategoriesActivity activity, final String game, String set, String category,
                                   CallbackFromPopup callback) {
        final CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_minigame_locked);
        // Category "20" means the whole set. Lock time and price are then read for the set,
        // otherwise for the category. Both are read once, at build time.
        boolean setLock = "20".equals(category);
        final long lockTime = setLock ? SaveDataHelper.getSetLockTime(activity, set, game)
                : SaveDataHelper.getCategoryLockTime(activity, set, game);
        final int lockPrice = setLock ? SaveDataHelper.getSetLockPrice(activity, set, game)
                : SaveDataHelper.getCategoryLockPrice(activity, set, game);
        dialog.setText(R.id.dlg_title, activity.getString(setLock ? R.string.dlg_set_locked_title : R.string.dlg_category_locked_title));
        dialog.setText(R.id.dlg_text, activity.getString(R.string.dlg_locked_text));
        setPopupButtons(dialog, callback, true);
        dialog.startTicker(new Runnable() {
            @Override
            public void run() {
                // left = lock time minus the time passed since the stored lock moment of this
                // game, on the corrected clock. For example, a 3 600 000 ms lock set 900 000 ms
                // ago leaves 2 700 000 ms, shown as 45:00.
                long left = lockTime - (System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(activity)
                        - SaveDataHelper.getLockTime(activity, game));
                // With no lock time the price stays 1. Otherwise the share of time left, as a
                // whole percentage, scales lockPrice: 2 700 000 of 3 600 000 ms is 75, and 75 * 40
                // / 100 makes a 40-coin price 30. Both divisions truncate.
                int price = 1;
                if (lockTime > 0) {
                    price = (int) (100 * left / lockTime) * lockPrice / 100;
                }
                // formatTime shows a negative left as 0:00.
                dialog.setText(R.id.dlg_timer, formatTime(left));
                dialog.setText(R.id.dlg_amount, activity.getString(R.string.dlg_coins, price));
            }
        }, 1000);
        // The ticker set above runs once at once and then every 1000 ms until the dialog stops, so
        // the price falls as the lock runs down.
        show(dialog);
    }

    // ---------------------------------------------------------------------------------------
    // Menu popups: exit, update, rate/share, login, bonus

    public static void showExitConfirmOld(Activity activity, int style, CallbackFromHintDialog callback, String title, String text) {
        // Yes is positive and No negative; back also counts as No.
        showQuestion(activity, style, callback, title, text, R.string.dlg_yes, R.string.dlg_no);
    }

    /**
     * Update offer: update is positive, later negative.
     */
    public static void showExitConfirm2(Activity activity, int style, CallbackFromHintDialog callback, String title, String text) {
        showQuestion(activity, style, callback, title, text, R.string.dlg_update, R.string.dlg_later);
    }

    /**
     * Shared body of both question dialogs: the confirm layout without an amount, button labels
     * from the two string ids, and back reported as negative.
     */
    private static void showQuestion(Activity activity, int style, CallbackFromHintDialog callback, String title, String text,
                                     int positive, int negative) {
        ALog.print("!!! dialog question " + style, 54);
        CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_confirm);
        dialog.setText(R.id.dlg_title, title);
        dialog.setText(R.id.dlg_text, text);
        dialog.hideView(R.id.dlg_amount);
        dialog.setText(R.id.dlg_btn_positive, activity.getString(positive));
        dialog.setText(R.id.dlg_btn_negative, activity.getString(negative));
        setHintButtons(dialog, callback, false);
        show(dialog);
    }

    /**
     * New-style exit: exit is positive, free coins (the offerwall) negative, back callbackCancel.
     */
    public static void showExitConfirm(Activity activity, int style, CallbackFromPopup callback, String title, String text) {
        ALog.print("!!! dialog exit " + style, 54);
        CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_confirm);
        dialog.setText(R.id.dlg_title, title);
        dialog.setText(R.id.dlg_text, text);
        dialog.hideView(R.id.dlg_amount);
        dialog.setText(R.id.dlg_btn_positive, activity.getString(R.string.dlg_exit));
        dialog.setText(R.id.dlg_btn_negative, activity.getString(R.string.dlg_free_coins));
        // Cancelable, so back gives callbackCancel, while the free coins button gives
        // callbackNegative.
        setPopupButtons(dialog, callback, true);
        show(dialog);
    }

    /**
     * Share offer worth price coins; only the buttons close it.
     */
    public static CustomDialog showUserShare(Activity activity, String title, String text1, String text2, String text3,
                                             int price, CallbackFromPopup callback) {
        CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_paid);
        dialog.setText(R.id.dlg_title, title);
        dialog.setText(R.id.dlg_text, text1);
        dialog.setText(R.id.dlg_text2, text2);
        dialog.setText(R.id.dlg_text3, text3);
        dialog.setText(R.id.dlg_amount, activity.getString(R.string.dlg_plus_coins, price));
        dialog.setText(R.id.dlg_btn_positive, activity.getString(R.string.dlg_share));
        dialog.setText(R.id.dlg_btn_negative, activity.getString(R.string.dlg_no));
        // Not cancelable, and setPopupButtons adds no cancel listener, so Share (positive) and No
        // (negative) are the only exits.
        dialog.setCancelable(false);
        setPopupButtons(dialog, callback, false);
        return show(dialog);
    }

    /**
     * Asks a guest to log in with Facebook (worth the login award). Login starts the menu's login;
     * the callback may be null.
     */
    public static CustomDialog showLogin(final Activity activity, boolean isFinishing, int from,
                                         final CallbackFromHintDialog callback) {
        // A finishing screen gets no dialog and null.
        if (isFinishing) {
            return null;
        }
        ALog.print("!!! dialog login " + from, 54);
        final CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_confirm);
        dialog.setText(R.id.dlg_title, activity.getString(R.string.dlg_login_title));
        dialog.setText(R.id.dlg_text, activity.getString(R.string.dlg_login_text));
        // The reward shown is the award-list price at index 3, the same list showAward reads at
        // awardId + 1.
        dialog.setText(R.id.dlg_amount, activity.getString(R.string.dlg_plus_coins, SaveDataHelper.getAwardsPrice(activity, 3)));
        dialog.setText(R.id.dlg_btn_positive, activity.getString(R.string.dlg_login));
        dialog.setText(R.id.dlg_btn_negative, activity.getString(R.string.dlg_later));
        dialog.setOnClick(R.id.dlg_btn_positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss and release come before the login starts. Login starts only when the
                // screen is the menu; on any other screen the button only reports
                // callbackPositive.
                dialog.dismiss();
                releaseScreen(activity);
                if (activity instanceof MenuActivity) {
                    ((MenuActivity) activity).login();
                }
                if (callback != null) {
                    callback.callbackPositive();
                }
            }
        });
        dialog.setOnClick(R.id.dlg_btn_negative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later cancels and so shares the back path: release, then callbackNegative when a
                // callback was given.
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                releaseScreen(activity);
                if (callback != null) {
                    callback.callbackNegative();
                }
            }
        });
        return show(dialog);
    }

    /**
     * Step 1 and 2 of the free bonus offer their coins (collect 1 / 2 in the menu, which grants
     * them and plays the video that leads to the next step); step 3 closes the chain. Close or
     * back ends it without coins.
     */
    public static CustomDialog showBonus(final MenuActivity activity, final int step) {
        final CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_bonus);
        int coins;
        // Steps 1 and 2 each show their own bonus price. Any other step shows both prices added,
        // an OK label, and no negative button, so only OK or back can close it.
        if (step == 1) {
            coins = SaveDataHelper.getBonusPrice1(activity);
            dialog.setText(R.id.dlg_title, activity.getString(R.string.dlg_bonus_title));
            dialog.setText(R.id.dlg_text, activity.getString(R.string.dlg_bonus_text_1));
        } else if (step == 2) {
            coins = SaveDataHelper.getBonusPrice2(activity);
            dialog.setText(R.id.dlg_title, activity.getString(R.string.dlg_bonus_title));
            dialog.setText(R.id.dlg_text, activity.getString(R.string.dlg_bonus_text_2));
        } else {
            coins = SaveDataHelper.getBonusPrice1(activity) + SaveDataHelper.getBonusPrice2(activity);
            dialog.setText(R.id.dlg_title, activity.getString(R.string.dlg_bonus_done_title));
            dialog.setText(R.id.dlg_text, activity.getString(R.string.dlg_bonus_text_done));
            dialog.setText(R.id.dlg_btn_positive, activity.getString(R.string.dlg_ok));
            dialog.hideView(R.id.dlg_btn_negative);
        }
        dialog.setText(R.id.dlg_amount, activity.getString(R.string.dlg_plus_coins, coins));
        dialog.setOnClick(R.id.dlg_btn_positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // collect receives the step that was shown, also at the final step. Only back or
                // Close send 0.
                activity.collect(step);
            }
        });
        dialog.setOnClick(R.id.dlg_btn_negative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close cancels and so shares the back path, which calls collect(0).
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                activity.collect(0);
            }
        });
        return show(dialog);
    }

    // ---------------------------------------------------------------------------------------
    // Friends: invite, all invited; contact us

    /**
     * The invitable friends not yet invited today, the first getServerInviteCount of them checked.
     * Invite sends the Facebook requests, tells the server, marks the friends as invited today
     * and lets the screen pay the invite price for each (callWasInvited).
     */
    public CustomDialog showInviteDialogNew(final Activity activity, int from, String id) {
        ALog.print("!!! dialog invite " + from + " " + id, 54);
        final CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_invite);
        dialog.setText(R.id.dlg_title, activity.getString(R.string.dlg_invite_title));
        dialog.setText(R.id.dlg_text, activity.getString(R.string.dlg_invite_text, SaveDataHelper.getInvitePrice(activity)));
        // today is the start of the current day. A friend whose saved date equals it was already
        // invited today and is left out of the list.
        final long today = Utils.getTodayBeginTime(activity);
        int count = SaveDataHelper.getInvitableFriendsCount(activity);
        int toSelect = SaveDataHelper.getServerInviteCount(activity);
        final ArrayList<Integer> indexes = new ArrayList<Integer>();
        // indexes maps row n to the friend's stored index. With friends 0 to 3 and friend 1
        // already invited today, rows 0, 1 and 2 hold friends 0, 2 and 3. The click handler reads
        // the friends through this map.
        for (int i = 0; i < count; i++) {
            if (SaveDataHelper.getInvitableFriendDate(activity, i) != today) {
                indexes.add(i);
            }
        }
        LinearLayout list = (LinearLayout) dialog.findViewById(R.id.dlg_list);
        final ArrayList<DialogInviteUserView> rows = new ArrayList<DialogInviteUserView>();
        for (int n = 0; n < indexes.size(); n++) {
            int i = indexes.get(n);
            DialogInviteUserView row = new DialogInviteUserView(activity);
            // The third argument is true only for the last row. The fifth checks the first
            // toSelect rows: with toSelect 2, rows 0 and 1 start checked, and toSelect of 0 or
            // less checks them all. The checkbox callback does nothing, because the state is read
            // from the rows at click time.
            row.init(SaveDataHelper.getInvitableFriendPicture(activity, i), SaveDataHelper.getInvitableFriendName(activity, i),
                    n == indexes.size() - 1, new CallbackFromCheckbox() {
                        @Override
                        public void callbackChecked(boolean isChecked) {
                        }
                    }, toSelect <= 0 || n < toSelect, false);
            rows.add(row);
            list.addView(row);
        }
        dialog.setOnClick(R.id.dlg_btn_positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked friends are gathered by stored index, and each is marked as invited
                // today as it is gathered, before any request is sent.
                ArrayList<String> ids = new ArrayList<String>();
                ArrayList<String> names = new ArrayList<String>();
                ArrayList<String> positions = new ArrayList<String>();
                for (int n = 0; n < rows.size(); n++) {
                    if (rows.get(n).isChecked()) {
                        int i = indexes.get(n);
                        ids.add(SaveDataHelper.getInvitableFriendId(activity, i));
                        names.add(SaveDataHelper.getInvitableFriendName(activity, i));
                        positions.add("" + i);
                        SaveDataHelper.saveInvitableFriendDate(activity, i, today);
                    }
                }
                dialog.dismiss();
                // With nothing checked, the dialog just closes and releases the screen; nothing is
                // saved or sent.
                if (ids.isEmpty()) {
                    releaseScreen(activity);
                    return;
                }
                SaveDataHelper.applyI(activity);
                // The requests go out only after SaveDataHelper.applyI. The server is sent the
                // ids, names and stored positions, and then the count as text.
                new FBHelper().sendInvite(activity, ids);
                RequestsHelper requestsHelper = new RequestsHelper(activity);
                requestsHelper.sendWereInvited(ids, names, positions);
                requestsHelper.postInvite("" + ids.size());
                // The screen gets the count of friends invited. Screens without their own handler
                // are only released.
                callWasInvited(activity, ids.size());
            }
        });
        dialog.setOnClick(R.id.dlg_btn_negative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                releaseScreen(activity);
            }
        });
        return show(dialog);
    }

    public static void showAllInvited(Activity activity, int from) {
        ALog.print("!!! dialog all invited " + from, 54);
        CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_info);
        dialog.setText(R.id.dlg_title, activity.getString(R.string.dlg_all_invited_title));
        dialog.setText(R.id.dlg_text, activity.getString(R.string.dlg_all_invited_text));
        // OK and back only release the screen.
        setReleaseButton(dialog, activity);
        show(dialog);
    }

    /**
     * A message to the support address, sent through the user's mail app.
     */
    public void showContactUs(final Activity activity) {
        final CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_contact_us);
        dialog.setText(R.id.dlg_title, activity.getString(R.string.dlg_contact_title));
        dialog.setText(R.id.dlg_text, activity.getString(R.string.dlg_contact_text));
        dialog.setOnClick(R.id.dlg_btn_positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or blank message keeps the dialog open and sends nothing.
                String message = ((EditText) dialog.findViewById(R.id.dlg_input)).getText().toString().trim();
                if (message.length() == 0) {
                    return;
                }
                dialog.dismiss();
                releaseScreen(activity);
                // ACTION_SENDTO with a mailto: URI addresses the support mail. The subject is the
                // app name followed by the user id in parentheses, and the body is the trimmed
                // message.
                Intent intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("mailto:" + activity.getString(R.string.dlg_contact_email)));
                intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " (" + Utils.getUserId(activity) + ")");
                intent.putExtra(Intent.EXTRA_TEXT, message);
                // Without an app for mailto, startActivity throws ActivityNotFoundException, and a
                // short toast says so. The dialog and the screen have already been closed and
                // released by then.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, activity.getString(R.string.dlg_contact_no_mail), Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.setOnClick(R.id.dlg_btn_negative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                releaseScreen(activity);
            }
        });
        show(dialog);
    }

    // ---------------------------------------------------------------------------------------
    // Common parts

    private static CustomDialog show(CustomDialog dialog) {
        // Showing can throw, for example when the activity's window is gone. The error is logged
        // and the dialog is still returned, so callers never get an exception from here and may
        // receive a dialog that is not showing.
        try {
            dialog.show();
        } catch (Exception e) {
            ALog.print("!!! dialog show failed " + e.getMessage(), 54);
        }
        return dialog;
    }

    /**
     * Positive and negative buttons close the dialog and call back; back calls negative unless
     * the dialog is not cancelable.
     */
    private static void setHintButtons(final CustomDialog dialog, final CallbackFromHintDialog callback, boolean fixed) {
        // callback may be null; the buttons then only dismiss.
        dialog.setOnClick(R.id.dlg_btn_positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.callbackPositive();
                }
            }
        });
        dialog.setOnClick(R.id.dlg_btn_negative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.callbackNegative();
                }
            }
        });
        // With fixed set, no cancel listener is added. A dialog that stays cancelable would then
        // close on back without any callback.
        if (!fixed) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (callback != null) {
                        callback.callbackNegative();
                    }
                }
            });
        }
    }

    /**
     * Positive and negative buttons close the dialog and call back; with cancelable, back gives
     * callbackCancel, otherwise back does nothing.
     */
    private static void setPopupButtons(final CustomDialog dialog, final CallbackFromPopup callback, boolean cancelable) {
        // callback must not be null: every handler here calls it without a check.
        dialog.setOnClick(R.id.dlg_btn_positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.callbackPositive();
            }
        });
        dialog.setOnClick(R.id.dlg_btn_negative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.callbackNegative();
            }
        });
        // Cancelability is set here, after any earlier setCancelable call made on the same dialog.
        dialog.setCancelable(cancelable);
        if (cancelable) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    callback.callbackCancel();
                }
            });
        }
    }

    /**
     * Used by dialogs that have no callback. OK dismisses and releases; back only releases, since
     * the dialog is already closing.
     */
    private static void setReleaseButton(final CustomDialog dialog, final Activity activity) {
        dialog.setOnClick(R.id.dlg_btn_positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                releaseScreen(activity);
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                releaseScreen(activity);
            }
        });
    }

    /**
     * Gives the screen its clicks back after a dialog that had no callback to do it (the screens
     * mark a dialog as showing before they open it); the game also restarts its clock.
     */
    private static void releaseScreen(Activity activity) {
        // The checks run in order: MainActivity, then BaseActivityWithInApps, then single screens,
        // and the first match wins. The game screen also restarts its clock, with all three flags
        // false. An activity of none of these classes is left as it is.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setDialogShowing(false);
            ((MainActivity) activity).resumeTimer(false, false, false);
        } else if (activity instanceof BaseActivityWithInApps) {
            ((BaseActivityWithInApps) activity).setDialogShowing(false);
        } else if (activity instanceof MenuActivity) {
            ((MenuActivity) activity).setDialogShowing(false);
        } else if (activity instanceof CalendarActivity) {
            ((CalendarActivity) activity).setDialogShowing(false);
        } else if (activity instanceof ShopActivity) {
            ((ShopActivity) activity).setDialogShowing(false);
        } else if (activity instanceof TopTimesActivity) {
            ((TopTimesActivity) activity).setDialogShowing(false);
        } else if (activity instanceof TopTimesActivityNew) {
            ((TopTimesActivityNew) activity).setDialogShowing(false);
        } else if (activity instanceof TournamentLeaderboardActivity) {
            ((TournamentLeaderboardActivity) activity).setDialogShowing(false);
        }
    }

    /**
     * The coin pack goes to the screen's own purchase start, which also prepares the purchase
     * handling; other screens start it directly.
     */
    private static void toShopButton(final Activity activity, int pack) {
        // Menu, calendar and tournament screens start the purchase themselves. Any other screen
        // goes through CrosswordApplication.toShopButton, whose positive answer sets up the
        // purchase connector through initIapConnector.
        if (activity instanceof MenuActivity) {
            ((MenuActivity) activity).toShopButton(pack);
        } else if (activity instanceof CalendarActivity) {
            ((CalendarActivity) activity).toShopButton(pack);
        } else if (activity instanceof TournamentLeaderboardActivity) {
            ((TournamentLeaderboardActivity) activity).toShopButton(pack);
        } else {
            CrosswordApplication.toShopButton(pack, activity, new CallbackFromHintDialog() {
                @Override
                public void callbackPositive() {
                    CrosswordApplication.initIapConnector(activity);
                }

                @Override
                public void callbackNegative() {
                }
            });
        }
    }

    /**
     * Only screens with their own invite handler get the count. Any other activity is just
     * released, and nothing is paid here.
     */
    private static void callWasInvited(Activity activity, int count) {
        if (activity instanceof MenuActivity) {
            ((MenuActivity) activity).callWasInvited(count);
        } else if (activity instanceof CalendarActivity) {
            ((CalendarActivity) activity).callWasInvited(count);
        } else if (activity instanceof TopTimesActivity) {
            ((TopTimesActivity) activity).callWasInvited(count);
        } else if (activity instanceof TopTimesActivityNew) {
            ((TopTimesActivityNew) activity).callWasInvited(count);
        } else if (activity instanceof TournamentLeaderboardActivity) {
            ((TournamentLeaderboardActivity) activity).callWasInvited(count);
        } else {
            releaseScreen(activity);
        }
    }

    /**
     * 2 is pro and 3 premium; any other value, such as 1 or 0, reads as daily.
     */
    private static String getTypeName(Activity activity, int type) {
        if (type == 2) {
            return activity.getString(R.string.dlg_type_pro);
        }
        if (type == 3) {
            return activity.getString(R.string.dlg_type_premium);
        }
        return activity.getString(R.string.dlg_type_daily);
    }

    /**
     * The day of a calendar puzzle id, which ends in "_<day millis>"; null when there is none.
     */
    private static String getPuzzleDate(String crossId) {
        if (crossId == null) {
            return null;
        }
        try {
            // The part after the last "_" is read as epoch milliseconds and formatted in US
            // English as the month name, the day and the year. An id without "_" is parsed whole.
            // Any part that is not a number gives null, which hides the line.
            long millis = Long.parseLong(crossId.substring(crossId.lastIndexOf('_') + 1));
            return new SimpleDateFormat("MMMM d, yyyy", Locale.US).format(new Date(millis));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * h:mm:ss (mm:ss under an hour); a negative time shows as 0:00.
     */
    private static String formatTime(long millis) {
        // A negative time is clamped to 0 first. 3 725 000 ms is 3725 s and shows as 1:02:05; 95
        // 000 ms shows as 1:35.
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        long secs = seconds % 60;
        // Hours appear only when there is at least one, and they are not wrapped at 24.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }
}
