package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import com.cyvitia.crossword.utils.Const;

/**
 * Every value lives in one private preferences file, "com.cyvitia.crossword" (mode 0
 * is Context.MODE_PRIVATE). Most setters call commit(), which writes synchronously on the calling
 * thread. The methods ending in 2 or Apply only stage values on the editor from
 * getEditorSetCommon4.
 */
public class SaveDataHelper {

    public static void setHintRevealFreeCountUser(Context context, int count) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        // The key is the prefix plus getProfileID. For the "default_user_new_new" profile,
        // getNewUserIdPadding is appended as well, so each new default user gets its own counter.
        // getProfileID must not return null, because .equals is called on its result.
        mPrefs.putInt("hint_reveal_free_count_for_daily_pazzles_new_user_"
                        + getProfileID(context)
                        + (getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : ""),
                count).commit();
    }

    public static int getHintRevealFreeCountUser(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        // This must build exactly the same key as the setter above. Any change to the prefix or
        // the padding rule must be made in both, or stored counts read back as 0.
        return mPrefs.getInt("hint_reveal_free_count_for_daily_pazzles_new_user_"
                + getProfileID(context)
                + (getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : ""), 0);
    }

    public static void setHintRevealFreeProCountUser(Context context, int count) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putInt("hint_reveal_free_count_for_pro_pazzles_new_user_"
                        + getProfileID(context)
                        + (getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : ""),
                count).commit();
    }

    public static int getHintRevealFreeProCountUser(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getInt("hint_reveal_free_count_for_pro_pazzles_new_user_"
                + getProfileID(context)
                + (getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : ""), 0);
    }

    public static void setHintRevealFreePremiumCountUser(Context context, int count) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putInt("hint_reveal_free_count_for_premium_pazzles_new_user_"
                        + getProfileID(context)
                        + (getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : ""),
                count).commit();
    }

    public static int getHintRevealFreePremiumCountUser(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getInt("hint_reveal_free_count_for_premium_pazzles_new_user_"
                + getProfileID(context)
                + (getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : ""), 0);
    }

    public static void setHintWrongFreeCountUser(Context context, int count) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putInt("hint_wrong_free_count_for_daily_pazzles_new_user_"
                        + getProfileID(context)
                        + (getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : ""),
                count).commit();
    }

    public static int getHintWrongFreeCountUser(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getInt("hint_wrong_free_count_for_daily_pazzles_new_user_"
                + getProfileID(context)
                + (getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : ""), 0);
    }

    public static void setHintWrongFreeProCountUser(Context context, int count) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putInt("hint_wrong_free_count_for_pro_pazzles_new_user_"
                        + getProfileID(context)
                        + (getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : ""),
                count).commit();
    }

    public static int getHintWrongFreeProCountUser(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getInt("hint_wrong_free_count_for_pro_pazzles_new_user_"
                + getProfileID(context)
                + (getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : ""), 0);
    }

    public static void setHintWrongFreePremiumCountUser(Context context, int count) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putInt("hint_wrong_free_count_for_premium_pazzles_new_user_"
                        + getProfileID(context)
                        + (getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : ""),
                count).commit();
    }

    public static int getHintWrongFreePremiumCountUser(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getInt("hint_wrong_free_count_for_premium_pazzles_new_user_"
                + getProfileID(context)
                + (getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : ""), 0);
    }

    public static long getLastNotificationTime(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        // When nothing has been stored, the default is the current time shifted by
        // getTimeCorrection. It is computed on every call, so elapsed time since the "last"
        // notification starts at about zero.
        return mPrefs.getLong("last_time_notification_was_showed",
                System.currentTimeMillis() - getTimeCorrection(context));
    }

    public static void setLastNotificationTime(Context context, long count) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putLong("last_time_notification_was_showed", count).commit();
    }

    public static void setNotShowedPlace(Context context, int count) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putInt("last_weekly_place_to_show_dialog", count).commit();
    }

    public static int getNotShowedPlace(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        // -1 means no place has been stored yet.
        return mPrefs.getInt("last_weekly_place_to_show_dialog", -1);
    }

    public static void setNeedToUpdateInProgress(Context context, boolean count) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putBoolean("user_changed_and_inprogrees_update_needed_new", count).commit();
    }

    public static void setNeedToUpdateInProgress2(Context context, boolean count) {
        // Nothing is persisted here. The put reaches storage only when the editor returned by
        // getEditorSetCommon4 is committed or applied.
        SharedPreferences.Editor mPrefs = getEditorSetCommon4(context);
        mPrefs.putBoolean("user_changed_and_inprogrees_update_needed_new", count);
    }

    public static boolean getNeedToUpdateInProgress(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        // Defaults to true, so a fresh install or cleared data is treated as needing an update.
        return mPrefs.getBoolean("user_changed_and_inprogrees_update_needed_new", true);
    }

    public static void setNeedToRefreshPreload(Context context, boolean count) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putBoolean("need_update_preload_json_data", count).commit();
    }

    public static boolean getNeedToRefreshPreload(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        // Defaults to true, so preload data is refreshed until something stores false.
        return mPrefs.getBoolean("need_update_preload_json_data", true);
    }

    public static void setLastCrossTime(Context context, long count) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putLong("last_crossword_spend_time", count).commit();
    }

    public static long getLastCrossTime(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getLong("last_crossword_spend_time", 0);
    }

    public static void setShowCalendarStep(Context context, boolean count) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putBoolean("current_calendar_help_was_showed", count).commit();
    }

    public static boolean getShowCalendarStep(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        // The calendar help flags default to true until a false is stored.
        return mPrefs.getBoolean("current_calendar_help_was_showed", true);
    }

    public static void setShowCalendarStep2(Context context, boolean count) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putBoolean("current_calendar_help2_was_showed", count).commit();
    }

    public static boolean getShowCalendarStep2(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getBoolean("current_calendar_help2_was_showed", true);
    }

    public static void setShowCalendarStep3(Context context, boolean count) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putBoolean("current_calendar_help3_was_showed", count).commit();
    }

    public static boolean getShowCalendarStep3(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getBoolean("current_calendar_help3_was_showed", true);
    }

    public static int getVideoSessionsCounts(Context context) {
        context.getSharedPreferences("com.cyvitia.crossword", 0);
        return 0;
    }

    //GP
    public static void setLoggedToGP(Context context, boolean count) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putBoolean("logged_to_gp_game_services", count).commit();
    }

    public static boolean getLoggedToGP(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getBoolean("logged_to_gp_game_services", false);
    }

    public static void setTryLoginToGP(Context context, boolean count) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putBoolean("was_a_try_to_login_to_gp", count).commit();
    }

    public static boolean getTryLoginToGP(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getBoolean("was_a_try_to_login_to_gp", false);
    }

    public static void setGPArchieved(Context context, boolean count, int i) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        // This is keyed only by achievement index, not by profile, so all profiles on the device
        // share it. For example, i = 3 gives "gp_archieve_already_got_3".
        mPrefs.putBoolean("gp_archieve_already_got_" + i, count).commit();
    }

    public static boolean getGPArchieved(Context context, int i) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getBoolean("gp_archieve_already_got_" + i, false);
    }

    public static void setFinishedSend(Context context, boolean count, long cross_id) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        // This is keyed by crossword and profile. For example, cross_id 42 under profile P gives
        // "finish_game_event_was_send_for_this_cross_42_P". The getter must use the same order.
        mPrefs.putBoolean("finish_game_event_was_send_for_this_cross_" + cross_id + "_"
                + getProfileID(context), count).commit();
    }

    public static boolean getFinishedSend(Context context, long cross_id) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getBoolean("finish_game_event_was_send_for_this_cross_" + cross_id + "_"
                + getProfileID(context), false);
    }

    public static void setShareSend(Context context, boolean count, long cross_id) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putBoolean("share_was_clicked_for_this_cross_" + cross_id + "_"
                + getProfileID(context), count).commit();
    }

    public static boolean getShareSend(Context context, long cross_id) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getBoolean("share_was_clicked_for_this_cross_" + cross_id + "_"
                + getProfileID(context), false);
    }

    public static void setNeedToShowVideo(Context context, boolean show) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putBoolean("need_to_show_viedo_ad_on_cross_start", show).commit();
    }

    public static void setNeedToShowVideoFromSplash(Context context, boolean show) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putBoolean("need_to_show_viedo_ad_on_cross_start_splash", show).commit();
    }

    public static boolean getNeedToShowVideo(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        // The getter reads the splash flag when getVideoTestPrice is above 1, and the cross-start
        // flag otherwise. A caller must set the flag matching the current price, or the change is
        // not seen here. Both flags default to true.
        if (getVideoTestPrice(context) > 1) {
            return mPrefs.getBoolean("need_to_show_viedo_ad_on_cross_start_splash", true);
        } else {
            return mPrefs.getBoolean("need_to_show_viedo_ad_on_cross_start", true);
        }
    }

    public static void setWasFirstTodayPuzzle(Context context, long show) {
        // Only positive values are written, and only while the stored value is below 2. Once 2 or
        // more is stored, later calls are ignored. For example, stored 0 then show 5 writes 5;
        // stored 5 then show 9 is a no-op; stored 1 can still be replaced.
        if (show > 0 && getWasFirstTodayPuzzle(context) < 2L) {
            SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
            mPrefs.putLong("first_puzzle_start_dialog_was_showed" + getProfileID(context), show).commit();
        }
    }

    public static long getWasFirstTodayPuzzle(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getLong("first_puzzle_start_dialog_was_showed" + getProfileID(context), 0);
    }

    /**
     * The first check short-circuits. When count_ready exceeds the stored award count, the update
     * flag is left untouched. Otherwise a set flag is consumed: two calls in a row return true,
     * then false.
     */
    public static boolean needUpdateAwards(Context context, int count_ready) {
        if (count_ready > getAwardsCount(context)) return true;
        if (getNeedToUpdateAwards(context)) {
            setNeedToUpdateAwards(context, false);
            return true;
        }
        return false;
    }

    private static int getAwardsCount(Context contex) {
        int count_ready = 0;
        // This does one preferences read per entry of Const.AWARDS_ENUM_ARRAY_LIST, covering
        // indices 0 to size - 1.
        for (int i = 0; i < Const.AWARDS_ENUM_ARRAY_LIST.size(); i++) {
            if (getWasAward(contex, i)) count_ready++;
        }
        return count_ready;
    }

    public static void setNeedToUpdateAwards(Context context, boolean show) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putBoolean("user_changed_and_awards_update_needed", show).commit();
    }

    public static boolean getNeedToUpdateAwards(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        // Defaults to false, unlike most flags here.
        return mPrefs.getBoolean("user_changed_and_awards_update_needed", false);
    }

    public static void setNeedToShowStart(Context context, boolean show) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putBoolean("need_show_start_cross_dialog", show).commit();
    }

    public static boolean getNeedToShowStart(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getBoolean("need_show_start_cross_dialog", true);
    }

    public static void setServerVersion(int version, Context context) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putInt("app_version_code_from_server", version).commit();
    }

    public static void setServerVersionApply(int version, Context context) {
        // The value is only staged on the shared editor. It takes effect after that editor is
        // committed or applied.
        SharedPreferences.Editor mPrefs = getEditorSetCommon4(context);
        mPrefs.putInt("app_version_code_from_server", version);
    }


    public static int getServerVersion(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getInt("app_version_code_from_server", 0);
    }

    public static void setVideoDescription(String description, Context context) {
        ALog.print("!!! noads dialog setVideoDescription "+description, 229);
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putString("video_start_place_description", description).commit();
    }

    public static String getVideoDescription(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getString("video_start_place_description", "");
    }

    public static void setLoginDescription(String description_DDNA, String description, Context context) {
        final SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        // These are two separate commits. A reader running between them can see the new plain
        // description alongside the previous DDNA one.
        mPrefs.putString("login_start_place_description", description).commit();
        mPrefs.putString("login_start_place_description_DDNA", description_DDNA).commit();
    }

    public static String getLoginDescription(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getString("login_start_place_description", "");
    }
    public static String getLoginDescriptionDDNA(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getString("login_start_place_description_DDNA", "");
    }

    public static void setServerInviteCount(int version, Context context) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putInt("friends_to_invite_for_award_count", version).commit();
    }

    public static void setServerInviteCountApply(int version, Context context) {
        SharedPreferences.Editor mPrefs = getEditorSetCommon4(context);
        mPrefs.putInt("friends_to_invite_for_award_count", version);
    }

    public static int getServerInviteCount(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        // 25 is used until a server value has been stored.
        return mPrefs.getInt("friends_to_invite_for_award_count", 25);
    }

    public static void setServerInviteListSize(int version, Context context) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putInt("list_of_invitable_friends_size", version).commit();
    }

    public static void setServerInviteListSizeApply(int version, Context context) {
        SharedPreferences.Editor mPrefs = getEditorSetCommon4(context);
        mPrefs.putInt("list_of_invitable_friends_size", version);
    }

    public static int getServerInviteListSize(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        // 40 is used until a server value has been stored.
        return mPrefs.getInt("list_of_invitable_friends_size", 40);
    }

    public static void setLastInviteClickTime(Context context, long time) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putLong("last_time_invite_button_in_top_times_clicked", time).commit();
    }

    public static long getLastInviteClickTime(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getLong("last_time_invite_button_in_top_times_clicked", 0);
    }

    public static void setFromVideo(Context context, boolean version) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putBoolean("returned_after_showing_video_to_finish_dialog", version).commit();
    }

    public static boolean getFromVideo(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getBoolean("returned_after_showing_video_to_finish_dialog", false);
    }

    public static void setNotShowErrorDialog(Context context, boolean version) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        // The key combines profile, crossword ID and the last login-change time. When
        // setLastLoginChangeTime stores a new time, previously saved flags are no longer found, so
        // every suppression resets after a login or logout.
        mPrefs.putBoolean("not_show_error_dialog_on_last_puzzle_input"
                + getProfileID(context) + getCrosswordID(context)+ getLastLoginChangeTime(context), version).commit();
    }

    public static boolean getNotShowErrorDialog(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        // This must concatenate the same three parts in the same order as the setter.
        return mPrefs.getBoolean("not_show_error_dialog_on_last_puzzle_input"
                + getProfileID(context) + getCrosswordID(context)+getLastLoginChangeTime(context), false);
    }

    public static void setLastLoginChangeTime(Context context, long time) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putLong("last_time_loggen_in_or_log_out", time).commit();
    }

    public static long getLastLoginChangeTime(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getLong("last_time_loggen_in_or_log_out", 0);
    }

    public static void setLastRegisterTime(Context context, long time) {
        final SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        // Any exception from commit is swallowed. On failure the previous value stays and the
        // caller is not told.
        try {
            mPrefs.putLong("last_time_register_send", time).commit();
        } catch (Exception er) {
        }
    }

    public static long getLastRegisterTime(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getLong("last_time_register_send", 0);
    }

    /**
     * All request-time keys share the prefix "last_time_request_was_send". This variant appends
     * only request_name, with no profile or user ID.
     */
    public static void setLastRequestTime(Context context, long time, String request_name) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        mPrefs.putLong("last_time_request_was_send" + request_name, time).commit();
    }

    public static long getLastRequestTime(Context context, String request_name) {
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return mPrefs.getLong("last_time_request_was_send" + request_name, 0);
    }

    public static void setLastRequestUserTime(Context context, long time, String request_name) {
        // The padding applies only to the "default_user_new_new" profile; every other profile gets
        // an empty string.
        String pad = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        // The Facebook ID is used when it is 0 or more and the profile is not the default new
        // user; otherwise the guest ID is used. For example, a default profile with padding Q,
        // guest ID 7 and request "x" gives the key prefix + "Q7x".
        int id = (getFbUserId(context) >= 0  && !getProfileID(context).equals("default_user_new_new")) ? getFbUserId(context) : getGuestUserId(context);
        request_name.contains("postForToken");
        try {
            mPrefs.putLong("last_time_request_was_send" + pad + id + request_name, time).commit();
        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    public static void setLastRequestUserTime2(Context context, long time, String request_name) {
        String pad = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
        // Only staged on the editor from getEditorSetCommon4. Nothing is stored until that editor
        // is committed or applied.
        SharedPreferences.Editor mPrefs = getEditorSetCommon4(context);
        int id = (getFbUserId(context) >= 0  && !getProfileID(context).equals("default_user_new_new")) ? getFbUserId(context) : getGuestUserId(context);
        mPrefs.putLong("last_time_request_was_send" + pad + id + request_name, time);
    }

    public static long getLastRequestUserTime(Context context, String request_name) {
        String pad = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
        SharedPreferences mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        // The key must be derived exactly as in setLastRequestUserTime, or stored times read back
        // as 0.
        int id = (getFbUserId(context) >= 0  && !getProfileID(context).equals("default_user_new_new")) ? getFbUserId(context) : getGuestUserId(context);
        request_name.contains("postForToken");
        return mPrefs.getLong("last_time_request_was_send" + pad + id + request_name, 0);
    }

    public static void setLastRequestFbTime(Context context, long time, String request_name) {
        SharedPreferences.Editor mPrefs = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        // Unlike the user variant, this adds no padding and does not check the profile. The guest
        // ID is used only when the Facebook ID is negative. For a non-default profile with
        // Facebook ID 12 and request "x", both variants produce prefix + "12x".
        mPrefs.putLong("last_time_request_was_send" + (getFbUserId(context) < 0 ? getGuestUserId(context) : getFbUserId(context)) + request_name, time).commit();
    }

    public static void setLastRequestFbTime2(Context context, long time, String request_name) {
        // Same key rule as setLastRequestFbTime, but only staged on the shared editor.
        SharedPreferences.Editor mPrefs = getEditorSetCommon4(context);
        mPrefs.putLong("last_time_request_was_send" + (getFbUserId(context) < 0 ? getGuestUserId(context) : getFbUserId(context)) + request_name, time);
    }
}
