package com.cyvitia.crossword.helpers;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static accessors over one private preferences file, "com.cyvitia.crossword". Each
 * key string is the stored name, so renaming one leaves values saved under the old name
 * unreadable; this includes the "coast" and "revad" spellings and trailing underscores. Setters
 * come in two styles. Some apply or commit their own editor. Others only put into the editor
 * returned by getEditorSetCommon4, and nothing reaches storage until that editor is applied or
 * committed.
 */
public class SaveDataHelper {

    /**
     * Created lazily and shared by getEditorA and applyA. It holds queued changes across calls
     * until applyA runs.
     */
    private static SharedPreferences.Editor mEditorA = null;

    /**
     * Stores the calendar help flag under a per-user key. It commits synchronously, so the value
     * is on disk when this returns, but the calling thread blocks meanwhile. The suffix logic must
     * stay identical to getHelpStepCalendar, or the getter reads a different key.
     */
    public static void setHelpStepCalendar(Context context, boolean help_step) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        String new_new = "";
        // When getIsNew is true, the key gets a per-user suffix: the profile ID if getFbUserId is
        // positive, else the shared "default_user_new_new" tag. Otherwise no suffix is added. The
        // same call therefore touches different keys as the user state changes. For example, once
        // getFbUserId turns positive, values stored under the default tag are no longer read.
        if (getIsNew(context)) {
            if (getFbUserId(context) > 0) {
                new_new = getProfileID(context);
            } else {
                new_new = "default_user_new_new";
            }
        }
        // With profile ID "42" the key becomes "current_help_step_new_new42_calendar".
        editor.putBoolean("current_help_step_new_new" + new_new + "_calendar", help_step).commit();
    }

    public static boolean getHelpStepCalendar(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        String new_new = "";
        if (getIsNew(context)) {
            if (getFbUserId(context) > 0) {
                new_new = getProfileID(context);
            } else {
                new_new = "default_user_new_new";
            }
        }
        // Returns false when nothing is stored under the current user's key.
        return editor.getBoolean("current_help_step_new_new" + new_new + "_calendar", false);
    }

    /**
     * Uses the same key as setFreeHintNum2, but applies at once: the new value is readable
     * immediately and written to disk asynchronously.
     */
    public static void setFreeHintNum(Context context, int num) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        String new_new = "";
        if (getIsNew(context)) {
            if (getFbUserId(context) > 0) {
                new_new = getProfileID(context);
            } else {
                new_new = "default_user_new_new";
            }
        }
        editor.putInt("num_of_opened_puzzle" + new_new, num).apply();
    }

    /**
     * Uses the same per-user key as setFreeHintNum, but only queues the value on the
     * getEditorSetCommon4 editor. When that editor is applied later, its queued value replaces
     * anything setFreeHintNum stored in between, since the last applied value for a key wins.
     */
    public static void setFreeHintNum2(Context context, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        String new_new = "";
        if (getIsNew(context)) {
            if (getFbUserId(context) > 0) {
                new_new = getProfileID(context);
            } else {
                new_new = "default_user_new_new";
            }
        }
        editor.putInt("num_of_opened_puzzle" + new_new, num);
    }

    /**
     * Returns 0 when nothing is stored under the current user's key.
     */
    public static int getFreeHintNum(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        String new_new = "";
        if (getIsNew(context)) {
            if (getFbUserId(context) > 0) {
                new_new = getProfileID(context);
            } else {
                new_new = "default_user_new_new";
            }
        }
        return editor.getInt("num_of_opened_puzzle" + new_new, 0);
    }

    /**
     * Only queued, so getPopupRateDelay keeps returning the old value, or its default of 1, until
     * the shared editor is applied.
     */
    public static void setPopupRateDelay(Context context, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("days_before_first_start_popup_rate_new_new", num);
    }

    public static int getPopupRateDelay(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("days_before_first_start_popup_rate_new_new", 1);
    }

    public static void setPopupRateBetween(Context context, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("days_between_showing_popup_rate_new_new", num);
    }

    public static int getPopupRateBetween(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("days_between_showing_popup_rate_new_new", 1);
    }

    public static void setPopupShareDelay(Context context, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("days_before_first_start_popup_share_new_new", num);
    }

    public static int getPopupShareDelay(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("days_before_first_start_popup_share_new_new", 1);
    }

    public static void setPopupShareBetween(Context context, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("days_between_showing_popup_share_new_new", num);
    }

    public static int getPopupShareBetween(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("days_between_showing_popup_share_new_new", 1);
    }

    public static void setPopupInviteDelay(Context context, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("days_before_first_start_popup_invite_new_new", num);
    }

    public static int getPopupInviteDelay(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("days_before_first_start_popup_invite_new_new", 1);
    }

    public static void setPopupInviteEach(Context context, boolean is_each) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putBoolean("show_on_each_session_in_this_day_popup_invite_new_new", is_each);
    }

    /**
     * Returns a boxed Boolean but never null, because getBoolean falls back to false.
     */
    public static Boolean getPopupInviteEach(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getBoolean("show_on_each_session_in_this_day_popup_invite_new_new", false);
    }

    public static void setPopupInviteBetween(Context context, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("days_between_showing_popup_invite_new_new", num);
    }

    public static int getPopupInviteBetween(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("days_between_showing_popup_invite_new_new", 1);
    }

    /**
     * The 1800, 4000 and 8500 sale timestamps are written with their own editor and applied at
     * once. The 2x pair is only queued on the shared editor.
     */
    public static void setPopup1800Start(Context context, long num) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences.Editor editor;        editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putLong("timestamp_of_beginning_showing_sale1800_popup_new_new", num).apply();
    }

    public static long getPopup1800Start(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        // An unset timestamp reads back as 1 rather than 0.
        return editor.getLong("timestamp_of_beginning_showing_sale1800_popup_new_new", 1);
    }

    public static void setPopup1800End(Context context, long num) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";    SharedPreferences.Editor editor;        editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putLong("timestamp_of_ending_showing_sale1800_popup_new_new", num).apply();
    }

    public static long getPopup1800End(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getLong("timestamp_of_ending_showing_sale1800_popup_new_new", 1);
    }

    public static void setPopup4000Start(Context context, long num) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";    SharedPreferences.Editor editor;        editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putLong("timestamp_of_beginning_showing_sale4000_popup_new_new", num).apply();
    }

    public static long getPopup4000Start(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getLong("timestamp_of_beginning_showing_sale4000_popup_new_new", 1);
    }

    public static void setPopup4000End(Context context, long num) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";    SharedPreferences.Editor editor;        editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putLong("timestamp_of_ending_showing_sale4000_popup_new_new", num).apply();
    }

    public static long getPopup4000End(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getLong("timestamp_of_ending_showing_sale4000_popup_new_new", 1);
    }

    public static void setPopup8500Start(Context context, long num) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";    SharedPreferences.Editor editor;        editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putLong("timestamp_of_beginning_showing_sale8500_popup_new_new", num).apply();
    }

    public static long getPopup8500Start(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getLong("timestamp_of_beginning_showing_sale8500_popup_new_new", 1);
    }

    public static void setPopup8500End(Context context, long num) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";    SharedPreferences.Editor editor;        editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putLong("timestamp_of_ending_showing_sale8500_popup_new_new", num).apply();
    }

    public static long getPopup8500End(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getLong("timestamp_of_ending_showing_sale8500_popup_new_new", 1);
    }
    
    /**
     * Only queued, so the 2x window is not stored until the shared editor is applied.
     */
    public static void setPopup2xStart(Context context, long num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putLong("timestamp_of_beginning_showing_sale2x_popup_new_new", num);
    }

    public static long getPopup2xStart(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getLong("timestamp_of_beginning_showing_sale2x_popup_new_new", 1);
    }

    public static void setPopup2xEnd(Context context, long num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putLong("timestamp_of_ending_showing_sale2x_popup_new_new", num);
    }

    public static long getPopup2xEnd(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getLong("timestamp_of_ending_showing_sale2x_popup_new_new", 1);
    }

    public static void setPopupInviteActive(Context context, boolean num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putBoolean("sale_invite_popup_is_active", num);
    }

    /**
     * The popup active flags default to true, so a popup counts as active until false is stored.
     */
    public static Boolean getPopupInviteActive(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getBoolean("sale_invite_popup_is_active", true);
    }

    public static void setPopupRateActive(Context context, boolean num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putBoolean("sale_rate_popup_is_active", num);
    }

    public static Boolean getPopupRateActive(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getBoolean("sale_rate_popup_is_active", true);
    }

    public static void setPopupShareActive(Context context, boolean num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putBoolean("sale_share_popup_is_active", num);
    }

    public static Boolean getPopupShareActive(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getBoolean("sale_share_popup_is_active", true);
    }

    public static void setPopup1800Active(Context context, boolean boo) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences.Editor editor;
        editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putBoolean("sale1800_popup_is_active", boo).apply();
    }

    public static Boolean getPopup1800Active(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getBoolean("sale1800_popup_is_active", true);
    }

    public static void setPopup4000Active(Context context, boolean boo) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences.Editor editor;
        editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putBoolean("sale4000_popup_is_active", boo).apply();
    }

    public static Boolean getPopup4000Active(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getBoolean("sale4000_popup_is_active", true);
    }

    public static void setPopup8500Active(Context context, boolean boo) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences.Editor editor;
        editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putBoolean("sale8500_popup_is_active", boo).apply();
    }

    public static Boolean getPopup8500Active(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getBoolean("sale8500_popup_is_active", true);
    }

    public static void setPopup2xActive(Context context, boolean boo) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putBoolean("sale2x_popup_is_active", boo);
    }

    public static Boolean getPopup2xActive(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getBoolean("sale2x_popup_is_active", true);
    }

    /**
     * Writes everything queued on the getEditorA editor asynchronously, creating the editor first
     * if none exists yet.
     */
    public static void applyA(Context context) {
        getEditorA(context).apply();
    }

    /**
     * Once created, the same editor is returned for the rest of the process, and the Context
     * argument is used only on the first call. Edits from separate callers collect in one pending
     * set, and one apply writes them all together.
     */
    public static SharedPreferences.Editor getEditorA(Context c) {
        if (mEditorA != null) return mEditorA;
        return mEditorA = c.getSharedPreferences("com.cyvitia.crossword", MODE_PRIVATE).edit();
    }

    public static void setAwardsPrice(Context context, int price, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("awards_coast_from_server_new_new_" + num, price);
    }

    /**
     * Returns 200 when no price was stored for index num.
     */
    public static int getAwardsPrice(Context context, int num) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("awards_coast_from_server_new_new_" + num, 200);
    }

    public static void setInappsPrice(Context context, int price, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("inapps_coast_from_server_new_new_" + num, price);
    }

    /**
     * Returns 500 when no price was stored for index num.
     */
    public static int getInappsPrice(Context context, int num) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);

        return editor.getInt("inapps_coast_from_server_new_new_" + num, 500);
    }

    public static void setInappsString(Context context, String str, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putString("inapps_string_description_from_server_new_new_" + num, str);
    }

    /**
     * Returns a server-supplied in-app description, or "?$" when none is stored under the chosen
     * key.
     */
    public static String getInappsString(Context context, int num) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);

        // in-app 14 rotates its description daily between entries 14, 56, 57 and 58
        if (num == 14) {
            long serverInstallDate = getServerInstallDate(context);
            long MILLISECONDS_IN_24 = 86400000L;
            // Milliseconds elapsed since the server install date, measured on the device clock
            // after getTimeCorrection is subtracted.
            long myTimeMilliSeconds = ((System.currentTimeMillis() - getTimeCorrection(context)) - serverInstallDate);
            // Whole days elapsed, modulo 4. For example, 5 days 3 hours gives 5 % 4 = 1, so entry
            // 56 is used, while 8 days gives 0, so entry 14's own text is used. If the clock reads
            // before the install date, the day count is zero or negative. Java's % keeps the sign
            // (-1 % 4 = -1), so no branch matches and entry 14 is used.
            int num_of_day = (int) ((long) 0 + myTimeMilliSeconds / MILLISECONDS_IN_24) % 4;
            if (num_of_day == 1) {
                return editor.getString("inapps_string_description_from_server_new_new_56", "?$");
            } else if (num_of_day == 2) {
                return editor.getString("inapps_string_description_from_server_new_new_57", "?$");
            } else if (num_of_day == 3) {
                return editor.getString("inapps_string_description_from_server_new_new_58", "?$");
            }
        }

        // Every num other than 14, and rotation day 0 for num 14, reads its own key.
        return editor.getString("inapps_string_description_from_server_new_new_" + num, "?$");
    }

    public static void setInappsAlias(Context context, String str, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putString("inapps_alias_on_gp_from_server_new_new_" + num, str);
    }

    /**
     * Returns "no_data" when no alias was stored for index num.
     */
    public static String getInappsAlias(Context context, int num) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getString("inapps_alias_on_gp_from_server_new_new_" + num, "no_data");
    }

    /**
     * Only queued; getInappsNoAds reads false until a value is stored.
     */
    public static void setInappsNoAds(Context context, boolean boo, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putBoolean("inapps_no_ads_option_goes_with_this_inapp_new_" + num, boo);
    }

    public static boolean getInappsNoAds(Context context, int num) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getBoolean("inapps_no_ads_option_goes_with_this_inapp_new_" + num, false);
    }

    public static void setTop3Price(Context context, int price, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("top3_coast_from_server_new_new_" + num, price);
    }

    public static int getTop3Price(Context context, int num) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("top3_coast_from_server_new_new_" + num, 0);
    }

    public static void setTop3Xp(Context context, int price, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("top3_xp_from_server_new_new_" + num, price);
    }

    public static int getTop3Xp(Context context, int num) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("top3_xp_from_server_new_new_" + num, 0);
    }

    /**
     * One global key with no index appended; the getter's default is 25.
     */
    public static void setInvitePrice(Context context, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("invite_coast_from_server_new_new_", num);
    }

    public static int getInvitePrice(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("invite_coast_from_server_new_new_", 25);
    }

    public static void setInviteJoinPrice(Context context, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("revad_size_when_invited_friend_comes_to_game", num);
    }

    public static int getInviteJoinPrice(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("revad_size_when_invited_friend_comes_to_game", 50);
    }

    public static void setSharePrice(Context context, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("share_coast_from_server_new_new_", num);
    }

    public static int getSharePrice(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("share_coast_from_server_new_new_", 3);
    }

    public static void setShareAppPrice(Context context, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("share_app_coast_from_server_new_new_", num);
    }

    public static int getShareAppPrice(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("share_app_coast_from_server_new_new_", 10);
    }

    public static void setVideoPrice(Context context, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("video_coast_from_server_new_new_", num);
    }

    public static int getVideoPrice(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("video_coast_from_server_new_new_", 50);
    }

    public static void setVideoStart1Price(Context context, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("video_coast_from_server_new_new__Start1", num);
    }

    public static int getVideoStart1Price(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("video_coast_from_server_new_new__Start1", 50);
    }

    public static void setVideoStart2Price(Context context, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("video_coast_from_server_new_new__Start2", num);
    }

    public static int getVideoStart2Price(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("video_coast_from_server_new_new__Start2", 50);
    }

    public static void setVideoStart3Price(Context context, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("video_coast_from_server_new_new__Start3", num);
    }

    public static int getVideoStart3Price(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("video_coast_from_server_new_new__Start3", 50);
    }

    public static void setVideoFinish1Price(Context context, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("video_coast_from_server_new_new__Finish1", num);
    }

    public static int getVideoFinish1Price(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("video_coast_from_server_new_new__Finish1", 50);
    }

    public static void setVideoFinish2Price(Context context, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("video_coast_from_server_new_new__Finish2", num);
    }

    public static int getVideoFinish2Price(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("video_coast_from_server_new_new__Finish2", 50);
    }

    public static void setVideoFinish3Price(Context context, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("video_coast_from_server_new_new__Finish3", num);
    }

    public static int getVideoFinish3Price(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("video_coast_from_server_new_new__Finish3", 50);
    }

    /**
     * Stores the price and id for one interstitial slot, keyed by start_finish and index. Each
     * apply writes every pending change of the editor, so the first apply persists the price and
     * the second persists the id. With start_finish 1 and index 2 the keys are
     * "video_coast_from_server_new_new__inter_1_2" and
     * "video_coast_from_server_new_new__inter_id_1_2". They are read back by getInterSkipPrice and
     * getInterSkipId.
     */
    public static void setInterInfo(Context context, int start_finish, int index, int price, int inter_id) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putInt("video_coast_from_server_new_new__inter_" + start_finish + "_" + index, price).apply();
        editor.putInt("video_coast_from_server_new_new__inter_id_" + start_finish + "_" + index, inter_id).apply();
    }

    /**
     * Adds award_num as a third key part, for example "..._inter_1_2_3" for award 3. Award entries
     * therefore never overwrite the skip entries of the same slot. They are read back by
     * getInterAwardPrice and getInterAwardId.
     */
    public static void setInterInfo(Context context, int start_finish, int index, int price, int inter_id, int award_num) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putInt("video_coast_from_server_new_new__inter_" + start_finish + "_" + index + "_" + award_num, price).apply();
        editor.putInt("video_coast_from_server_new_new__inter_id_" + start_finish + "_" + index + "_" + award_num, inter_id).apply();
    }

    /**
     * Returns 0 when the slot has no stored price.
     */
    public static int getInterSkipPrice(Context context, int start_finish, int index) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("video_coast_from_server_new_new__inter_" + start_finish + "_" + index, 0);
    }

    public static int getInterSkipId(Context context, int start_finish, int index) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("video_coast_from_server_new_new__inter_id_" + start_finish + "_" + index, 0);
    }

    public static int getInterAwardPrice(Context context, int start_finish, int index, int award_num) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("video_coast_from_server_new_new__inter_" + start_finish + "_" + index + "_" + award_num, 0);
    }

    public static int getInterAwardId(Context context, int start_finish, int index, int award_num) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("video_coast_from_server_new_new__inter_id_" + start_finish + "_" + index + "_" + award_num, 0);
    }

    /**
     * Forced to 0 while getWasNoAds is true. The stored value is kept and returned again if that
     * flag turns false.
     */
    public static int getVideoTestPrice(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        if (getWasNoAds(context)) return 0;
        return editor.getInt("video_coast_test_from_server_new_new_", 0);
    }
    public static void setVideoTestPrice(Context context, int num) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("video_coast_test_from_server_new_new_", num);
    }

    public static int getInviteShowType(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getInt("type_of_showing_invite_popup_new_", 1);
    }

    public static void setInviteShowType(Context context, int price) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("type_of_showing_invite_popup_new_", price);
    }

    /**
     * The show type defaults to 3 when unset, but is 0 whenever getWasNoAds is true, whatever is
     * stored.
     */
    public static int getInterShowType(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        if (getWasNoAds(context)) return 0;
        return editor.getInt("interstitial_video_show_type", 3);
    }

    public static void setInterShowType(Context context, int price) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("interstitial_video_show_type", price);
    }

    /**
     * Although named per session, this flag lives in preferences and survives process restarts.
     * Nothing in this class resets it, so it stays true until setWasInterOnThisSession(false) is
     * called.
     */
    public static boolean getWasInterOnThisSession(Context context) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        return editor.getBoolean("was_interstitial_ad_showed_on_this_session", false);
    }

    /**
     * Commits synchronously so the flag is on disk before this returns.
     */
    public static void setWasInterOnThisSession(Context context, boolean was_inter_on_session) {
        final String MY_PREFS_NAME = "com.cyvitia.crossword";
        SharedPreferences.Editor editor;
        editor = context.getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        editor.putBoolean("was_interstitial_ad_showed_on_this_session", was_inter_on_session).commit();
    }
}
