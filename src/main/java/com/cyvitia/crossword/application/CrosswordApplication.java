/*
 * Holds process-wide static state for the app: in-app product identifiers read from
 * SaveDataHelper, one shared IapConnector with its current purchase listener, session flags, a
 * resend flag that clears itself on a timer, and base screen metrics. onCreate starts the
 * analytics and attribution SDKs, registers an activity counter, creates the MusicHelper and
 * computes the base text size once. Every product identifier starts as "no_data" until
 * updateSkyies fills it. initIapConnector must succeed before addPurchaseListener or any purchase
 * in toShopButton has an effect. toShopButton maps a pack number, a sale value and a stored level
 * to one product, starts its purchase and posts a stat for it.
 */
package com.cyvitia.crossword.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obvevia.iap.IapConnector;
import com.obvevia.iap.PurchaseServiceListener;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.AppsFlyerConversionListener;
import com.cyvitia.crossword.helpers.CallbackFromHintDialog;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CrosswordApplication extends MultiDexApplication {

    /**
     * Public key handed to the IapConnector constructor in initIapConnector; it is not read
     * anywhere else in this class.
     */
    static String base64EncodedPublicKey = Const.INRSA;

    /**
     * "no_data" marks an identifier that has not been loaded yet. Each SKU field keeps it until
     * updateSkyies overwrites it. initIapConnector tests SKU_COINS_7 for it and toShopButton tests
     * SKU_COINS_1 to decide whether loading is still needed.
     */
    public static String SKU_COINS_1 = "no_data";
    public static String SKU_COINS_2 = "no_data";
    public static String SKU_COINS_3 = "no_data";
    public static String SKU_COINS_4 = "no_data";
    public static String SKU_COINS_5 = "no_data";
    public static String SKU_COINS_6 = "no_data";
    public static String SKU_COINS_7 = "no_data";
    public static String SKU_COINS_8 = "no_data";
    public static String SKU_COINS_9 = "no_data";
    public static String SKU_COINS_10 = "no_data";

    public static String SKU_COINS_11 = "no_data";
    public static String SKU_COINS_12 = "no_data";
    public static String SKU_COINS_13 = "no_data";
    public static String SKU_COINS_14 = "no_data";
    public static String SKU_COINS_15 = "no_data";


    /**
     * The numbering jumps from 15 to 29. The stored alias indexes that fill SKU_COINS_1 to
     * SKU_COINS_15 are 14 to 28, mapped in updateSkyies, so field numbers and index numbers only
     * match from 29 on.
     */
    public static String SKU_COINS_29 = "no_data";
    public static String SKU_COINS_30 = "no_data";
    public static String SKU_COINS_31 = "no_data";
    public static String SKU_COINS_32 = "no_data";
    public static String SKU_COINS_33 = "no_data";
    public static String SKU_COINS_34 = "no_data";
    public static String SKU_COINS_35 = "no_data";
    public static String SKU_COINS_36 = "no_data";
    public static String SKU_COINS_37 = "no_data";
    public static String SKU_COINS_38 = "no_data";
    public static String SKU_COINS_39 = "no_data";
    public static String SKU_COINS_40 = "no_data";
    public static String SKU_COINS_41 = "no_data";
    public static String SKU_COINS_42 = "no_data";
    public static String SKU_COINS_43 = "no_data";
    public static String SKU_COINS_44 = "no_data";
    public static String SKU_COINS_45 = "no_data";
    public static String SKU_COINS_46 = "no_data";
    public static String SKU_COINS_47 = "no_data";
    public static String SKU_COINS_48 = "no_data";
    public static String SKU_COINS_49 = "no_data";

    public static String SKU_COINS_50 = "no_data";
    public static String SKU_COINS_51 = "no_data";
    public static String SKU_COINS_52 = "no_data";
    public static String SKU_COINS_53 = "no_data";
    public static String SKU_COINS_54 = "no_data";

    public static String SKU_COINS_55 = "no_data";
    public static String SKU_COINS_56 = "no_data";
    public static String SKU_COINS_57 = "no_data";
    public static String SKU_COINS_58 = "no_data";
    public static String SKU_COINS_59 = "no_data";
    public static String SKU_COINS_60 = "no_data";
    public static String SKU_COINS_61 = "no_data";
    public static String SKU_COINS_62 = "no_data";
    public static String SKU_COINS_63 = "no_data";
    public static String SKU_COINS_64 = "no_data";
    public static String SKU_COINS_65 = "no_data";
    public static String SKU_COINS_66 = "no_data";

    /**
     * Loaded from alias index 13. In toShopButton it is the step after SKU_COINS_54 on the level
     * ladder for packs 2 and 3.
     */
    public static String SKU_COINS_54_2 = "no_data";
    public static int LINE_SIZE = 15;

    /**
     * isNewSession starts true for each process. wasOldSession is latched to true by the first
     * setIsNewSession(false) and nothing in this class sets it back.
     */
    private static boolean isNewSession = true;
    private static boolean wasOldSession = false;

    /**
     * Created at most once, by initIapConnector, and only after SKU_COINS_7 has a loaded value.
     * Until then getIapConnector returns null, which is why every purchase path in toShopButton
     * checks for null first.
     */
    private static IapConnector iapConnector;
    /**
     * The single listener currently registered on iapConnector. addPurchaseListener removes the
     * previous one before adding a new one, so at most one listener set through this class is
     * attached at a time.
     */
    private static PurchaseServiceListener mPurchaseServiceListener;

    private static FirebaseAnalytics mFirebaseAnalytics;
    private static MusicHelper musicHelper;

    /**
     * Zero means not computed. onCreate fills all three on its first run, and its zero check on
     * mBaseTextSize keeps them from being recomputed later in the same process.
     */
    private static int mBaseTextSize = 0;
    private static int mBaseHeight = 0;
    private static int mBaseWidth = 0;

    /**
     * Public and writable directly. Setting it this way skips the timed reset that
     * setIsResendingRequests schedules.
     */
    public static boolean mIsResendingRequests = false;

    /**
     * While resending is true, the flag clears itself after number * 55 ms. For example, number 20
     * gives 1100 ms. The Handler is on the main looper, so background threads may call this too.
     */
    public static void setIsResendingRequests(boolean resending, int number) {
        mIsResendingRequests = resending;
        if (resending) {
            // The L suffix makes the product a long before it is multiplied, so a large number
            // cannot overflow int arithmetic.
            mLastTimeDelay = number * 55L;
            // Each call with true posts its own runnable and never cancels earlier ones. The flag
            // is cleared by the earliest timer still pending. Example: a call with 20 (1100 ms)
            // followed 100 ms later by a call with 40 (2200 ms) ends the flag about 1100 ms after
            // the first call.
            Handler handler = new Handler(android.os.Looper.getMainLooper());
            handler.postDelayed(new java.lang.Runnable() {
                @Override
                public void run() {
                    // The runnable only clears the flag if it is still set. A call with false that
                    // cleared it earlier therefore makes the timer do nothing.
                    if (mIsResendingRequests)
                        setIsResendingRequests(false, 0);
                }
            }, mLastTimeDelay);
        }
    }

    /**
     * Delay of the most recent call made with true. A call with false leaves it unchanged.
     */
    public static long mLastTimeDelay = 0;

    public static boolean isWasOldSession() {
        return wasOldSession;
    }

    public static boolean isIsNewSession() {
        return isNewSession;
    }

    /**
     * Passing false also latches wasOldSession. Passing true later resets only isNewSession, so
     * isWasOldSession stays true for the rest of the process.
     */
    public static void setIsNewSession(boolean isNewSession) {
        if (!isNewSession)
            CrosswordApplication.wasOldSession = true;

        CrosswordApplication.isNewSession = isNewSession;
    }


    public static IapConnector getIapConnector() {
        return iapConnector;
    }

    /**
     * The first check loads identifiers only if they are still unloaded. The second check confirms
     * the load produced a real value for SKU_COINS_7. If it did not, no connector is built and a
     * later call retries the whole step. Once a connector exists, later calls do nothing.
     */
    public static void initIapConnector(Context context) {
        if (CrosswordApplication.SKU_COINS_7.equals("no_data")) {
            CrosswordApplication.updateSkyies(context);
        }

        if (!CrosswordApplication.SKU_COINS_7.equals("no_data")) {
            if (iapConnector == null) {
                // The consumable and subscription lists are empty, so every product identifier is
                // registered as non-consumable.
                List<String> consumableKeys = Arrays.asList(new String[]{
                });

                // The array holds the string values the fields have at this moment. Because the
                // connector is built only once, a later updateSkyies that changes a field does not
                // change what the connector was given.
                List<String> nonConsumableKeys = Arrays.asList(new String[]{
                        SKU_COINS_1,
                        SKU_COINS_2,
                        SKU_COINS_3,
                        SKU_COINS_4,
                        SKU_COINS_5,
                        SKU_COINS_6,
                        SKU_COINS_7,
                        SKU_COINS_8,
                        SKU_COINS_9,
                        SKU_COINS_10,
                        SKU_COINS_11,
                        SKU_COINS_12,
                        SKU_COINS_13,
                        SKU_COINS_14,
                        SKU_COINS_15,
                        SKU_COINS_29,
                        SKU_COINS_30,
                        SKU_COINS_31,
                        SKU_COINS_32,
                        SKU_COINS_33,
                        SKU_COINS_34,
                        SKU_COINS_35,
                        SKU_COINS_36,
                        SKU_COINS_37,
                        SKU_COINS_38,
                        SKU_COINS_39,
                        SKU_COINS_40,
                        SKU_COINS_41,
                        SKU_COINS_42,
                        SKU_COINS_43,
                        SKU_COINS_44,
                        SKU_COINS_45,
                        SKU_COINS_46,
                        SKU_COINS_47,
                        SKU_COINS_48,
                        SKU_COINS_49,
                        SKU_COINS_50,
                        SKU_COINS_51,
                        SKU_COINS_52,
                        SKU_COINS_53,
                        SKU_COINS_54,
                        SKU_COINS_54_2,
                        SKU_COINS_55,
                        SKU_COINS_56,
                        SKU_COINS_57,
                        SKU_COINS_58,
                        SKU_COINS_59,
                        SKU_COINS_60,
                        SKU_COINS_61,
                        SKU_COINS_62,
                        SKU_COINS_63,
                        SKU_COINS_64,
                        SKU_COINS_65,
                        SKU_COINS_66,
                });

                List<String> subscriptionKeys = Arrays.asList(new String[]{
                });

                iapConnector = new IapConnector(context, consumableKeys, nonConsumableKeys, subscriptionKeys, base64EncodedPublicKey, true);
            }
        }
    }

    /**
     * Does nothing while iapConnector is null, and in that case the listener is not stored either.
     * The caller must add it again after initIapConnector has succeeded. Passing the listener
     * already held, judged by equals, neither removes it nor registers it a second time.
     */
    public static void addPurchaseListener(PurchaseServiceListener purchaseServiceListener) {
        ALog.print("!!! addPurchaseListener 1 ", 12);

        if (iapConnector != null) {
            ALog.print("!!! addPurchaseListener 2 ", 12);
            // A new or different listener replaces the stored one. The old one is removed from the
            // connector first so it stops getting purchase events.
            if (null == mPurchaseServiceListener || !mPurchaseServiceListener.equals(purchaseServiceListener)) {
                ALog.print("!!! addPurchaseListener 3 ", 12);
                if (null != mPurchaseServiceListener) {
                    ALog.print("!!! addPurchaseListener 4 ", 12);
                    iapConnector.removePurchaseListener(mPurchaseServiceListener);
                }
                mPurchaseServiceListener = purchaseServiceListener;
                iapConnector.addPurchaseListener(mPurchaseServiceListener);
            }
        }
    }

    /**
     * Re-reads every product identifier from SaveDataHelper by alias index, overwriting all fields
     * on each call. SKU_COINS_1 to SKU_COINS_6 take indexes 15 to 20, SKU_COINS_7 takes 14, and
     * SKU_COINS_8 to SKU_COINS_15 take 21 to 28. SKU_COINS_29 to SKU_COINS_66 take the index equal
     * to their number, and SKU_COINS_54_2 takes 13.
     */
    public static void updateSkyies(Context context) {
        CrosswordApplication.SKU_COINS_1 = SaveDataHelper.getInappsAlias(context, 15);
        CrosswordApplication.SKU_COINS_2 = SaveDataHelper.getInappsAlias(context, 16);
        CrosswordApplication.SKU_COINS_3 = SaveDataHelper.getInappsAlias(context, 17);
        CrosswordApplication.SKU_COINS_4 = SaveDataHelper.getInappsAlias(context, 18);
        CrosswordApplication.SKU_COINS_5 = SaveDataHelper.getInappsAlias(context, 19);
        CrosswordApplication.SKU_COINS_6 = SaveDataHelper.getInappsAlias(context, 20);
        CrosswordApplication.SKU_COINS_7 = SaveDataHelper.getInappsAlias(context, 14);
        CrosswordApplication.SKU_COINS_8 = SaveDataHelper.getInappsAlias(context, 21);
        CrosswordApplication.SKU_COINS_9 = SaveDataHelper.getInappsAlias(context, 22);
        CrosswordApplication.SKU_COINS_10 = SaveDataHelper.getInappsAlias(context, 23);

        CrosswordApplication.SKU_COINS_11 = SaveDataHelper.getInappsAlias(context, 24);
        CrosswordApplication.SKU_COINS_12 = SaveDataHelper.getInappsAlias(context, 25);
        CrosswordApplication.SKU_COINS_13 = SaveDataHelper.getInappsAlias(context, 26);
        CrosswordApplication.SKU_COINS_14 = SaveDataHelper.getInappsAlias(context, 27);
        CrosswordApplication.SKU_COINS_15 = SaveDataHelper.getInappsAlias(context, 28);


        CrosswordApplication.SKU_COINS_29 = SaveDataHelper.getInappsAlias(context, 29);
        CrosswordApplication.SKU_COINS_30 = SaveDataHelper.getInappsAlias(context, 30);
        CrosswordApplication.SKU_COINS_31 = SaveDataHelper.getInappsAlias(context, 31);
        CrosswordApplication.SKU_COINS_32 = SaveDataHelper.getInappsAlias(context, 32);
        CrosswordApplication.SKU_COINS_33 = SaveDataHelper.getInappsAlias(context, 33);
        CrosswordApplication.SKU_COINS_34 = SaveDataHelper.getInappsAlias(context, 34);
        CrosswordApplication.SKU_COINS_35 = SaveDataHelper.getInappsAlias(context, 35);
        CrosswordApplication.SKU_COINS_36 = SaveDataHelper.getInappsAlias(context, 36);
        CrosswordApplication.SKU_COINS_37 = SaveDataHelper.getInappsAlias(context, 37);
        CrosswordApplication.SKU_COINS_38 = SaveDataHelper.getInappsAlias(context, 38);
        CrosswordApplication.SKU_COINS_39 = SaveDataHelper.getInappsAlias(context, 39);
        CrosswordApplication.SKU_COINS_40 = SaveDataHelper.getInappsAlias(context, 40);
        CrosswordApplication.SKU_COINS_41 = SaveDataHelper.getInappsAlias(context, 41);
        CrosswordApplication.SKU_COINS_42 = SaveDataHelper.getInappsAlias(context, 42);
        CrosswordApplication.SKU_COINS_43 = SaveDataHelper.getInappsAlias(context, 43);
        CrosswordApplication.SKU_COINS_44 = SaveDataHelper.getInappsAlias(context, 44);
        CrosswordApplication.SKU_COINS_45 = SaveDataHelper.getInappsAlias(context, 45);
        CrosswordApplication.SKU_COINS_46 = SaveDataHelper.getInappsAlias(context, 46);
        CrosswordApplication.SKU_COINS_47 = SaveDataHelper.getInappsAlias(context, 47);
        CrosswordApplication.SKU_COINS_48 = SaveDataHelper.getInappsAlias(context, 48);
        CrosswordApplication.SKU_COINS_49 = SaveDataHelper.getInappsAlias(context, 49);

        CrosswordApplication.SKU_COINS_50 = SaveDataHelper.getInappsAlias(context, 50);
        CrosswordApplication.SKU_COINS_51 = SaveDataHelper.getInappsAlias(context, 51);
        CrosswordApplication.SKU_COINS_52 = SaveDataHelper.getInappsAlias(context, 52);
        CrosswordApplication.SKU_COINS_53 = SaveDataHelper.getInappsAlias(context, 53);
        CrosswordApplication.SKU_COINS_54 = SaveDataHelper.getInappsAlias(context, 54);
        CrosswordApplication.SKU_COINS_54_2 = SaveDataHelper.getInappsAlias(context, 13);
        CrosswordApplication.SKU_COINS_55 = SaveDataHelper.getInappsAlias(context, 55);
        CrosswordApplication.SKU_COINS_56 = SaveDataHelper.getInappsAlias(context, 56);
        CrosswordApplication.SKU_COINS_57 = SaveDataHelper.getInappsAlias(context, 57);
        CrosswordApplication.SKU_COINS_58 = SaveDataHelper.getInappsAlias(context, 58);
        CrosswordApplication.SKU_COINS_59 = SaveDataHelper.getInappsAlias(context, 59);
        CrosswordApplication.SKU_COINS_60 = SaveDataHelper.getInappsAlias(context, 60);
        CrosswordApplication.SKU_COINS_61 = SaveDataHelper.getInappsAlias(context, 61);
        CrosswordApplication.SKU_COINS_62 = SaveDataHelper.getInappsAlias(context, 62);
        CrosswordApplication.SKU_COINS_63 = SaveDataHelper.getInappsAlias(context, 63);
        CrosswordApplication.SKU_COINS_64 = SaveDataHelper.getInappsAlias(context, 64);
        CrosswordApplication.SKU_COINS_65 = SaveDataHelper.getInappsAlias(context, 65);
        CrosswordApplication.SKU_COINS_66 = SaveDataHelper.getInappsAlias(context, 66);
    }

    /**
     * count 1, 2 or 3 picks a pack; any other count starts no purchase. A sale value of 2, 3, 5,
     * 10 or 15 picks a fixed product per pack. Pack 1 uses 60, 64, 41, 45 and 49, pack 2 uses 61,
     * 65, 42, 46 and 50, and pack 3 uses 62, 66, 43, 47 and 51. Any other sale value falls through
     * to the stored level.
     */
    public static void toShopButton(int count, Activity context, CallbackFromHintDialog callbackFromHintDialog) {
        // Checks SKU_COINS_1, unlike initIapConnector, which checks SKU_COINS_7. Both are filled
        // by the same updateSkyies call.
        if (SKU_COINS_1.equals("no_data")) {
            CrosswordApplication.updateSkyies(context);
        }

        // Read once, before the count checks, so all three pack branches see the same sale value.
        int mSaledValue = SaveDataHelper.getSale(context);

        // Each pack branch has its own try block that swallows any exception. A failure in
        // purchase, the Toast, the callback or the stat post ends that branch silently, and the
        // method returns normally.
        if (count == 1)
            try {
                if (mSaledValue == 2) {
                    if (CrosswordApplication.getIapConnector() != null)
                        CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_60);
                    else {
                        // With no connector, the user sees a toast and the callback's positive
                        // path runs instead of a purchase.
                        Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        callbackFromHintDialog.callbackPositive();
                    }
                    // The stat is posted for the chosen product whether or not a purchase was
                    // actually started.
                    new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_60);
                } else if (mSaledValue == 3) {
                    if (CrosswordApplication.getIapConnector() != null)
                        CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_64);
                    else {
                        Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        callbackFromHintDialog.callbackPositive();
                    }
                    new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_64);
                } else if (mSaledValue == 5) {
                    if (CrosswordApplication.getIapConnector() != null)
                        CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_41);
                    else {
                        Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        callbackFromHintDialog.callbackPositive();
                    }
                    new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_41);
                } else if (mSaledValue == 10) {
                    if (CrosswordApplication.getIapConnector() != null)
                        CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_45);
                    else {
                        Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        callbackFromHintDialog.callbackPositive();
                    }
                    new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_45);
                } else if (mSaledValue == 15) {
                    if (CrosswordApplication.getIapConnector() != null)
                        CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_49);
                    else {
                        Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        callbackFromHintDialog.callbackPositive();
                    }
                    new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_49);
                } else {
                    // Read only when no sale value matched. Levels walk the ladder SKU_COINS_8, 9,
                    // 10, 54, 54_2, 55, and the pack number shifts the starting rung. Pack 1 at
                    // level 0 gets SKU_COINS_8, pack 2 at level 0 gets SKU_COINS_9, and pack 3 at
                    // level 0 gets SKU_COINS_10.
                    int mLevel = SaveDataHelper.getInappsLevel(context);
                    if (mLevel == 0) {
                        if (CrosswordApplication.getIapConnector() != null)
                            CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_8);
                        else {
                            Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                            callbackFromHintDialog.callbackPositive();
                        }
                        new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_8);
                    }
                    // These are separate ifs rather than else-ifs, but mLevel holds one value, so
                    // at most one of them runs. A level outside 0 to 3 starts nothing and posts no
                    // stat.
                    if (mLevel == 1) {
                        if (CrosswordApplication.getIapConnector() != null)
                            CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_9);
                        else {
                            Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                            callbackFromHintDialog.callbackPositive();
                        }
                        new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_9);
                    }
                    if (mLevel == 2) {
                        if (CrosswordApplication.getIapConnector() != null)
                            CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_10);
                        else {
                            Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                            callbackFromHintDialog.callbackPositive();
                        }
                        new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_10);
                    }
                    if (mLevel == 3) {
                        if (CrosswordApplication.getIapConnector() != null)
                            CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_54);
                        else {
                            Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                            callbackFromHintDialog.callbackPositive();
                        }
                        new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_54);
                    }
                }
            } catch (Exception e) {
            }

        // Pack 2 uses the ladder one rung higher than pack 1. For example, level 3 here gives
        // SKU_COINS_54_2 where pack 1 gives SKU_COINS_54.
        if (count == 2)
            try {
                if (mSaledValue == 2) {
                    if (CrosswordApplication.getIapConnector() != null)
                        CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_61);
                    else {
                        Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        callbackFromHintDialog.callbackPositive();
                    }
                    new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_61);
                } else if (mSaledValue == 3) {
                    if (CrosswordApplication.getIapConnector() != null)
                        CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_65);
                    else {
                        Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        callbackFromHintDialog.callbackPositive();
                    }
                    new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_65);
                } else if (mSaledValue == 5) {
                    if (CrosswordApplication.getIapConnector() != null)
                        CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_42);
                    else {
                        Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        callbackFromHintDialog.callbackPositive();
                    }
                    new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_42);
                } else if (mSaledValue == 10) {
                    if (CrosswordApplication.getIapConnector() != null)
                        CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_46);
                    else {
                        Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        callbackFromHintDialog.callbackPositive();
                    }
                    new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_46);
                } else if (mSaledValue == 15) {
                    if (CrosswordApplication.getIapConnector() != null)
                        CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_50);
                    else {
                        Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        callbackFromHintDialog.callbackPositive();
                    }
                    new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_50);
                } else {
                    int mLevel = SaveDataHelper.getInappsLevel(context);
                    if (mLevel == 0) {
                        if (CrosswordApplication.getIapConnector() != null)
                            CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_9);
                        else {
                            Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                            callbackFromHintDialog.callbackPositive();
                        }
                        new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_9);
                    }
                    if (mLevel == 1) {
                        if (CrosswordApplication.getIapConnector() != null)
                            CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_10);
                        else {
                            Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                            callbackFromHintDialog.callbackPositive();
                        }
                        new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_10);
                    }
                    if (mLevel == 2) {
                        if (CrosswordApplication.getIapConnector() != null)
                            CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_54);
                        else {
                            Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                            callbackFromHintDialog.callbackPositive();
                        }
                        new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_54);
                    }
                    // Highest rung reached by pack 2, which matches pack 3 at level 2.
                    if (mLevel == 3) {
                        if (CrosswordApplication.getIapConnector() != null)
                            CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_54_2);
                        else {
                            Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                            callbackFromHintDialog.callbackPositive();
                        }
                        new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_54_2);
                    }
                }
            } catch (Exception e) {
            }
        // Pack 3 is two rungs above pack 1. Level 0 gives SKU_COINS_10, and level 3 reaches
        // SKU_COINS_55, the top of the ladder.
        if (count == 3)
            try {
                if (mSaledValue == 2) {
                    if (CrosswordApplication.getIapConnector() != null)
                        CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_62);
                    else {
                        Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        callbackFromHintDialog.callbackPositive();
                    }
                    new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_62);
                } else if (mSaledValue == 3) {
                    if (CrosswordApplication.getIapConnector() != null)
                        CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_66);
                    else {
                        Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        callbackFromHintDialog.callbackPositive();
                    }
                    new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_66);
                } else if (mSaledValue == 5) {
                    if (CrosswordApplication.getIapConnector() != null)
                        CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_43);
                    else {
                        Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        callbackFromHintDialog.callbackPositive();
                    }
                    new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_43);
                } else if (mSaledValue == 10) {
                    if (CrosswordApplication.getIapConnector() != null)
                        CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_47);
                    else {
                        Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        callbackFromHintDialog.callbackPositive();
                    }
                    new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_47);
                } else if (mSaledValue == 15) {
                    if (CrosswordApplication.getIapConnector() != null)
                        CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_51);
                    else {
                        Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                        callbackFromHintDialog.callbackPositive();
                    }
                    new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_51);
                } else {
                    int mLevel = SaveDataHelper.getInappsLevel(context);
                    if (mLevel == 0) {
                        if (CrosswordApplication.getIapConnector() != null)
                            CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_10);
                        else {
                            Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                            callbackFromHintDialog.callbackPositive();
                        }
                        new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_10);
                    }
                    if (mLevel == 1) {
                        if (CrosswordApplication.getIapConnector() != null)
                            CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_54);
                        else {
                            Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                            callbackFromHintDialog.callbackPositive();
                        }
                        new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_54);
                    }
                    if (mLevel == 2) {
                        if (CrosswordApplication.getIapConnector() != null)
                            CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_54_2);
                        else {
                            Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                            callbackFromHintDialog.callbackPositive();
                        }
                        new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_54_2);
                    }
                    if (mLevel == 3) {
                        if (CrosswordApplication.getIapConnector() != null)
                            CrosswordApplication.getIapConnector().purchase(context, CrosswordApplication.SKU_COINS_55);
                        else {
                            Toast.makeText(context, "Inapp purchases are not ready. Please, try again", Toast.LENGTH_SHORT).show();
                            callbackFromHintDialog.callbackPositive();
                        }
                        new RequestsHelper(context).postInappStat(CrosswordApplication.SKU_COINS_55);
                    }
                }
            } catch (Exception e) {
            }
    }

    /**
     * Returns 0 until onCreate has computed the metrics. Callers that divide by it or scale with
     * it must run after application start.
     */
    public static int getBaseTextSize() {
        return mBaseTextSize;
    }

    public static int getBaseHeight() {
        return mBaseHeight;
    }

    public static int getBaseWidth() {
        return mBaseWidth;
    }

    @Override
    public void onCreate() {
        ALog.print("!!! Application onCreate 1", 1);
        // The Firebase instance is obtained before super.onCreate. getmFirebaseAnalytics returns
        // null until this line has run.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        try {
            // An exception from Facebook SDK initialization is swallowed so the rest of onCreate
            // still runs.
            FacebookSdk.sdkInitialize(getApplicationContext());
        } catch (Exception e) {
        }

        ALog.print("!!! Application onCreate 2", 1);
        AppEventsLogger.activateApp(this);
        super.onCreate();
        // The tracker is registered here and is never unregistered.
        registerActivityLifecycleCallbacks(new AppLifecycleTracker());
        musicHelper = new MusicHelper(this);

        // These two stored flags are reset on every process start, whatever the previous run left
        // behind.
        SaveDataHelper.setWasInter(this, false);
        SaveDataHelper.setWasOffer(this, true);

        ALog.print("!!! Application onCreate 2", 1);

        // Combines width and half the height, weighted 2 and 8 and divided by 5. Example: width
        // 1080 and height 2340 give (2160 + 1170 * 8) / 5 = 11520 / 5 = 2304. That is then
        // multiplied by Const.DEFAULT_DPI and divided by densityDpi. Below 444 dpi the result is
        // further scaled by 41/45. Every step is integer division, and multiplying before dividing
        // keeps more precision.
        if (mBaseTextSize == 0) {
            DisplayMetrics dmetrics = getResources().getDisplayMetrics();
            if (dmetrics.densityDpi < 444)
                mBaseTextSize = (dmetrics.widthPixels * 2 + ((dmetrics.heightPixels / 2) * 8)) / 5 * Const.DEFAULT_DPI / dmetrics.densityDpi * 41 / 45;
            else
                mBaseTextSize = (dmetrics.widthPixels * 2 + ((dmetrics.heightPixels / 2) * 8)) / 5 * Const.DEFAULT_DPI / dmetrics.densityDpi;
            // Height and width are taken in the orientation at startup, and this class does not
            // refresh them on rotation.
            mBaseHeight = dmetrics.heightPixels;
            mBaseWidth = dmetrics.widthPixels;

            ALog.print("mBaseTextSize " + mBaseTextSize + " " + dmetrics.densityDpi, 345);
        }

        // Init flyer

        ALog.print("!!! Application onCreate 3", 1);
        try {
            // When Const.IS_SPEED_TEST is set, attribution is skipped entirely; any exception from
            // this block is swallowed.
            if (!Const.IS_SPEED_TEST) {
                // The listener only writes conversion and attribution data, or the error text, to
                // the log. It changes no app state.
                AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener(this) {
                    @Override
                    public void onConversionDataSuccess(Map<String, Object> conversionData) {
                        for (String attrName : conversionData.keySet())
                            Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
                    }

                    @Override
                    public void onConversionDataFail(String errorMessage) {
                        Log.d("LOG_TAG", "error getting conversion data: " + errorMessage);
                    }

                    @Override
                    public void onAppOpenAttribution(Map<String, String> conversionData) {
                        for (String attrName : conversionData.keySet())
                            Log.d("LOG_TAG", "attribute: " + attrName + " = " + conversionData.get(attrName));
                    }

                    @Override
                    public void onAttributionFailure(String errorMessage) {
                        Log.d("LOG_TAG", "error onAttributionFailure : " + errorMessage);
                    }
                };

                String AF_FOR_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

                // init must come before start for the AppsFlyer SDK. Both use the key assigned
                // just above.
                AppsFlyerLib.getInstance().init(AF_FOR_DEV_KEY, conversionDataListener, getApplicationContext());
                AppsFlyerLib.getInstance().start(this);
            }
        } catch (Exception exception) {
        }
        ALog.print("!!! Application onCreate 4", 1);
    }

    public static FirebaseAnalytics getmFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    /**
     * An inner class, so each instance holds a reference to this application. numStarted is
     * started activities minus stopped ones. The change from 0 to 1 is logged as foreground and
     * the change from 1 to 0 as background.
     */
    class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

        private int numStarted = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // When switching between activities the next one is started before the previous one is
            // stopped, so the count does not pass through 0 and no false background is logged.
            if (numStarted == 0) {
                // app went to foreground
                ALog.print("!!! !!! FOREGROUND", 14);
            }
            numStarted++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            numStarted--;
            if (numStarted == 0) {
                ALog.print("!!! !!! BACKGROUND", 14);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Returns null until onCreate has created the helper.
     */
    public static MusicHelper getMusicHelper() {
        return musicHelper;
    }
}
