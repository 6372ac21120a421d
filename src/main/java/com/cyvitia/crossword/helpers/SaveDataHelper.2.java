package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.Letters;

/**
 * Static helpers that keep app state in one private SharedPreferences file. The string values of
 * the key constants are what gets stored on the device, so changing a value (not the constant's
 * name) leaves any data saved under the old key unread.
 */
public class SaveDataHelper {

    /**
     * Every preferences file name in this class has this same value, so all keys share one file
     * and must stay distinct from each other.
     */
    private static final String PREFERENCES_NAMES = "com.cyvitia.crossword";
    private static final String NOTIFICATION_TIME = "last_time_notification_was_showed";

    public static final String TRAIN_NAME = "name_of_train_crosswords_num_new_new_";
    public static final String TRAIN_ID = "id_of_train_crosswords_num_new_new_";
    public static final String TRAIN_COUNT = "count_of_train_crosswords_new_new";
    public static final String TRAIN_TIME = "train_last_update_time";

    private static final String USED_HINT_STATE = "crossword_state_used_heint_four_types";
    private static final String WAS_HELP = "was_common_help_finished";
    private static final String WAS_C_HELP = "was_calendar_help_finished";
    private static final String NOT_SHOW_ERROR_DIALOG = "not_show_error_dialog_on_last_puzzle_input";
    private static final String WAS_UPDATED_FROM_1_TO_3 = "version_was_updated_from_1_to_3";
    private static final String UPDATED_TO_19 = "is_install_time_version_after_19";

    public static final String MIND_LEVEL_SAVE = "mind_level_save";
    public static final String MIND_LEVEL_SECTION_SAVE = "mind_level_section_save";
    public static final String MIND_LEVEL_MIDDLE_SAVE = "mind_level_middle_save";
    public static final String MIND_LEVEL_PROGRESS_SAVE = "mind_level_progress_save";
    public static final String MIND_LEVEL_XP = "mind_blasters_level_xp_award";
    public static final String MIND_LEVEL_NAME = "mind_blasters_level_name";
    public static final String MIND_SET_LOCK_PRICE = "mind_blasters_unlock_price_for_current_set";
    public static final String MIND_SET_LOCK_TIME = "mind_blasters_lock_time_for_current_set";
    public static final String MIND_SETS_COUNT = "mind_blasters_sets_in_any_game_count";
    public static final String MIND_LOCK_TIME = "mind_geme_was_locked_timestamp";
    public static final String MIND_USER_FREE_RESTORE = "mind_blasters_count_of_free_energy_restores";
    public static final String MIND_SHOW_CATEGORY_LOCKED = "mind_game_need_to_show_category_locked_popup";

    private static final String NEED_SHOW_START = "need_show_start_cross_dialog";
    private static final String NEED_SHOW_VIDEO = "need_to_show_viedo_ad_on_cross_start";
    private static final String NEED_SHOW_VIDEO_SPLASH = "need_to_show_viedo_ad_on_cross_start_splash";
    private static final String NEED_AWARD_HELP = "need_show_award_help";
    private static final String NEED_SHOW_LOGIN = "need_show_login_after_help_finished";
    private static final String NEED_CHECK_TOURN_END = "need_show_tourn_end_toast";
    private static final String NEED_CHECK_TOURN_PLACE = "need_check_weekly_place";
    private static final String NEED_CHECK_WEEKLY_PLACE = "need_check_tourn_place";
    private static final String NEED_GIVE_NEXT_TRAIN_AWARD = "need_give_next_award_for_training_puzzle";
    private static final String NEED_REFRESH_PRELOAD = "need_update_preload_json_data";
    private static final String NEED_UPDATE_AWARDS = "user_changed_and_awards_update_needed";
    private static final String NEED_UPDATE_IN_PROGRESS = "user_changed_and_inprogrees_update_needed_new";

    public static final String NEW_STYLE_EXIT = "show_exit_dialog_in_new_style";
    public static final String NEED_OFER_POPUP = "need_show_offer_from_calendar";


    public static final String USER_TOTAL_PUZZLES_COUNT = "user_total_puzzle_count";
    public static final String SHOW_SHOP_VIDEO = "show_video_ad_at_the_shop";
    public static final String SHOW_SHOP_OFFER = "show_offer_wall_at_the_shop";

    public static final String TIMER_CORRECTION = "timer_correction_new_new";
    public static final String TIMER_NEED_UPDATE = "timer_need_to_update_new_new";
    public static final String TIMER_LAST_ACTUAL_TIME = "timer_last_actual_time_new_new";
    public static final String TIMER_SECONDS_ADD = "countdown_timer_seconds_to_add";
    public static final String TIMER_COINS = "countdown_timer_coins_to_add_seconds";
    public static final String TIMER_SECONDS_START = "countdown_timer_seconds_at_start";

    public static final String STATUS_AFTER_BALANCE = "level_to_show_from_was_status_after_balance";

    private static final String PROFILE_ID = "profile_id_new_new";
    private static final String USER_ID_PADDING = "padding_for_user_id_after_new_fb_registered";
    private static final String WAS_NEW_FB = "was_new_fb_user_connected";

    private static final String RETURN_FROM_VIDEO = "returned_after_showing_video_to_finish_dialog";

    private static final String WAS_START = "if_start_crossword_dialog_was_showed_new_new";
    private static final String WAS_FIRST_PUZZLE = "first_puzzle_start_dialog_was_showed";
    private static final String VIDEO_COUNT = "video_shows_count_in_this_session";
    private static final String VIDEO_DESCRIPTION = "video_start_place_description";
    private static final String WAS_INTER = "was_interstitial_ad_showed_on_this_session";
    private static final String WAS_INTER_READY = "was_interstitial_ad_ready_on_this_session";
    private static final String WAS_OFFER_READY = "was_offer_ad_ready_on_this_session";
    private static final String SHOW_INTER = "need_to_show_20_40_60_80_percent_dialogs";
    private static final String PLAYING_PROGRESS = "set_was_progress_of_playing_cross_25_50_75";

    public static final String POPUP_2X_ACTIVE = "sale2x_popup_is_active";
    public static final String POPUP_1800_ACTIVE = "sale1800_popup_is_active";
    public static final String POPUP_4000_ACTIVE = "sale4000_popup_is_active";
    public static final String POPUP_8500_ACTIVE = "sale8500_popup_is_active";
    public static final String POPUP_INVITE_ACTIVE = "sale_invite_popup_is_active";
    public static final String POPUP_RATE_ACTIVE = "sale_rate_popup_is_active";
    public static final String POPUP_SHARE_ACTIVE = "sale_share_popup_is_active";
    public static final String POPUP_PROMO_ACTIVE = "sale_promo_set_popup_is_active";
    public static final String POPUP_STARTER_ACTIVE = "sale_starter_pack_popup_is_active";
    public static final String POPUP_PROMO_DELAY = "delay_before_promo_popups";
    public static final String POPUP_STARTER_DELAY = "delay_before_satarter_pack_popup";
    public static final String POPUP_PROMO_DURATION = "duration_of_promo_popups";
    public static final String POPUP_STARTER_DURATION = "duration_of_satarter_pack_popup";
    public static final String POPUP_PROMO_INDEX = "last_promo_popup_index";
    public static final String POPUP_SALE2X_START_TIME = "timestamp_of_beginning_showing_sale2x_popup_new_new";
    public static final String POPUP_SALE2X_END_TIME = "timestamp_of_ending_showing_sale2x_popup_new_new";
    public static final String POPUP_SALE1800_START_TIME = "timestamp_of_beginning_showing_sale1800_popup_new_new";
    public static final String POPUP_SALE1800_END_TIME = "timestamp_of_ending_showing_sale1800_popup_new_new";
    public static final String POPUP_SALE4000_START_TIME = "timestamp_of_beginning_showing_sale4000_popup_new_new";
    public static final String POPUP_SALE4000_END_TIME = "timestamp_of_ending_showing_sale4000_popup_new_new";
    public static final String POPUP_SALE8500_START_TIME = "timestamp_of_beginning_showing_sale8500_popup_new_new";
    public static final String POPUP_SALE8500_END_TIME = "timestamp_of_ending_showing_sale8500_popup_new_new";
    public static final String POPUP_INVITE_DELAY = "days_before_first_start_popup_invite_new_new";
    public static final String POPUP_INVITE_BETWEEN = "days_between_showing_popup_invite_new_new";
    public static final String POPUP_INVITE_EACH = "show_on_each_session_in_this_day_popup_invite_new_new";
    public static final String POPUP_RATE_DELAY = "days_before_first_start_popup_rate_new_new";
    public static final String POPUP_RATE_BETWEEN = "days_between_showing_popup_rate_new_new";
    public static final String POPUP_SHARE_DELAY = "days_before_first_start_popup_share_new_new";
    public static final String POPUP_SHARE_BETWEEN = "days_between_showing_popup_share_new_new";

    private static final String SALE_END_DATE = "end_date_of_current_sale";
    private static final String SALE_NEED_SHOW = "special_offer_available_need_to_show";
    private static final String SALE_TYPE = "sale_type";

    private static final String RATE_DIALOG_LAST_TIME = "last_time_when_rate_dialog_was_showed_new_new";
    private static final String SHARE_DIALOG_LAST_TIME = "last_time_when_share_dialog_was_showed_new_new";
    private static final String UPDATE_DIALOG_LAST_TIME = "last_time_when_update_dialog_was_showed_new_new";

    private static final String SHARE_APP_PRICE = "share_app_coast_from_server_new_new_";
    private static final String SHARE_PRICE = "share_coast_from_server_new_new_";
    private static final String SHARE_SEND = "share_was_clicked_for_this_cross";
    private static final String TOP3_PRICE = "top3_coast_from_server_new_new_";
    private static final String TOP3_XP = "top3_xp_from_server_new_new_";
    private static final String VIDEO_PRICE = "video_coast_from_server_new_new_";
    private static final String VIDEO_TEST_PRICE = "video_coast_test_from_server_new_new_";

    private static final String STATE_SEE_WRONG = "crossword_state_see_wrong_new_new";
    private static final String STATE_SEE_WRONG_WAS_PAID = "see_wrong_was_already_used_for_this_crossword_new_new";

    private static final String TIME_BY_ID = "time_based_id_by_json_id_new_new";
    private static final String TIME_BY_ID_PREMIUM = "time_based_id_by_json_id_new_new_premium";
    private static final String TIME_BY_ID_PRO = "time_based_id_by_json_id_new_new_pro";

    private static final String WAS_1 = "was_1_puzzles_made_by_user_new_";
    private static final String WAS_3 = "was_3_puzzles_made_by_user_new_";
    private static final String WAS_5 = "was_5_puzzles_made_by_user_new_";
    private static final String WAS_10 = "was_10_puzzles_made_by_user_new_";
    private static final String WAS_INAPP = "was_any_inapp_made_by_user_new_";
    private static final String WAS_NO_ADS = "was_no_ads_inapp_bought";

    private static final String WAS_USER_CROSSWORD_RESULT_SAVED = "was_result_saved_new_new";
    private static final String WAS_USER_CROSSWORD_RESULT_SAVED_SEND = "was_result_saved_and_send_new_new";

    private static final String XP_START = "users_xp_start_of_cur_level";
    private static final String XP_NOW = "users_xp_now";
    private static final String XP_END = "users_xp_end_of_cur_level";

    private static final String PUZZLES_SOLVING_XP_DAILY = "xp_after_solving_daily_puzzle";
    private static final String PUZZLES_SOLVING_XP_PREMIUM = "xp_after_solving_premium_puzzle";
    private static final String PUZZLES_SOLVING_XP_PRO = "xp_after_solving_pro_puzzle";

    public static final String TOURN_START = "tourn_settings_start_place";
    public static final String TOURN_END = "tourn_settings_end_place";
    public static final String TOURN_XP = "tourn_settings_xp_for_place";
    public static final String TOURN_PRICE = "tourn_settings_price_for_opening_again";
    public static final String TOURN_PLACE_REWARD = "tourn_settings_price_of_reward_for_place";
    public static final String USER_TOURN_PLACE = "current_user_place_in_tournament";
    public static final String USER_TOURN_TIMES = "current_user_time_in_tournament";
    public static final String USER_TOURN_DAILY_PROGRESS = "is_current_puzzle_in_progress_daily";
    public static final String USER_TOURN_PREMIUM_PROGRESS = "is_current_puzzle_in_progress_premium";
    public static final String USER_TOURN_PRO_PROGRESS = "is_current_puzzle_in_progress_pro";
    private static final String USER_TOURN_ID = "id_of_user_tournament";
    private static final String WAS_ENTER_TOURN = "tournament_was_entered_need_update";
    private static final String WAS_SHOW_REENTER = "need_to_work_with_tournament_reenter_enabled_style";

    public static final String PRO_SETTINGS_BOOLEAN = "pro_settings_is_pro_puzzle_available";
    public static final String PRO_SETTINGS_DELAY = "pro_settings_hours_first_start_delay";
    public static final String PRO_SETTINGS_STOP = "pro_settings_hours_stop";
    public static final String PRO_SETTINGS_BETWEEN = "pro_settings_hours_between";

    public static final String PRO_UNLOCK_HOURS = "pro_settings_hours_to_unlock";
    public static final String PRO_UNLOCK_PUZZLES = "pro_settings_puzzles_to_unlock";
    public static final String PRO_UNLOCK_COINS = "pro_settings_coins_to_unlock";
    public static final String PRO_UNLOCK_REPEATS = "pro_unlock_dialog_repeat_times";

    public static final String PRO_USER_PUZZLES_COUNT = "pro_user_puzzle_count";
    public static final String PRO_USER_SOLVED_PUZZLES_COUNT = "pro_user_solved_puzzle_count";
    public static final String PRO_USER_SOLVED_CALENDAR_PUZZLES_COUNT = "pro_user_calendar_solved_puzzle_count";
    public static final String PRO_USER_UNLOCK_COUNT = "pro_user_last_unlocked_cross_num";
    public static final String PRO_USER_INSTALL_DATE = "pro_user_install_date";
    public static final String PRO_USER_UNLOCK_DATE = "pro_user_date_to_unlock_cross";
    public static final String PRO_USER_POPUP_DATE = "pro_user_popup_date";

    private static final String SERVER_USER_ID = "guest_id_from_server_new_new";
    private static final String SERVER_FB_USER_ID = "fb_id_from_server_new_new";
    private static final String SERVER_VERSION = "app_version_code_from_server";
    private static final String SERVER_INVITE_LIST = "list_of_invitable_friends_size";
    private static final String SERVER_INVITE_COUNT = "friends_to_invite_for_award_count";

    public static final String UNLOCKED_MONTH_COUNT = "count_of_unlocked_month_in_calendar";
    public static final String UNLOCK_MONTH_COAST = "coins_to_unlock_month_in_calendar";
    public static final String UNLOCKED_MONTH = "date_of_unlocked_month_in_calendar";

    public static final String UNLOCKED_MONTH_COUNT_PREMIUM = "count_of_unlocked_month_in_calendar_premium";
    public static final String UNLOCKED_MONTH_PREMIUM = "date_of_unlocked_month_in_calendar_premium";
    public static final String UNLOCK_MONTH_COAST_PREMIUM = "coins_to_unlock_month_in_calendar_premium";

    public static final String UNLOCKED_MONTH_COUNT_PRO = "count_of_unlocked_month_in_calendar_pro";
    public static final String UNLOCKED_MONTH_PRO = "date_of_unlocked_month_in_calendar_pro";
    public static final String UNLOCK_MONTH_COAST_PRO = "coins_to_unlock_month_in_calendar_pro";

    /**
     * These three names equal PREFERENCES_NAMES, so editors opened with them write to the same
     * file as everything else.
     */
    private static final String PREFERENCES_NAMES_AWARDS = "com.cyvitia.crossword";
    private static final String PREFERENCES_NAMES_FRIENDS = "com.cyvitia.crossword";
    private static final String PREFERENCES_NAMES_INVITABLE = "com.cyvitia.crossword";
    private static SharedPreferences.Editor mEditorA;
    private static SharedPreferences.Editor mEditorI;

    private static final String UPDATED_INVITABLE = "count_of_invitable_friends_was_updated";
    private static final String UPDATED_PLAYING = "count_of_playing_friends_was_updated";

    private static final String TOKEN_ID = "temporary_token_for_user_in_api_v4";
    private static final String TOKEN_ID_STATIC = "unique_static_token_for_user_in_api_v4";
    private static final String TOKEN_TIME = "temporary_token_for_user_in_api_v4_time_when_is_alive";

    public static final String SETTINGS_BONUS = "settings_bonus_new_new";
    public static final String SETTINGS_CELLS = "settings_cells_new_new";
    public static final String SETTINGS_CLUES = "settings_clues_new_new";
    public static final String SETTINGS_SOUND = "settings_sound_new_new";
    public static final String SETTINGS_REMINDER = "settings_reminder_new_new";
    public static final String SETTINGS_CLOCK = "settings_clock_new_new";

    public static final String WAS_STARTER_PACK = "was_starter_pack_already_bought";

    /**
     * Saves the grid as two strings of equal length, one letter and one state digit per cell,
     * under keys built from the profile id, an optional padding and the current crossword id.
     */
    public static void saveData(Letters[][] letters, Context context) {
        String temp = "";
        String tempProgress = "";
        // Cells are added in row-major order, so the cell at [i][i1] is at index i * LINE_SIZE +
        // i1. getSavedDataString reads one character per index, so each cell has to add exactly
        // one letter and one digit.
        for (int i = 0; i < CrosswordApplication.LINE_SIZE; i++) {
            // a failing cell skips the rest of its row
            try {
                for (int i1 = 0; i1 < CrosswordApplication.LINE_SIZE; i1++) {
                    // The state digit defaults to 0. It becomes 1 if the cell can be changed and 2
                    // if it is a black field. Because the checks run in this order, a black field
                    // that can also be changed is saved as 2.
                    String progress = "0";
                    String str = letters[i][i1].getInputText();
                    boolean enabled = letters[i][i1].isCanBeChanged();
                    if (enabled) {
                        progress = "1";
                    }
                    if (letters[i][i1].isBlackField()) {
                        progress = "2";
                    }
                    // This check runs last, so any cell with null or empty text is saved as a
                    // space with state 1, even if it is black or fixed. For example, a fixed cell
                    // "K" saves as "K"/"0", and a blank black cell saves as " "/"1".
                    if (str == null || str.equals("")) {
                        str = " ";
                        progress = "1";
                    }
                    temp += str;
                    tempProgress += progress;
                }
            } catch (Exception e) {}
        }
        // Both entries go into one editor, so they are written together by the single commit
        // below.
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAMES, Context.MODE_PRIVATE).edit();
        // Only the "default_user_new_new" profile gets the extra padding in its keys. Every reader
        // of these entries must build the key the same way, or it will look up a different entry.
        String padding = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
        // The "can_change_letters_" key stores the state digits, and the plain "crossword_number_"
        // key stores the letters. getSavedDataString reads only the letters.
        editor.putString("can_change_letters_crossword_number_new_new_" + getProfileID(context) + padding + getCrosswordID(context), tempProgress);
        editor.putString("crossword_number_new_new_" + getProfileID(context) + padding + getCrosswordID(context), temp);
        // commit writes synchronously and returns a boolean, which is ignored here. A failed write
        // is not reported to the caller.
        editor.commit();
    }

    private static SharedPreferences.Editor mEditor;
    private static SharedPreferences.Editor mEditorSetCommon;
    private static SharedPreferences.Editor mEditorSetCommon2;
    private static SharedPreferences.Editor mEditorSetCommon3;
    private static SharedPreferences.Editor mEditorSetCommon4;
    private static SharedPreferences.Editor mEditorSetA;
    private static SharedPreferences.Editor mEditorTourn;

    /**
     * Builds and writes the same two entries under the same keys as saveData, so a call to either
     * method replaces what the other saved for this crossword.
     */
    public static void saveDataAndSend(Letters[][] letters, Context context) {
        String temp = "";
        String tempProgress = "";
        for (int i = 0; i < CrosswordApplication.LINE_SIZE; i++) {
            // a failing cell skips the rest of its row
            try {
                for (int i1 = 0; i1 < CrosswordApplication.LINE_SIZE; i1++) {
                    String progress = "0";
                    String str = letters[i][i1].getInputText();
                    boolean enabled = letters[i][i1].isCanBeChanged();
                    if (enabled) {
                        progress = "1";
                    }
                    if (letters[i][i1].isBlackField()) {
                        progress = "2";
                    }
                    if (str == null || str.equals("")) {
                        str = " ";
                        progress = "1";
                    }
                    temp += str;
                    tempProgress += progress;
                }
            } catch (Exception e) {}
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAMES, Context.MODE_PRIVATE).edit();
        String padding = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
        editor.putString("can_change_letters_crossword_number_new_new_" + getProfileID(context) + padding + getCrosswordID(context), tempProgress);
        editor.putString("crossword_number_new_new_" + getProfileID(context) + padding + getCrosswordID(context), temp);
        editor.commit();
    }

    /**
     * Returns the saved letters for tempID as a fixed-length string, with "_" for every blank or
     * unsaved cell. It uses the same key scheme as saveData, but takes the crossword id from the
     * argument.
     */
    public static String getSavedDataString(Context context, String tempID) {
        String temp = "";
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAMES, Context.MODE_PRIVATE);
        String padding = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
        // If nothing is saved, the empty default makes every position fall through to "_". The
        // result is then all underscores, never an empty string.
        String str = preferences.getString("crossword_number_new_new_" + getProfileID(context) + padding + tempID, "");
        // Here the grid side comes from the id, not from CrosswordApplication.LINE_SIZE, which is
        // used when saving.
        int size = 13;
        // Ids containing "pro_" or "premium_" read a 15-wide grid (225 characters), and all others
        // read 13-wide (169 characters). A null id reads as 13-wide, and string concatenation
        // makes the key end in "null".
        if (tempID != null && (tempID.contains("pro_") || tempID.contains("premium_"))) {
            size = 15;
        }
        // The output always has exactly size * size characters. Characters saved beyond that are
        // dropped, and missing ones are padded. For example, a saved "AB" on a 13 grid returns
        // "AB" followed by 167 underscores.
        for (int i = 0; i < size * size; i++) {
            if (str.length() > i) {
                String tempChar = str.substring(i, i + 1);
                // saveData stores blank cells as spaces, and they come back as "_". So "A B" is
                // returned as "A_B", and a saved space can't be told apart from a missing
                // position.
                if (tempChar.equals(" ")) {
                    tempChar = "_";
                }
                temp += tempChar;
            } else {
                temp += "_";
            }
        }
        // The length depends only on tempID, never on the saved data.
        return temp;
    }

}
