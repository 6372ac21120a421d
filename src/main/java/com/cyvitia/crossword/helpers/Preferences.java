package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older screens' stored settings. Coins, products and purchases are the ones SaveDataHelper
 * keeps (in-app index = pack number: alias, coin amount and price string); the rest is kept here
 * in the app's preferences file.
 */
public class Preferences {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
    }

    public static String getInstallId(Context context) {
        return "" + SaveDataHelper.getFirstStartTime(context);
    }

    /** The store product id of a pack, or "no_data" while the prices are not loaded. */
    public static String getProductId(Context context, int pack) {
        return SaveDataHelper.getInappsAlias(context, pack);
    }

    /** Coins a pack grants. */
    public static int getProductCoins(Context context, int pack) {
        return SaveDataHelper.getInappsPrice(context, pack);
    }

    /** The pack's price as a number string. */
    public static String getProductPrice(Context context, int pack) {
        return SaveDataHelper.getInappsString(context, pack);
    }

    public static int getCoins(Context context) {
        return SaveDataHelper.getCoinsCount(context);
    }

    public static void setCoins(int coins, Context context) {
        SaveDataHelper.setCoinsCount(coins, context);
    }

    public static boolean hasPurchased(Context context) {
        return SaveDataHelper.getWasInapp(context);
    }

    public static void setPurchased(Context context) {
        SaveDataHelper.setWasInapp(context);
    }

    /** Buying a large pack removes the ads, as the shop's larger packs do. */
    public static void setLargePackPurchased(Context context, boolean purchased) {
        SaveDataHelper.setWasNoAds(context, purchased);
    }

    public static int getPlayCount(Context context) {
        return SaveDataHelper.getCountTotal(context);
    }

    public static int getBonusCount(Context context) {
        return SaveDataHelper.getBonusCount(context);
    }

    public static long getDayCode(Context context) {
        return prefs(context).getLong("day_code", 0);
    }

    public static long getDayCodeHour(Context context, int dayCode) {
        return prefs(context).getLong("day_code_hour_" + dayCode, 0);
    }

    public static long getDayCodeDuration(Context context, int dayCode) {
        return prefs(context).getLong("day_code_duration_" + dayCode, 0);
    }

    public static long getDayCodeTimeSeconds(Context context, int dayCode) {
        return prefs(context).getLong("day_code_time_seconds_" + dayCode, 0);
    }

    /** Whole days since the account was created, on the corrected clock. */
    public static long getTotalDays(Context context) {
        return (System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context) - SaveDataHelper.getServerInstallDate(context)) / (1000L * 60 * 60 * 24);
    }

    /** Marks the daily puzzle being opened as in progress, under its local key. */
    public static void setLastDailyDay(Context context, String dayKey) {
        SaveDataHelper.setNewInProgressAndUpdateCount(context, dayKey);
    }
}
