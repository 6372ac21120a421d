package com.cyvitia.crossword.helpers;
import android.content.Context;
import android.content.SharedPreferences;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.Letters;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import static android.content.Context.MODE_PRIVATE;
import android.app.NotificationManager;

// Holds the key names used for saving and loading data.
@SuppressWarnings({"ConstantConditions", "ResultOfMethodCallIgnored", "WeakerAccess", "unused", "SameParameterValue"})
public class SaveDataHelper {

	/**
	 * Each value is the text of a stored key, not its constant name. Renaming a constant is
	 * harmless, but editing a value means data written under the old text is no longer read under
	 * the new text. Every value here is distinct. Keep it that way, or two settings would share
	 * one stored slot.
	 */
	private static final String FIRST_SESSION = "is_first_session";

	/**
	 * Private constants can be read only inside this class. Other classes see only the public
	 * ones, so making one public widens who depends on its exact text.
	 */
	private static final String LAST_INAPP_TIME = "last_time_inapp_was_bought_new";
	private static final String INSTALL_FROM_INVITE = "app_was_installed_from_fb_invite";
	/**
	 * Public String constants set from a literal are compile-time constants. The Java compiler
	 * copies their text into each class that uses them, so after changing a value, every such
	 * class must be recompiled or it keeps the old key.
	 */
	public static final String IS_NEW_FB = "is_new_fb";

	/**
	 * The daily, premium and pro variants of these flags are separate keys. Each tier keeps its
	 * own value, and setting one does not set the others.
	 */
	public static final String FIRST_SHOW_TEN = "first_ten_new_new";
	public static final String FIRST_SHOW_REVEAL = "first_reveal_new_new";
	public static final String FIRST_SHOW_MENU = "first_menu_help_screens_new_new";
	public static final String FIRST_SHOW_HINT_MINI = "first_showing_hint_in_new_minigame_new_new";
	public static final String FIRST_SHOW_CALENDAR = "first_calendar_new_new";
	public static final String FIRST_SHOW_WRONG = "first_wrong_new_new";
	public static final String FIRST_SHOW_MAIN = "first_main_single_screen_new_new";

	public static final String FIRST_SHOW_TEN_PREMIUM = "first_ten_in_premium_puzzle_new_new";
	public static final String FIRST_SHOW_REVEAL_PREMIUM = "first_reveal_in_premium_puzzle_new_new";
	public static final String FIRST_SHOW_WRONG_PREMIUM = "first_wrong_in_premium_puzzle_new_new";

	public static final String FIRST_SHOW_TEN_PRO = "first_ten_in_pro_puzzle_new_new";
	public static final String FIRST_SHOW_REVEAL_PRO = "first_reveal_in_pro_puzzle_new_new";
	public static final String FIRST_SHOW_WRONG_PRO = "first_wrong_in_pro_puzzle_new_new";

	public static final String FIRST_SHOW_PREMISSION = "first_show_premission_notify_request";

	public static final String LAST_OFFER_ID = "last_opened_offer_from_calendar";
	public static final String LAST_OFFER_TYPE = "last_opened_offer_from_calendar_type";

	public static final String CURRENT_SPENT_ADDITIONAL_TIME_REAL = "additional_time_for_countdown_updates_in_cross";

	public static final String CURRENT_SPENT_TIME = "current_time_new_new";

	/**
	 * A trailing underscore is part of the stored text. Dropping or adding one yields a different
	 * key, the same as any other edit.
	 */
	private static final String CROSSWORD_BOOLEAN = "can_change_letters_crossword_number_new_new_";
	private static final String CROSSWORD_ID = "crossword_ID_new_new";
	private static final String CROSSWORD_LAST_TIME = "last_saved_crossword_time_new_new";
	private static final String CROSSWORD_NUMBER = "crossword_number_new_new_";
	private static final String CROSSWORD_WAS_FINISHED = "crossword_was_finished";
	private static final String CROSSWORD_WAS_PAID = "crossword_opening_was_paid_new_new";
	private static final String CROSSWORD_WAS_PAID_PREMIUM = "crossword_premium_opening_was_paid_new_new";
	private static final String CROSSWORD_WAS_PAID_PRO = "crossword_pro_opening_was_paid_new_new";

	private static final String ENERGY_COUNT = "energy_count_new_new";
	private static final String ENERGY_SIZE = "energy_size_new_new";

	private static final String COINS_COUNT = "coins_count_new_new";
	private static final String GEMS_COUNT = "gems_count_new_new";
	public static final String CURRENT_ENTER_TIME = "current_enter_tournament_time_new_new";
	private static final String IN_PROGRESS_COUNT = "in_prigress_crossword_count_new_new";
	private static final String IN_PROGRESS_ID = "in_prigress_crossword_start_time_new_new";
	private static final String INVITE_JOIN_PRICE = "revad_size_when_invited_friend_comes_to_game";

	private static final String LAST_ROW = "last_row_for_puzzle";
	private static final String LAST_HOR = "last_hor_for_puzzle";
	private static final String LAST_COL = "last_col_for_puzzle";
	private static final String CUR_DATE_IN_TOURN = "puzzle_date_to_use_in_tournament_tournament";
	/**
	 * These two keys hold separate values. Writing one leaves the other as it was, so code that
	 * needs both in step has to write both.
	 */
	private static final String CUR_DATE_IN_TOURN_STRING = "puzzle_date_to_use_in_tournament_string_format";

	public static final String ENTER_TOURN_TIMES = "times_to_beat_in_tournament";

	private static final String CALENDAR_OLD_PRICE = "coast_of_out_of_date_puzzle";
	private static final String CALENDAR_OLD_PRICE_PREMIUM = "coast_of_out_of_date_puzzle_premium";
	private static final String CALENDAR_OLD_PRICE_PRO = "coast_of_out_of_date_puzzle_pro";
	private static final String INVITE_DIALOG_LAST_TIME = "last_time_when_invite_friends_dialog_was_showed_new_new";
	private static final String INVITE_DIALOG_LAST_TIME_LOGIN = "last_time_when_login_to_fb_against_invite_friends_dialog_was_showed";

	private static final String INVITE_DIALOG_EACH_LAST_TIME = "last_time_when_invite_friends_dialog_was_showed_with_each_option_new_new";

	public static final String DEFAULT_PROFILE = "default_user_new_new";

	public static final String FROM_SERVER_INSTALL_DATE = "cdate_from_server_account_create_date";
	private static final String INVITE_SHOW_TYPE = "type_of_showing_invite_popup_new_";
	private static final String INVITE_PRICE = "invite_coast_from_server_new_new_";

	private static final String FIRST_START_TIME = "first_start_time_of_application_new_new";

	public static final String COINS_FOR_LEVEL_TO_SHOW = "coins_earned_for_level_to_show_from_server_new_new";
	public static final String LEVEL_TO_SHOW = "level_to_show_from_server_new_new";

	public static final String FREE_HINT_NUM = "num_of_opened_puzzle";

	/**
	 * The value of HINT_REVEAL_FREE_COUNT is the start of HINT_REVEAL_FREE_COUNT_USER's value, and
	 * the same holds for the premium and pro pairs below. If text is ever appended to the shorter
	 * key, it must not begin with "user_", or the result would equal the longer key.
	 */
	private static final String HINT_REVEAL = "hint_reveal_coast_new_";
	private static final String HINT_REVEAL_COUNT_USER = "hint_reveal_count_for_daily_pazzles_new_user";
	private static final String HINT_REVEAL_FREE_COUNT = "hint_reveal_free_count_for_daily_pazzles_new_";
	private static final String HINT_REVEAL_FREE_COUNT_USER = "hint_reveal_free_count_for_daily_pazzles_new_user_";
	private static final String HINT_REVEAL_FREE_PREMIUM_COUNT = "hint_reveal_free_count_for_premium_pazzles_new_";
	private static final String HINT_REVEAL_FREE_PREMIUM_COUNT_USER = "hint_reveal_free_count_for_premium_pazzles_new_user_";
	private static final String HINT_REVEAL_FREE_PRO_COUNT = "hint_reveal_free_count_for_pro_pazzles_new_";
	private static final String HINT_REVEAL_FREE_PRO_COUNT_USER = "hint_reveal_free_count_for_pro_pazzles_new_user_";
	private static final String HINT_REVEAL_PREMIUM = "hint_reveal_premium_coast_new_";
	private static final String HINT_REVEAL_PREMIUM_COUNT_USER = "hint_reveal_premium_count_fro_daily_pazzles_new_user";
	private static final String HINT_REVEAL_PRO = "hint_reveal_pro_coast_new_";
	private static final String HINT_REVEAL_PRO_COUNT_USER = "hint_reveal_pro_count_for_daily_pazzles_new_user_";

	/**
	 * HINT_TEN_COUNT's value is the start of HINT_TEN_COUNT_USER's value. The same holds for the
	 * free-count, premium-count and pro-count pairs in this group. The same rule applies to any
	 * text appended to the shorter key.
	 */
	private static final String HINT_TEN = "hint_ten_coast_new_";
	private static final String HINT_TEN_COUNT = "hint_ten_count_fro_daily_pazzles_new_";
	private static final String HINT_TEN_COUNT_USER = "hint_ten_count_fro_daily_pazzles_new_user";
	private static final String HINT_TEN_FREE_COUNT = "hint_ten_free_count_for_daily_pazzles_new_";
	private static final String HINT_TEN_FREE_COUNT_USER = "hint_ten_free_count_for_daily_pazzles_new_user_";
	private static final String HINT_TEN_FREE_PREMIUM_COUNT = "hint_ten_free_count_for_premium_pazzles_new_";
	private static final String HINT_TEN_FREE_PREMIUM_COUNT_USER = "hint_ten_free_count_for_premium_pazzles_new_user_";
	private static final String HINT_TEN_FREE_PRO_COUNT = "hint_ten_free_count_for_pro_pazzles_new_";
	private static final String HINT_TEN_FREE_PRO_COUNT_USER = "hint_ten_free_count_for_pro_pazzles_new_user_";
	private static final String HINT_TEN_PREMIUM = "hint_ten_premium_coast_new_";
	private static final String HINT_TEN_PREMIUM_COUNT = "hint_ten_premium_count_fro_daily_pazzles_new_";
	private static final String HINT_TEN_PREMIUM_COUNT_USER = "hint_ten_premium_count_fro_daily_pazzles_new_user";
	private static final String HINT_TEN_PRO = "hint_ten_pro_coast_new_";
	private static final String HINT_TEN_PRO_COUNT = "hint_ten_pro_count_fro_daily_pazzles_new_";
	private static final String HINT_TEN_PRO_COUNT_USER = "hint_ten_pro_count_fro_daily_pazzles_new_user_";

	/**
	 * HINT_WRONG_FREE_COUNT and its premium and pro forms are each the start of their "_USER"
	 * partner's value. Their keys stay apart only as long as no appended text begins with "user_".
	 */
	private static final String HINT_WRONG = "hint_wrong_coast_new_";
	private static final String HINT_WRONG_FREE_COUNT = "hint_wrong_free_count_for_daily_pazzles_new_";
	private static final String HINT_WRONG_FREE_COUNT_USER = "hint_wrong_free_count_for_daily_pazzles_new_user_";
	private static final String HINT_WRONG_FREE_PREMIUM_COUNT = "hint_wrong_free_count_for_premium_pazzles_new_";
	private static final String HINT_WRONG_FREE_PREMIUM_COUNT_USER = "hint_wrong_free_count_for_premium_pazzles_new_user_";
	private static final String HINT_WRONG_FREE_PRO_COUNT = "hint_wrong_free_count_for_pro_pazzles_new_";
	private static final String HINT_WRONG_FREE_PRO_COUNT_USER = "hint_wrong_free_count_for_pro_pazzles_new_user_";
	private static final String HINT_WRONG_PREMIUM = "hint_wrong_premium_coast_new_";
	private static final String HINT_WRONG_PRO = "hint_wrong_pro_coast_new_";

	/**
	 * This value is the start of ID_BY_TIME_PREMIUM's and ID_BY_TIME_PRO's values. Editing it
	 * alone does not change those two, so the shared stem no longer holds after a one-sided edit.
	 */
	private static final String ID_BY_TIME = "json_id_by_time_based_id_new_new";
	private static final String ID_BY_TIME_PREMIUM = "json_id_by_time_based_id_new_new_premium";
	private static final String ID_BY_TIME_PRO = "json_id_by_time_based_id_new_new_pro";

	private static final String FB_INVITE_ID = "fb_invitable_friend_id_new_new_";
	private static final String FB_INVITE_NAME = "fb_invitable_friend_name_new_new_";
	private static final String FB_INVITE_PICTURE = "fb_invitable_friend_picture_url_new_new_";
	private static final String FB_INVITE_DATE = "fb_invitable_friend_last_day_when_user_was_invited";
	private static final String FB_FRIENDS_COUNT = "fb_already_playing_friends_count_new_new_";
	private static final String FB_INVITE_COUNT = "fb_invitable_friends_count_new_new_";
	private static final String FB_FRIENDS_ID = "fb_already_playing_friend_id_new_new_";
	private static final String FB_FRIENDS_NAME = "fb_already_playing_friend_name_new_new_";
	private static final String FB_FRIENDS_PICTURE = "fb_already_playing_friend_picture_url_new_new_";

	private static final String FB_MY_NAME = "user_fb_name_new_new";
	private static final String FB_MY_EMAIL = "user_fb_email_was_set_new_new_2";

	private static final String FB_MY_EMAIL_REAL = "user_fb_email_value";
	private static final String FB_MY_AGE = "user_fb_age";
	private static final String FB_MY_GENDER = "user_fb_gender";

	private static final String FB_MY_NAME_SET = "user_fb_name_was_updated_new_new";
	private static final String LAST_INVITABLE_UPDATE_TIME = "last_time_invitable_friends_list_was_updated";

	private static final String LOGIN_DESCRIPTION = "login_start_place_description";

	private static final String LAST_LOGIN_CHANGE_TIME = "last_time_loggen_in_or_log_out";

	private static final String LAST_ADMOB_ID = "last_ad_mob_id_for_ddna";

	private static final String FINISHED_SEND = "finish_game_event_was_send_for_this_cross";

	private static final String HELP_CALENDAR = "current_calendar_help_was_showed";
	private static final String HELP_CALENDAR2 = "current_calendar_help2_was_showed";
	private static final String HELP_CALENDAR3 = "current_calendar_help3_was_showed";
	private static final String HELP_STEP = "current_help_step_new_new";

	private static final String LAST_SEND_TOKEN = "last_token_prepeared_to_send";
	private static final String LAST_NOT_SEND_TOKEN = "last_not_send_token_for_firebase";

	private static final String LAST_REQUEST_TIME = "last_time_request_was_send";
	private static final String LAST_REQUEST_HASH = "last_saved_hash_of_get_common";

	public static final String LAST_COMMON_INFO_UPDATE_TIME = "last_common_info_update_time_new_new";

	private static final String AWARDS_PRICE = "awards_coast_from_server_new_new_";
	public static final String AWARD_NUMBER = "award_was_got_new_new";
	public static final String AWARD_NUMBER_TO_SHOW = "award_to_show_from_server_new_new";

	private static final String LEVEL_NOW = "users_level";

	private static final String BONUS_COINS_DATE = "date_of_bonus_coins_dialog_appears";
	private static final String BONUS_COINS_PRICE1 = "pirce_of_first_bonus_coins_dialog_appears";
	private static final String BONUS_COINS_PRICE2 = "price_of_second_bonus_coins_dialog_appears";
	private static final String BONUS_COINS_PRICE3 = "price_of_3th_bonus_coins_dialog_appears";
	private static final String BONUS_COINS_DELAY = "ddelay_between_bonus_coins_dialog_appears";
	private static final String BONUS_COINS_NEED_SHOW = "flag_of_bonus_coins_dialog_need_to_show";

	public static final String ENTER_NUM = "num_of_cross_entering_time";
	public static final String CURRENT_CALENDAR = "current_calendar_new_new";

	/**
	 * BONUS_COUNT has no trailing underscore, while the per-item keys after it do. The two kinds
	 * of text differ, so neither can collide with the other.
	 */
	public static final String BONUS_COUNT = "count_of_bonus_crosswords_new_new";
	public static final String BONUS_ID = "id_of_bonus_crosswords_num_new_new_";
	public static final String BONUS_NAME = "name_of_bonus_crosswords_num_new_new_";
	public static final String BONUS_IMAGE = "image_of_bonus_crosswords_num_new_new_";
	public static final String BONUS_DATE = "date_of_bonus_crosswords_num_new_new_";
	public static final String BONUS_POST_IMAGE = "image_of_bonus_crosswords_for_fb_post_num_new_new_";
	public static final String BONUS_TIME = "bonus_last_update_time";
	public static final String BONUS_COAST = "cost_of_bonus_crosswords_num_new_new_";

	private static final String FIRST_START_TIME_UPDATE = "first_start_time_of_updated_application_new_new";

	private static final String LEVEL_PRO_PUZZLES_UNLOCKED = "level_to_unlock_pro_puzzles";
	private static final String LEVEL_PREMIUM_PUZZLES_UNLOCKED = "level_to_unlock_premium_puzzles";
	private static final String ARE_PRO_PUZZLES_UNLOCKED = "are_pro_puzzles_unlocked";
	private static final String ARE_PREMIUM_PUZZLES_UNLOCKED = "are_premium_puzzles_unlocked";

	public static final String ALARM_NEED_UPDATE = "alarm_for_notifications_need_to_update_new_new";

	private static final String AF_SOURCE = "af_source_for_ddna";
	private static final String AF_STATUS = "af_status_for_ddna";
	private static final String AF_AGENCY = "af_agency_for_ddna";
	private static final String AF_CAMPAIGN = "af_campaign_for_ddna";

	private static final String GP_ARCHIEVED = "gp_archieve_already_got";
	private static final String GP_LOGGED = "logged_to_gp_game_services";
	private static final String GP_TRY_LOGIN = "was_a_try_to_login_to_gp";

	/**
	 * AWERAGE_WEEK_DAY's value is the start of AWERAGE_WEEK_DAY_PREMIUM's and
	 * AWERAGE_WEEK_DAY_PRO's values. Text appended to it must not begin with "premium_" or "pro_",
	 * or it would match the tier keys.
	 */
	private static final String AWERAGE_WEEK_DAY = "average_time_for_week_new_new_";
	/**
	 * BEST_WEEK_DAY's value is likewise the start of its premium and pro forms, with the same
	 * limit on appended text.
	 */
	private static final String BEST_WEEK_DAY = "best_time_for_week_new_new_";
	private static final String BEST_TIME = "best_time_new_new";
	private static final String COUNT_WEEK_DAY = "count_for_week_new_new_";
	private static final String COUNT_TOTAL = "count_crosswords_finished_total_new_new";
	private static final String COUNT_BONUS = "count_crosswords_finished_bonus_new_new";

	/**
	 * AWERAGE_COMMON_WEEK_DAY and BEST_COMMON_WEEK_DAY are each the start of their premium and pro
	 * forms. Appended text must not begin with "premium_" or "pro_".
	 */
	private static final String AWERAGE_COMMON_WEEK_DAY = "average_for_all_users_time_for_week_new_new_";
	private static final String BEST_COMMON_WEEK_DAY = "best_for_all_users_time_for_week_new_new_";

	private static final String LAST_INVITE_CLICK_TIME = "last_time_invite_button_in_top_times_clicked";
	private static final String BEST_TIME_FB = "best_time_in_tournament_for_fb_user";

	/**
	 * All four in-app keys end with an underscore and begin with different text. None is the start
	 * of another, so any text appended to one cannot produce another's value.
	 */
	private static final String INAPPS_STRING = "inapps_string_description_from_server_new_new_";
	private static final String INAPPS_ALIAS = "inapps_alias_on_gp_from_server_new_new_";
	private static final String INAPPS_NO_ADS = "inapps_no_ads_option_goes_with_this_inapp_new_";
	private static final String INAPPS_PRICE = "inapps_coast_from_server_new_new_";

	private static final String INTER_SHOW_TYPE = "interstitial_video_show_type";
	private static final String INAPPS_LEVEL = "level_of_inapps_showing_type";

	/**
	 * MIND keys are public. Callers elsewhere embed their text at compile time, so they must be
	 * rebuilt after any edit to these values.
	 */
	public static final String MIND_ENERGY_TIMER = "mind_blasters_timer_to_restore_energy";
	public static final String MIND_ENERGY_6H_TIMER = "mind_blasters_timer_for_6h_to_do_nothing_with_energy";
	public static final String MIND_GEMS_TO_RESTORE = "mind_blasters_gems_to_restore_energy";

	public static final String MIND_LEVEL_ID = "mind_blasters_level_id";
	public static final String MIND_LEVEL_COINS = "mind_blasters_level_coins_award";
	public static final String MIND_LEVEL_GEMS = "mind_blasters_level_gems_award";

	public static final String MIND_GAME_HINT = "mind_blasters_hint_coast_in_current_game";
	public static final String MIND_GAME_UNLOCK_PRICE = "mind_blasters_price_to_unlock_next_set";
	public static final String MIND_GAME_UNLOCK_TIME = "mind_blasters_time_to_unlock_next_set";
	public static final String MIND_GAME_CAT_UNLOCK_PRICE = "mind_blasters_price_to_unlock_next_category";
	public static final String MIND_GAME_CAT_UNLOCK_TIME = "mind_blasters_time_to_unlock_next_category";
	public static final String MIND_CURRENT_SET = "mind_blasters_sets_current_set_num";
	public static final String MIND_CURRENT_LEVEL = "mind_blasters_sets_current_level_num";
	public static final String MIND_CURRENT_CATEGORY = "mind_blasters_sets_current_category_num";

	public static final String MIND_CATEGORY_ID = "mind_blasters_category_id";
	public static final String MIND_CATEGORY_XP = "mind_blasters_category_xp_award";
	public static final String MIND_CATEGORY_COINS = "mind_blasters_category_coins_award";
	public static final String MIND_CATEGORY_GEMS = "mind_blasters_category_gems_award";
	public static final String MIND_CATEGORY_IMAGE = "mind_blasters_category_image";
	public static final String MIND_CATEGORY_NAME = "mind_blasters_category_name";
	public static final String MIND_CATEGORY_LEVELS = "mind_blasters_category_levels_count";
	public static final String MIND_CATEGORY_LOCK_PRICE = "mind_blasters_unlock_price_for_current_category";
	public static final String MIND_CATEGORY_LOCK_TIME = "mind_blasters_lock_time_for_current_category";

	private static final String LAST_REGISTER_TIME = "last_time_register_send";

	private static final String LAST_DAILY_TYPE = "last_daily_type_to_show_dialog";
	private static final String LAST_PRO_TYPE = "last_pro_type_to_show_dialog";
	private static final String LAST_PREMIUM_TYPE = "last_premium_type_to_show_dialog";

	private static final String LAST_DAILY_PLACE = "last_daily_place_to_show_dialog";
	private static final String LAST_PRO_PLACE = "last_pro_place_to_show_dialog";
	private static final String LAST_PREMIUM_PLACE = "last_premium_place_to_show_dialog";

	private static final String LAST_DAILY_PRICE = "last_daily_price_to_show_dialog";
	private static final String LAST_PRO_PRICE = "last_pro_price_to_show_dialog";

	private static final String LAST_PREMIUM_PRICE = "last_premium_price_to_show_dialog";

	private static final String LAST_DAILY_DATE = "last_daily_date_to_show_dialog";
	private static final String LAST_PRO_DATE = "last_pro_date_to_show_dialog";
	private static final String LAST_PREMIUM_DATE = "last_premium_date_to_show_dialog";

	private static final String LAST_DAILY_XP = "last_daily_xp_to_show_dialog";
	private static final String LAST_PRO_XP = "last_pro_xp_to_show_dialog";
	private static final String LAST_PREMIUM_XP = "last_premium_xp_to_show_dialog";

	private static final String LAST_WEEKLY_PLACE = "last_weekly_place_to_show_dialog";

	private static final String LAST_CROSS_TIME = "last_crossword_spend_time";

	/**
	 * This value differs from CROSSWORD_LAST_TIME's. The two times are stored apart, and writing
	 * one does not touch the other.
	 */
	private static final String CROSSWORD_REFRESHED_LAST_TIME = "last_refreshed_crossword_time_new_new_new2";

	/**
	 * Premium and pro totals use their own keys and are not built from COUNT_TOTAL's text. Editing
	 * COUNT_TOTAL leaves them unchanged.
	 */
	private static final String COUNT_TOTAL_PREMIUM = "count_crosswords_finished_total_premium_puzzles_new_new";
	private static final String COUNT_TOTAL_PRO = "count_crosswords_finished_total_pro_puzzles_new_new";

	/**
	 * These premium and pro keys repeat the stem of AWERAGE_WEEK_DAY and AWERAGE_COMMON_WEEK_DAY
	 * with a tier word added. If a stem above changes, these values keep the old stem.
	 */
	private static final String AWERAGE_WEEK_DAY_PREMIUM = "average_time_for_week_new_new_premium_";
	private static final String AWERAGE_WEEK_DAY_PRO = "average_time_for_week_new_new_pro_";
	private static final String AWERAGE_COMMON_WEEK_DAY_PREMIUM = "average_for_all_users_time_for_week_new_new_premium_";
	private static final String AWERAGE_COMMON_WEEK_DAY_PRO = "average_for_all_users_time_for_week_new_new_pro_";

	/**
	 * These keys likewise repeat the stems of BEST_WEEK_DAY and BEST_COMMON_WEEK_DAY, and keep the
	 * old stem if those are edited.
	 */
	private static final String BEST_WEEK_DAY_PREMIUM = "best_time_for_week_new_new_premium_";
	private static final String BEST_WEEK_DAY_PRO = "best_time_for_week_new_new_pro_";
	private static final String BEST_COMMON_WEEK_DAY_PREMIUM = "best_for_all_users_time_for_week_new_new_premium_";
	private static final String BEST_COMMON_WEEK_DAY_PRO = "best_for_all_users_time_for_week_new_new_pro_";

	private static final String IN_PROGRESS_PRO_DATE = "in_prigress_crossword_pro_start_time";

    /**
     * Static helpers that keep app state in one private SharedPreferences file. The string values of
     * the key constants are what gets stored on the device, so changing a value (not the constant's
     * name) leaves any data saved under the old key unread.
     */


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

    /**
     * Created lazily and shared by getEditorA and applyA. It holds queued changes across calls
     * until applyA runs.
     */
    private static SharedPreferences.Editor mEditorA;

    /**
     * Cached editor shared by the invitable-friend savers. Their puts are staged on it and written
     * only when applyI runs. The editor is kept after apply, so later puts reuse it.
     */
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

    /**
     * Editors cached for the process lifetime. Puts on one stay pending until commit or apply is
     * called on that same editor instance.
     */
    private static SharedPreferences.Editor mEditorSetCommon;
    private static SharedPreferences.Editor mEditorSetCommon2;
    private static SharedPreferences.Editor mEditorSetCommon3;
    private static SharedPreferences.Editor mEditorSetCommon4;

    // One editor is shared by every caller of getEditorSetA. Values put on it stay pending until
    // setWasAwardCommit commits them.
    private static SharedPreferences.Editor mEditorSetA;

    /**
     * Separate cached editor for tournament settings. Its puts persist only through
     * setTournCommit.
     */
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

    /**
     * Readers and writers for saved crossword text, tournament settings, coins and profile switching,
     * all kept in the app's shared preferences.
     */


    /* Tournaments resources! */
    public static void setTournPlaceStart(Context c, String id, int place){

        // Only stages the value on the shared tournament editor. Nothing is written until
        // setTournCommit runs.
        SharedPreferences.Editor editor = getEditorTourn(c);
        editor.putInt("tourn_settings_start_place_" + id + "_", place);
    }

    public static void setTournPlaceEnd(Context c, String id, int place){

        SharedPreferences.Editor editor = getEditorTourn(c);
        editor.putInt("tourn_settings_end_place_" + id + "_", place);
    }

    public static void setTournPlaceXp(Context c, String id, int place){

        SharedPreferences.Editor editor = getEditorTourn(c);
        editor.putInt("tourn_settings_xp_for_place_" + id + "_", place);

    }

    public static void setTournPlacePrice(Context c, String id, int price){

        SharedPreferences.Editor editor = getEditorTourn(c);
        editor.putInt("tourn_settings_price_of_reward_for_place_" + id + "_", price);
    }

    public static void setTournPriceToOpen(Context c, String id, int startMark){

        SharedPreferences.Editor editor = getEditorTourn(c);
        editor.putInt("tourn_settings_price_for_opening_again_" + id + "_", startMark);
    }

    /**
     * Persists every tournament value staged since the last commit, synchronously, in one write.
     */
    public static void setTournCommit(Context c){

        SharedPreferences.Editor editor = getEditorTourn(c);
        editor.commit();
    }

    /**
     * Created on the first call and then reused. The Context passed on later calls is not used.
     */
    public static SharedPreferences.Editor getEditorTourn(Context c){

        if(mEditorTourn != null) return mEditorTourn;
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        mEditorTourn = sp.edit();
        return mEditorTourn;
    }

    public static int getTournPlaceStart(Context c, String id, int type){

        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        // Reads key "tourn_settings_start_place_<id>_<type>_" and falls back to 1 when absent.
        return sp.getInt("tourn_settings_start_place_" + id + "_" + type + "_", 1);
    }

    public static int getTournPlaceEnd(Context c, String id, int type){

        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        return sp.getInt("tourn_settings_end_place_" + id + "_" + type + "_", 1);
    }

    public static int getTournPlaceXp(Context c, String id, int type){

        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        return sp.getInt("tourn_settings_xp_for_place_" + id + "_" + type + "_", 1);
    }

    public static int getTournPlacePrice(Context c, String id, int type){

        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        // Falls back to 0 when no price is stored.
        return sp.getInt("tourn_settings_price_of_reward_for_place_" + id + "_" + type + "_", 0);
    }

    public static int getTournPriceToOpen(Context c, int id, int type){

        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );
        // Falls back to -1 when nothing is stored for this id and type.
        return sp.getInt("tourn_settings_price_for_opening_again_" + id + "_" + type + "_", -1);
    }

    public static String getSavedDataBooleanString(Context c, String crossID){

        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );
        String changeable = "";
        String newUserPadding = "";

        // Only the default profile gets the extra padding in its keys, so these keys differ per
        // new user on that profile.
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);

        changeable = sp.getString("can_change_letters_crossword_number_new_new_" + getProfileID(c) + newUserPadding + crossID, "");
        return changeable;
    }

    public static SharedPreferences.Editor getEditorSetCommon(Context c){

        if(mEditorSetCommon != null) return mEditorSetCommon;
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        mEditorSetCommon = sp.edit();
        return mEditorSetCommon;
    }

    public static SharedPreferences.Editor getEditorSetCommon2(Context c){

        if(mEditorSetCommon2 != null) return mEditorSetCommon2;
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        mEditorSetCommon2 = sp.edit();
        return mEditorSetCommon2;
    }

    public static SharedPreferences.Editor getEditorSetCommon3(Context c){

        if(mEditorSetCommon3 != null) return mEditorSetCommon3;
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        mEditorSetCommon3 = sp.edit();
        return mEditorSetCommon3;
    }

    public static SharedPreferences.Editor getEditorSetCommon4(Context c){

        if(mEditorSetCommon4 != null) return mEditorSetCommon4;
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        mEditorSetCommon4 = sp.edit();
        return mEditorSetCommon4;
    }

    public static void setSavedDataString(Context c, String crossID, String savingString){

        // Target length is the cell count of the grid: 169 = 13x13 by default, 225 = 15x15 for pro
        // or premium ids. Shorter input is padded with spaces and longer input is cut off. For
        // example, "AB_" with a plain id becomes "AB " plus 166 spaces.
        int x = 169;
        if(crossID != null && (crossID.contains("pro_") || crossID.contains("premium_"))) x = 225;
        // Checked last, so a "level_" id keeps exactly the input length even if it also contains
        // "pro_". savingString must not be null.
        if(crossID != null && crossID.contains("level_")) x = savingString.length();
        String neededSaverString = "";
        String newUserPadding = "";

        for (int i = 0; i < x; i++) {

            if(savingString.length() > i){

                String cellString = savingString.substring(i, i + 1);
                // Underscores become spaces, so empty cells are stored as " ", which getSavedData
                // treats as blank.
                if(cellString.equals("_")) cellString = " ";
                neededSaverString = neededSaverString + cellString;
            }
            else neededSaverString = neededSaverString + " ";
        }

        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);

        // Staged on shared editor 4 only. It is written when something commits or applies that
        // editor.
        getEditorSetCommon4(c).putString("crossword_number_new_new_" + getProfileID(c) + newUserPadding + crossID, neededSaverString);

    }

    public static void setSavedDataBooleanString(Context c, String crossID, String savingString){


        int x = 169;
        if(crossID != null && (crossID.contains("pro_") || crossID.contains("premium_"))) x = 225;
        // The flag string is sized the same way as the letter string, so both index by the same
        // cell position.
        if(crossID != null && crossID.contains("level_")) x = savingString.length();

        String neededSaverString = "";
        String newUserPadding = "";

        for (int i = 0; i < x; i++) {

            if(savingString.length() > i){

                // Flags are copied unchanged. Unlike the letter string, underscores are not turned
                // into spaces.
                String cellString = savingString.substring(i, i + 1);
                neededSaverString = neededSaverString + cellString;
            }
            else {
                neededSaverString = neededSaverString + " ";
            }
        }

        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);

        // Staged on shared editor 4, just like the letters, and is saved by the same later commit.
        getEditorSetCommon4(c).putString("can_change_letters_crossword_number_new_new_" + getProfileID(c) + newUserPadding + crossID, neededSaverString);


    }


    /**
     * Fills the passed grid in place and returns it. The grid must be at least LINE_SIZE x
     * LINE_SIZE. The saved string must hold at least LINE_SIZE² characters, or substring throws.
     */
    public static Letters[][] getSavedData(Letters[][] crosswordLetters, Context c) {

        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );
        String saved;
        String newUserPadding = "";
        String canChange;
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);
        saved = sp.getString("crossword_number_new_new_" + getProfileID(c) + newUserPadding + getCrosswordID(c), "");
        canChange = sp.getString("can_change_letters_crossword_number_new_new_" + getProfileID(c) + newUserPadding + getCrosswordID(c), "");
        int x, y;

        // The saved string length tells the grid size it was stored with (13x13 or 15x15)
        if(saved != null && CrosswordApplication.LINE_SIZE == 15){

            // Changes the global CrosswordApplication.LINE_SIZE as a side effect. Lengths other
            // than 169 or 225 leave it unchanged.
            if(saved.length() == 169) CrosswordApplication.LINE_SIZE = 13;
        }

        if(saved != null && CrosswordApplication.LINE_SIZE == 13){

            if(saved.length() == 225) CrosswordApplication.LINE_SIZE = 15;
        }

        for (y = 0; y < CrosswordApplication.LINE_SIZE; y++) {

            for (x = 0; x < CrosswordApplication.LINE_SIZE; x++) {


                // With no saved letters the grid is left untouched, including its canBeChanged
                // flags.
                if(saved.length() > 0){

                    // Row-major index: on a 15 grid, cell y=2, x=3 is character 2*15+3 = 33.
                    String letterAtPosition = saved.substring(CrosswordApplication.LINE_SIZE * y + x, CrosswordApplication.LINE_SIZE * y + x + 1);
                    crosswordLetters[y][x].setInputText(letterAtPosition);
                    // With no flag string, canBeChanged keeps whatever value the grid already had.
                    if(canChange.length() > 0){

                        String canChageLetterString = canChange.substring(CrosswordApplication.LINE_SIZE * y + x, CrosswordApplication.LINE_SIZE * y + x + 1);

                        // A cell is editable when its flag is "1", or when its flag is "0" and it
                        // is still blank. Any other flag, such as padding spaces, locks it.
                        if(canChageLetterString != null && (canChageLetterString.equals("1") || (canChageLetterString.equals("0") && letterAtPosition.equals(" ")) )) crosswordLetters[y][x].setCanBeChanged(true);
                        else crosswordLetters[y][x].setCanBeChanged(false);
                    }
                }
            }
        }

        return crosswordLetters;
    }



    public static boolean getSavedSeeWrongState(Context c) {
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );
        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);
        // This key has no separator between the prefix and the profile id. Readers and writers
        // must build it identically.
        return sp.getBoolean("crossword_state_see_wrong_new_new" + getProfileID(c) + newUserPadding + getCrosswordID(c), false);
    }

    public static boolean getSavedSeeWrongState(Context c, String idCross) {
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );
        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);
        return sp.getBoolean("crossword_state_see_wrong_new_new" + getProfileID(c) + newUserPadding + idCross, false);
    }

    public static void saveSeeWrongState(boolean state, Context c) {
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );
        // Uses a fresh editor committed synchronously here, independent of the cached editors.
        SharedPreferences.Editor editor = sp.edit();
        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);

        editor.putBoolean("crossword_state_see_wrong_new_new" + getProfileID(c) + newUserPadding + getCrosswordID(c), state);
        editor.commit();
    }

    public static void saveSeeWrongState(boolean state, Context c, String idCross) {
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = sp.edit();
        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);

        editor.putBoolean("crossword_state_see_wrong_new_new" + getProfileID(c) + newUserPadding + idCross, state);
        editor.commit();
    }


    // See wrong was used for this cross or not
    public static boolean getSeeWrongWasPaidForThisCrossword(Context c) {
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );
        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);

        return sp.getBoolean("see_wrong_was_already_used_for_this_crossword_new_new" + getProfileID(c) + newUserPadding + getCrosswordID(c), false);
    }

    // See wrong was used for this cross or not
    public static boolean getSeeWrongWasPaidForThisCrosswordById(Context c, String id) {
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );
        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);

        return sp.getBoolean("see_wrong_was_already_used_for_this_crossword_new_new" + getProfileID(c) + newUserPadding + id, false);
    }

    // See wrong was used for this cross or not
    public static void setSeeWrongWasPaidForThisCrossword(Context c) {

        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);

        editor.putBoolean("see_wrong_was_already_used_for_this_crossword_new_new" + getProfileID(c) + newUserPadding + getCrosswordID(c), true);
        editor.commit();
    }

    // See wrong was used for this cross or not
    public static void setSeeWrongWasNotPaidForThisCrossword(Context c) {

        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);

        editor.putBoolean("see_wrong_was_already_used_for_this_crossword_new_new" + getProfileID(c) + newUserPadding + getCrosswordID(c), false);
        editor.commit();
    }

    // See wrong was used for this cross or not
    public static void setSeeWrongWasPaidForThisCrosswordById(Context c, String id) {

        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);
        // Staged on shared editor 4 and needs a later commit on that editor to be saved.
        getEditorSetCommon4(c).putBoolean("see_wrong_was_already_used_for_this_crossword_new_new" + getProfileID(c) + newUserPadding + id, true);
    }

    // Was unlock paid
    public static boolean getWasPaid(Context c, String idCrossword, int type) {

        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );
        // The ids "-1" and "0" always read as unpaid, without looking at storage.
        if(idCrossword.equals("-1") || idCrossword.equals("0")) return false;
        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);
        // Type 2 reads the pro key, type 3 the premium key, and any other type the regular key.
        if(type == 2) return sp.getBoolean("crossword_pro_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, false);
        else if(type == 3) return sp.getBoolean("crossword_premium_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, false);
        else return sp.getBoolean("crossword_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, false);
    }

    // Marks unlock as paid
    public static void setWasPaid(Context c, String idCrossword, int type) {

        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);
        // apply() writes asynchronously. setWasPaidNow uses commit() for a write that has finished
        // on return.
        if(type == 2) editor.putBoolean("crossword_pro_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, true).apply();
        else if(type == 3) editor.putBoolean("crossword_premium_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, true).apply();
        else editor.putBoolean("crossword_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, true).apply();
    }

    // Marks unlock as paid
    public static void setWasPaid2(Context c, String idCrossword, int type) {

        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);
        // Staged only; saved when shared editor 4 is committed.
        if(type == 2) getEditorSetCommon4(c).putBoolean("crossword_pro_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, true);
        else if(type == 3) getEditorSetCommon4(c).putBoolean("crossword_premium_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, true);
        else getEditorSetCommon4(c).putBoolean("crossword_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, true);
    }

    public static void setWasPaidNow(Context c, String idCrossword, int type) {

        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);
        if(type == 2) editor.putBoolean("crossword_pro_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, true).commit();
        else if(type == 3) editor.putBoolean("crossword_premium_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, true).commit();
        else editor.putBoolean("crossword_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, true).commit();

    }

    public static void setCoinsCountInapp(String iapnKey, int coinsCount, Context c){

        // Read before the overwrite so the reported amount is the difference. For example, balance
        // 100 and new total 350 report "250".
        int currentCoin = getCoinsCount(c);
        Map<String, String> params = new HashMap<String, String>();
        params.put("my_coin_received_reason", "inapp");
        params.put("my_coin_received_sub_reason", iapnKey);
        params.put("my_coin_received_amount", "" + (coinsCount - currentCoin));
        // The statistic is posted before the new balance is stored.
        Utils.postStatisticNew(c, 12, params);

        ALog.print("!!! Coins Count setCoinsCountInapp " + coinsCount, 1);
        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        // coinsCount is the new total, not an increment. Coin keys use the profile id without the
        // new-user padding.
        editor.putInt("coins_count_new_new" + getProfileID(c), coinsCount);
        editor.commit();
    }

    public static void setCoinsCount(int coinsCount, Context c){

        // Overwrites the balance with the given total and commits synchronously.
        ALog.print("!!! Coins Count setCoinsCount " + coinsCount, 1);
        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        editor.putInt("coins_count_new_new" + getProfileID(c), coinsCount);
        editor.commit();
    }

    public static int getCoinsCount(Context c){

        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        return sp.getInt("coins_count_new_new" + getProfileID(c), 0);
    }


    public static String getProfileID(Context context) {

        SharedPreferences sp = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );

        // The stored profile id is honoured only while getFbUserId is 0 or more. Otherwise every
        // key falls back to the default profile.
        if(getFbUserId(context) >= 0) return sp.getString("profile_id_new_new", "default_user_new_new");
        else return "default_user_new_new";
    }

    /**
     * Returns the stored id whatever getFbUserId says, unlike getProfileID.
     */
    public static String getRealProfileID(Context context) {

        SharedPreferences sp = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );
        return sp.getString("profile_id_new_new", "default_user_new_new");
    }


    public void setProfileID(final String profileID, final Context c, final CallbackFromPrepearingImages callbackFbRegistredCopy) {

        // Read before the write so a real change can be detected. This is the effective id, which
        // may be the default even when a different id is stored.
        final String previousProfileID = getProfileID(c);

        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        editor.putString("profile_id_new_new", profileID);
        editor.commit();

        if(!previousProfileID.equals(profileID)){

            // Runs only when the effective profile actually changes. Setting the same id again
            // skips all reloading.
            setLastCrossTime(c, 0);

            if(!profileID.equals("default_user_new_new")) {

                new RequestsHelper(c).postNewFbUser(callbackFbRegistredCopy);
            }

            else {

                // Captured so the server result is applied only if no further profile switch
                // happened while the request was pending.
                final String prof = getProfileID(c);
                // With a user id of 0 or less, no request is made and callbackFbRegistredCopy is
                // never called on this path.
                if (Utils.getUserId(c) > 0) {

                    CallbackFromUserUpdated callbackFromUserUpdated = new CallbackFromUserUpdated() {
                        @Override
                        public void callbackCallUserDataResult(int jsonCoins, ArrayList<Integer> awards, int gemsCount, int energyCount, int energySize) {

                            // A late response for a profile that is no longer active is dropped,
                            // and the caller is not notified.
                            if(prof.equals(getProfileID(c))){

                                SaveDataHelper.setCoinsCount(jsonCoins, c);
                                SaveDataHelper.setGemsCount(gemsCount, c);
                                SaveDataHelper.setEnergyCount(energyCount, c);
                                SaveDataHelper.setEnergySize(energySize, c);

                                if(awards !=null && SaveDataHelper.needUpdateAwards(c, awards.size())) {

                                    // Clears every award first, so awards missing from the server
                                    // list end up unset.
                                    for (int i = 0; i < Const.AWARDS_ENUM_ARRAY_LIST.size(); i++) setWasAwardNoCommit(c, false, i);

                                    // Server award ids start at 1 and local indexes at 0, so id 3
                                    // sets index 2.
                                    for (int i = 0; i < awards.size(); i++) setWasAwardNoCommit(c, true, awards.get(i) - 1);

                                    // A single commit covers all the award changes staged above.
                                    setWasAwardCommit(c);
                                }

                                callbackFbRegistredCopy.callbackIsReady(true);
                            }
                        }
                    };
                    new RequestsHelper(c).getCurrentUserData(callbackFromUserUpdated, false);

                }
            }
        }
    }

    /**
     * Runs the same steps as setProfileID. The stored id, the change check and the server reload
     * behave identically.
     */
    public void setSProfileID(final String profileID, final Context c, final CallbackFromPrepearingImages callbackFbRegistredCopy) {

        final String previousProfileID = getProfileID(c);

        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        editor.putString("profile_id_new_new", profileID);
        editor.commit();

        if(!previousProfileID.equals(profileID)){

            setLastCrossTime(c, 0);

            if(!profileID.equals("default_user_new_new")) {

                new RequestsHelper(c).postNewFbUser(callbackFbRegistredCopy);
            }

            else {

                // Same guard as setProfileID: server balances apply only if this profile is still
                // active when the response arrives.
                final String prof = getProfileID(c);
                if (Utils.getUserId(c) > 0) {

                    CallbackFromUserUpdated callbackFromUserUpdated = new CallbackFromUserUpdated() {
                        @Override
                        public void callbackCallUserDataResult(int jsonCoins, ArrayList<Integer> awards, int gemsCount, int energyCount, int energySize) {

                            if(prof.equals(getProfileID(c))){

                                SaveDataHelper.setCoinsCount(jsonCoins, c);
                                SaveDataHelper.setGemsCount(gemsCount, c);
                                SaveDataHelper.setEnergyCount(energyCount, c);
                                SaveDataHelper.setEnergySize(energySize, c);

                                if(awards !=null && SaveDataHelper.needUpdateAwards(c, awards.size())) {

                                    for (int i = 0; i < Const.AWARDS_ENUM_ARRAY_LIST.size(); i++) setWasAwardNoCommit(c, false, i);

                                    // Server ids are 1-based, so one is subtracted to get the
                                    // local award index.
                                    for (int i = 0; i < awards.size(); i++) setWasAwardNoCommit(c, true, awards.get(i) - 1);

                                    setWasAwardCommit(c);
                                }

                                callbackFbRegistredCopy.callbackIsReady(true);
                            }
                        }
                    };
                    new RequestsHelper(c).getCurrentUserData(callbackFromUserUpdated, false);

                }
            }
        }
    }

    /**
     * Static accessors for the app's single SharedPreferences file. Mode 0 is private to the app.
     */


    /**
     * These one-time flags default to false and only ever get set to true here.
     */
    public static void setWasShowedWrong(Context c)
    {
        // commit() writes synchronously on the calling thread, and its result is ignored.
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("first_wrong_new_new", true).commit();
    }

    public static boolean getWasShowedWrong(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getBoolean("first_wrong_new_new", false);
    }

    public static void setWasShowedTen(Context c)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("first_ten_new_new", true).commit();
    }

    public static boolean getWasShowedTen(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getBoolean("first_ten_new_new", false);
    }

    public static void setWasShowedReveal(Context c)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("first_reveal_new_new", true).commit();
    }

    public static boolean getWasShowedReveal(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getBoolean("first_reveal_new_new", false);
    }

    public static void setWasShowedHintMini(Context c, String hint_id)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("first_showing_hint_in_new_minigame_new_new_" + hint_id, true).commit();
    }

    /**
     * There is one flag per hint_id, so each hint is tracked separately.
     */
    public static boolean getWasShowedHintMini(Context c, String hint_id)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getBoolean("first_showing_hint_in_new_minigame_new_new_" + hint_id, false);
    }

    public static void setWasShowedWrongPro(Context c)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("first_wrong_in_pro_puzzle_new_new", true).commit();
    }

    public static boolean getWasShowedWrongPro(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getBoolean("first_wrong_in_pro_puzzle_new_new", false);
    }

    public static void setWasShowedTenPro(Context c)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("first_ten_in_pro_puzzle_new_new", true).commit();
    }

    public static boolean getWasShowedTenPro(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getBoolean("first_ten_in_pro_puzzle_new_new", false);
    }

    public static void setWasShowedRevealPro(Context c)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("first_reveal_in_pro_puzzle_new_new", true).commit();
    }

    public static boolean getWasShowedRevealPro(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getBoolean("first_reveal_in_pro_puzzle_new_new", false);
    }

    public static void setWasShowedWrongPremium(Context c)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("first_wrong_in_premium_puzzle_new_new", true).commit();
    }

    public static boolean getWasShowedWrongPremium(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getBoolean("first_wrong_in_premium_puzzle_new_new", false);
    }

    public static void setWasShowedTenPremium(Context c)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("first_ten_in_premium_puzzle_new_new", true).commit();
    }

    public static boolean getWasShowedTenPremium(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getBoolean("first_ten_in_premium_puzzle_new_new", false);
    }

    public static void setWasShowedRevealPremium(Context c)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("first_reveal_in_premium_puzzle_new_new", true).commit();
    }

    public static boolean getWasShowedRevealPremium(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getBoolean("first_reveal_in_premium_puzzle_new_new", false);
    }

    public static void setWasShowedMenu(Context c)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("first_menu_help_screens_new_new", true).commit();
    }

    public static boolean getWasShowedMenu(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getBoolean("first_menu_help_screens_new_new", false);
    }

    public static void setWasShowedCalendar(Context c)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("first_calendar_new_new", true).commit();
    }

    public static boolean getWasShowedCalendar(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getBoolean("first_calendar_new_new", false);
    }

    public static void setWasShowedMain(Context c)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("first_main_single_screen_new_new", true).commit();
    }

    public static boolean getWasShowedMain(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getBoolean("first_main_single_screen_new_new", false);
    }

    public static void setWasShowedPermissionNotifyRequest(Context c)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("first_show_premission_notify_request", true).commit();
    }

    public static boolean getWasShowedPermissionNotifyRequest(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getBoolean("first_show_premission_notify_request", false);
    }

    public static void setCurrentCalendar(Context c, long time)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putLong("current_calendar_new_new", time).commit();
    }

    /**
     * -1 means no calendar value has been saved.
     */
    public static long getCurrentCalendar(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getLong("current_calendar_new_new", -1);
    }

    /**
     * Saves the spent time of the current crossword, but only when a crossword ID is set.
     * Otherwise nothing is written.
     */
    public static void setCurrentSpentTime(Context c, long time)
    {
        ALog.print("time setCurrentSpentTime1 " + time, 1);
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        if(getCrosswordID(c).length() > 0) {
            ALog.print("time setCurrentSpentTime2 " + time, 1);
            // Writes only when the stored value is below time + 63,000 ms (60 s plus 3 s), so a
            // stored time never drops by more than about a minute. Example: stored 200000, new
            // 130000 gives 193000 < 200000, so the write is skipped.
            if(getCurrentSpentTime(c) < time + 60 * 1000 + 3000) {
                ALog.print("time setCurrentSpentTime3 " + time, 1);
                // The key is "current_time_new_new" + profile + (new-user padding only for the
                // default user) + "_time_" + crossword ID. Every spent-time reader and writer
                // builds the same string, so all of them must change together.
                editor_set.putLong("current_time_new_new" + getProfileID(c) + (getProfileID(c).equals("default_user_new_new") ? getNewUserIdPadding(c) : "") + "_time_" + getCrosswordID(c), time).commit();
            }
        }
    }

    /**
     * Unlike setCurrentSpentTime, this has no guard against going backward. It still requires a
     * current crossword ID.
     */
    public static void setCurrentSpentTimeAnyway(Context c, long time)
    {
        ALog.print("time setCurrentSpentTimeAnyway1 " + time, 1);
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        if(getCrosswordID(c).length() > 0) {
            ALog.print("time setCurrentSpentTimeAnyway2 " + time, 1);
            editor_set.putLong("current_time_new_new" + getProfileID(c) + (getProfileID(c).equals("default_user_new_new") ? getNewUserIdPadding(c) : "") + "_time_" + getCrosswordID(c), time).commit();
        }
    }

    /**
     * Stores the additional countdown time under its own key, with the same profile, padding and
     * ID layout as the spent time.
     */
    public static void setCurrentSpentAdditionalTimeRealAnyway(Context c, long time)
    {
        ALog.print("time setCurrentSpentTimeRealAnyway 1 " + time, 1);
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        if(getCrosswordID(c).length() > 0) {
            ALog.print("time setCurrentSpentTimeRealAnyway 2 " + time, 1);
            editor_set.putLong("additional_time_for_countdown_updates_in_cross" + getProfileID(c) + (getProfileID(c).equals("default_user_new_new") ? getNewUserIdPadding(c) : "") + "_time_" + getCrosswordID(c), time).commit();
        }
    }

    /**
     * Resets both the spent time and the additional countdown time of the given crossword to the
     * same value. It does nothing for an empty ID.
     */
    public static void setCurrentSpentTimeZerro(Context c, long time, String crossword_id)
    {
        ALog.print("time setCurrentSpentTimeZerro" + time, 1);
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        if(crossword_id.length() > 0) {
            editor_set.putLong("current_time_new_new" + getProfileID(c) + (getProfileID(c).equals("default_user_new_new") ? getNewUserIdPadding(c) : "") + "_time_" + crossword_id, time).commit();
            editor_set.putLong("additional_time_for_countdown_updates_in_cross" + getProfileID(c) + (getProfileID(c).equals("default_user_new_new") ? getNewUserIdPadding(c) : "") + "_time_" + crossword_id, time).commit();
        }
    }

    /**
     * Reads 0 when no time is stored for the current profile and crossword.
     */
    public static long getCurrentSpentTime(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        // Logging repeats the lookup with the same key as the return below.
        ALog.print("time getCurrentSpentTime" + pref.getLong("current_time_new_new" + getProfileID(c) + (getProfileID(c).equals("default_user_new_new") ? getNewUserIdPadding(c) : "") + "_time_" +  getCrosswordID(c), 0), 1);
        return pref.getLong("current_time_new_new" + getProfileID(c) + (getProfileID(c).equals("default_user_new_new") ? getNewUserIdPadding(c) : "") + "_time_" + getCrosswordID(c), 0);
    }

    public static void setCrosswordLastTime(long time, Context c)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putLong("last_saved_crossword_time_new_new", time).commit();
    }

    public static long getCrosswordLastTime(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        // Falls back to Const.START_TIME when nothing has been saved.
        return pref.getLong("last_saved_crossword_time_new_new", Const.START_TIME);
    }

    public static void setCrosswordRefreshedLastTime(long time, Context c)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putLong("last_refreshed_crossword_time_new_new_new2", time).commit();
    }

    public static long getCrosswordRefreshedLastTime(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        // Uses its own key, separate from the last saved crossword time.
        return pref.getLong("last_refreshed_crossword_time_new_new_new2", Const.START_TIME);
    }

    public static void setCrosswordID(String id, Context c)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        ALog.print("!!! Paid or not setCrosswordID  " + id, 378);
        editor_set.putString("crossword_ID_new_new", id).commit();
    }

    /**
     * An empty string means no current crossword. The spent-time setters then write nothing.
     */
    public static String getCrosswordID(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getString("crossword_ID_new_new", "");
    }

    public static void setTimeCorrection(long time, Context c)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putLong("timer_correction_new_new", time).commit();
    }

    public static long getTimeCorrection(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getLong("timer_correction_new_new", 0);
    }

    /**
     * Restarts the alarms and refreshes the free-puzzle saves before storing the time. Those calls
     * run on every call, even when the time is unchanged.
     */
    public static void setTimeActual(long time, Context c)
    {
        Utils.startAlarm(c);
        Utils.startAlarmW(c);
        Utils.startAlarmLocked(c);
        Utils.saveTodayFreePuzzle(c, true, false);
        Utils.saveTodayFBFreePuzzle(c, true, false);
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putLong("timer_last_actual_time_new_new", time).commit();
    }

    public static long getTimeActual(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        // A missing value reads as the current time, unlike getTimeNeedUpdate, which reads it as
        // 0.
        return pref.getLong("timer_last_actual_time_new_new", System.currentTimeMillis());
    }

    public static void setTimeNeedUpdate(boolean time, Context c)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("timer_need_to_update_new_new", time).commit();
    }

    public static boolean getTimeNeedUpdate(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        // A last actual time that is missing (read as 0) or at most 86,400,000 ms (one day) forces
        // an update, whatever the stored flag says.
        if(pref.getLong("timer_last_actual_time_new_new", 0) <= 24 * 60 * 60 * 1000) return true;
        return pref.getBoolean("timer_need_to_update_new_new", true);
    }

    public static void setAlarmNeedUpdate(boolean time, Context c)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("alarm_for_notifications_need_to_update_new_new", time).commit();
    }

    public static boolean getAlarmNeedUpdate(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        // Same forced update as getTimeNeedUpdate when no real actual time has been saved.
        if(pref.getLong("timer_last_actual_time_new_new", 0) <= 24 * 60 * 60 * 1000) return true;
        return pref.getBoolean("alarm_for_notifications_need_to_update_new_new", true);
    }

    /**
     * Returns the filled share of a crossword's grid as 0..100. Finished crosswords with blank
     * input count as 100, unfinished ones as 0.
     */
    public static int getInputPercent(Context c, String id, String real_id)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        // id is appended with no separator. It carries its own prefix, such as "_daily_" +
        // tournament.
        String input_s = pref.getString("crossword_number_new_new_" + getProfileID(c) + (getProfileID(c).equals("default_user_new_new") ? getNewUserIdPadding(c) : "") + id, "");
        String perm_s = pref.getString("can_change_letters_crossword_number_new_new_" + getProfileID(c) + (getProfileID(c).equals("default_user_new_new") ? getNewUserIdPadding(c) : "") + id, "");
        // Input that is empty or all spaces counts as empty.
        boolean empty_input = true;
        if(input_s.length() > 0) {
            for (int i = 0; i < input_s.length(); i++) {
                if(!input_s.substring(i, i + 1).equals(" ")) empty_input = false;
            }
        }
        ALog.print("Calendar getInputPercent1 " + empty_input + " " + getWasFinishedCrosswordById(c, id, 5), 4);
        if(getWasFinishedCrosswordById(c, id, 5))
        {
            if(empty_input)
            {
                ALog.print("Calendar getInputPercent2 ", 4);
                return 100;
            }
        }
        else {
            if(empty_input)
            {
                ALog.print("Calendar getInputPercent3 ", 4);
                return 0;
            }
        }
        int total_len = 0;
        int len = input_s.length();
        // Only the first LINE_SIZE * LINE_SIZE cells are counted, so longer strings are truncated
        // to the grid.
        if(len > CrosswordApplication.LINE_SIZE * CrosswordApplication.LINE_SIZE) len = CrosswordApplication.LINE_SIZE * CrosswordApplication.LINE_SIZE;
        int perm_len = 0;
        int user_len = 0;
        for (int i = 0; i < len; i++) {
            // Cells marked "2" in the permission string are excluded from the denominator.
            // user_len counts every non-space input cell.
            if(perm_s.substring(i, i + 1).equals("2")) perm_len++;
            if(!input_s.substring(i, i + 1).equals(" ")) user_len++;
        }
        total_len = len - perm_len;
        // A grid with no editable cells returns 0 for today's daily, pro or premium ID, and 100 if
        // finished.
        if(total_len == 0) {
            String today_intent_id_daily = "_daily_" + getCurrentTourn(c, "1");
            String today_intent_id_pro = "_pro_" + getCurrentTourn(c, "2");
            String today_intent_id_premium = "_premium_" + getCurrentTourn(c, "3");
            boolean calc_progress = true;
            if(today_intent_id_daily != null) {
                calc_progress = !id.equals(today_intent_id_daily);
                if (id.equals(today_intent_id_pro)) calc_progress = false;
                if (id.equals(today_intent_id_premium)) calc_progress = false;
            }
            if(!calc_progress)
            {
                return 0;
            }
            else {
                if(getWasFinishedCrosswordById(c, id, 5))
                {
                    return 100;
                }
            }
        }
        // Integer division truncates. Example: user_len 4, len 10, perm_len 2 gives 4 * 100 / 8 =
        // 50, while 1 of 3 gives 33.
        int s = user_len * 100 / total_len;
        ALog.print("Calendar getInputPercent4 " + user_len + " " + len + " " + perm_len + " " + s, 4);
        return s;
    }

    public static long getSpentTimeById(Context c, String id)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getLong("current_time_new_new" + getProfileID(c) + (getProfileID(c).equals("default_user_new_new") ? getNewUserIdPadding(c) : "") + "_time_" + id, 0);
    }

    public static void setSpentTimeById(Context c, String id, long time)
    {
        ALog.print("time setSpentTimeById" + time, 1);
        Editor editor_set = getEditorSetCommon4(c);
        // There is no commit here. The put stays pending in the editor from getEditorSetCommon4
        // until that editor is committed.
        editor_set.putLong("current_time_new_new" + getProfileID(c) + (getProfileID(c).equals("default_user_new_new") ? getNewUserIdPadding(c) : "") + "_time_" + id, time);
    }

    public static long getSpentAdditionalTimeByIdReal(Context c, String id)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getLong("additional_time_for_countdown_updates_in_cross" + getProfileID(c) + (getProfileID(c).equals("default_user_new_new") ? getNewUserIdPadding(c) : "") + "_time_" + id, 0);
    }

    public static void setSpentAdditionalTimeByIdReal(Context c, String id, long time)
    {
        ALog.print("time setSpentTimeById" + time, 1);
        // Same as setSpentTimeById: no commit here, under the additional-time key.
        Editor editor_set = getEditorSetCommon4(c);
        editor_set.putLong("additional_time_for_countdown_updates_in_cross" + getProfileID(c) + (getProfileID(c).equals("default_user_new_new") ? getNewUserIdPadding(c) : "") + "_time_" + id, time);
    }

    public static void setSettingsSound(Context c, boolean flag)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("settings_sound_new_new", flag).commit();
    }

    public static boolean getSettingsSound(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getBoolean("settings_sound_new_new", true);
    }

    public static void setSettingsClock(Context c, boolean flag)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("settings_clock_new_new", flag).commit();
    }

    public static void setSettingsCells(Context c, boolean flag)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("settings_cells_new_new", flag).commit();
    }

    public static boolean getSettingsCells(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getBoolean("settings_cells_new_new", true);
    }

    public static void setSettingsClues(Context c, boolean flag)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("settings_clues_new_new", flag).commit();
    }

    public static boolean getSettingsClues(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getBoolean("settings_clues_new_new", false);
    }

    public static void setSettingsReminder(Context c, boolean flag)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("settings_reminder_new_new", flag).commit();
    }

    public static boolean getSettingsReminder(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        // Defaults to on only below API 33. From API 33 the platform requires a runtime permission
        // to post notifications.
        return pref.getBoolean("settings_reminder_new_new", Build.VERSION.SDK_INT < 33);
    }

    public static void setSettingsBonus(Context c, boolean flag)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("settings_bonus_new_new", flag).commit();
    }

    /**
     * Same API 33 default as the reminder setting.
     */
    public static boolean getSettingsBonus(Context c)
    {
        SharedPreferences pref = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getBoolean("settings_bonus_new_new", Build.VERSION.SDK_INT < 33);
    }

    /**
     * Award keys use the profile ID without the new-user padding that the time and input keys add.
     */
    public static void setWasAward(Context c, boolean flag, int num)
    {
        Editor editor_set = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        if(num == 2) {
            editor_set.putBoolean("award_was_got_new_new" + getProfileID(c) + "_" + String.valueOf(num), flag).commit();
        }
        else {
            editor_set.putBoolean("award_was_got_new_new" + getProfileID(c) + "_" + String.valueOf(num), flag).commit();
        }
    }

    public static boolean getIsNewFb(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return pref.getBoolean("is_new_fb", false);
    }
    public static void setIsNewFb(Context context, boolean b) {
        Editor editor_set = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor_set.putBoolean("is_new_fb", b).commit();
    }

    public static void setWasAwardNoCommit(Context c, boolean flag, int num)
    {
        if(num == 2) {
            // Not committed here. The value persists only when the editor from getEditorSetA is
            // committed.
            getEditorSetA(c).putBoolean("award_was_got_new_new" + getProfileID(c) + "_" + String.valueOf(num), flag);
        }
        else {
            getEditorSetA(c).putBoolean("award_was_got_new_new" + getProfileID(c) + "_" + String.valueOf(num), flag);
        }
    }

    /*
     * Preference-backed helpers for awards, levels, in-progress crosswords, and finished-puzzle counts.
     */

    // Writes to the shared editor without committing, so setWasAwardCommit must run afterwards for
    // the value to be kept. The key matches what getWasAward reads for the default profile: award
    // 7 gives "award_was_got_new_newdefault_user_new_new_7".
    public static void setWasAwardDefaultNoCommit(Context context, final boolean was, final int award) {
        if (award == 2) {
            getEditorSetA(context).putBoolean("award_was_got_new_newdefault_user_new_new_" + award, was);
        } else {
            getEditorSetA(context).putBoolean("award_was_got_new_newdefault_user_new_new_" + award, was);
        }
    }

    public static void setWasAwardCommit(Context context) {
        getEditorSetA(context).commit();
    }

    // Created on the first call and then reused, so only the Context passed on that first call is
    // used.
    public static SharedPreferences.Editor getEditorSetA(Context c) {
        if (mEditorSetA != null) {
            return mEditorSetA;
        }
        mEditorSetA = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        return mEditorSetA;
    }

    // Awards 50, 51 and 52 always report true without reading storage.
    public static boolean getWasAward(Context context, final int award) {
        if (award == 50 || award == 51 || award == 52) {
            return true;
        }
        SharedPreferences pref = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        if (award != 2) {
            // Unlike the to-show keys, this key never gets the new-user padding.
            return pref.getBoolean("award_was_got_new_new" + getProfileID(context) + "_" + award, false);
        } else {
            // Award 2 always reports false for the default profile, whatever is stored under its
            // key.
            if (getProfileID(context).equals("default_user_new_new")) {
                return false;
            }
            return pref.getBoolean("award_was_got_new_new" + getProfileID(context) + "_" + award, false);
        }
    }

    public static void setWasAwardToShow(Context context, final boolean was, final int award) {
        ALog.print("!!! getAwardsCount setWasAwardToShow " + award + " " + was, 12);
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        // Padding is appended only for the default profile, so each padding value gets its own key
        // there. Other profiles use the bare profile ID. For award 3 the key is
        // "award_to_show_from_server_new_new" + profile ID + padding + "_3".
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        {
            editor.putBoolean("award_to_show_from_server_new_new" + getProfileID(context) + userIdPadding + "_" + award, was).commit();
        }
    }

    // Uses the same key as setWasAwardToShow, but puts it on the getEditorSetCommon4 editor
    // without committing. It is persisted only once that editor is committed or applied.
    public static void setWasAwardToShow2(Context context, final boolean was, final int award) {
        ALog.print("!!! getAwardsCount setWasAwardToShow2 " + award + " " + was, 12);
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        {
            editor.putBoolean("award_to_show_from_server_new_new" + getProfileID(context) + userIdPadding + "_" + award, was);
        }
    }

    public static boolean getWasAwardToShow(Context context, final int award) {
        SharedPreferences pref = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        return pref.getBoolean("award_to_show_from_server_new_new" + getProfileID(context) + userIdPadding + "_" + award, false);
    }

    // Reads the default-profile key without the padding that getWasAwardToShow appends.
    public static boolean getWasAwardToShowGuest(Context context, final int award) {
        SharedPreferences pref = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String userIdPadding = "";
        return pref.getBoolean("award_to_show_from_server_new_new" + "default_user_new_new" + userIdPadding + "_" + award, false);
    }

    public static void setWasLevelToShow(Context context, final boolean was, final int level, final int coins) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        {
            // Coins are committed before the flag, each in its own write. So once the flag for a
            // level is stored, the coin amount for that level is already there.
            editor.putInt("coins_earned_for_level_to_show_from_server_new_new" + getProfileID(context) + userIdPadding + "_" + level, coins).commit();
            editor.putBoolean("level_to_show_from_server_new_new" + getProfileID(context) + userIdPadding + "_" + level, was).commit();
        }
    }

    public static boolean getLevelToShow(Context context, final int level) {
        SharedPreferences pref = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        return pref.getBoolean("level_to_show_from_server_new_new" + getProfileID(context) + userIdPadding + "_" + level, false);
    }

    // Uses the per-level flag's prefix with no "_" + level suffix. This makes it one flag per
    // profile, separate from every per-level flag.
    public static void setWasLevelToShowCoins(Context context, final boolean was) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        {
            editor.putBoolean("level_to_show_from_server_new_new" + getProfileID(context) + userIdPadding, was).commit();
        }
    }

    public static boolean getLevelToShowCoins(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        return pref.getBoolean("level_to_show_from_server_new_new" + getProfileID(context) + userIdPadding, false);
    }

    public static void setWasStatusAfterBalanceForLevelShowCoins(Context context, final boolean was) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        {
            editor.putBoolean("level_to_show_from_was_status_after_balance" + getProfileID(context) + userIdPadding, was).commit();
        }
    }

    public static boolean getWasStatusAfterBalanceForLevelShowCoins(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        // Defaults to true when nothing has been stored.
        return pref.getBoolean("level_to_show_from_was_status_after_balance" + getProfileID(context) + userIdPadding, true);
    }

    // Returns 0 when setWasLevelToShow has not run for this level.
    public static int getLevelToShowCoins(Context context, final int level) {
        SharedPreferences pref = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        return pref.getInt("coins_earned_for_level_to_show_from_server_new_new" + getProfileID(context) + userIdPadding + "_" + level, 0);
    }

    // Slots run from 0 to getInProgressCount() - 1. A missing slot yields "0".
    public static String getInProgress(Context context, final int pos) {
        SharedPreferences pref = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String startTime = "0";
        // getString throws ClassCastException when the slot holds a long. It is caught so that the
        // long read below can run.
        try {
            startTime = pref.getString("in_prigress_crossword_start_time_new_new" + pos, "0");
        } catch (Exception e) {
        }
        // Older versions stored the start time as a long
        if (startTime.equals("0")) {
            try {
                // The long is turned into its decimal text, so callers can compare every slot to a
                // string start time with equals. If the slot really holds the string "0", this
                // read throws and "0" stands.
                startTime = "" + pref.getLong("in_prigress_crossword_start_time_new_new" + pos, 0);
            } catch (Exception e) {
            }
        }
        return startTime;
    }

    public static String getInProgressWithoutToday(Context context, final int pos) {
        return getInProgress(context, pos);
    }

    public static boolean isBonusInProgress(Context context, final String id) {
        SharedPreferences pref = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        // A missing key reads as "", so only a non-empty stored string counts as in progress. The
        // id follows the padding directly, with no separator.
        return pref.getString("crossword_number_new_new_" + getProfileID(context) + userIdPadding + id, "").length() > 0;
    }

    // The pro start time is written even when startTime was already listed, replacing any earlier
    // value stored under that start time.
    public static void setNewInProgressAndUpdateCount(Context context, final String startTime, final String proStartTime) {
        setNewInProgressAndUpdateCount(context, startTime);
        SharedPreferences pref = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("in_prigress_crossword_pro_start_time" + startTime, proStartTime).commit();
    }

    public static String getProDateStart(Context context, final String startTime) {
        SharedPreferences pref = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        // Returns an empty string when no pro start time was stored for startTime.
        return pref.getString("in_prigress_crossword_pro_start_time" + startTime, "");
    }

    // Appends startTime as a new slot unless it is already present; a duplicate leaves the list
    // unchanged. With count 2, the new entry goes to slot 2 and the count becomes 3.
    public static void setNewInProgressAndUpdateCount(Context context, final String startTime) {
        ALog.print("!!! PROGRESS getInProgressCount pre 7", 1);
        int count = getInProgressCount(context);
        boolean wasFound = false;
        for (int i = 0; i < count; i++) {
            if (getInProgress(context, i).equals(startTime)) {
                wasFound = true;
            }
        }
        if (!wasFound) {
            SharedPreferences pref = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            count++;
            ALog.print("!!! PROGRESS setNewInProgressAndUpdateCount " + count + " " + startTime, 1);
            // The count and the slot are committed separately, count first. Until the second
            // commit, the new last slot reads as "0".
            editor.putInt("in_prigress_crossword_count_new_new", count).commit();
            editor.putString("in_prigress_crossword_start_time_new_new" + (count-1), startTime).commit();
        } else {
            ALog.print("!!! PROGRESS setNewInProgressAndUpdateCount ELSE " + count + " " + startTime, 1);
        }
    }

    // Same append as setNewInProgressAndUpdateCount, but the count and the slot land together in
    // one commit.
    public static void setNewInProgressAndUpdateCount2(Context context, final String startTime) {
        ALog.print("!!! PROGRESS getInProgressCount pre 8", 1);
        int count = getInProgressCount(context);
        boolean wasFound = false;
        for (int i = 0; i < count; i++) {
            if (getInProgress(context, i).equals(startTime)) {
                wasFound = true;
            }
        }
        if (!wasFound) {
            SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
            count++;
            ALog.print("!!! PROGRESS setNewInProgressAndUpdateCount2 " + count + " " + startTime, 1);
            editor.putInt("in_prigress_crossword_count_new_new", count);
            editor.putString("in_prigress_crossword_start_time_new_new" + (count-1), startTime);
            editor.commit();
        } else {
            ALog.print("!!! PROGRESS setNewInProgressAndUpdateCount2 ELSE " + count + " " + startTime, 1);
        }
    }

    // Removes the first slot equal to startTime and lowers the count by one. With [A, B, C] and B
    // removed, slot 1 becomes C and the count becomes 2; slot 2 still holds C but lies outside the
    // count. Nothing changes when startTime is absent or the count is 0.
    public static void removeFromInProgress(Context context, final String startTime) {
        ALog.print("!!! PROGRESS getInProgressCount pre 9", 1);
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        int count = getInProgressCount(context);
        boolean wasFind = false;
        // Shift every entry after the removed one down by one position
        for (int i = 0; i < count - 1; i++) {
            if (getInProgress(context, i).equals(startTime)) {
                wasFind = true;
            }
            // Once a match is found, every later slot is shifted, including later copies of
            // startTime. So only one copy is removed per call, and each shifted slot is committed
            // on its own.
            if (wasFind) {
                editor.putString("in_prigress_crossword_start_time_new_new" + (i), getInProgress(context, i + 1)).commit();
            }
        }
        // The loop stops before the last slot, so a match there is caught here. It needs no shift,
        // only the lower count.
        if (!wasFind) {
            if (count > 0) {
                if (getInProgress(context, count - 1).equals(startTime)) {
                    wasFind = true;
                }
            }
        }
        if (wasFind) {
            if (count > 0) {
                ALog.print("!!! PROGRESS removeFromInProgress " + count, 1);
                editor.putInt("in_prigress_crossword_count_new_new", (count - 1)).commit();
            }
        }
    }

    public static int getInProgressCount(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        ALog.print("!!! PROGRESS getInProgressCount " + pref.getInt("in_prigress_crossword_count_new_new", 0), 1);
        return pref.getInt("in_prigress_crossword_count_new_new", 0);
    }

    public static int getInProgressCountWithoutToday(Context context) {
        ALog.print("!!! PROGRESS getInProgressCount pre 10", 1);
        return getInProgressCount(context);
    }

    public static void setInProgressCount(Context context, final int count) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        ALog.print("!!! PROGRESS setInProgressCount " + count, 1);
        editor.putInt("in_prigress_crossword_count_new_new", count).commit();
    }

    // Put on the getEditorSetCommon4 editor and not committed here.
    public static void setInProgressCount2(Context context, final int count) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        ALog.print("!!! PROGRESS setInProgressCount2 " + count, 1);
        editor.putInt("in_prigress_crossword_count_new_new", count);
    }

    public static void setWasShowedStart(Context context, final String date) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        {
            // The key is built in this order: date, then profile ID, then padding.
            editor.putBoolean("if_start_crossword_dialog_was_showed_new_new" + date + getProfileID(context) + userIdPadding, true).commit();
        }
    }

    // Stores false rather than removing the key. The getter returns false either way, since false
    // is its default.
    public static void setWasNotShowedStart(Context context, final String date) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        {
            editor.putBoolean("if_start_crossword_dialog_was_showed_new_new" + date + getProfileID(context) + userIdPadding, false).commit();
        }
    }

    public static boolean getWasShowedStart(Context context, final String date) {
        SharedPreferences pref = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        return pref.getBoolean("if_start_crossword_dialog_was_showed_new_new" + date + getProfileID(context) + userIdPadding, false);
    }

    public static void setWasShowedStartDDNA(Context context, final String date) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        {
            editor.putBoolean("if_start_crossword_dialog_was_showed_new_new_DDNA" + date + getProfileID(context) + userIdPadding, true).commit();
        }
    }

    public static boolean getWasShowedStartDDNA(Context context, final String date) {
        SharedPreferences pref = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        return pref.getBoolean("if_start_crossword_dialog_was_showed_new_new_DDNA" + date + getProfileID(context) + userIdPadding, false);
    }

    public static void setWasShowedStartVIDEO(Context context, final String date) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        {
            editor.putBoolean("if_start_crossword_dialog_was_showed_new_new_VIDEO" + date + getProfileID(context) + userIdPadding, true).commit();
        }
    }

    public static boolean getWasShowedStartVIDEO(Context context, final String date) {
        SharedPreferences pref = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        return pref.getBoolean("if_start_crossword_dialog_was_showed_new_new_VIDEO" + date + getProfileID(context) + userIdPadding, false);
    }

    public static void setResultWasSaved(Context context, final String date) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        {
            editor.putBoolean("was_result_saved_new_new" + date + getProfileID(context) + userIdPadding, true).commit();
        }
    }

    public static void setResultWasNotSaved(Context context, final String date) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        {
            editor.putBoolean("was_result_saved_new_new" + date + getProfileID(context) + userIdPadding, false).commit();
        }
    }

    public static boolean wasResultSaved(Context context, final String date) {
        SharedPreferences pref = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        return pref.getBoolean("was_result_saved_new_new" + date + getProfileID(context) + userIdPadding, false);
    }

    public static void setResultWasSavedSend(Context context, final String date) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        {
            editor.putBoolean("was_result_saved_and_send_new_new" + date + getProfileID(context) + userIdPadding, true).commit();
        }
    }

    public static void setResultWasSavedNotSend(Context context, final String date) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        {
            editor.putBoolean("was_result_saved_and_send_new_new" + date + getProfileID(context) + userIdPadding, false).commit();
        }
    }

    public static boolean wasResultSavedSend(Context context, final String date) {
        SharedPreferences pref = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        return pref.getBoolean("was_result_saved_and_send_new_new" + date + getProfileID(context) + userIdPadding, false);
    }

    public static void setBestTime(Context context, final long best) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        editor.putLong("best_time_new_new" + getProfileID(context), best).commit();
    }

    public static long getBestTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        // With no stored best time, returns 24 * 60 * 60 * 1000 = 86,400,000 ms, one day. The key
        // carries the profile ID but no padding.
        return pref.getLong("best_time_new_new" + getProfileID(context), 24 * 60 * 60 * 1000);
    }

    public static void setCountTotal(Context context, int newCount) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        editor.putInt("count_crosswords_finished_total_new_new" + getProfileID(context), newCount).commit();
    }

    // Writes under the given profileID instead of the current profile.
    public static void setCountTotal(Context context, int newCount, String profileID) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        editor.putInt("count_crosswords_finished_total_new_new" + profileID, newCount).commit();
    }

    // Not committed here; persisted only when the getEditorSetCommon4 editor is.
    public static void setCountTotal2(Context context, int newCount, String profileID) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("count_crosswords_finished_total_new_new" + profileID, newCount);
    }

    public static int getCountTotal(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        return pref.getInt("count_crosswords_finished_total_new_new" + getProfileID(context), 0);
    }

    public static void setCountTotalPro(Context context, int newCount, String profileID) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        editor.putInt("count_crosswords_finished_total_pro_puzzles_new_new" + profileID, newCount).commit();
    }

    public static void setCountTotalPro(Context context, int newCount) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        editor.putInt("count_crosswords_finished_total_pro_puzzles_new_new" + getProfileID(context), newCount).commit();
    }

    public static void setCountTotalPro2(Context context, int newCount, String profileID) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("count_crosswords_finished_total_pro_puzzles_new_new" + profileID, newCount);
    }

    public static int getCountTotalPro(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        return pref.getInt("count_crosswords_finished_total_pro_puzzles_new_new" + getProfileID(context), 0);
    }

    // After storing, adds newCount to the regular and pro totals. When the sum is 0, 2, 4 or 9,
    // the flag numbered one above it is set to false. For example, 3 regular + 1 premium + 0 pro =
    // 4, which clears setWas5. The regular and pro totals are read for the current profile, not
    // for profileID.
    public static void setCountTotalPremium(Context context, int newCount, String profileID) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        editor.putInt("count_crosswords_finished_total_premium_puzzles_new_new" + profileID, newCount).commit();
        if (getCountTotal(context) + newCount + getCountTotalPro(context) == 0) {
            setWas1(context, false);
        }
        if (getCountTotal(context) + newCount + getCountTotalPro(context) == 2) {
            setWas3(context, false);
        }
        if (getCountTotal(context) + newCount + getCountTotalPro(context) == 4) {
            setWas5(context, false);
        }
        if (getCountTotal(context) + newCount + getCountTotalPro(context) == 10 - 1) {
            setWas10(context, false);
        }
    }

    // Same threshold checks as the profile-ID overload, using the current profile throughout.
    public static void setCountTotalPremium(Context context, int newCount) {
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        editor.putInt("count_crosswords_finished_total_premium_puzzles_new_new" + getProfileID(context), newCount).commit();
        if (getCountTotal(context) + newCount + getCountTotalPro(context) == 0) {
            setWas1(context, false);
        }
        if (getCountTotal(context) + newCount + getCountTotalPro(context) == 2) {
            setWas3(context, false);
        }
        if (getCountTotal(context) + newCount + getCountTotalPro(context) == 4) {
            setWas5(context, false);
        }
        if (getCountTotal(context) + newCount + getCountTotalPro(context) == 10 - 1) {
            setWas10(context, false);
        }
    }

    // newCount is used directly in the sums because the put above is not committed yet. Reads
    // through SharedPreferences do not see pending editor changes, including ones made by
    // setCountTotal2 or setCountTotalPro2.
    public static void setCountTotalPremium2(Context context, int newCount, String profileID) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("count_crosswords_finished_total_premium_puzzles_new_new" + profileID, newCount);
        if (getCountTotal(context) + newCount + getCountTotalPro(context) == 0) {
            setWas1(context, false);
        }
        if (getCountTotal(context) + newCount + getCountTotalPro(context) == 2) {
            setWas3(context, false);
        }
        if (getCountTotal(context) + newCount + getCountTotalPro(context) == 4) {
            setWas5(context, false);
        }
        if (getCountTotal(context) + newCount + getCountTotalPro(context) == 10 - 1) {
            setWas10(context, false);
        }
    }

    /**
     * Wraps one private preferences file that holds every value here. Most keys end in the profile id,
     * so each profile keeps its own counts and times, while the "for_all_users" keys are shared by all
     * profiles. Keys are persisted, so renaming any literal or separator leaves the old values unread.
     */

    public static int getCountTotalPremium(Context context) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getInt("count_crosswords_finished_total_premium_puzzles_new_new" + getProfileID(context), 0);
    }

    public static void setCountBonus(Context context, int count) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("count_crosswords_finished_bonus_new_new" + getProfileID(context), count).commit();
    }

    public static void setCountBonus(Context context, int count, String profileId) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("count_crosswords_finished_bonus_new_new" + profileId, count).commit();
    }

    public static void setCountBonus2(Context context, int count, String profileId) {
        // Only stages the value on the editor from getEditorSetCommon4; this method itself never
        // commits or applies it.
        getEditorSetCommon4(context).putInt("count_crosswords_finished_bonus_new_new" + profileId, count);
    }

    public static int getCountBonus(Context context) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        return settings.getInt("count_crosswords_finished_bonus_new_new" + getProfileID(context), 0);
    }

    /**
     * Key is prefix + day + "_" + profile, e.g. day 3 and profile "42" give
     * "best_time_for_week_new_new_3_42".
     */
    public static void setBestWeekDayTime(Context context, long num, int day) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("best_time_for_week_new_new_" + day + "_" + getProfileID(context), num).commit();
    }

    public static long getBestWeekDayTime(Context context, int day) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        long num = settings.getLong("best_time_for_week_new_new_" + day + "_" + getProfileID(context), 0);
        return num;
    }

    public static void setAverageWeekDayTime(Context context, long num, int day) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("average_time_for_week_new_new_" + day + "_" + getProfileID(context), num).commit();
    }

    public static long getAverageWeekDayTime(Context context, int day) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        long num = settings.getLong("average_time_for_week_new_new_" + day + "_" + getProfileID(context), 0);
        return num;
    }

    public static void setServerAverageWeekDayTime(Context context, long num, int day) {
        // The server average keys use "_SERVER__" (two underscores) and the server best keys use
        // "_SERVER_". Each getter must match its setter exactly. Only staged, not written here.
        getEditorSetCommon2(context).putLong("average_time_for_week_new_new_" + day + "_SERVER__" + getProfileID(context), num);
    }

    public static long getServerAverageWeekDayTime(Context context, int day) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        long num = settings.getLong("average_time_for_week_new_new_" + day + "_SERVER__" + getProfileID(context), 0);
        return num;
    }

    public static void setServerTopWeekDayTime(Context context, long num, int day) {
        // For day 3 and profile "42" the key is "best_time_for_week_new_new_3_SERVER_42", which
        // stays apart from the local best key "best_time_for_week_new_new_3_42".
        getEditorSetCommon2(context).putLong("best_time_for_week_new_new_" + day + "_SERVER_" + getProfileID(context), num);
    }

    public static long getServerTopWeekDayTime(Context context, int day) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        long num = settings.getLong("best_time_for_week_new_new_" + day + "_SERVER_" + getProfileID(context), 0);
        return num;
    }

    public static void setServerCommonAverageWeekDayTime(Context context, long num, int day) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Not suffixed by profile, so every profile on the device reads the same common average.
        editor.putLong("average_for_all_users_time_for_week_new_new_" + day, num).commit();
    }

    public static long getServerCommonAverageWeekDayTime(Context context, int day) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        long num = settings.getLong("average_for_all_users_time_for_week_new_new_" + day, 0);
        return num;
    }

    public static void setServerCommonTopWeekDayTime(Context context, long num, int day) {
        getEditorSetCommon3(context).putLong("best_for_all_users_time_for_week_new_new_" + day, num);
    }

    public static long getServerCommonTopWeekDayTime(Context context, int day) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        long num = settings.getLong("best_for_all_users_time_for_week_new_new_" + day, 0);
        // Times under 100 count as no value
        if (num < 100) {
            num = 0;
        }
        return num;
    }

    public static void setServerAverageWeekDayTimePro(Context context, long num, int day) {
        getEditorSetCommon2(context).putLong("average_time_for_week_new_new_pro_" + day + "_SERVER__" + getProfileID(context), num);
    }

    public static long getServerAverageWeekDayTimePro(Context context, int day) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        long num = settings.getLong("average_time_for_week_new_new_pro_" + day + "_SERVER__" + getProfileID(context), 0);
        return num;
    }

    public static void setServerTopWeekDayTimePro(Context context, long num, int day) {
        getEditorSetCommon2(context).putLong("best_time_for_week_new_new_pro_" + day + "_SERVER_" + getProfileID(context), num);
    }

    public static long getServerTopWeekDayTimePro(Context context, int day) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        long num = settings.getLong("best_time_for_week_new_new_pro_" + day + "_SERVER_" + getProfileID(context), 0);
        return num;
    }

    public static void setServerCommonAverageWeekDayTimePro(Context context, long num, int day) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("average_for_all_users_time_for_week_new_new_pro_" + day, num).commit();
    }

    public static long getServerCommonAverageWeekDayTimePro(Context context, int day) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        long num = settings.getLong("average_for_all_users_time_for_week_new_new_pro_" + day, 0);
        return num;
    }

    public static void setServerCommonTopWeekDayTimePro(Context context, long num, int day) {
        getEditorSetCommon3(context).putLong("best_for_all_users_time_for_week_new_new_pro_" + day, num);
    }

    public static long getServerCommonTopWeekDayTimePro(Context context, int day) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        long num = settings.getLong("best_for_all_users_time_for_week_new_new_pro_" + day, 0);
        // Same clamp as the base variant: stored values below 100, including the 0 default, read
        // as 0.
        if (num < 100) {
            num = 0;
        }
        return num;
    }

    public static void setServerAverageWeekDayTimePremium(Context context, long num, int day) {
        getEditorSetCommon2(context).putLong("average_time_for_week_new_new_premium_" + day + "_SERVER__" + getProfileID(context), num);
    }

    public static long getServerAverageWeekDayTimePremium(Context context, int day) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        long num = settings.getLong("average_time_for_week_new_new_premium_" + day + "_SERVER__" + getProfileID(context), 0);
        return num;
    }

    public static void setServerTopWeekDayTimePremium(Context context, long num, int day) {
        getEditorSetCommon2(context).putLong("best_time_for_week_new_new_premium_" + day + "_SERVER_" + getProfileID(context), num);
    }

    public static long getServerTopWeekDayTimePremium(Context context, int day) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        long num = settings.getLong("best_time_for_week_new_new_premium_" + day + "_SERVER_" + getProfileID(context), 0);
        return num;
    }

    public static void setServerCommonAverageWeekDayTimePremium(Context context, long num, int day) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("average_for_all_users_time_for_week_new_new_premium_" + day, num).commit();
    }

    public static long getServerCommonAverageWeekDayTimePremium(Context context, int day) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        long num = settings.getLong("average_for_all_users_time_for_week_new_new_premium_" + day, 0);
        return num;
    }

    public static void setServerCommonTopWeekDayTimePremium(Context context, long num, int day) {
        getEditorSetCommon3(context).putLong("best_for_all_users_time_for_week_new_new_premium_" + day, num);
    }

    public static long getServerCommonTopWeekDayTimePremium(Context context, int day) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        long num = settings.getLong("best_for_all_users_time_for_week_new_new_premium_" + day, 0);
        // Same clamp as the base and pro variants: any value below 100 reads as 0.
        if (num < 100) {
            num = 0;
        }
        return num;
    }

    public static void setSolvedInWeekDayCount(Context context, int day, int count) {
        ALog.print("!!! updateDaysResult setSolvedInWeekDayCount  " + day + " " + count, 330);
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("count_for_week_new_new_" + day + "_" + getProfileID(context), count).commit();
    }

    public static void setDefaultSolvedInWeekDayCount(Context context, int day, int count) {
        ALog.print("!!! updateDaysResult setDefaultSolvedInWeekDayCount  ", 330);
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The key ends in "_default_user_new_new", so it is the key getSolvedInWeekDayCount reads
        // while getProfileID returns "default_user_new_new".
        editor.putInt("count_for_week_new_new_" + day + "_default_user_new_new", count).commit();
    }

    public static int getSolvedInWeekDayCount(Context context, int day) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int count = settings.getInt("count_for_week_new_new_" + day + "_" + getProfileID(context), 0);
        return count;
    }

    public static void setGuestUserId(Context context, int userId) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The id is committed before the free-puzzle save runs. Any exception from that save is
        // swallowed, so the stored id stands either way.
        editor.putInt("guest" + "_id_from_server_new_new", userId).commit();
        try {
            Utils.saveTodayFreePuzzle(context, false, true);
        } catch (Exception e) {
        }
    }

    public static int getGuestUserId(Context context) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        // An absent guest id reads as 0, unlike the fb id below, which reads as -1.
        return settings.getInt("guest" + "_id_from_server_new_new", 0);
    }

    public static void setFbUserId(Context context, int userId) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("fb_id_from_server_new_new", userId).commit();
    }

    public static int getFbUserId(Context context) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        // This "fb" + "_id..." key is the same string as the literal written by setFbUserId.
        int tmp = settings.getInt("fb" + "_id_from_server_new_new", -1);
        // A stored 0 is folded into -1, so callers see -1 both when no id was saved and when 0 was
        // saved.
        if (tmp == 0) {
            return -1;
        }
        return tmp;
    }

    public static void setFirstStartTime(Context context, long time) {
        // setIsNew runs before the first start time is committed.
        setIsNew(context);
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("first_start_time_of_application_new_new", time).commit();
    }

    public static long getFirstStartTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        return settings.getLong("first_start_time_of_application_new_new", 0);
    }

    public static void setFirstUpdateTime(Context context, long time) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong("first_start_time_of_updated_application_new_new", time).commit();
    }

    public static void setFirstUpdateTime2(Context context, long time) {
        getEditorSetCommon4(context).putLong("first_start_time_of_updated_application_new_new", time);
    }

    public static long getFirstUpdateTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        return settings.getLong("first_start_time_of_updated_application_new_new", 0);
    }

    public static void setCrosswordIdByDate(Context context, String date, String id_json, int crosswordPuzzleType) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Type 2 selects the pro key and type 3 the premium key; any other value uses the base
        // key. The date follows the prefix with no separator.
        if (crosswordPuzzleType == 2) {
            editor.putString("json_id_by_time_based_id_new_new_pro" + date, id_json).commit();
        } else if (crosswordPuzzleType == 3) {
            editor.putString("json_id_by_time_based_id_new_new_premium" + date, id_json).commit();
        } else {
            editor.putString("json_id_by_time_based_id_new_new" + date, id_json).commit();
        }
    }

    public static void setCrosswordIdByDateApply(Context context, String date, String id_json, int crosswordPuzzleType) {
        if (crosswordPuzzleType == 2) {
            getEditorSetCommon4(context).putString("json_id_by_time_based_id_new_new_pro" + date, id_json);
        } else if (crosswordPuzzleType == 3) {
            getEditorSetCommon4(context).putString("json_id_by_time_based_id_new_new_premium" + date, id_json);
        } else {
            getEditorSetCommon4(context).putString("json_id_by_time_based_id_new_new" + date, id_json);
        }
    }

    public static String getCrosswordIdByDate(Context context, String date, int crosswordPuzzleType) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String id = "0";
        // getString throws ClassCastException when the key holds a long. The catch turns that into
        // "0", which sends the lookup on to the long read below.
        try {
            if (crosswordPuzzleType == 2) {
                id = settings.getString("json_id_by_time_based_id_new_new_pro" + date, "0");
            } else if (crosswordPuzzleType == 3) {
                id = settings.getString("json_id_by_time_based_id_new_new_premium" + date, "0");
            } else {
                id = settings.getString("json_id_by_time_based_id_new_new" + date, "0");
            }
        } catch (Exception e) {
            id = "0";
        }
        // Fall back to a long value stored under the same key
        if (id.equals("0")) {
            // A missing key yields getLong's 0, so "0" is returned. A stored String makes getLong
            // throw, which also ends in "0". Thus "0" always means no usable id, and a long 1234
            // comes back as "1234".
            try {
                if (crosswordPuzzleType == 2) {
                    id = settings.getLong("json_id_by_time_based_id_new_new_pro" + date, 0) + "";
                } else if (crosswordPuzzleType == 3) {
                    id = settings.getLong("json_id_by_time_based_id_new_new_premium" + date, 0) + "";
                } else {
                    id = settings.getLong("json_id_by_time_based_id_new_new" + date, 0) + "";
                }
            } catch (Exception e) {
                id = "0";
            }
        }
        return id;
    }

    public static void setCrosswordDateById(Context context, String date, String id_json, int crosswordPuzzleType) {
        // An id of "-1" is never mapped to a date. A null id_json throws here, before anything is
        // written.
        if (id_json.equals("-1")) {
            return;
        }
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (crosswordPuzzleType == 2) {
            editor.putString("time_based_id_by_json_id_new_new_pro" + id_json, date).commit();
        } else if (crosswordPuzzleType == 3) {
            editor.putString("time_based_id_by_json_id_new_new_premium" + id_json, date).commit();
        } else {
            editor.putString("time_based_id_by_json_id_new_new" + id_json, date).commit();
        }
    }

    public static void setCrosswordDateByIdApply(Context context, String date, String id_json, int crosswordPuzzleType) {
        // Same "-1" skip as setCrosswordDateById; the mapping is only staged on the
        // getEditorSetCommon4 editor.
        if (id_json.equals("-1")) {
            return;
        }
        if (crosswordPuzzleType == 2) {
            getEditorSetCommon4(context).putString("time_based_id_by_json_id_new_new_pro" + id_json, date);
        } else if (crosswordPuzzleType == 3) {
            getEditorSetCommon4(context).putString("time_based_id_by_json_id_new_new_premium" + id_json, date);
        } else {
            getEditorSetCommon4(context).putString("time_based_id_by_json_id_new_new" + id_json, date);
        }
    }

    public static void setResultWasSavedSendApply(Context context, String id_json) {
        String guestFix = "";
        // Only the default profile gets the padding from getNewUserIdPadding appended, so its keys
        // also vary with that padding. Every other profile's key is id + profile alone.
        if (getProfileID(context).equals("default_user_new_new")) {
            guestFix = getNewUserIdPadding(context);
        }
        // Shares its key with setResultWasSavedNotSendApply, so whichever of the two is staged
        // last decides the flag.
        getEditorSetCommon4(context).putBoolean("was_result_saved_and_send_new_new" + id_json + getProfileID(context) + guestFix, true);
    }

    public static void setResultWasSavedNotSendApply(Context context, String id_json) {
        String guestFix = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            guestFix = getNewUserIdPadding(context);
        }
        getEditorSetCommon4(context).putBoolean("was_result_saved_and_send_new_new" + id_json + getProfileID(context) + guestFix, false);
    }

    public static void saveSavedUsedHintsStateApply(Context context, String id_json, int typeOfHint, int count) {
        String guestFix = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            guestFix = getNewUserIdPadding(context);
        }
        // Key order is profile, padding, crossword id, "_", hint type. Profile and crossword id
        // are joined with no separator.
        getEditorSetCommon4(context).putInt("crossword_state_used_heint_four_types" + getProfileID(context) + guestFix + id_json + "_" + typeOfHint, count);
    }

    public static void setCurrentSpentTimeZerroApply(Context context, long time, String id) {
        ALog.print("time setCurrentSpentTimeZerroApply" + time, 1);
        // An empty id stages nothing. Otherwise the same time goes to both the current-time key
        // and the countdown key.
        if (id.length() > 0) {
            String guestFix = "";
            if (getProfileID(context).equals("default_user_new_new")) {
                guestFix = getNewUserIdPadding(context);
            }
            getEditorSetCommon4(context).putLong("current_time_new_new" + getProfileID(context) + guestFix + "_time_" + id, time);
            getEditorSetCommon4(context).putLong("additional_time_for_countdown_updates_in_cross" + getProfileID(context) + guestFix + "_time_" + id, time);
        }
    }

    public static void saveSeeWrongStateApply(boolean mSeeWrongActive, Context context, String date) {
        String guestFix = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            guestFix = getNewUserIdPadding(context);
        }
        getEditorSetCommon4(context).putBoolean("crossword_state_see_wrong_new_new" + getProfileID(context) + guestFix + date, mSeeWrongActive);
    }

    public static String getCrosswordDateById(Context context, String id_json, int crosswordPuzzleType) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        if (crosswordPuzzleType == 2) {
            // An unmapped id reads as "".
            return settings.getString("time_based_id_by_json_id_new_new_pro" + id_json, "");
        }
        if (crosswordPuzzleType == 3) {
            return settings.getString("time_based_id_by_json_id_new_new_premium" + id_json, "");
        }
        return settings.getString("time_based_id_by_json_id_new_new" + id_json, "");
    }

    public static void saveInvitableFriendsCount(Context context, int count) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The count is committed at once, then the invitable flag is set.
        editor.putInt("fb" + "_invitable_friends_count_new_new_" + getProfileID(context), count).commit();
        setInvitableFriendsUpdated(context, true);
        // The friends-count post is sent only if the playing-friends count was already flagged as
        // saved. savePlayingFriendsCount applies the mirror check.
        if (getPlayingFriendsUpdated(context)) {
            new RequestsHelper(context).postFbFriendsCount();
        }
    }

    public static void saveInvitableFriendPicture(Context context, int i, String url) {
        SharedPreferences.Editor editor = getEditorI(context);
        // Staged on mEditorI only; it is not stored until applyI.
        editor.putString("fb" + "_invitable_friend_picture_url_new_new_" + getProfileID(context) + "_fb_" + i, url);
    }

    public static void saveInvitableFriendId(Context context, int i, String id) {
        // If staging the id throws, "_" is staged in its place, so the slot for index i is still
        // filled.
        try {
            SharedPreferences.Editor editor = getEditorI(context);
            editor.putString("fb" + "_invitable_friend_id_new_new_" + getProfileID(context) + "_fb_" + i, id);
        } catch (Exception ex) {
            SharedPreferences.Editor editor = getEditorI(context);
            editor.putString("fb" + "_invitable_friend_id_new_new_" + getProfileID(context) + "_fb_" + i, "_");
        }
    }

    public static void saveInvitableFriendName(Context context, int i, String name) {
        // If staging the name throws, "_" is staged in its place.
        try {
            SharedPreferences.Editor editor = getEditorI(context);
            editor.putString("fb" + "_invitable_friend_name_new_new_" + getProfileID(context) + "_fb_" + i, name);
        } catch (Exception ex) {
            SharedPreferences.Editor editor = getEditorI(context);
            editor.putString("fb" + "_invitable_friend_name_new_new_" + getProfileID(context) + "_fb_" + i, "_");
        }
    }

    public static void saveInvitableFriendDate(Context context, int i, long date) {
        // If staging the date throws, 0 is staged, which is also what getInvitableFriendDate
        // returns for an absent entry.
        try {
            SharedPreferences.Editor editor = getEditorI(context);
            editor.putLong("fb" + "_invitable_friend_last_day_when_user_was_invited" + getProfileID(context) + "_fb_" + i, date);
        } catch (Exception ex) {
            SharedPreferences.Editor editor = getEditorI(context);
            editor.putLong("fb" + "_invitable_friend_last_day_when_user_was_invited" + getProfileID(context) + "_fb_" + i, 0);
        }
    }

    public static long getInvitableFriendDate(Context context, int i) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        return settings.getLong("fb" + "_invitable_friend_last_day_when_user_was_invited" + getProfileID(context) + "_fb_" + i, 0);
    }

    public static void applyI(Context context) {
        // Writes every invitable-friend value staged on mEditorI since the last apply, in one
        // asynchronous batch.
        getEditorI(context).apply();
    }

    /**
     * Lazily created editor shared by the playing-friend savers. Any commit or apply on it writes
     * every put still pending on it.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        if (mEditor != null) {
            return mEditor;
        } else {
            mEditor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
            return mEditor;
        }
    }

    public static SharedPreferences.Editor getEditorI(Context context) {
        if (mEditorI != null) {
            return mEditorI;
        } else {
            mEditorI = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
            return mEditorI;
        }
    }

    public static void savePlayingFriendsCount(Context context, int count) {
        // The commit on the shared editor also writes any names and ids staged by
        // savePlayingFriendName and savePlayingFriendId so far.
        getEditor(context).putInt("fb" + "_already_playing_friends_count_new_new" + "_" + getProfileID(context), count).commit();
        setPlayingFriendsUpdated(context, true);
        // The post is sent only if the invitable count was already flagged as saved. This mirrors
        // saveInvitableFriendsCount.
        if (getInvitableFriendsUpdated(context)) {
            new RequestsHelper(context).postFbFriendsCount();
        }
    }

    public static void savePlayingFriendPicture(Context context, int i, String url) {
        SharedPreferences.Editor editor = getEditor(context);
        // This apply runs on the shared editor, so it also writes every pending friend name and
        // id, not just this picture.
        editor.putString("fb" + "_already_playing_friend_picture_url_new_new_" + getProfileID(context) + "_fb_" + i, url).apply();
    }

    public static void savePlayingFriendName(Context context, int i, String name) {
        SharedPreferences.Editor editor = getEditor(context);
        // Only staged; it is written by applyFriends or by the next commit or apply on the shared
        // editor.
        editor.putString("fb" + "_already_playing_friend_name_new_new_" + getProfileID(context) + "_fb_" + i, name);
    }

    public static void savePlayingFriendId(Context context, int i, String id) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString("fb" + "_already_playing_friend_id_new_new_" + getProfileID(context) + "_fb_" + i, id);
    }

    public static void applyFriends(Context context) {
        // Writes all pending puts on the shared editor, including any not made by the friend
        // savers.
        getEditor(context).apply();
    }

    public static int getInvitableFriendsCount(Context context) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        return settings.getInt("fb" + "_invitable_friends_count_new_new_" + getProfileID(context), 0);
    }

    public static String getInvitableFriendPicture(Context context, int i) {
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        // An index with no saved picture reads as "".
        return settings.getString("fb" + "_invitable_friend_picture_url_new_new_" + getProfileID(context) + "_fb_" + i, "");
    }

    /**
     * Static accessors over the single private preferences file "com.cyvitia.crossword".
     * Every setter uses commit(), which writes synchronously on the calling thread; its boolean result
     * is ignored, so a failed write goes unnoticed. Keys are built by concatenation, and a getter
     * finds a value only if it builds the same string as its setter. Renaming any key string makes
     * values already saved under the old name unreachable.
     */


    /**
     * Friend keys append the profile ID, then "_fb_", then the index. For example, index 3 gives
     * "fb_invitable_friend_id_new_new_" + ID + "_fb_3". Entries saved under one profile are not
     * seen by another.
     */
    public static String getInvitableFriendId(Context context, int num) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString
                ("fb_invitable_friend_id_new_new_" + getProfileID(context) + "_fb_" + num, "");
    }

    public static String getInvitableFriendName(Context context, int num) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString
                ("fb_invitable_friend_name_new_new_" + getProfileID(context) + "_fb_" + num, "");
    }

    /**
     * Returns 0 when no count was saved for this profile.
     */
    public static int getPlayingFriendsCount(Context context) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getInt
                ("fb_already_playing_friends_count_new_new_" + getProfileID(context), 0);
    }

    public static String getPlayingFriendPicture(Context context, int num) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString
                ("fb_already_playing_friend_picture_url_new_new_" + getProfileID(context) + "_fb_" + num, "");
    }

    public static String getPlayingFriendName(Context context, int num) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString
                ("fb_already_playing_friend_name_new_new_" + getProfileID(context) + "_fb_" + num, "");
    }

    /**
     * Unlike the name and picture getters, a missing ID comes back as "0", not "".
     */
    public static String getPlayingFriendId(Context context, int num) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString
                ("fb_already_playing_friend_id_new_new_" + getProfileID(context) + "_fb_" + num, "0");
    }

    /**
     * The bonus and train counts, IDs, names and other entries below carry no profile ID in their
     * keys. All profiles on the device share them.
     */
    public static void setBonusCount(Context context, int countValue) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putInt
                ("count_of_bonus_crosswords_new_new", countValue).commit();
    }

    public static int getBonusCount(Context context) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getInt
                ("count_of_bonus_crosswords_new_new", 0);
    }

    /**
     * Defaults to 0 when never set, unlike the dialog timers further down.
     */
    public static void setBonusUpdateTime(Context context, long value) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putLong
                ("bonus_last_update_time", value).commit();
    }

    public static long getBonusUpdateTime(Context context) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getLong
                ("bonus_last_update_time", 0);
    }

    public static void setTrainCount(Context context, int countValue) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putInt
                ("count_of_train_crosswords_new_new", countValue).commit();
    }

    public static int getTrainCount(Context context) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getInt
                ("count_of_train_crosswords_new_new", 0);
    }

    public static void setTrainUpdateTime(Context context, long value) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putLong
                ("train_last_update_time", value).commit();
    }

    public static long getTrainUpdateTime(Context context) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getLong
                ("train_last_update_time", 0);
    }

    public static void setBonusId(Context context, String idValue, int counterValue) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putString
                ("id_of_bonus_crosswords_num_new_new_" + counterValue, idValue).commit();
    }

    /**
     * A missing ID or image reads as "0", a missing name as "Noname", a missing post image as ""
     * and a missing date as "1970-01-01". A caller checking whether an entry exists must test
     * against the matching default.
     */
    public static String getBonusId(Context context, int counterValue) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString
                ("id_of_bonus_crosswords_num_new_new_" + counterValue, "0");
    }

    public static void setBonusCoast(Context context, int coastValue, int counterValue) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putInt
                ("cost_of_bonus_crosswords_num_new_new_" + counterValue, coastValue).commit();
    }

    public static int getBonusCoast(Context context, int counterValue) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getInt
                ("cost_of_bonus_crosswords_num_new_new_" + counterValue, 0);
    }

    public static void setBonusImage(Context context, String image, int counterValue) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putString
                ("image_of_bonus_crosswords_num_new_new_" + counterValue, image).commit();
    }

    public static String getBonusImage(Context context, int counterValue) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString
                ("image_of_bonus_crosswords_num_new_new_" + counterValue, "0");
    }

    public static void setBonusPostImage(Context context, String image, int counterValue) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putString
                ("image_of_bonus_crosswords_for_fb_post_num_new_new_" + counterValue, image).commit();
    }

    public static String getBonusPostImage(Context context, int counterValue) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString
                ("image_of_bonus_crosswords_for_fb_post_num_new_new_" + counterValue, "");
    }

    public static void setBonusName(Context context, String nameValue, int counterValue) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putString
                ("name_of_bonus_crosswords_num_new_new_" + counterValue, nameValue).commit();
    }

    public static String getBonusName(Context context, int counterValue) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString
                ("name_of_bonus_crosswords_num_new_new_" + counterValue, "Noname");
    }

    public static void setTrainName(Context context, String nameValue, int counterValue) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putString
                ("name_of_train_crosswords_num_new_new_" + counterValue, nameValue).commit();
    }

    public static String getTrainName(Context context, int counterValue) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString
                ("name_of_train_crosswords_num_new_new_" + counterValue, "Noname");
    }

    public static void setTrainId(Context context, String idValue, int counterValue) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putString
                ("id_of_train_crosswords_num_new_new_" + counterValue, idValue).commit();
    }

    public static String getTrainId(Context context, int counterValue) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString
                ("id_of_train_crosswords_num_new_new_" + counterValue, "0");
    }

    public static void setBonusDate(Context context, String dateValue, int counterValue) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putString
                ("date_of_bonus_crosswords_num_new_new_" + counterValue, dateValue).commit();
    }

    public static String getBonusDate(Context context, int counterValue) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString
                ("date_of_bonus_crosswords_num_new_new_" + counterValue, "1970-01-01");
    }

    /**
     * The key is the prefix followed directly by the profile ID, with no separator.
     * getNewUserIdPadding is appended only when the ID equals "default_user_new_new". The matching
     * getter must build the identical string, or it reads its default instead.
     */
    public static void setLastInviteTime(Context context, long value) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putLong
                ("last_time_when_invite_friends_dialog_was_showed_new_new" + getProfileID(context) + (getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), value).commit();
    }

    /**
     * When nothing was stored this returns 24*60*60*1000L = 86,400,000 rather than 0. Every dialog
     * timer getter in this class shares that default, so a check for 0 never detects an unset
     * timer.
     */
    public static long getLastInviteTime(Context context) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getLong
                ("last_time_when_invite_friends_dialog_was_showed_new_new" + getProfileID(context) + (getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), 24*60*60*1000L);
    }

    public static void setLastInviteTimeEach(Context context, long value) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putLong
                ("last_time_when_invite_friends_dialog_was_showed_with_each_option_new_new" + getProfileID(context) + (getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), value).commit();
    }

    public static long getLastInviteTimeEach(Context context) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getLong
                ("last_time_when_invite_friends_dialog_was_showed_with_each_option_new_new" + getProfileID(context) + (getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), 24*60*60*1000L);
    }

    /**
     * Unlike the neighbouring timer keys, this prefix has no "_new_new" part; it has to stay as
     * written to read values already saved.
     */
    public static void setLastInviteTimeLogin(Context context, long value) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putLong
                ("last_time_when_login_to_fb_against_invite_friends_dialog_was_showed" + getProfileID(context) + (getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), value).commit();
    }

    public static long getLastInviteTimeLogin(Context context) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getLong
                ("last_time_when_login_to_fb_against_invite_friends_dialog_was_showed" + getProfileID(context) + (getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), 24*60*60*1000L);
    }

    public static void setLastShareTime(Context context, long value) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putLong
                ("last_time_when_share_dialog_was_showed_new_new" + getProfileID(context) + (getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), value).commit();
    }

    public static long getLastShareTime(Context context) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getLong
                ("last_time_when_share_dialog_was_showed_new_new" + getProfileID(context) + (getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), 24*60*60*1000L);
    }

    public static void setLastRateTime(Context context, long value) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putLong
                ("last_time_when_rate_dialog_was_showed_new_new" + getProfileID(context) + (getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), value).commit();
    }

    public static long getLastRateTime(Context context) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getLong
                ("last_time_when_rate_dialog_was_showed_new_new" + getProfileID(context) + (getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), 24*60*60*1000L);
    }

    public static void setLastUpdateTime(Context context, long value) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putLong
                ("last_time_when_update_dialog_was_showed_new_new" + getProfileID(context) + (getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), value).commit();
    }

    public static long getLastUpdateTime(Context context) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getLong
                ("last_time_when_update_dialog_was_showed_new_new" + getProfileID(context) + (getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), 24*60*60*1000L);
    }

    public static void setFBName(Context context, String name) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putString
                ("user_fb_name_new_new", name).commit();
    }

    public static String getFBName(Context context) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString
                ("user_fb_name_new_new", "");
    }

    /**
     * Only ever stores true. This class offers no way to reset the flag for a user.
     */
    public static void setFBEmailWasSet(Context context, String fb_user) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putBoolean
                ("user_fb_email_was_set_new_new_2" + fb_user, true).commit();
    }

    public static boolean getFBEmailWasSet(Context context, String fb_user) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getBoolean
                ("user_fb_email_was_set_new_new_2" + fb_user, false);
    }

    /**
     * Per-user keys append fb_user directly to the prefix, so fb_user "12" gives
     * "user_fb_email_value12".
     */
    public static void setFBEmail(Context context, String fb_user, String value) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putString
                ("user_fb_email_value" + fb_user, value).commit();
    }

    public static String getFBEmail(Context context, String fb_user) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString
                ("user_fb_email_value" + fb_user, "");
    }

    public static void setFBAge(Context context, String fb_user, int value) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putInt
                ("user_fb_age" + fb_user, value).commit();
    }

    /**
     * An age that was never set reads as 0.
     */
    public static int getFBAge(Context context, String fb_user) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getInt
                ("user_fb_age" + fb_user, 0);
    }

    public static void setFBGender(Context context, String fb_user, String value) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putString
                ("user_fb_gender" + fb_user, value).commit();
    }

    public static String getFBGender(Context context, String fb_user) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString
                ("user_fb_gender" + fb_user, "");
    }

    /**
     * Like the email flag, this is only ever set to true here.
     */
    public static void setFBNameWasSet(Context context, String fb_user) {
        context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putBoolean
                ("user_fb_name_was_updated_new_new" + fb_user, true).commit();
    }

    public static boolean getFBNameWasSet(Context context, String fb_user) {
        return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getBoolean
                ("user_fb_name_was_updated_new_new" + fb_user, false);
    }


    /**
     * Persists the step as a fixed integer code rather than the enum ordinal. getHelpStep decodes
     * the same codes, so both tables must change together, and renumbering a code strands the
     * progress already stored on the device.
     */
    public static void setHelpStep(Context context, Const.helpSteps step) {
        ALog.print("!!! setHelpStep " + step, 1);
        SharedPreferences.Editor prefsEditor = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        // The key suffix must be built exactly as in getHelpStep. When getIsNew is false the
        // suffix stays empty and every profile shares the bare "current_help_step_new_new" key.
        // Otherwise it is the profile ID when getFbUserId is above 0, else "default_user_new_new".
        String fb_user = "";
        if (getIsNew(context)) {
            if (getFbUserId(context) > 0) {
                fb_user = getProfileID(context);
            } else {
                fb_user = "default_user_new_new";
            }
        }
        // At most one branch matches, since step holds a single value. A step that matches none,
        // including null, writes nothing and leaves the previous code in place.
        if (step==Const.helpSteps.OFF) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 0).commit();
        }
        if (step==Const.helpSteps.STEP1) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 1).commit();
        }
        if (step==Const.helpSteps.STEP2) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 2).commit();
        }
        if (step==Const.helpSteps.STEP2_2) {
            // Sub-steps use two-digit codes with the main step as the tens digit: STEP2_2 is 22
            // and STEP5_3 is 53.
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 22).commit();
        }
        if (step==Const.helpSteps.STEP3) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 3).commit();
        }
        if (step==Const.helpSteps.STEP3_2) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 32).commit();
        }
        if (step==Const.helpSteps.STEP4) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 4).commit();
        }
        if (step==Const.helpSteps.STEP4_2) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 42).commit();
        }
        if (step==Const.helpSteps.STEP5_1) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 51).commit();
        }
        if (step==Const.helpSteps.STEP5_2) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 52).commit();
        }
        if (step==Const.helpSteps.STEP5_3) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 53).commit();
        }
        if (step==Const.helpSteps.STEP5_4) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 54).commit();
        }
        if (step==Const.helpSteps.STEP6) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 6).commit();
        }
        if (step==Const.helpSteps.STEP7) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 7).commit();
        }
        if (step==Const.helpSteps.STEP8) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 8).commit();
        }
        if (step==Const.helpSteps.STEP9) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 9).commit();
        }
        if (step==Const.helpSteps.STEP10) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 10).commit();
        }
        if (step==Const.helpSteps.FINISH) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 11).commit();
        }

        // The _NEW series sits at 301 to 312, so it cannot collide with the 0 to 54 range used
        // above.
        if (step==Const.helpSteps.STEP1_NEW) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 301).commit();
        }
        if (step==Const.helpSteps.STEP2_NEW) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 302).commit();
        }
        if (step==Const.helpSteps.STEP3_NEW) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 303).commit();
        }
        if (step==Const.helpSteps.STEP4_NEW) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 304).commit();
        }
        if (step==Const.helpSteps.STEP5_NEW) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 305).commit();
        }
        if (step==Const.helpSteps.STEP6_NEW) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 306).commit();
        }
        if (step==Const.helpSteps.STEP7_NEW) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 307).commit();
        }
        if (step==Const.helpSteps.STEP8_NEW) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 308).commit();
        }
        if (step==Const.helpSteps.STEP9_NEW) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 309).commit();
        }
        if (step==Const.helpSteps.STEP10_NEW) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 310).commit();
        }
        if (step==Const.helpSteps.STEP11_NEW) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 311).commit();
        }
        if (step==Const.helpSteps.STEP12_NEW) {
            prefsEditor.putInt("current_help_step_new_new" + fb_user, 312).commit();
        }



    }

    /**
     * Reads the code written by setHelpStep, using the same suffix rule.
     */
    public static Const.helpSteps getHelpStep(Context context) {
        String fb_user = "";
        if (getIsNew(context)) {
            if (getFbUserId(context) > 0) {
                fb_user = getProfileID(context);
            } else {
                fb_user = "default_user_new_new";
            }
        }
        // A missing key yields 0, so a profile that never saved a step starts at OFF.
        switch (context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getInt("current_help_step_new_new" + fb_user, 0)) {
            case 0:
                return Const.helpSteps.OFF;
            case 1:
                return Const.helpSteps.STEP1;
            case 2:
                return Const.helpSteps.STEP2;
            case 3:
                return Const.helpSteps.STEP3;
            case 4:
                return Const.helpSteps.STEP4;
            case 22:
                return Const.helpSteps.STEP2_2;
            case 32:
                return Const.helpSteps.STEP3_2;
            case 42:
                return Const.helpSteps.STEP4_2;
            case 51:
                return Const.helpSteps.STEP5_1;
            case 52:
                return Const.helpSteps.STEP5_2;
            case 53:
                return Const.helpSteps.STEP5_3;
            case 54:
                return Const.helpSteps.STEP5_4;
            case 6:
                return Const.helpSteps.STEP6;
            case 7:
                return Const.helpSteps.STEP7;
            case 8:
                return Const.helpSteps.STEP8;
            case 9:
                return Const.helpSteps.STEP9;
            case 10:
                return Const.helpSteps.STEP10;
            case 11:
                return Const.helpSteps.FINISH;

            case 301:
                return Const.helpSteps.STEP1_NEW;
            case 302:
                return Const.helpSteps.STEP2_NEW;
            case 303:
                return Const.helpSteps.STEP3_NEW;
            case 304:
                return Const.helpSteps.STEP4_NEW;
            case 305:
                return Const.helpSteps.STEP5_NEW;
            case 306:
                return Const.helpSteps.STEP6_NEW;
            case 307:
                return Const.helpSteps.STEP7_NEW;
            case 308:
                return Const.helpSteps.STEP8_NEW;
            case 309:
                return Const.helpSteps.STEP9_NEW;
            case 310:
                return Const.helpSteps.STEP10_NEW;
            case 311:
                return Const.helpSteps.STEP11_NEW;
            case 312:
                return Const.helpSteps.STEP12_NEW;

            // Any unknown code also falls back to OFF instead of failing.
            default:
                return Const.helpSteps.OFF;
        }
    }

    /**
     * Static accessors over one private preferences file, "com.cyvitia.crossword". Each
     * key string is the stored name, so renaming one leaves values saved under the old name
     * unreadable; this includes the "coast" and "revad" spellings and trailing underscores. Setters
     * come in two styles. Some apply or commit their own editor. Others only put into the editor
     * returned by getEditorSetCommon4, and nothing reaches storage until that editor is applied or
     * committed.
     */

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

    /**
     * Static accessors over the single preferences file "com.cyvitia.crossword". Each
     * value lives under a fixed key string, and several keys keep odd spellings ("coast", "fro",
     * "pazzles", "prigress") that must not be corrected, since stored data is looked up by those exact
     * strings.
     */


	/**
	 * Runs the one-time move of saved data to the current layout. It stamps the last refresh time
	 * as Const.START_TIME minus 100000, then copies every in-progress crossword path into keys
	 * indexed 0..N-1. A done-flag guards it, so repeat calls do nothing once it has finished.
	 */
	public static void updateFromV1ToV3(Context context) {
		// Mode 0 is Context.MODE_PRIVATE, which limits the file to this app.
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		// A missing flag reads as false, so a fresh install also runs the migration once.
		boolean isOk=settings.getBoolean("version_was_updated_from_1_to_3",false);
		if(!isOk){
			
			// This editor is separate from any editor used inside setCrosswordRefreshedLastTime,
			// so that write is not part of this batch.
			SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
			//refreshed
			setCrosswordRefreshedLastTime(Const.START_TIME-100000L,context);			
			//in progress write
			ALog.print("!!! PROGRESS getInProgressCount pre 11",1);
			// With no in-progress crosswords N is 0 and the loop is skipped, but the done-flag is
			// still set.
			int N=getInProgressCount(context);
			for(int i=0;i<N;i++){
				String path=getInProgress(context,i);
				// The misspelled key prefix is what later reads look up, so it must stay exactly
				// as written. Each path is committed on its own, so paths copied before an
				// interruption are already on disk.
				editor.putString("in_prigress_crossword_start_time_new_new"+i,path).commit();
			}			
			// The done-flag is written last, so if the process dies partway, the whole migration
			// runs again on the next call. A rerun overwrites the same indexed keys and resets the
			// refresh time to the same value, so repeating it gives the same result.
			editor.putBoolean("version_was_updated_from_1_to_3", true).commit();
		}
		
	}
	
	//inapp
	public static boolean getWasInapp(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		// The purchase flag is keyed by profile ID without the default-profile padding used by the
		// per-user hint counts. It is false until setWasInapp runs for that profile.
		boolean isOk=settings.getBoolean("was_any_inapp_made_by_user_new_"+SaveDataHelper.getProfileID(context), false);
		return isOk;
	}
	public static void setWasInapp(Context context) {
		SharedPreferences.Editor editor=context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
		// Once set to true, no method in this class writes it back to false.
		editor.putBoolean("was_any_inapp_made_by_user_new_"+SaveDataHelper.getProfileID(context), true).commit();
	}
	
	
	
	public static void setWas1(Context context,boolean isFinished) {
		SharedPreferences.Editor editor=context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
		// This milestone flag is shared by all profiles because the key has no profile ID. Passing
		// false clears it.
		editor.putBoolean("was_1_puzzles_made_by_user_new_", isFinished).commit();
	}
	public static boolean getWas1(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		boolean isOk=settings.getBoolean("was_1_puzzles_made_by_user_new_", false);
		return isOk;
	}
	
	
	
	public static void setWas3(Context context,boolean isFinished) {
		SharedPreferences.Editor editor=context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
		editor.putBoolean("was_3_puzzles_made_by_user_new_", isFinished).commit();
	}
	public static boolean getWas3(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		boolean isOk=settings.getBoolean("was_3_puzzles_made_by_user_new_", false);
		return isOk;
	}
	
	
	
	public static void setWas5(Context context,boolean isFinished) {
		SharedPreferences.Editor editor=context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
		editor.putBoolean("was_5_puzzles_made_by_user_new_", isFinished).commit();
	}
	public static boolean getWas5(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		boolean isOk=settings.getBoolean("was_5_puzzles_made_by_user_new_", false);
		return isOk;
	}
	
	
	
	public static void setWas10(Context context,boolean isFinished) {
		SharedPreferences.Editor editor=context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
		editor.putBoolean("was_10_puzzles_made_by_user_new_", isFinished).commit();
	}
	public static boolean getWas10(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		boolean isOk=settings.getBoolean("was_10_puzzles_made_by_user_new_", false);
		return isOk;
	}
	
	
	
	public static void setHintTen(Context context, int i) {
		// Written through the shared editor from getEditorSetCommon4. getHintTen reads the same
		// key and returns 1 when it is unset.
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_ten_coast_new_", i);
	}

	public static void setHintReveal(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_reveal_coast_new_", i);
	}

	public static void setHintWrong(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_wrong_coast_new_", i);
	}

	public static int getHintTen(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_ten_coast_new_", 1);
		return i;
	}

	public static int getHintReveal(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_reveal_coast_new_", 1);
		return i;
	}

	public static int getHintWrong(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		// The wrong-answer hint cost defaults to 2, while the ten and reveal costs default to 1.
		// The pro and premium getters use the same defaults.
		int i = settings.getInt("hint_wrong_coast_new_", 2);
		return i;
	}
	
	public static void setHintTenPro(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_ten_pro_coast_new_", i);
	}

	public static void setHintRevealPro(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_reveal_pro_coast_new_", i);
	}

	public static void setHintWrongPro(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_wrong_pro_coast_new_", i);
	}

	public static int getHintTenPro(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_ten_pro_coast_new_", 1);
		return i;
	}

	public static int getHintRevealPro(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_reveal_pro_coast_new_", 1);
		return i;
	}

	public static int getHintWrongPro(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		// Defaults match the plain tier: 2 for wrong, 1 for ten and reveal.
		int i = settings.getInt("hint_wrong_pro_coast_new_", 2);
		return i;
	}
	
	
	public static void setHintTenPremium(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_ten_premium_coast_new_", i);
	}

	public static void setHintRevealPremium(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_reveal_premium_coast_new_", i);
	}

	public static void setHintWrongPremium(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_wrong_premium_coast_new_", i);
	}

	public static int getHintTenPremium(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_ten_premium_coast_new_", 1);
		return i;
	}

	public static int getHintRevealPremium(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_reveal_premium_coast_new_", 1);
		return i;
	}

	public static int getHintWrongPremium(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_wrong_premium_coast_new_", 2);
		return i;
	}
	
	
	//
	// STEP
	//
	
	public static void setHintTenStep(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		// Step keys are the cost keys with "step" appended. An unset step reads as 0.
		editor.putInt("hint_ten_coast_new_step", i);
	}

	public static void setHintRevealStep(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_reveal_coast_new_step", i);
	}

	public static void setHintWrongStep(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_wrong_coast_new_step", i);
	}

	public static int getHintTenStep(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		// A missing step value reads as 0.
		int i = settings.getInt("hint_ten_coast_new_step", 0);
		return i;
	}

	public static int getHintRevealStep(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_reveal_coast_new_step", 0);
		return i;
	}

	public static int getHintWrongStep(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_wrong_coast_new_step", 0);
		return i;
	}
	
	
	//
	// STEP PRO
	//
	
	public static void setHintTenProStep(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_ten_pro_coast_new_step", i);
	}

	public static void setHintRevealProStep(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_reveal_pro_coast_new_step", i);
	}

	public static void setHintWrongProStep(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_wrong_pro_coast_new_step", i);
	}

	public static int getHintTenProStep(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_ten_pro_coast_new_step", 0);
		return i;
	}

	public static int getHintRevealProStep(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_reveal_pro_coast_new_step", 0);
		return i;
	}

	public static int getHintWrongProStep(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_wrong_pro_coast_new_step", 0);
		return i;
	}

	//
	// STEP PREMIUM
	//
	
	public static void setHintTenPremiumStep(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_ten_premium_coast_new_step", i);
	}

	public static void setHintRevealPremiumStep(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_reveal_premium_coast_new_step", i);
	}

	public static void setHintWrongPremiumStep(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_wrong_premium_coast_new_step", i);
	}

	public static int getHintTenPremiumStep(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_ten_premium_coast_new_step", 0);
		return i;
	}

	public static int getHintRevealPremiumStep(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_reveal_premium_coast_new_step", 0);
		return i;
	}

	public static int getHintWrongPremiumStep(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_wrong_premium_coast_new_step", 0);
		return i;
	}
	
	//10hint
	public static void setHintTenCount(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		// This count is shared across profiles, unlike the "...User" variants further down, which
		// add the profile ID to the key.
		editor.putInt("hint_ten_count_fro_daily_pazzles_new_", i);
	}
	
	public static int getHintTenCount(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		// An unset count reads as 0.
		int i = settings.getInt("hint_ten_count_fro_daily_pazzles_new_", 0);
		return i;
	}
	
	public static void setHintTenProCount(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_ten_pro_count_fro_daily_pazzles_new_", i);
	}
	
	public static int getHintTenProCount(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_ten_pro_count_fro_daily_pazzles_new_", 0);
		return i;
	}
	
	public static void setHintTenPremiumCount(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_ten_premium_count_fro_daily_pazzles_new_", i);
	}
	
	public static int getHintTenPremiumCount(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_ten_premium_count_fro_daily_pazzles_new_", 0);
		return i;
	}
	
	
	//FREE
	public static void setHintTenFreeCount(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		// Free-hint keys spell "for_daily" while the paid count keys above spell "fro_daily". Both
		// are live key strings.
		editor.putInt("hint_ten_free_count_for_daily_pazzles_new_", i);
	}
	
	public static int getHintTenFreeCount(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_ten_free_count_for_daily_pazzles_new_", 0);
		return i;
	}
	
	
	//FREE PRO
	public static void setHintTenFreeProCount(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		// The tier appears in the middle of the key ("for_pro_pazzles"), not after "hint_ten" as
		// in the paid counts.
		editor.putInt("hint_ten_free_count_for_pro_pazzles_new_", i);
	}
	
	public static int getHintTenFreeProCount(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_ten_free_count_for_pro_pazzles_new_", 0);
		return i;
	}
	
	
	//free premium
	public static void setHintTenFreePremiumCount(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_ten_free_count_for_premium_pazzles_new_", i);
	}
	
	public static int getHintTenFreePremiumCount(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_ten_free_count_for_premium_pazzles_new_", 0);
		return i;
	}
	
	
	//FREE
	public static void setHintWrongFreeCount(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_wrong_free_count_for_daily_pazzles_new_", i);
	}
	
	public static int getHintWrongFreeCount(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_wrong_free_count_for_daily_pazzles_new_", 0);
		return i;
	}
	
	
	//FREE PRO
	public static void setHintWrongFreeProCount(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_wrong_free_count_for_pro_pazzles_new_", i);
	}
	
	public static int getHintWrongFreeProCount(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_wrong_free_count_for_pro_pazzles_new_", 0);
		return i;
	}
	
	
	//free premium
	public static void setHintWrongFreePremiumCount(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_wrong_free_count_for_premium_pazzles_new_", i);
	}
	
	public static int getHintWrongFreePremiumCount(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_wrong_free_count_for_premium_pazzles_new_", 0);
		return i;
	}	
	
	
	
	//reveal free
	public static void setHintRevealFreeCount(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_reveal_free_count_for_daily_pazzles_new_", i);
	}
	
	public static int getHintRevealFreeCount(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_reveal_free_count_for_daily_pazzles_new_", 0);
		return i;
	}
	
	
	//rev free pro
	public static void setHintRevealFreeProCount(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_reveal_free_count_for_pro_pazzles_new_", i);
	}
	
	public static int getHintRevealFreeProCount(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_reveal_free_count_for_pro_pazzles_new_", 0);
		return i;
	}
	
	
	//free premium
	public static void setHintRevealFreePremiumCount(Context context, int i) {
		SharedPreferences.Editor editor = getEditorSetCommon4(context);
		editor.putInt("hint_reveal_free_count_for_premium_pazzles_new_", i);
	}
	
	public static int getHintRevealFreePremiumCount(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		int i = settings.getInt("hint_reveal_free_count_for_premium_pazzles_new_", 0);
		return i;
	}
		
	
	//10hint per user; the default profile gets an extra padding suffix
	public static void setHintTenCountUser(Context context, int i) {		
		SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
		String str = "";
		// Only the profile ID "default_user_new_new" gets the extra padding suffix appended. Any
		// other profile is keyed by its ID alone. The getter below must apply the same rule or it
		// will read a different key.
		if(SaveDataHelper.getProfileID(context).equals("default_user_new_new")){			
			str = getNewUserIdPadding(context);
		}
		// The key is the prefix, then the profile ID, then any padding. For a profile "abc" it is
		// "hint_ten_count_fro_daily_pazzles_new_userabc", with no separator before the ID.
		editor.putInt("hint_ten_count_fro_daily_pazzles_new_user" + SaveDataHelper.getProfileID(context) + str, i).commit();
	}
	
	public static int getHintTenCountUser(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		String str = "";
		if(SaveDataHelper.getProfileID(context).equals("default_user_new_new")){			
			str = getNewUserIdPadding(context);
		}
		// Same key rule as the setter. An unset count reads as 0.
		int i = settings.getInt("hint_ten_count_fro_daily_pazzles_new_user" + SaveDataHelper.getProfileID(context) + str, 0);
		return i;
	}
	
	
	//pro
	public static void setHintTenProCountUser(Context context, int i) {
		SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
		String str = "";
		if(SaveDataHelper.getProfileID(context).equals("default_user_new_new")){			
			str = getNewUserIdPadding(context);
		}
		// This prefix ends in "new_user_" with an underscore, unlike the plain ten-hint key above.
		// The setter and getter must keep the same spelling or stored counts are lost.
		editor.putInt("hint_ten_pro_count_fro_daily_pazzles_new_user_" + SaveDataHelper.getProfileID(context) + str, i).commit();
	}
	
	public static int getHintTenProCountUser(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		String str = "";
		if(SaveDataHelper.getProfileID(context).equals("default_user_new_new")){			
			str = getNewUserIdPadding(context);
		}
		int i = settings.getInt("hint_ten_pro_count_fro_daily_pazzles_new_user_" + SaveDataHelper.getProfileID(context) + str, 0);
		return i;
	}
	
	
	//premium
	public static void setHintTenPremiumCountUser(Context context, int i) {
		SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
		String str = "";
		if(SaveDataHelper.getProfileID(context).equals("default_user_new_new")){			
			str = getNewUserIdPadding(context);
		}
		editor.putInt("hint_ten_premium_count_fro_daily_pazzles_new_user" + SaveDataHelper.getProfileID(context) + str, i).commit();
	}
	
	public static int getHintTenPremiumCountUser(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		String str = "";
		if(SaveDataHelper.getProfileID(context).equals("default_user_new_new")){			
			str = getNewUserIdPadding(context);
		}
		int i = settings.getInt("hint_ten_premium_count_fro_daily_pazzles_new_user" + SaveDataHelper.getProfileID(context) + str, 0);
		return i;
	}
	
	
	//reveal per user
	public static void setHintRevealCountUser(Context context, int i) {
		SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
		String str = "";
		if(SaveDataHelper.getProfileID(context).equals("default_user_new_new")){			
			str = getNewUserIdPadding(context);
		}
		editor.putInt("hint_reveal_count_for_daily_pazzles_new_user" + SaveDataHelper.getProfileID(context) + str, i).commit();
	}
	
	public static int getHintRevealCountUser(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		String str = "";
		if(SaveDataHelper.getProfileID(context).equals("default_user_new_new")){			
			str = getNewUserIdPadding(context);
		}
		int i = settings.getInt("hint_reveal_count_for_daily_pazzles_new_user" + SaveDataHelper.getProfileID(context) + str, 0);
		return i;
	}
	
	//PRO
	public static void setHintRevealProCountUser(Context context, int i) {
		SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
		String str = "";
		if(SaveDataHelper.getProfileID(context).equals("default_user_new_new")){			
			str = getNewUserIdPadding(context);
		}
		// The pro reveal prefix ends in "new_user_", so a profile "abc" maps to
		// "hint_reveal_pro_count_for_daily_pazzles_new_user_abc".
		editor.putInt("hint_reveal_pro_count_for_daily_pazzles_new_user_" + SaveDataHelper.getProfileID(context) + str, i).commit();
	}
	
	public static int getHintRevealProCountUser(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		String str = "";
		if(SaveDataHelper.getProfileID(context).equals("default_user_new_new")){			
			str = getNewUserIdPadding(context);
		}
		
		
		int i = settings.getInt("hint_reveal_pro_count_for_daily_pazzles_new_user_" + SaveDataHelper.getProfileID(context) + str, 0);
		return i;
	}
	
	//premium
	public static void setHintRevealPremiumCountUser(Context context, int i) {
		SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
		String str = "";
		if(SaveDataHelper.getProfileID(context).equals("default_user_new_new")){			
			str = getNewUserIdPadding(context);
		}
		// Premium reveal keys use "fro_daily" while the plain and pro reveal keys use "for_daily".
		// Each string is a stored key, so changing its spelling orphans saved values.
		editor.putInt("hint_reveal_premium_count_fro_daily_pazzles_new_user" + SaveDataHelper.getProfileID(context) + str, i).commit();
	}
	
	public static int getHintRevealPremiumCountUser(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		String str = "";
		if(SaveDataHelper.getProfileID(context).equals("default_user_new_new")){			
			str = getNewUserIdPadding(context);
		}
		int i = settings.getInt("hint_reveal_premium_count_fro_daily_pazzles_new_user" + SaveDataHelper.getProfileID(context) + str, 0);
		return i;
	}
	
	
	
	//free
	public static void setHintTenFreeCountUser(Context context, int i) {
		SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
		String str = "";
		if(SaveDataHelper.getProfileID(context).equals("default_user_new_new")){			
			str = getNewUserIdPadding(context);
		}
		// Per-user free counts add the profile ID and, for the default profile only, the padding
		// suffix. An unset value reads as 0.
		editor.putInt("hint_ten_free_count_for_daily_pazzles_new_user_" + SaveDataHelper.getProfileID(context) + str, i).commit();
	}
	
	public static int getHintTenFreeCountUser(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		String str = "";
		if(SaveDataHelper.getProfileID(context).equals("default_user_new_new")){			
			str = getNewUserIdPadding(context);
		}
		int i = settings.getInt("hint_ten_free_count_for_daily_pazzles_new_user_" + SaveDataHelper.getProfileID(context) + str, 0);
		return i;
	}
	
	//PRO
	public static void setHintTenFreeProCountUser(Context context, int i) {
		SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
		String str = "";
		if(SaveDataHelper.getProfileID(context).equals("default_user_new_new")){			
			str = getNewUserIdPadding(context);
		}
		editor.putInt("hint_ten_free_count_for_pro_pazzles_new_user_" + SaveDataHelper.getProfileID(context) + str, i).commit();
	}
	
	public static int getHintTenFreeProCountUser(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		String str = "";
		if(SaveDataHelper.getProfileID(context).equals("default_user_new_new")){			
			str = getNewUserIdPadding(context);
		}
		int i = settings.getInt("hint_ten_free_count_for_pro_pazzles_new_user_" + SaveDataHelper.getProfileID(context) + str, 0);
		return i;
	}
	
	//premium
	public static void setHintTenFreePremiumCountUser(Context context, int i) {
		SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
		String str = "";
		if(SaveDataHelper.getProfileID(context).equals("default_user_new_new")){			
			str = getNewUserIdPadding(context);
		}
		editor.putInt("hint_ten_free_count_for_premium_pazzles_new_user_" + SaveDataHelper.getProfileID(context) + str, i).commit();
	}
	
	public static int getHintTenFreePremiumCountUser(Context context) {
		SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
		String str = "";
		if(SaveDataHelper.getProfileID(context).equals("default_user_new_new")){			
			str = getNewUserIdPadding(context);
		}
		int i = settings.getInt("hint_ten_free_count_for_premium_pazzles_new_user_" + SaveDataHelper.getProfileID(context) + str, 0);
		return i;
	}

    /**
     * Every value lives in one private preferences file, "com.cyvitia.crossword" (mode 0
     * is Context.MODE_PRIVATE). Most setters call commit(), which writes synchronously on the calling
     * thread. The methods ending in 2 or Apply only stage values on the editor from
     * getEditorSetCommon4.
     */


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

    // Static helpers that read and write per-user saved preferences, such as completion flags, help state,
    // ad readiness, progress and pro-settings values.


    /**
     * A negative Facebook id switches the key to the guest id. An id of 0 still counts as a
     * Facebook id here, whereas the help-flag keys require an id above 0.
     */
    public static long getLastRequestFbTime(Context context, String name) {return context.getSharedPreferences("com.cyvitia.crossword", 0).getLong("last_time_request_was_send" + ((getFbUserId(context) < 0)?getGuestUserId(context):getFbUserId(context)) + name, 0);}

    public static void setLastInvitableUpdateTime(Context context, long milliseconds){
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        context.getSharedPreferences("com.cyvitia.crossword", 0).edit().putLong("last_time_invitable_friends_list_was_updated"+ getProfileID(context)+ userIdPadding, milliseconds).commit();
    }

    public static long getLastInvitableUpdateTime(Context context){
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        return context.getSharedPreferences("com.cyvitia.crossword", 0).getLong("last_time_invitable_friends_list_was_updated"+ getProfileID(context)+ userIdPadding, 0);
    }

    public static boolean getWasNoAds(Context context){
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
        // While either help sequence is still running, this reports true regardless of the stored
        // flag, so ads behave as if already bought during the tutorial. The saved purchase flag is
        // read only once the calendar help is done and the help step is FINISH or OFF.
        if (!getHelpStepCalendar(context) && (getHelpStep(context) == Const.helpSteps.FINISH || getHelpStep(context) == Const.helpSteps.OFF)) {
            return settings.getBoolean("was_no_ads_inapp_bought", false);
        }else{
            return true;
        }
    }

    public static void setWasNoAds(Context context, boolean result){
        context.getSharedPreferences("com.cyvitia.crossword", 0)
                .edit()
                .putBoolean("was_no_ads_inapp_bought", result)
                .commit();
    }

    public static boolean getWasNoAdsReal(Context context){
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return settings.getBoolean("was_no_ads_inapp_bought_REAL", false);
    }

    public static void setWasNoAdsReal(Context context, boolean result){
        // Put calls do not store anything until the editor is committed or applied, so this value
        // is saved only when the editor returned by getEditorSetCommon4 is committed or applied
        // later. The same holds for every setter here that uses that editor without calling
        // commit.
        getEditorSetCommon4(context)
                .putBoolean("was_no_ads_inapp_bought_REAL", result);
    }

    public static boolean getWasShowReenter(Context context){
        SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return prefs.getBoolean("need_to_work_with_tournament_reenter_enabled_style", false);
    }

    public static void setWasShowReenter(Context context, boolean wasShow){
        getEditorSetCommon4(context)
                .putBoolean("need_to_work_with_tournament_reenter_enabled_style", wasShow);
    }

    public static boolean getShowInter(Context context){
        SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        // Same gate as getWasNoAds: during the tutorial this always reports true, and the stored
        // flag matters only after the help steps end.
        if (!getHelpStepCalendar(context) && (getHelpStep(context) == Const.helpSteps.FINISH || getHelpStep(context) == Const.helpSteps.OFF)) {
            return prefs.getBoolean("need_to_show_20_40_60_80_percent_dialogs", false);
        }else{
            return true;
        }
    }

    public static void setShowInter(Context context, boolean state){
        getEditorSetCommon4(context)
                .putBoolean("need_to_show_20_40_60_80_percent_dialogs", state);
    }

    public static void setNewUserIdPadding(String padding, Context context){
        context.getSharedPreferences("com.cyvitia.crossword", 0).edit().putString("padding_for_user_id_after_new_fb_registered", padding).commit();
    }

    public static String getNewUserIdPadding(Context context){
        return context.getSharedPreferences("com.cyvitia.crossword", 0).getString("padding_for_user_id_after_new_fb_registered", "");
    }

    public static void setCalendarOld(Context context, int price, int type){
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        if(type == 2){
            editor.putInt("coast_of_out_of_date_puzzle_pro", price);
        }else if(type == 3){
            editor.putInt("coast_of_out_of_date_puzzle_premium", price);
        }else{
            editor.putInt("coast_of_out_of_date_puzzle", price);
        }
    }

    /**
     * Every type falls back to a cost of 5 when nothing is stored. Type 2 reads the pro key, type
     * 3 the premium key, and anything else the base key.
     */
    public static int getCalendarOld(Context context, int type){
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
        if(type == 2){
            return settings.getInt("coast_of_out_of_date_puzzle_pro", 5);
        }else if(type == 3){
            return settings.getInt("coast_of_out_of_date_puzzle_premium", 5);
        }else{
            return settings.getInt("coast_of_out_of_date_puzzle", 5);
        }
    }

    public static void setWasFinishedCrosswordById(Context context, String crosswordID){
        ALog.print("!!! updateDaysResult pre setWasFinishedCrosswordById "+ crosswordID, 330);
        String userIdPadding = "";
        // The padding is added only for the shared default profile, so progress stays separate for
        // each padding value stored after a new Facebook login. For example, profile
        // "default_user_new_new", padding "_7" and id "42" give
        // "crossword_was_finisheddefault_user_new_new_742". Keys are joined without separators, so
        // every reader and writer must keep the same part order.
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        getEditorSetCommon4(context)
                .putBoolean("crossword_was_finished" + getProfileID(context)+ userIdPadding + crosswordID, true);
    }

    /**
     * Unlike setWasFinishedCrosswordById, this commits immediately, so the flag survives even if
     * the shared editor is never committed.
     */
    public static void setWasFinishedCrosswordByIdNow(Context context, String crosswordID){
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        editor.putBoolean("crossword_was_finished"+ getProfileID(context)+ userIdPadding + crosswordID, true)
                .commit();
    }

    public static boolean getWasFinishedCrosswordById(Context context, String crosswordID, int type){
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        // The setters in this class write only the plain key that type 5 reads. Types 2 and 3 add
        // "_pro_" or "_premium_", and any other type adds "_daily_", so those lookups match only
        // keys whose crosswordID already carries that infix. For example, type 2 with profile "p"
        // and id "42" reads "crossword_was_finishedp_pro_42".
        if(type == 5){
            return settings.getBoolean("crossword_was_finished" + getProfileID(context)+ userIdPadding + crosswordID, false);
        }else if(type == 2){
            return settings.getBoolean("crossword_was_finished" + getProfileID(context)+ userIdPadding + "_pro_" + crosswordID, false);
        }else if(type == 3){
            return settings.getBoolean("crossword_was_finished" + getProfileID(context)+ userIdPadding + "_premium_" + crosswordID, false);
        }
        return settings.getBoolean("crossword_was_finished" + getProfileID(context)+ userIdPadding + "_daily_" + crosswordID, false);
    }

    public static boolean getWasFinishedCrosswordByString(Context context, String crosswordID){
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        return settings.getBoolean("crossword_was_finished" + getProfileID(context)+ userIdPadding + crosswordID, false);
    }

    public static void setWasFinishedTrain(Context context, String crosswordID){
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        editor.putBoolean("crossword_was_finished_TRAIN"+ getProfileID(context)+  userIdPadding + crosswordID, true)
                .commit();
    }

    /**
     * This is the deferred form of setWasFinishedTrain: same key, but it is saved only when the
     * editor from getEditorSetCommon4 is committed or applied.
     */
    public static void setWasFinishedTrain2(Context context, String crosswordID){
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        getEditorSetCommon4(context)
                .putBoolean("crossword_was_finished_TRAIN"+ getProfileID(context)+ userIdPadding + crosswordID, true);
    }

    public static boolean getWasFinishedTrain(Context context, String crosswordID){
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        return settings.getBoolean("crossword_was_finished_TRAIN"+ getProfileID(context)+ userIdPadding + crosswordID, false);
    }

    public static void setWasStartedTrain(Context context, String crosswordID){
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        editor.putBoolean("crossword_was_finished_STARTED_TRAIN" + getProfileID(context)+ userIdPadding + crosswordID, true)
                .commit();
    }

    public static boolean getWasStartedTrain(Context context, String crosswordID){
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        return settings.getBoolean("crossword_was_finished_STARTED_TRAIN"+ getProfileID(context)+ userIdPadding + crosswordID, false);
    }

    public static boolean getWasCHelp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        boolean result = false;
        // For installs marked by setIsNew, the flag is stored per profile once a Facebook id above
        // 0 exists, and otherwise under the shared default-user key. Older installs keep the
        // unsuffixed key.
        if (getIsNew(context)) {
            result = prefs.getBoolean("was_calendar_help_finished" + ((getFbUserId(context) > 0) ? getProfileID(context) : "default_user_new_new"), result);
        } else {
            result = prefs.getBoolean("was_calendar_help_finished", result);
        }
        return result;
    }

    public static void setWasCHelp(Context context, boolean wasHelp){
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        if(getIsNew(context)) {
            // Ignoring false for the default profile means a finished calendar help cannot be
            // reset for that profile through this method.
            if(getProfileID(context).equals("default_user_new_new")){
                // skip "false" action if this is new user
                if(!wasHelp) {
                    return;
                }
            }
            editor.putBoolean("was_calendar_help_finished" + ((getFbUserId(context) > 0) ? getProfileID(context) : "default_user_new_new"), wasHelp)
                    .commit();
        }else{
            editor.putBoolean("was_calendar_help_finished", wasHelp)
                    .commit();
        }
    }

    public static void setWasCHelp2(Context context, boolean wasHelp){
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        // On the new-install branch this commits the editor at once, while the older-install
        // branch below leaves the write pending until someone else commits or applies that editor.
        if(getIsNew(context)) {
            if(getProfileID(context).equals("default_user_new_new")){
                // skip "false" action if this is new user
                if(!wasHelp) {
                    return;
                }
            }
            editor.putBoolean("was_calendar_help_finished" + ((getFbUserId(context) > 0) ? getProfileID(context) : "default_user_new_new"), wasHelp)
                    .commit();
        }else{
            editor.putBoolean("was_calendar_help_finished", wasHelp);
        }
    }

    public static boolean getWasHelp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        boolean result = false;
        // Reaching a level above 1 counts as having finished the help, whatever the stored flag
        // says.
        if(getLevelNow(context) > 1){
            result = true;
        } else if (getIsNew(context)) {
            result = prefs.getBoolean("was_common_help_finished" + ((getFbUserId(context) > 0) ? getProfileID(context) : "default_user_new_new"), result);
        } else {
            result = prefs.getBoolean("was_common_help_finished", result);
        }
        return result;
    }

    public static void setWasHelp(Context context, boolean wasHelp){
        // Writes are ignored while the help step is anything other than OFF or FINISH, so calls
        // made mid-tutorial leave the stored flag unchanged.
        if(getHelpStep(context) == Const.helpSteps.OFF || getHelpStep(context) == Const.helpSteps.FINISH) {
            SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
            if (getIsNew(context)) {
                if (getProfileID(context).equals("default_user_new_new")) {
                    // skip "false" action if this is new user
                    if (!wasHelp) {
                        return;
                    }
                }
                editor.putBoolean("was_common_help_finished" + ((getFbUserId(context) > 0) ? getProfileID(context) : "default_user_new_new"), wasHelp)
                        .commit();
            } else {
                editor.putBoolean("was_common_help_finished", wasHelp)
                        .commit();
            }
        }
    }

    public static boolean getNeedAwardHelp(Context context){
        // This key uses the profile id without the new-user padding, so all paddings of the
        // default profile share one flag. The same applies to the invitable and playing friends
        // flags.
        return context.getSharedPreferences("com.cyvitia.crossword", 0).getBoolean("need_show_award_help" + getProfileID(context), false);
    }

    public static void setNeedAwardHelp(Context context, boolean need){
        context.getSharedPreferences("com.cyvitia.crossword", 0).edit().putBoolean("need_show_award_help" + getProfileID(context), need).commit();
    }

    public static void setWasHelp2(Context context, boolean wasHelp){
        // Same gating and key choice as setWasHelp, but the write stays pending in the shared
        // editor instead of being committed here.
        if(getHelpStep(context) == Const.helpSteps.OFF || getHelpStep(context) == Const.helpSteps.FINISH) {
            SharedPreferences.Editor editor = getEditorSetCommon4(context);
            if (getIsNew(context)) {
                if (getProfileID(context).equals("default_user_new_new")) {
                    if (!wasHelp) {
                        return;
                    }
                }
                editor.putBoolean("was_common_help_finished" + ((getFbUserId(context) > 0) ? getProfileID(context) : "default_user_new_new"), wasHelp);
            } else {
                editor.putBoolean("was_common_help_finished", wasHelp);
            }
        }
    }

    public static void setWasDefaultHelp(Context context, boolean wasHelp){
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        // Writing both the default-user key and the unsuffixed key lets getWasHelp see the value
        // whether or not getIsNew is set, as long as no Facebook id above 0 is stored.
        editor.putBoolean("was_common_help_finished" + "default_user_new_new", wasHelp)
                .commit();
        editor.putBoolean("was_common_help_finished", wasHelp)
                .commit();
    }

    public static boolean getWasNewFB(Context context){
        return context.getSharedPreferences("com.cyvitia.crossword", 0).getBoolean("was_new_fb_user_connected", false);
    }

    public static void setWasNewFB(Context context, boolean was){
        context.getSharedPreferences("com.cyvitia.crossword", 0).edit().putBoolean("was_new_fb_user_connected", was).commit();
    }

    public static void setWasDefaultCHelp(Context context, boolean wasHelp){
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        // Both calendar-help keys are written for the same reason as in setWasDefaultHelp, so
        // getWasCHelp agrees on either branch.
        editor.putBoolean("was_calendar_help_finished" + "default_user_new_new", wasHelp)
                .commit();
        editor.putBoolean("was_calendar_help_finished", wasHelp)
                .commit();
    }

    public static void setSetApplyCommon(Context context){
        // This applies asynchronously the editor returned by getEditorSetCommon, not the one
        // returned by getEditorSetCommon4.
        getEditorSetCommon(context).apply();
    }

    public static boolean getIsFirstSession(Context context){
        SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return prefs.getBoolean("is_first_session", false);
    }

    public static void setIsFirstSession(Context context, boolean isFirst){
        context.getSharedPreferences("com.cyvitia.crossword", 0).edit().putBoolean("is_first_session", isFirst).commit();
    }

    public static boolean getIsNew(Context context){
        SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return prefs.getBoolean("is_install_time_version_after_19", false);
    }

    public static void setIsNew(Context context){
        // This can only set the flag to true. Nothing in this class clears it once stored.
        context.getSharedPreferences("com.cyvitia.crossword", 0).edit().putBoolean("is_install_time_version_after_19", true).commit();
    }

    public static boolean getInvitableFriendsUpdated(Context context){
        SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return prefs.getBoolean("count_of_invitable_friends_was_updated"+getProfileID(context), false);
    }

    public static void setInvitableFriendsUpdated(Context context, boolean was){
        context.getSharedPreferences("com.cyvitia.crossword", 0).edit().putBoolean("count_of_invitable_friends_was_updated"+getProfileID(context), was).commit();
    }

    public static boolean getPlayingFriendsUpdated(Context context){
        SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return prefs.getBoolean("count_of_playing_friends_was_updated"+getProfileID(context), false);
    }

    public static void setPlayingFriendsUpdated(Context context, boolean was){
        context.getSharedPreferences("com.cyvitia.crossword", 0).edit().putBoolean("count_of_playing_friends_was_updated"+getProfileID(context), was).commit();
    }

    public static int getPlayingCrossLastProgress(Context context){
        SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        // The key includes the current crossword id from getCrosswordID, so each puzzle keeps its
        // own last-reported progress, starting at 0.
        return prefs.getInt("set_was_progress_of_playing_cross_25_50_75"+getProfileID(context)+userIdPadding+getCrosswordID(context), 0);
    }

    public static void setPlayingCrossLastProgress(Context context, int progress){
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        editor.putInt("set_was_progress_of_playing_cross_25_50_75"+getProfileID(context)+userIdPadding+getCrosswordID(context), progress);
        editor.commit();
    }

    public static void setWasInstallFromInvite(Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor.putBoolean("app_was_installed_from_fb_invite", true);
        editor.commit();
    }

    public static boolean getWasInstallFromInvite(Context context){
        SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return prefs.getBoolean("app_was_installed_from_fb_invite", false);
    }

    public static void setLastRow(Context context, int row){
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", 0)
                .edit();
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        // These cursor keys put the crossword id before the padding and profile id, the reverse of
        // the finished-flag keys. Keep this order consistent between each getter and setter.
        editor.putInt("last_row_for_puzzle" + getCrosswordID(context)+userIdPadding+ getProfileID(context), row)
                .commit();
    }

    public static int getLastRow(Context context){
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        return settings.getInt("last_row_for_puzzle" + getCrosswordID(context)+userIdPadding+ getProfileID(context), 0);
    }

    public static void setLastCol(Context context, int col){
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", 0)
                .edit();
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        editor.putInt("last_col_for_puzzle" + getCrosswordID(context)+userIdPadding+ getProfileID(context), col)
                .commit();
    }

    public static int getLastCol(Context context){
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        return settings.getInt("last_col_for_puzzle" + getCrosswordID(context)+userIdPadding+ getProfileID(context), 0);
    }

    public static void setLastHorizontal(Context context, boolean isHorizontal){
        SharedPreferences.Editor editor = context.getSharedPreferences("com.cyvitia.crossword", 0)
                .edit();
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        editor.putBoolean("last_hor_for_puzzle" + getCrosswordID(context)+userIdPadding+ getProfileID(context), isHorizontal)
                .commit();
    }

    public static boolean getLastHorizontal(Context context){
        SharedPreferences settings = context.getSharedPreferences("com.cyvitia.crossword", 0);
        String userIdPadding = "";
        if (getProfileID(context).equals("default_user_new_new")) {
            userIdPadding = getNewUserIdPadding(context);
        }
        // With nothing stored, entry direction defaults to horizontal.
        return settings.getBoolean("last_hor_for_puzzle" + getCrosswordID(context)+userIdPadding+ getProfileID(context), true);
    }

    public static void setWasInter(Context context, boolean was){
        context.getSharedPreferences("com.cyvitia.crossword", 0).edit().putBoolean("was_interstitial_ad_ready_on_this_session", was).commit();
    }

    public static boolean getWasInter(Context context){
        SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        // Defaults to true, so the interstitial counts as ready until setWasInter stores false.
        // getWasOffer behaves the same way.
        return prefs.getBoolean("was_interstitial_ad_ready_on_this_session", true);
    }

    public static void setWasOffer(Context context, boolean was){
        context.getSharedPreferences("com.cyvitia.crossword", 0).edit().putBoolean("was_offer_ad_ready_on_this_session", was).commit();
    }

    public static boolean getWasOffer(Context context){
        SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword", 0);
        return prefs.getBoolean("was_offer_ad_ready_on_this_session", true);
    }

    public static void setProDelay(float hours, Context context){
        getEditorSetCommon4(context).putFloat("pro_settings_hours_first_start_delay", hours);
    }

    public static float getProDelay(Context context){
        // Without a stored value, each pro-settings duration reads as 0.0 hours.
        return context.getSharedPreferences("com.cyvitia.crossword", 0).getFloat("pro_settings_hours_first_start_delay", (float) 0.0);
    }

    public static void setProBetween(float hours, Context context){
        getEditorSetCommon4(context).putFloat("pro_settings_hours_between", hours);
    }

    public static float getProBetween(Context context){
        return context.getSharedPreferences("com.cyvitia.crossword", 0).getFloat("pro_settings_hours_between", (float) 0.0);
    }

    public static void setProStop(float hours, Context context){
        getEditorSetCommon4(context).putFloat("pro_settings_hours_stop", hours);
    }

    public static float getProStop(Context context){
        return context.getSharedPreferences("com.cyvitia.crossword", 0).getFloat("pro_settings_hours_stop", (float) 0.0);
    }

    /**
     * Static accessors over the private preferences file "com.cyvitia.crossword". Getters
     * return a fixed default when a key is unset. Many keys are per profile: the profile id and, for
     * the "default_user_new_new" profile only, the new-user padding are appended to the key. Key
     * strings are stored data, so changing one loses what was saved under it.
     */


    // region PRO
    public static void setProBoolean(boolean value, Context c) {
        // Switching pro off cancels the pro notifications.
        boolean was_pro = getProBoolean(c);
        getEditorSetCommon4(c)
                .putBoolean("pro_settings_is_pro_puzzle_available", value);

        // The old value is read before the put, so cancelling happens only on a true-to-false
        // change; setting false when it is already false cancels nothing.
        if (was_pro && !value) {
            NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(17);
            manager.cancel(16);
        }
    }
    public static boolean getProBoolean(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getBoolean("pro_settings_is_pro_puzzle_available", false);
    }

    /**
     * Looks up the coin price for slot i. A slot that is unset or stored as 0 falls back to slot
     * i-1, recursively down to slot 0. A stored 0 therefore cannot be told apart from a missing
     * value.
     */
    public static long getProUnlockCoins(Context c, int i) {
        long tmp = c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getLong("pro_settings_coins_to_unlock" + i, 0);

        // Example: slot 0 = 50, slots 1 and 2 unset; getProUnlockCoins(c, 2) returns 50. Recursion
        // depth is at most i. A negative i returns its own key's value with no fallback.
        if (tmp == 0L && i > 0) {
            tmp = getProUnlockCoins(c, i - 1);
        }

        return tmp;
    }
    public static void setProUnlockCoins(long value, int i, Context c) {
        getEditorSetCommon4(c)
                .putLong("pro_settings_coins_to_unlock" + i, value);
    }

    /**
     * Uses the same fallback rule as getProUnlockCoins, per slot of hours.
     */
    public static float getProUnlockHours(Context c, int i) {
        float tmp = c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getFloat("pro_settings_hours_to_unlock" + i, 0f);

        // The float is widened for the comparison with 0L, so both 0f and -0f count as unset.
        if (tmp == 0L && i > 0) {
            tmp = getProUnlockHours(c, i - 1);
        }

        return tmp;
    }
    public static void setProUnlockHours(float value, int i, Context c) {
        getEditorSetCommon4(c)
                .putFloat("pro_settings_hours_to_unlock" + i, value);
    }

    /**
     * Uses the same fallback rule as getProUnlockCoins, per slot of puzzle counts.
     */
    public static long getProUnlockPuzzles(Context c, int i) {
        long tmp = c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getLong("pro_settings_puzzles_to_unlock" + i, 0);

        if (tmp == 0L && i > 0) {
            tmp = getProUnlockPuzzles(c, i - 1);
        }

        return tmp;
    }
    public static void setProUnlockPuzzles(long value, int i, Context c) {
        getEditorSetCommon4(c)
                .putLong("pro_settings_puzzles_to_unlock" + i, value);
    }

    public static long getProUnlockRepeats(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getLong("pro_unlock_dialog_repeat_times", 0);
    }
    public static void setProUnlockRepeats(long value, Context c) {
        getEditorSetCommon4(c)
                .putLong("pro_unlock_dialog_repeat_times", value);
    }

    /**
     * The key is prefix + padding (default_user_new_new only) + profile id. Writers must build it
     * in the same order, or the value is read from a different key.
     */
    public static long getProUserUnlockCount(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getLong("pro_user_last_unlocked_cross_num"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), 0);
    }
    /**
     * Only ever raises the stored count. Equal or lower values are ignored, so this setter cannot
     * reset it.
     */
    public static void setProUserUnlockCount(Context c, long value) {
        long tmp = getProUserUnlockCount(c);

        SharedPreferences.Editor ed = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();

        String nu_pad = "";

        if (SaveDataHelper.getProfileID(c).equals("default_user_new_new")) {
            nu_pad = SaveDataHelper.getNewUserIdPadding(c);
        }

        // tmp was read from the same per-profile key, so the comparison is against this profile's
        // value.
        if (tmp < value) {
            ed.putLong("pro_user_last_unlocked_cross_num" + nu_pad + SaveDataHelper.getProfileID(c), value)
                    .commit();
        }
    }

    public static long getProUserUnlockDate(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getLong("pro_user_date_to_unlock_cross"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), 0);
    }
    /**
     * Values below 1000000000 are dropped without writing, including 0 and negatives. Otherwise
     * the write is unconditional, so an earlier date can replace a later one.
     */
    public static void setProUserUnlockDate(Context c, long value, boolean from_game) {
        if (value < 1000000000L) {
            return;
        }

        // Read before the write so that the from_game check below compares against the previous
        // value.
        long old = getProUserUnlockDate(c);

        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putLong("pro_user_date_to_unlock_cross"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), value).commit();

        if (from_game && old < value) {
            getProUserInstallDate(c);
        }
    }

    public static long getProUserPopupDate(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getLong("pro_user_popup_date"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), 0);
    }
    /**
     * Uses the same threshold as setProUserUnlockDate. When from_game is set, the date moved
     * forward, and at least one puzzle was opened, an alarm is also scheduled.
     */
    public static void setProUserPopupDate(Context c, long value, boolean from_game) {
        if (value < 1000000000L) {
            return;
        }

        // Must be read before the commit below; reading afterwards would make old equal value and
        // the alarm would never be scheduled.
        long old = getProUserPopupDate(c);

        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putLong("pro_user_popup_date"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), value).commit();

        if (from_game && old < value) {
            long first_puzzle_data = getProUserPuzzlesOpenedCount(c);

            // A profile with no opened puzzles gets the date stored but no alarm.
            if (first_puzzle_data > 0) {
                // Example: value 2000000000 with a time correction of 0 schedules at 2000001000.
                Utils.startAlarmAvailable(c, value + getTimeCorrection(c) + 1000);
            }
        }
    }

    public static long getProUserInstallDate(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getLong("pro_user_install_date"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), 0);
    }
    /**
     * Uses the same lower threshold as the other date setters. There is no comparison with the old
     * value, so any accepted value replaces it.
     */
    public static void setProUserInstallDate(Context c, long value) {
        if (value < 1000000000L) {
            return;
        }

        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putLong("pro_user_install_date"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), value).commit();
    }

    public static long getProUserPuzzlesSolvedCount(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getLong("pro_user_solved_puzzle_count"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), 0);
    }
    /**
     * The write is unconditional, so the count can go down or be set negative.
     */
    public static void setProUserPuzzlesSolvedCount(Context c, long value) {
        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putLong("pro_user_solved_puzzle_count"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), value).commit();
    }

    public static long getProUserPuzzlesOpenedCount(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getLong("pro_user_puzzle_count"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), 0);
    }
    public static void setProUserPuzzlesOpenedCount(Context c, long value) {
        // Refuses to lower the count; an equal value is rewritten.
        if (getProUserPuzzlesOpenedCount(c) > value) {
            return;
        }

        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putLong("pro_user_puzzle_count"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), value).commit();
    }

    public static long getTotalPuzzlesOpenedCount(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getLong("user_total_puzzle_count"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), 0);
    }
    public static void setTotalPuzzlesOpenedCount(Context c, long value) {
        if (getProUserPuzzlesOpenedCount(c) > value) {
            return;
        }

        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putLong("user_total_puzzle_count"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), value).commit();
    }

    public static long getProUserCalendarSolvedPuzzlesCount(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getLong("pro_user_calendar_solved_puzzle_count"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), 0);
    }
    public static void setProUserCalendarSolvedPuzzlesCount(Context c, long value) {
        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putLong("pro_user_calendar_solved_puzzle_count"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), value).commit();
    }
    // endregion

    // region PROMO
    public static void setShowShopOffer(boolean value, Context c) {
        // Commits at once. setShowShopOfferApply writes the same key through getEditorSetCommon4
        // instead.
        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("show_offer_wall_at_the_shop", value).commit();
    }
    public static void setShowShopOfferApply(boolean value, Context c) {
        getEditorSetCommon4(c)
                .putBoolean("show_offer_wall_at_the_shop", value);
    }
    /**
     * Defaults to false when unset; the video flag below defaults to true.
     */
    public static boolean getShowShopOffer(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getBoolean("show_offer_wall_at_the_shop", false);
    }

    public static void setShowShopVideo(boolean value, Context c) {
        // Commits at once; setShowShopVideoApply writes the same key through getEditorSetCommon4.
        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("show_video_ad_at_the_shop", value).commit();
    }
    public static void setShowShopVideoApply(boolean value, Context c) {
        getEditorSetCommon4(c)
                .putBoolean("show_video_ad_at_the_shop", value);
    }
    public static boolean getShowShopVideo(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getBoolean("show_video_ad_at_the_shop", true);
    }

    public static void setPopupStarterDelay(Context c, int value) {
        getEditorSetCommon4(c)
                .putInt("delay_before_satarter_pack_popup", value);
    }
    /**
     * All four popup timing getters default to 1 when unset.
     */
    public static int getPopupStarterDelay(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getInt("delay_before_satarter_pack_popup", 1);
    }

    public static void setPopupStarterDuration(Context c, int value) {
        getEditorSetCommon4(c)
                .putInt("duration_of_satarter_pack_popup", value);
    }
    public static int getPopupStarterDuration(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getInt("duration_of_satarter_pack_popup", 1);
    }

    public static void setPopupPromoDelay(Context c, int value) {
        getEditorSetCommon4(c)
                .putInt("delay_before_promo_popups", value);
    }
    public static int getPopupPromoDelay(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getInt("delay_before_promo_popups", 1);
    }

    public static void setPopupPromoDuration(Context c, int value) {
        getEditorSetCommon4(c)
                .putInt("duration_of_promo_popups", value);
    }
    public static int getPopupPromoDuration(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getInt("duration_of_promo_popups", 1);
    }

    public static void setPopupPromoActive(Context c, boolean value) {
        getEditorSetCommon4(c)
                .putBoolean("sale_promo_set_popup_is_active", value);
    }
    /**
     * getBoolean returns a primitive, so the boxed result is never null.
     */
    public static Boolean getPopupPromoActive(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getBoolean("sale_promo_set_popup_is_active", true);
    }

    public static void setPopupStarterActive(Context c, boolean value) {
        getEditorSetCommon4(c)
                .putBoolean("sale_starter_pack_popup_is_active", value);
    }
    public static Boolean getPopupStarterActive(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getBoolean("sale_starter_pack_popup_is_active", true);
    }

    public static void setLastPromoIndex(Context c, int value) {
        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putInt("last_promo_popup_index", value).commit();
    }
    /**
     * Defaults to 1, not 0, when unset.
     */
    public static int getLastPromoIndex(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getInt("last_promo_popup_index", 1);
    }


    /**
     * This key puts the profile id before the padding, unlike the pro_user_* keys.
     * getWasStarterPack builds it in the same order and must stay in step.
     */
    public static void setWasStarterPack(Context c, boolean value) {
        SharedPreferences.Editor ed = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();

        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";

        ed.putBoolean("was_starter_pack_already_bought" + SaveDataHelper.getProfileID(c) + nu_pad, value).commit();
    }
    public static boolean getWasStarterPack(Context c) {
        SharedPreferences prefs = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";
        return prefs.getBoolean("was_starter_pack_already_bought" + SaveDataHelper.getProfileID(c) + nu_pad, false);
    }


    public static void setLastOfferID(String value, Context c) {
        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putString("last_opened_offer_from_calendar", value).commit();
    }
    /**
     * Defaults to an empty string when unset.
     */
    public static String getLastOfferID(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getString("last_opened_offer_from_calendar", "");
    }


    public static void setLastOfferType(String value, Context c) {
        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putString("last_opened_offer_from_calendar_type", value).commit();
    }
    /**
     * Defaults to the string "0", not an empty string.
     */
    public static String getLastOfferType(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getString("last_opened_offer_from_calendar_type", "0");
    }

    /**
     * Key order is profile id then padding, matching setShowNewPopup.
     */
    public static boolean getShowNewPopup(Context c) {
        SharedPreferences prefs = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";
        return prefs.getBoolean("need_show_offer_from_calendar" + SaveDataHelper.getProfileID(c) + nu_pad, false);
    }
    public static void setShowNewPopup(Context c, boolean value) {
        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";

        getEditorSetCommon4(c)
                .putBoolean("need_show_offer_from_calendar" + SaveDataHelper.getProfileID(c) + nu_pad, value);
    }

    /**
     * type 2 selects the _pro key and type 3 the _premium key; any other value, including 0 or
     * negatives, uses the plain key.
     */
    public static long getMonthUnlockPrise(Context c, int type) {
        SharedPreferences prefs = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";

        if (type == 2) {
            return prefs.getLong("coins_to_unlock_month_in_calendar_pro" + SaveDataHelper.getProfileID(c) + nu_pad, 0);
        } else if (type == 3) {
            return prefs.getLong("coins_to_unlock_month_in_calendar_premium" + SaveDataHelper.getProfileID(c) + nu_pad, 0);
        } else {
            return prefs.getLong("coins_to_unlock_month_in_calendar" + SaveDataHelper.getProfileID(c) + nu_pad, 0);
        }
    }
    /**
     * Uses the same type mapping as getMonthUnlockPrise.
     */
    public static void setMonthUnlockPrise(Context c, long value, int type) {
        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";

        SharedPreferences.Editor ed = getEditorSetCommon4(c);

        if (type == 2) {
            ed.putLong("coins_to_unlock_month_in_calendar_pro" + SaveDataHelper.getProfileID(c) + nu_pad, value);
        } else if (type == 3) {
            ed.putLong("coins_to_unlock_month_in_calendar_premium" + SaveDataHelper.getProfileID(c) + nu_pad, value);
        } else {
            ed.putLong("coins_to_unlock_month_in_calendar" + SaveDataHelper.getProfileID(c) + nu_pad, value);
        }

    }

    /**
     * Uses the same type mapping; defaults to 0 per profile and type.
     */
    public static long getUnlockedMonthCount(Context c, int type) {
        SharedPreferences prefs = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";

        if (type == 2) {
            return prefs.getLong("count_of_unlocked_month_in_calendar_pro" + SaveDataHelper.getProfileID(c) + nu_pad, 0);
        } else if (type == 3) {
            return prefs.getLong("count_of_unlocked_month_in_calendar_premium" + SaveDataHelper.getProfileID(c) + nu_pad, 0);
        } else {
            return prefs.getLong("count_of_unlocked_month_in_calendar" + SaveDataHelper.getProfileID(c) + nu_pad, 0);
        }
    }
    /**
     * Each branch commits on its own. setUnlockedMonthCount2 writes the same keys through
     * getEditorSetCommon4.
     */
    public static void setUnlockedMonthCount(Context c, long value, int type) {
        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";

        SharedPreferences.Editor ed = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        if (type == 2) {
            ed.putLong("count_of_unlocked_month_in_calendar_pro" + SaveDataHelper.getProfileID(c) + nu_pad, value).commit();
        } else if (type == 3) {
            ed.putLong("count_of_unlocked_month_in_calendar_premium" + SaveDataHelper.getProfileID(c) + nu_pad, value).commit();
        } else {
            ed.putLong("count_of_unlocked_month_in_calendar" + SaveDataHelper.getProfileID(c) + nu_pad, value).commit();
        }
    }

    public static void setUnlockedMonthCount2(Context c, long value, int type) {
        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";

        SharedPreferences.Editor ed = getEditorSetCommon4(c);

        if (type == 2) {
            ed.putLong("count_of_unlocked_month_in_calendar_pro" + SaveDataHelper.getProfileID(c) + nu_pad, value);
        } else if (type == 3) {
            ed.putLong("count_of_unlocked_month_in_calendar_premium" + SaveDataHelper.getProfileID(c) + nu_pad, value);
        } else {
            ed.putLong("count_of_unlocked_month_in_calendar" + SaveDataHelper.getProfileID(c) + nu_pad, value);
        }
    }




    /**
     * The slot index i is appended after the profile id and padding. Example: profile "p", no
     * padding, type 2, i = 3 reads "date_of_unlocked_month_in_calendar_prop3". Returns an empty
     * string when unset.
     */
    public static String getUnlockedMonth(Context c, int i, int type) {
        SharedPreferences prefs = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";

        if (type == 2) {
            return prefs.getString("date_of_unlocked_month_in_calendar_pro" + SaveDataHelper.getProfileID(c) + nu_pad + i, "");
        } else if (type == 3) {
            return prefs.getString("date_of_unlocked_month_in_calendar_premium" + SaveDataHelper.getProfileID(c) + nu_pad + i, "");
        } else {
            return prefs.getString("date_of_unlocked_month_in_calendar" + SaveDataHelper.getProfileID(c) + nu_pad + i, "");
        }
    }
    /**
     * Uses the same key layout and type mapping as getUnlockedMonth, and commits per call.
     */
    public static void setUnlockedMonth(Context c, int i, String value, int type) {
        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";

        SharedPreferences.Editor ed = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();

        if (type == 2) {
            ed.putString("date_of_unlocked_month_in_calendar_pro" + SaveDataHelper.getProfileID(c) + nu_pad + i, value).commit();
        } else if (type == 3) {
            ed.putString("date_of_unlocked_month_in_calendar_premium" + SaveDataHelper.getProfileID(c) + nu_pad + i, value).commit();
        } else {
            ed.putString("date_of_unlocked_month_in_calendar" + SaveDataHelper.getProfileID(c) + nu_pad + i, value).commit();
        }
    }
    /**
     * Writes the same keys as setUnlockedMonth, but through getEditorSetCommon4.
     */
    public static void setUnlockedMonth2(Context c, int i, String value, int type) {
        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";

        SharedPreferences.Editor ed = getEditorSetCommon4(c);

        if (type == 2) {
            ed.putString("date_of_unlocked_month_in_calendar_pro" + SaveDataHelper.getProfileID(c) + nu_pad + i, value);
        } else if (type == 3) {
            ed.putString("date_of_unlocked_month_in_calendar_premium" + SaveDataHelper.getProfileID(c) + nu_pad + i, value);
        } else {
            ed.putString("date_of_unlocked_month_in_calendar" + SaveDataHelper.getProfileID(c) + nu_pad + i, value);
        }
    }
    // endregion


    /**
     * Static read/write helpers over the private SharedPreferences file
     * "com.cyvitia.crossword". Many keys are per profile: they include getProfileID, plus
     * getNewUserIdPadding when the profile is "default_user_new_new". The position of that padding
     * differs between key families, so a getter and its setter must join the parts in exactly the same
     * order or the value is never found.
     */


	/**
	 * If nothing is stored for this profile, this returns the current time, so a profile with no
	 * saved date always reads as created now.
	 */
	public static long getServerInstallDate(Context context) {
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			// The padding goes before the profile ID here, matching setServerInstallDate.
			return prefs.getLong("cdate_from_server_account_create_date" + ( getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "" ) +getProfileID(context), System.currentTimeMillis());
		}
		
		/**
		 * Values below 1,000,000,000 are dropped without writing, so the stored date is only ever
		 * replaced by a value at or above that bound.
		 */
		public static void setServerInstallDate(Context context,long value){
			if(value<1000000000) {
				return;
			}
			SharedPreferences.Editor edit;
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			edit=prefs.edit();
			edit.putLong("cdate_from_server_account_create_date" + ( getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "" ) +getProfileID(context),value).commit();
		}
		
		public static void setNewStyleExit(Context context,boolean value){
			SharedPreferences.Editor edit;
				SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
				edit=prefs.edit();
			edit.putBoolean("show_exit_dialog_in_new_style",value).commit();
			
		}
		/**
		 * Nothing here commits. The value is only staged on the editor from getEditorSetCommon4
		 * and is saved only when that editor is committed.
		 */
		public static void setNewStyleExitApply(Context context,boolean value){
			SharedPreferences.Editor commonE = getEditorSetCommon4(context);
			commonE.putBoolean("show_exit_dialog_in_new_style",value);
		}
		public static Boolean getNewStyleExit(Context context){
			SharedPreferences prefs;
				prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			
			return prefs.getBoolean("show_exit_dialog_in_new_style",false);
		}


		
		/**
		 * Saves the entry count for puzzle ID under the current profile, skipping a repeat of the
		 * same request within 3 seconds.
		 */
		public static void setEnterNum(final Context context,String ID,int value){
			
			SharedPreferences.Editor edit;
				
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
				edit=prefs.edit();
			
			final String newUserId = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
			// The throttle key holds ID, value and profile, so only an identical ID and value pair
			// is throttled. A different value for the same puzzle is written at once.
			long lastTime = getLastRequestUserTime(context,"setEnterNum"+ID+"_"+value+"_"+newUserId+getProfileID(context));
			getEnterNum(context,ID);
			// ignore repeated requests within 3 seconds
			if(lastTime+3000>System.currentTimeMillis()&&lastTime<System.currentTimeMillis()){
				return;
			}
			
			// The throttle time is recorded before the write, so a failed commit still blocks the
			// same request for 3 seconds.
			setLastRequestUserTime2(context, System.currentTimeMillis(),"setEnterNum"+ID+"_"+value+"_"+newUserId+getProfileID(context));
				
				// The key order must match getEnterNum: the padding comes before the profile ID,
				// then the puzzle ID.
				edit.putInt("num_of_cross_entering_time"+newUserId+getProfileID(context)+ID,value).commit();
			
		}
		
		/**
		 * Same throttle as setEnterNum, but the count is only staged on the shared editor and not
		 * committed here.
		 */
		public static void setEnterNum2(final Context context,String ID,int value){
			
			SharedPreferences.Editor edit;
			
			edit=getEditorSetCommon4(context);
			
			final String newUserId = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
			long lastTime = getLastRequestUserTime(context,"setEnterNum"+ID+"_"+value+"_"+newUserId+getProfileID(context));
			getEnterNum(context,ID);
			// ignore repeated requests within 3 seconds
			if(lastTime+3000>System.currentTimeMillis()&&lastTime<System.currentTimeMillis()){
				return;
			}
			
			setLastRequestUserTime2(context, System.currentTimeMillis(),"setEnterNum"+ID+"_"+value+"_"+newUserId+getProfileID(context));
				
			edit.putInt("num_of_cross_entering_time"+newUserId+getProfileID(context)+ID,value);
			
		}
		
		/**
		 * Returns 1, not 0, when no count is stored.
		 */
		public static int getEnterNum(Context context,String ID){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			return prefs.getInt("num_of_cross_entering_time" + ( getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "" ) + getProfileID(context)+ID, 1);
		}
	
		
		/**
		 * Tournament best times are keyed by tournament number and place only, not by profile.
		 * They are shared by all profiles.
		 */
		public static void setTournTime(Context context,int number,int place,String tmpTime){
			String timeToSave = tmpTime;
			SharedPreferences.Editor edit;
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			edit=prefs.edit();
			
			// A null tmpTime throws here. The text "null" and an empty string count as no time,
			// and are saved as "--:--" with raw value "0" to match the getter defaults.
			if(tmpTime.equals("null")||tmpTime.equals("")){
				timeToSave = "--:--";
				edit.putString("times_to_beat_in_tournament"+number+"_"+place,timeToSave).commit();
				edit.putString("times_to_beat_in_tournamentlong"+number+"_"+place,"0").commit();
			}else{
				
				// format milliseconds as mm:ss, prefixed by hours when present; keep the raw text if it is not a number
				try{
					
					long l = Long.parseLong(tmpTime);
					l = (l+500)/1000; // convert from miliseconds to seconds
					long minp = l/60;
					long hh = minp/60;
					long ll = l%60;
					minp = minp%60;
					if(minp<10){
						timeToSave = "0"+minp+":" + (ll<10 ? "0"+ll : ""+ll);
					}else{
						timeToSave = ""+minp+":" + (ll<10 ? "0"+ll : ""+ll);
					}
					if(hh>0){
						try{timeToSave = (hh<10 ? "0"+hh : ""+hh)+timeToSave;}catch(Exception e){}
					}
					
				}catch ( Exception e ){
					
					timeToSave = tmpTime;
				}
				edit.putString("times_to_beat_in_tournament"+number+"_"+place,timeToSave).commit();
				// The raw input is kept next to the formatted text so callers can compare times as
				// numbers through getTournTimeLong. The two keys are committed one after the
				// other, not atomically.
				edit.putString("times_to_beat_in_tournamentlong"+number+"_"+place,tmpTime).commit();
			
			}
			
		}
		public static String getTournTime(Context context,int number, int place){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			return prefs.getString("times_to_beat_in_tournament"+number+"_"+place, "--:--");
		}
		public static String getTournTimeLong(Context context,int number, int place){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			return prefs.getString("times_to_beat_in_tournamentlong"+number+"_"+place, "0");
		}
		
		
		/**
		 * Per-profile version of setTournTime. Here the padding comes after the profile ID.
		 */
		public static void setUserTournTime(Context context,int number,String tmpTime){
			String timeToSave = tmpTime;
			SharedPreferences.Editor edit;
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			edit=prefs.edit();
			
			// Unlike setTournTime, "0" also counts as no time here. So a raw value of "0" always
			// comes with the display text "--:--".
			if(tmpTime.equals("null")||tmpTime.equals("0")||tmpTime.equals("")){
				timeToSave = "--:--";
				final String newUserId = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
				edit.putString("current_user_time_in_tournament"+number+"_"+getProfileID(context)+newUserId,timeToSave).commit();
				edit.putString("current_user_time_in_tournamentlong"+number+"_"+getProfileID(context)+newUserId,"0").commit();
			}else{
				
				// format milliseconds as mm:ss, prefixed by hours when present; keep the raw text if it is not a number
				try{
					
					long l = Long.parseLong(tmpTime);
					l = (l+500)/1000; // convert from miliseconds to seconds
					long minp = l/60;
					long hh = minp/60;
					long ll = l%60;
					minp = minp%60;
					if(minp<10){
						timeToSave = "0"+minp+":" + (ll<10 ? "0"+ll : ""+ll);
					}else{
						timeToSave = ""+minp+":" + (ll<10 ? "0"+ll : ""+ll);
					}
					if(hh>0){
						try{timeToSave = (hh<10 ? "0"+hh : ""+hh)+timeToSave;}catch(Exception e){}
					}
					
				}catch ( Exception e ){
					
					timeToSave = tmpTime;
				}
				final String newUserId = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
				edit.putString("current_user_time_in_tournament"+number+"_"+getProfileID(context)+newUserId,timeToSave).commit();
				edit.putString("current_user_time_in_tournamentlong"+number+"_"+getProfileID(context)+newUserId,tmpTime).commit();
			
			}
			
		}
		public static String getUserTournTime(Context context,int number){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			final String newUserId = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
			return prefs.getString("current_user_time_in_tournament"+number+"_"+getProfileID(context)+newUserId, "--:--");
		}
		public static String getUserTournTimeLong(Context context,int number){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			final String newUserId = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
			return prefs.getString("current_user_time_in_tournamentlong"+number+"_"+getProfileID(context)+newUserId, "0");
		}
		
		/**
		 * A null place throws. The text "null" or an empty string is stored as "--", the same as
		 * the getter default.
		 */
		public static void setUserTournPlace(Context context,int number, String place){
			SharedPreferences.Editor edit;
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			edit=prefs.edit();
			
			if(place.equals("null")||place.equals("")){
				final String newUserId = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
				edit.putString("current_user_place_in_tournament"+number+"_"+getProfileID(context)+newUserId,"--").commit();
			}else{
				final String newUserId = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
				edit.putString("current_user_place_in_tournament"+number+"_"+getProfileID(context)+newUserId,place).commit();
			}
		}
		public static String getUserTournPlace(Context context,int number){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			final String newUserId = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
			return prefs.getString("current_user_place_in_tournament"+number+"_"+getProfileID(context)+newUserId, "--");
		}
		
		/**
		 * Marks a pro puzzle date as in progress or not for the current profile. It also records
		 * that date in a LAST key that is not per profile.
		 */
		public static void setProInProgress(Context context,String date,boolean value){
			SharedPreferences.Editor edit;
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			edit=prefs.edit();
			
			
			
			final String newUserId = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
			// On false, LAST is cleared to "" whichever date it held, even if that was a different
			// date from the one passed in.
			if(value){
				edit.putString("is_current_puzzle_in_progress_pro_LAST",date).commit();
			}else{
				edit.putString("is_current_puzzle_in_progress_pro_LAST","").commit();
			}
			// The per-profile flag is committed separately from LAST.
			edit.putBoolean("is_current_puzzle_in_progress_pro_"+getProfileID(context)+newUserId+date,value).commit();
			
		}
		/**
		 * Staging version of setProInProgress. It calls getEditorSetCommon4 again for each put and
		 * commits nothing.
		 */
		public static void setProInProgressCommon(Context context,String date,boolean value){
			
			
			
			final String newUserId = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
			if(value){
				getEditorSetCommon4(context).putString("is_current_puzzle_in_progress_pro_LAST",date);
			}else{
				getEditorSetCommon4(context).putString("is_current_puzzle_in_progress_pro_LAST","");
			}
			getEditorSetCommon4(context).putBoolean("is_current_puzzle_in_progress_pro_"+getProfileID(context)+newUserId+date,value);
			
		}
		
		
		public static void setPremiumInProgress(Context context,String date,boolean value){
			SharedPreferences.Editor edit;
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			edit=prefs.edit();
			
			
			
			final String newUserId = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
			if(value){
				edit.putString("is_current_puzzle_in_progress_premium_LAST",date).commit();
			}else{
				edit.putString("is_current_puzzle_in_progress_premium_LAST","").commit();
			}
			edit.putBoolean("is_current_puzzle_in_progress_premium_"+getProfileID(context)+newUserId+date,value).commit();
			
		}
		public static void setPremiumInProgressCommon(Context context,String date,boolean value){
			
			
			
			final String newUserId = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
			if(value){
				getEditorSetCommon4(context).putString("is_current_puzzle_in_progress_premium_LAST",date);
			}else{
				getEditorSetCommon4(context).putString("is_current_puzzle_in_progress_premium_LAST","");
			}
			getEditorSetCommon4(context).putBoolean("is_current_puzzle_in_progress_premium_"+getProfileID(context)+newUserId+date,value);
			
		}
		
		public static void setDailyInProgress(Context context,String date,boolean value){
			SharedPreferences.Editor edit;
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			edit=prefs.edit();
			
			
			
			final String newUserId = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
			if(value){
				edit.putString("is_current_puzzle_in_progress_daily_LAST",date).commit();
			}else{
				edit.putString("is_current_puzzle_in_progress_daily_LAST","").commit();
			}
			edit.putBoolean("is_current_puzzle_in_progress_daily_"+getProfileID(context)+newUserId+date,value).commit();
			
		}
		public static void setDailyInProgressCommon(Context context,String date,boolean value){
			
			
			
			final String newUserId = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
			if(value){
				getEditorSetCommon4(context).putString("is_current_puzzle_in_progress_daily_LAST",date);
			}else{
				getEditorSetCommon4(context).putString("is_current_puzzle_in_progress_daily_LAST","");
			}
			getEditorSetCommon4(context).putBoolean("is_current_puzzle_in_progress_daily_"+getProfileID(context)+newUserId+date,value);
			
		}
		
		
		/**
		 * Marks the date in the shared LAST key as in progress again, under whichever profile is
		 * current now. After a profile switch this copies the flag to the new profile. An empty
		 * LAST does nothing.
		 */
		public static void reSetProInProgressLast(Context context){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			final String date = prefs.getString("is_current_puzzle_in_progress_pro_LAST","");
			if(date.length()>0){
				
				setProInProgress(context,date,true);
			
			
			}
			
		}
		
		
		public static void reSetPremiumInProgressLast(Context context){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			final String date = prefs.getString("is_current_puzzle_in_progress_premium_LAST","");
			if(date.length()>0){
				
				setPremiumInProgress(context,date,true);
			
			
			}
			
		}
		public static void reSetDailyInProgressLast(Context context){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			final String date = prefs.getString("is_current_puzzle_in_progress_daily_LAST","");
			if(date.length()>0){
				
				
				setDailyInProgress(context,date,true);
			}
			
		}
		/**
		 * Returns false for any date never marked for the current profile.
		 */
		public static boolean getProInProgress(Context context,String date){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			final String newUserId = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
			return prefs.getBoolean("is_current_puzzle_in_progress_pro_"+getProfileID(context)+newUserId+date, false);
		}
		public static boolean getPremiumInProgress(Context context,String date){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			final String newUserId = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
			return prefs.getBoolean("is_current_puzzle_in_progress_premium_"+getProfileID(context)+newUserId+date, false);
		}
		public static boolean getDailyInProgress(Context context,String date){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			final String newUserId = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
			return prefs.getBoolean("is_current_puzzle_in_progress_daily_"+getProfileID(context)+newUserId+date, false);
		}
		
		/**
		 * The key ends with the cross argument, while getCurrentEnterTime reads the key for
		 * getCrosswordID. A time is only found again if those two values are equal.
		 */
		public static void setCurrentEnterTime(Context context,long time,String cross){
			SharedPreferences.Editor edit;
				SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
				edit=prefs.edit();
			
			final String newUserId = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
			
			edit.putLong("current_enter_tournament_time_new_new"+getProfileID(context)+newUserId+"_"+"time_"+cross,time).commit();
		}
		/**
		 * Returns 0 when no entry time is stored for the current crossword.
		 */
		public static long getCurrentEnterTime(Context context){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			final String newUserId = getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : "";
			
			return prefs.getLong("current_enter_tournament_time_new_new" + getProfileID(context) + newUserId + "_"+"time_"+getCrosswordID(context), 0);
		}
		

		
		/**
		 * The "not showed" place, type, price and date values are single global slots, not per
		 * profile. Each new write replaces the previous one.
		 */
		public static void setNotShowedPlaceDaily(Context context,int place){
			SharedPreferences.Editor edit;
				SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
				edit=prefs.edit();
			
			edit.putInt("last_daily_place_to_show_dialog",place).commit();
		}
		public static int getNotShowedPlaceDaily(Context context){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			// -1 means nothing is stored. Callers must not treat it as a real place.
			return prefs.getInt("last_daily_place_to_show_dialog", -1);
		}
		public static void setNotShowedPlacePro(Context context,int place){
			SharedPreferences.Editor edit;
				SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
				edit=prefs.edit();
			
			edit.putInt("last_pro_place_to_show_dialog",place).commit();
		}
		public static int getNotShowedPlacePro(Context context){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			return prefs.getInt("last_pro_place_to_show_dialog", -1);
		}
		public static void setNotShowedPlacePremium(Context context,int place){
			SharedPreferences.Editor edit;
				SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
				edit=prefs.edit();
			
			edit.putInt("last_premium_place_to_show_dialog",place).commit();
		}
		public static int getNotShowedPlacePremium(Context context){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			return prefs.getInt("last_premium_place_to_show_dialog", -1);
		}
		public static void setNotShowedTypeDaily(Context context,int place){
			SharedPreferences.Editor edit;
				SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
				edit=prefs.edit();
			
			edit.putInt("last_daily_type_to_show_dialog",place).commit();
		}
		public static int getNotShowedTypeDaily(Context context){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			return prefs.getInt("last_daily_type_to_show_dialog", -1);
		}
		public static void setNotShowedTypePro(Context context,int place){
			SharedPreferences.Editor edit;
				SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
				edit=prefs.edit();
			
			edit.putInt("last_pro_type_to_show_dialog",place).commit();
		}
		public static int getNotShowedTypePro(Context context){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			return prefs.getInt("last_pro_type_to_show_dialog", -1);
		}
		public static void setNotShowedTypePremium(Context context,int place){
			SharedPreferences.Editor edit;
				SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
				edit=prefs.edit();
			
			edit.putInt("last_premium_type_to_show_dialog",place).commit();
		}
		public static int getNotShowedTypePremium(Context context){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			return prefs.getInt("last_premium_type_to_show_dialog", -1);
		}
		public static void setNotShowedPriceDaily(Context context,int place){
			SharedPreferences.Editor edit;
				SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
				edit=prefs.edit();
			
			edit.putInt("last_daily_price_to_show_dialog",place).commit();
		}
		public static int getNotShowedPriceDaily(Context context){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			return prefs.getInt("last_daily_price_to_show_dialog", -1);
		}
		public static void setNotShowedPricePro(Context context,int place){
			SharedPreferences.Editor edit;
				SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
				edit=prefs.edit();
			
			edit.putInt("last_pro_price_to_show_dialog",place).commit();
		}
		public static int getNotShowedPricePro(Context context){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			return prefs.getInt("last_pro_price_to_show_dialog", -1);
		}
		public static void setNotShowedPricePremium(Context context,int place){
			SharedPreferences.Editor edit;
				SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
				edit=prefs.edit();
			
			edit.putInt("last_premium_price_to_show_dialog",place).commit();
		}
		public static int getNotShowedPricePremium(Context context){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			return prefs.getInt("last_premium_price_to_show_dialog", -1);
		}
		public static void setNotShowedDateDaily(Context context,String place){
			SharedPreferences.Editor edit;
				SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
				edit=prefs.edit();
			
			edit.putString("last_daily_date_to_show_dialog",place).commit();
		}
		public static String getNotShowedDateDaily(Context context){
			SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
			// An empty string means no date is stored.
			return prefs.getString("last_daily_date_to_show_dialog", "");
		}
		public static void setNotShowedDatePro(Context context,String place){
			SharedPreferences.Editor edit;
				SharedPreferences prefs = context.getSharedPreferences("com.cyvitia.crossword",Context.MODE_PRIVATE);
				edit=prefs.edit();
			
			edit.putString("last_pro_date_to_show_dialog",place).commit();
		}

    /*
     * Getters and setters that read and write saved user state (dialog markers, XP, levels, unlocks,
     * sales, tournaments and energy) in the app's shared preferences.
     */


    public static String getNotShowedDatePro(Context c){
        // Every accessor opens the same preferences file with mode 0, which is
        // Context.MODE_PRIVATE, so all keys share one namespace.
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);
        String ret = sp.getString("last_pro_date_to_show_dialog", "");
        return ret;
    }

    public static void setNotShowedDatePremium(Context c, String d){
        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        // commit() writes to storage synchronously before returning, and its boolean result is
        // ignored.
        editor.putString("last_premium_date_to_show_dialog", d).commit();
    }

    public static String getNotShowedDatePremium(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);
        String ret = sp.getString("last_premium_date_to_show_dialog", "");
        return ret;
    }

    public static void setNotShowedXpDaily(Context c, int x){
        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor.putInt("last_daily_xp_to_show_dialog", x).commit();
    }

    public static int getNotShowedXpDaily(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);
        int ret = sp.getInt("last_daily_xp_to_show_dialog", 0);
        return ret;
    }

    public static void setNotShowedXpPro(Context c, int x){
        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor.putInt("last_pro_xp_to_show_dialog", x).commit();
    }

    public static int getNotShowedXpPro(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);
        int ret = sp.getInt("last_pro_xp_to_show_dialog", 0);
        return ret;
    }

    public static void setNotShowedXpPremium(Context c, int x){
        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor.putInt("last_premium_xp_to_show_dialog", x).commit();
    }

    public static int getNotShowedXpPremium(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);
        int ret = sp.getInt("last_premium_xp_to_show_dialog", 0);
        return ret;
    }

    public static void setBestTimeFb(Context c, String userId, String level, long s){
        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        // Each user and level pair gets its own key. The key is built from userId and level only,
        // not from the profile ID.
        editor.putLong("best_time_in_tournament_for_fb_user_"+userId+"_"+level, s).commit();
    }

    public static long getBestTimeFb(Context c, String userId, String level){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);
        // Returns 0 when no best time is stored for this user and level.
        long ret = sp.getLong("best_time_in_tournament_for_fb_user_"+userId+"_"+level, 0);
        return ret;
    }

    public static void setXpNow(int s, Context c){
        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        // The key is the base name with the profile ID appended and no padding, so each profile
        // keeps its own XP.
        editor.putInt("users_xp_now" + SaveDataHelper.getProfileID(c), s).commit();
    }

    public static int getXpNow(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);
        int ret = sp.getInt("users_xp_now"+ SaveDataHelper.getProfileID(c), 0);
        return ret;
    }

    public static void setXpStart(int s, Context c){
        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor.putInt("users_xp_start_of_cur_level" + SaveDataHelper.getProfileID(c), s).commit();
    }

    public static int getXpStart(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);
        int ret = sp.getInt("users_xp_start_of_cur_level"+ SaveDataHelper.getProfileID(c), 0);
        return ret;
    }

    public static void setXpEnd(int s, Context c){
        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor.putInt("users_xp_end_of_cur_level" + SaveDataHelper.getProfileID(c), s).commit();
    }

    public static int getXpEnd(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);
        int ret = sp.getInt("users_xp_end_of_cur_level"+ SaveDataHelper.getProfileID(c), 0);
        return ret;
    }

    public static void setLevelNow(int s, Context c){
        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        editor.putInt("users_level" + SaveDataHelper.getProfileID(c), s).commit();
    }

    public static int getLevelNow(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);
        int ret = sp.getInt("users_level"+ SaveDataHelper.getProfileID(c), 0);
        return ret;
    }

    public static void setLevelUnlockPro(int s, Context c){
        // Nothing is committed here. The put takes effect only when commit or apply is called on
        // the editor returned by getEditorSetCommon4; every setter that uses that editor follows
        // this rule.
        SharedPreferences.Editor editor = getEditorSetCommon4(c);
        editor.putInt("level_to_unlock_pro_puzzles" + SaveDataHelper.getProfileID(c), s);
    }

    public static int getLevelUnlockPro(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);
        int ret = sp.getInt("level_to_unlock_pro_puzzles"+ SaveDataHelper.getProfileID(c), 0);
        return ret;
    }

    public static void setLevelUnlockPremium(int s, Context c){
        SharedPreferences.Editor editor = getEditorSetCommon4(c);
        editor.putInt("level_to_unlock_premium_puzzles" + SaveDataHelper.getProfileID(c), s);
    }

    public static int getLevelUnlockPremium(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);
        int ret = sp.getInt("level_to_unlock_premium_puzzles"+ SaveDataHelper.getProfileID(c), 0);
        return ret;
    }

    public static boolean getIsUnlockedPro(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);

        // Keys for the "default_user_new_new" profile get getNewUserIdPadding appended. Every
        // reader and writer of one key must build it the same way, or they address different
        // entries. Keys without this step, such as XP and level, never carry the padding.
        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        // Returns false until an unlock has been stored under this exact key, padding included.
        boolean ret = sp.getBoolean("are_pro_puzzles_unlocked" + SaveDataHelper.getProfileID(c)+id, false);
        return ret;
    }

    public static void setIsUnlockedPro(Context c, boolean s){
        SharedPreferences.Editor editor = getEditorSetCommon4(c);

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        editor.putBoolean("are_pro_puzzles_unlocked" + SaveDataHelper.getProfileID(c)+id, s);
    }

    public static boolean getIsUnlockedPremium(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        boolean ret = sp.getBoolean("are_premium_puzzles_unlocked" + SaveDataHelper.getProfileID(c)+id, false);
        return ret;
    }

    public static void setIsUnlockedPremium(Context c, boolean s){
        SharedPreferences.Editor editor = getEditorSetCommon4(c);

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        editor.putBoolean("are_premium_puzzles_unlocked" + SaveDataHelper.getProfileID(c)+id, s);
    }

    public static void setPuzzleXpDaily(int s, Context c){
        SharedPreferences.Editor editor = getEditorSetCommon4(c);
        editor.putInt("xp_after_solving_daily_puzzle" + SaveDataHelper.getProfileID(c), s);
    }

    public static int getPuzzleXpDaily(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);
        int ret = sp.getInt("xp_after_solving_daily_puzzle"+ SaveDataHelper.getProfileID(c), 0);
        return ret;
    }

    public static void setPuzzleXpPro(int s, Context c){
        SharedPreferences.Editor editor = getEditorSetCommon4(c);
        editor.putInt("xp_after_solving_pro_puzzle" + SaveDataHelper.getProfileID(c), s);
    }

    public static int getPuzzleXpPro(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);
        int ret = sp.getInt("xp_after_solving_pro_puzzle"+ SaveDataHelper.getProfileID(c), 0);
        return ret;
    }

    public static void setPuzzleXpPremium(int s, Context c){
        SharedPreferences.Editor editor = getEditorSetCommon4(c);
        editor.putInt("xp_after_solving_premium_puzzle" + SaveDataHelper.getProfileID(c), s);
    }

    public static int getPuzzleXpPremium(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);
        int ret = sp.getInt("xp_after_solving_premium_puzzle"+ SaveDataHelper.getProfileID(c), 0);
        return ret;
    }

    public static void setTournId(Context c, String j){
        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        // The padding step here must match getTournId, or the stored ID is not found.
        editor.putString("id_of_user_tournament_" + SaveDataHelper.getProfileID(c)+id, j).commit();
    }

    public static String getTournId(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        // Returns an empty string when no tournament ID is stored.
        String ret = sp.getString("id_of_user_tournament_" + SaveDataHelper.getProfileID(c)+id, "");
        return ret;
    }

    /**
     * Commits at once and records no request time, so getCurrentTournRequestTime keeps returning
     * its previous value or 0.
     */
    public static void setCurrentTourn(Context c, long data, String lvl){
        ALog.print("!!! setCurrentTourn " + lvl + " " + data, 229);
        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        editor.putLong("puzzle_date_to_use_in_tournament_tournament_" + SaveDataHelper.getProfileID(c)+id+"_"+lvl, data).commit();
    }

    /**
     * Unlike setCurrentTourn, this stages the write on the shared editor and also records the
     * request time.
     */
    public static void setCurrentTourn2(Context c, long data, String lvl){
        ALog.print("!!! setCurrentTourn2 " + lvl + " " + data, 229);
        SharedPreferences.Editor sp = getEditorSetCommon4(c);

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        sp.putLong("puzzle_date_to_use_in_tournament_tournament_" + SaveDataHelper.getProfileID(c)+id+"_"+lvl, data);

        // Stores the time of this request on the corrected clock next to the tournament value,
        // under a key that differs only by the REQUEST_TIME_ part.
        long time = System.currentTimeMillis()-getTimeCorrection(c);
        sp.putLong("puzzle_date_to_use_in_tournament_tournament_REQUEST_TIME_" + SaveDataHelper.getProfileID(c)+id+"_"+lvl, time);
    }

    public static long getCurrentTournRequestTime(Context c, String lvl){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        // Returns 0 when setCurrentTourn2 has never run for this profile and level.
        long ret = sp.getLong("puzzle_date_to_use_in_tournament_tournament_REQUEST_TIME_" + SaveDataHelper.getProfileID(c)+id+"_"+lvl, 0);
        return ret;
    }

    public static long getCurrentTourn(Context c, String lvl){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        // The default of -10 lets callers tell "never stored" apart from a stored 0.
        long ret = sp.getLong("puzzle_date_to_use_in_tournament_tournament_" + SaveDataHelper.getProfileID(c)+id+"_"+lvl, -10);
        return ret;
    }

    /**
     * Commits at once, while setCurrentTournString2 only stages the same key on the shared editor.
     */
    public static void setCurrentTournString(Context c, String sdata, String lvl){
        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        editor.putString("puzzle_date_to_use_in_tournament_string_format_" + SaveDataHelper.getProfileID(c)+id+"_"+lvl, sdata).commit();
    }

    public static void setCurrentTournString2(Context c, String sdata, String lvl){
        SharedPreferences.Editor editor = getEditorSetCommon4(c);

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        editor.putString("puzzle_date_to_use_in_tournament_string_format_" + SaveDataHelper.getProfileID(c)+id+"_"+lvl, sdata);
    }

    public static String getCurrentTournString(Context c, String lvl){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        String ret = sp.getString("puzzle_date_to_use_in_tournament_string_format_" + SaveDataHelper.getProfileID(c)+id+"_"+lvl, "");
        return ret;
    }

    public static void setSale(Context c, int sale){
        // The current sale is read before anything is written, so the comparison below sees the
        // old effective value. Through getSale, an expired or invalid sale reads as 1.
        int curSale = getSale(c);
        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        // Any positive sale that differs from the current effective one raises the show flag. A
        // sale of 0 or below clears it. A positive sale equal to the current one leaves the flag
        // unchanged.
        if ( sale > 0 ){
            if ( curSale != sale ){
                setSaleNeedToShow(c, true);
            }
        }
        else{
            setSaleNeedToShow(c, false);
        }

        // The show flag is committed by its own editor before this commit, so the flag is already
        // saved when the sale type is written.
        editor.putInt("sale_type_" + SaveDataHelper.getProfileID(c)+id, sale).commit();
    }

    public static void setSale2(Context c, int sale){
        int curSale = getSale(c);
        SharedPreferences.Editor editor = getEditorSetCommon4(c);

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        if ( sale > 0 ){
            // The show flag is committed immediately here, but the sale type below is only staged
            // on the editor from getEditorSetCommon4. The flag can therefore be saved before the
            // type is.
            if ( curSale != sale ){
                setSaleNeedToShow(c, true);
            }
        }
        else{
            setSaleNeedToShow(c, false);
        }

        editor.putInt("sale_type_" + SaveDataHelper.getProfileID(c)+id, sale);
    }

    public static int getSale(Context c){
        // Both the sale end date and "now" are on the clock shifted by getTimeCorrection. Example:
        // an end date 30 000 ms past corrected now gives dif 30 000, below 60 000, so the result
        // is 1.
        long cur = System.currentTimeMillis()-getTimeCorrection(c);
        long dif = getSaleDate(c)-cur;
        // a sale that ends within a minute (or has ended) counts as no sale
        if ( dif < 60*1000 ){
            return 1;
        }

        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        // The default of 1 means a missing entry reads as no sale, the same as an expired one.
        int ret = sp.getInt("sale_type_" +  SaveDataHelper.getProfileID(c)+id, 1);

        // Only the types 2, 3, 5, 10 and 15 pass; any other stored value, including the default,
        // reads as 1.
        if ( ret != 2 && ret != 3 && ret != 5  && ret != 10  && ret != 15 ) ret = 1;

        return ret;
    }


    public static void setSaleNeedToShow(Context c, boolean need){
        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        editor.putBoolean("special_offer_available_need_to_show_" + SaveDataHelper.getProfileID(c)+id, need).commit();
    }

    public static boolean getSaleNeedToShow(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        boolean ret = sp.getBoolean("special_offer_available_need_to_show_" +  SaveDataHelper.getProfileID(c)+id, false);

        return ret;
    }

    public static void setSaleDate(Context c, long date){
        SharedPreferences.Editor editor = getEditorSetCommon4(c);

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        editor.putLong("end_date_of_current_sale_" +  SaveDataHelper.getProfileID(c)+id, date);
    }

    public static long getSaleDate(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        // Returns 0 when no end date is stored, so getSale treats the sale as already over and
        // returns 1.
        long ret = sp.getLong("end_date_of_current_sale_" + SaveDataHelper.getProfileID(c)+id, 0);

        return ret;
    }

    public static void setSetsCount(Context c, int sets){
        SharedPreferences.Editor editor = getEditorSetCommon4(c);

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        // The key has no profile ID or padding, so one count is shared by all profiles; the
        // computed id does not take part in it.
        editor.putInt("mind_blasters_sets_in_any_game_count", sets);
    }

    public static int getSetsCount(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        // Returns 5 until a count is stored.
        int ret = sp.getInt("mind_blasters_sets_in_any_game_count", 5);

        return ret;
    }


    public static void setEnergyTimer(Context c, long s){
        long last = getEnergyTimer(c);
        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        // Overwrites the stored deadline only when the new one is later, or when the stored one is
        // more than a second ahead of the corrected clock. Example: stored now+10 min and new
        // now+5 min replaces it, but stored now-5 min and new now-10 min is kept. The default of 0
        // lets any positive value in.
        if ( last < s || last > System.currentTimeMillis()+1000 - getTimeCorrection(c)) editor.putLong("mind_blasters_timer_to_restore_energy_" + SaveDataHelper.getProfileID(c)+id, s).commit();
    }

    public static void setEnergyTimer2(Context c, long s){
        long last = getEnergyTimer(c);
        SharedPreferences.Editor editor = getEditorSetCommon4(c);

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        // Uses the same later-or-stale rule as setEnergyTimer, but it only stages the put. The
        // value is not saved until commit or apply is called on the editor from
        // getEditorSetCommon4.
        if ( last < s || last > System.currentTimeMillis()+1000 - getTimeCorrection(c)) editor.putLong("mind_blasters_timer_to_restore_energy_" + SaveDataHelper.getProfileID(c)+id, s);
    }

    public static long getEnergyTimer(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        // Returns 0 when no timer is stored, which is always below the corrected clock.
        long ret = sp.getLong("mind_blasters_timer_to_restore_energy_" + SaveDataHelper.getProfileID(c)+id, 0L);

        return ret;
    }


    public static void setEnergy6hTimer(Context c, long s){
        long last = getEnergy6hTimer(c);

        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        // Uses the same rule as setEnergyTimer: a later deadline wins, and a deadline more than a
        // second ahead of the corrected clock is replaced even by an earlier one.
        if ( last < s || last > System.currentTimeMillis()+1000 - getTimeCorrection(c)) editor.putLong("mind_blasters_timer_for_6h_to_do_nothing_with_energy_" + SaveDataHelper.getProfileID(c)+id, s).commit();
    }

    public static void setEnergy6hTimer2(Context c, long s){
        long last = getEnergy6hTimer(c);

        SharedPreferences.Editor editor = getEditorSetCommon4(c);

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        // Uses the same later-or-stale rule as setEnergy6hTimer, with the write staged on the
        // shared editor and not committed here.
        if ( last < s || last > System.currentTimeMillis()+1000 - getTimeCorrection(c)) editor.putLong("mind_blasters_timer_for_6h_to_do_nothing_with_energy_" + SaveDataHelper.getProfileID(c)+id, s);
    }

    public static long getEnergy6hTimer(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        long ret = sp.getLong("mind_blasters_timer_for_6h_to_do_nothing_with_energy_" + SaveDataHelper.getProfileID(c)+id, 0L);

        return ret;
    }


    public static void setFreeRestoreCount(Context c, int s){
        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        editor.putInt("mind_blasters_count_of_free_energy_restores_" + SaveDataHelper.getProfileID(c)+id, s).commit();
    }

    public static void setFreeRestoreCount2(Context c, int s){
        SharedPreferences.Editor editor = getEditorSetCommon4(c);

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        editor.putInt("mind_blasters_count_of_free_energy_restores_" + SaveDataHelper.getProfileID(c)+id, s);
    }

    public static int getFreeRestoreCount(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);

        String id = getProfileID(c).equals("default_user_new_new")?getNewUserIdPadding(c):"";

        // Returns 0 until a count is stored for this profile.
        int ret = sp.getInt("mind_blasters_count_of_free_energy_restores_" + SaveDataHelper.getProfileID(c)+id, 0);

        return ret;
    }

    public static void setGemsToRestoreCount(Context c, int s){
        SharedPreferences.Editor editor = getEditorSetCommon4(c);

        // This key is shared by all profiles. It is staged on the shared editor and not committed
        // here.
        editor.putInt("mind_blasters_gems_to_restore_energy", s);
    }

    public static int getGemsToRestoreCount(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);

        int ret = sp.getInt("mind_blasters_gems_to_restore_energy", 0);

        return ret;
    }


    public static int getGemsCount(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);
        return sp.getInt("gems_count_new_new" + SaveDataHelper.getProfileID(c), 0);
    }

    public static int getEnergyCount(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);
        // Returns 0 when no energy count is stored for this profile.
        return sp.getInt("energy_count_new_new" + SaveDataHelper.getProfileID(c), 0);
    }

    public static int getEnergySize(Context c){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);
        // Returns 3 when no size is stored for this profile.
        return sp.getInt("energy_size_new_new" + SaveDataHelper.getProfileID(c), 3);
    }


    public static void setGameSetHint(Context c, int count, String puzzleDate, String setLabel){
        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        // The key joins the puzzle date and set label with double underscores, so each pair of
        // values gets its own entry. The profile is not part of the key.
        editor.putInt("mind_blasters_hint_coast_in_current_game__" + puzzleDate + "__" + setLabel, count).commit();
    }

    public static int getGameSetHint(Context c, String puzzleDate, String setLabel){
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", 0);
        int prize = sp.getInt("mind_blasters_hint_coast_in_current_game__"+puzzleDate+"__"+setLabel, 0);
        return prize;
    }

    public static void setGameSetCatLockTime(Context c, int unlockCatTime, String puzzleDate, String setLabel){
        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", 0).edit();
        // The key uses the same date-and-label scheme as the hint key, under its own base name.
        editor.putInt("mind_blasters_time_to_unlock_next_category__" + puzzleDate + "__" + setLabel, unlockCatTime).commit();
    }

    /**
     * Stores and reads game progress, unlock timers, prices, rewards and bonus-coin state in shared
     * preferences.
     */


    /**
     * Returns the stored int for this set and mode, or 0 when nothing is stored. The key has no
     * profile part, so all profiles share the value.
     */
    public static int getGameSetCatLockTime(Context context, String setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_time_to_unlock_next_category__" + setNum + "__" + gameMode, 0);
        return result;
    }

    /**
     * Set and category unlock keys are the prefix, then setNum, "__" and gameMode. For example,
     * setNum "2" and gameMode "m" give a key ending in "__2__m". Setter and getter must build the
     * same string. commit() writes synchronously and blocks the caller until the file is written,
     * and its success result is ignored.
     */
    public static void setGameSetCatUnlockPrice(Context context, int price, String setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("mind_blasters_price_to_unlock_next_category__" + setNum + "__" + gameMode, price).commit();
    }

    public static int getGameSetCatUnlockPrice(Context context, String setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_price_to_unlock_next_category__" + setNum + "__" + gameMode, 0);
        return result;
    }

    public static void setGameSetLockTime(Context context, int time, String setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("mind_blasters_time_to_unlock_next_set__" + setNum + "__" + gameMode, time).commit();
    }

    public static int getGameSetLockTime(Context context, String setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_time_to_unlock_next_set__" + setNum + "__" + gameMode, 0);
        return result;
    }

    public static void setGameSetUnlockPrice(Context context, int price, String setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("mind_blasters_price_to_unlock_next_set__" + setNum + "__" + gameMode, price).commit();
    }

    public static int getGameSetUnlockPrice(Context context, String setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_price_to_unlock_next_set__" + setNum + "__" + gameMode, 0);
        return result;
    }

    /**
     * Category fields add a third part, "__" + categoryNum, after the mode. Unset string fields
     * read back as "-1" and unset int fields as 0.
     */
    public static void setGameSetCategoryId(Context context, String category_id, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("mind_blasters_category_id__" + setNum + "__" + gameMode + "__" + categoryNum, category_id).commit();
    }

    public static String getGameSetCategoryId(Context context, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String result = sharedPreferences.getString("mind_blasters_category_id__" + setNum + "__" + gameMode + "__" + categoryNum, "-1");
        return result;
    }

    public static void setGameSetCategoryName(Context context, String category_name, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("mind_blasters_category_name__" + setNum + "__" + gameMode + "__" + categoryNum, category_name).commit();
    }

    public static String getGameSetCategoryName(Context context, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String result = sharedPreferences.getString("mind_blasters_category_name__" + setNum + "__" + gameMode + "__" + categoryNum, "-1");
        return result;
    }

    public static void setGameSetCategoryImage(Context context, String category_image, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("mind_blasters_category_image__" + setNum + "__" + gameMode + "__" + categoryNum, category_image).commit();
    }

    public static String getGameSetCategoryImage(Context context, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String result = sharedPreferences.getString("mind_blasters_category_image__" + setNum + "__" + gameMode + "__" + categoryNum, "-1");
        return result;
    }

    public static void setGameSetCategoryXP(Context context, int xp_award, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("mind_blasters_category_xp_award__" + setNum + "__" + gameMode + "__" + categoryNum, xp_award).commit();
    }

    public static int getGameSetCategoryXP(Context context, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_category_xp_award__" + setNum + "__" + gameMode + "__" + categoryNum, 0);
        return result;
    }

    public static void setGameSetCategoryCoins(Context context, int coins_award, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("mind_blasters_category_coins_award__" + setNum + "__" + gameMode + "__" + categoryNum, coins_award).commit();
    }

    public static int getGameSetCategoryCoins(Context context, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_category_coins_award__" + setNum + "__" + gameMode + "__" + categoryNum, 0);
        return result;
    }

    public static void setGameSetCategoryGems(Context context, int gems_award, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("mind_blasters_category_gems_award__" + setNum + "__" + gameMode + "__" + categoryNum, gems_award).commit();
    }

    public static int getGameSetCategoryGems(Context context, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_category_gems_award__" + setNum + "__" + gameMode + "__" + categoryNum, 0);
        return result;
    }

    public static void setGameSetCategoryLevels(Context context, int levels_number, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("mind_blasters_category_levels_count__" + setNum + "__" + gameMode + "__" + categoryNum, levels_number).commit();
    }

    public static int getGameSetCategoryLevels(Context context, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_category_levels_count__" + setNum + "__" + gameMode + "__" + categoryNum, 0);
        return result;
    }

    /**
     * Progress pointers are per profile. The key holds getProfileID, plus getNewUserIdPadding only
     * when that ID is "default_user_new_new". If the padding changes, values stored under the old
     * padding are no longer found.
     */
    public static void setCurrentSet(Context context, int setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        sharedPreferences.edit().putInt("mind_blasters_sets_current_set_num_" + getProfileID(context) + keyModifer + "__" + gameMode, setNum).commit();
    }

    public static int getCurrentSet(Context context, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        // With nothing stored, play starts at set 1, category 1, level 1.
        int number = sharedPreferences.getInt("mind_blasters_sets_current_set_num_" + getProfileID(context) + keyModifer + "__" + gameMode, 1);
        return number;
    }

    public static void setCurrentCategory(Context context, int categoryNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        sharedPreferences.edit().putInt("mind_blasters_sets_current_category_num_" + getProfileID(context) + keyModifer + "__" + gameMode, categoryNum).commit();
    }

    public static int getCurrentCategory(Context context, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        int number = sharedPreferences.getInt("mind_blasters_sets_current_category_num_" + getProfileID(context) + keyModifer + "__" + gameMode, 1);
        return number;
    }

    public static void setCurrentLevel(Context context, int currentLevel, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        sharedPreferences.edit().putInt("mind_blasters_sets_current_level_num_" + getProfileID(context) + keyModifer + "__" + gameMode, currentLevel).commit();
    }

    public static int getCurrentLevel(Context context, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        int number = sharedPreferences.getInt("mind_blasters_sets_current_level_num_" + getProfileID(context) + keyModifer + "__" + gameMode, 1);
        return number;
    }

    /**
     * Level metadata is keyed by category ID and level number only, with no profile part, so every
     * profile reads the same values.
     */
    public static void setLevelId(Context context, String levelId, String catId, String levelNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("mind_blasters_level_id__" + catId + "__" + levelNum, levelId).commit();
    }

    public static String getLevelId(Context context, String catId, String levelNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String result = sharedPreferences.getString("mind_blasters_level_id__" + catId + "__" + levelNum, "-1");
        return result;
    }

    public static void setLevelName(Context context, String levelName, String catId, String levelNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("mind_blasters_level_name__" + catId + "__" + levelNum, levelName).commit();
    }

    public static String getLevelName(Context context, String catId, String levelNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String result = sharedPreferences.getString("mind_blasters_level_name__" + catId + "__" + levelNum, "Level " + levelNum + "1");
        return result;
    }

    public static void setLevelXP(Context context, int xp_award, String catId, String levelNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("mind_blasters_level_xp_award__" + catId + "__" + levelNum, xp_award).commit();
    }

    public static int getLevelXP(Context context, String catId, String levelNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_level_xp_award__" + catId + "__" + levelNum, 0);
        return result;
    }

    public static void setLevelCoins(Context context, int coins_award, String catId, String levelNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("mind_blasters_level_coins_award__" + catId + "__" + levelNum, coins_award).commit();
    }

    public static int getLevelCoins(Context context, String catId, String levelNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_level_coins_award__" + catId + "__" + levelNum, 0);
        return result;
    }

    public static void setLevelGems(Context context, int gems_award, String catId, String levelNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("mind_blasters_level_gems_award__" + catId + "__" + levelNum, gems_award).commit();
    }

    public static int getLevelGems(Context context, String catId, String levelNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_level_gems_award__" + catId + "__" + levelNum, 0);
        return result;
    }

    /**
     * Grid, progress, section and middle-level saves are keyed by getProfileID alone. Unlike the
     * progress pointers, no padding is added for "default_user_new_new".
     */
    public static void setMindLevel(Context context, String keyLevelId, String grid) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("mind_level_save_" + getProfileID(context) + "__" + keyLevelId, grid).commit();
    }

    public static String getMindLevel(Context context, String keyLevelId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        // Returns null when no grid has been saved for this profile and level.
        String result = sharedPreferences.getString("mind_level_save_" + getProfileID(context) + "__" + keyLevelId, null);
        return result;
    }

    public static void setMindLevelProgress(Context context, String keyLevelId, String levelProgress) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("mind_level_progress_save_" + getProfileID(context) + "__" + keyLevelId, levelProgress).commit();
    }

    public static void setMindLevelProgress2(Context context, String keyLevelId, String levelProgress) {
        // Only stages the value on the editor from getEditorSetCommon4. getMindLevelProgress keeps
        // returning the earlier value until that editor is committed or applied.
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putString("mind_level_progress_save_" + getProfileID(context) + "__" + keyLevelId, levelProgress);
    }

    public static String getMindLevelProgress(Context context, String keyLevelId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        return sharedPreferences.getString("mind_level_progress_save_" + getProfileID(context) + "__" + keyLevelId, null);
    }

    public static void setMindSection(Context context, String keyLevelId, String levelSection) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("mind_level_section_save_" + getProfileID(context) + "__" + keyLevelId, levelSection).commit();
    }

    public static String getMindSection(Context context, String keyLevelId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String result = sharedPreferences.getString("mind_level_section_save_" + getProfileID(context) + "__" + keyLevelId, null);
        return result;
    }

    public static void setMindMiddleLevel(Context context, String keyLevelId, boolean isMiddleLevel) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("mind_level_middle_save_" + getProfileID(context) + "__" + keyLevelId, isMiddleLevel).commit();
    }

    public static Boolean isMindMiddleLevel(Context context, String keyLevelId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        // The value is read as a primitive and boxed, so this never returns null. It is false when
        // unset.
        Boolean result = sharedPreferences.getBoolean("mind_level_middle_save_" + getProfileID(context) + "__" + keyLevelId, false);
        return result;
    }

    // Time to unlock for category
    public static void setCategoryLockTime(Context context, String setNum, String gameMode, long categoryUnlockTime) {
        // Only staged, not committed. This long key is separate from the int key read by
        // getGameSetCatLockTime, so neither method sees the other's value.
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putLong("mind_blasters_lock_time_for_current_category__" + setNum + "__" + gameMode, categoryUnlockTime);
    }

    public static long getCategoryLockTime(Context context, String setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        long result = sharedPreferences.getLong("mind_blasters_lock_time_for_current_category__" + setNum + "__" + gameMode, 0);
        return result;
    }

    // Time to unlock for set
    public static void setSetLockTime(Context context, String setNum, String gameMode, long setUnlockTime) {
        // Only staged, not committed. This long key is separate from the one used by
        // setGameSetLockTime and getGameSetLockTime.
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putLong("mind_blasters_lock_time_for_current_set__" + setNum + "__" + gameMode, setUnlockTime);
    }

    public static long getSetLockTime(Context context, String setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        long result = sharedPreferences.getLong("mind_blasters_lock_time_for_current_set__" + setNum + "__" + gameMode, 0);
        return result;
    }

    // Unlock price for category
    public static void setCategoryLockPrice(Context context, String setNum, String gameMode, int categoryUnlockPrice) {
        // Only staged, not committed. This key is separate from the one written by
        // setGameSetCatUnlockPrice.
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("mind_blasters_unlock_price_for_current_category__" + setNum + "__" + gameMode, categoryUnlockPrice);
    }

    public static int getCategoryLockPrice(Context context, String setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_unlock_price_for_current_category__" + setNum + "__" + gameMode, 0);
        return result;
    }

    // Unlock price for set
    public static void setSetLockPrice(Context context, String setNum, String gameMode, int setUnlockPrice) {
        // Only staged, not committed. This key is separate from the one written by
        // setGameSetUnlockPrice.
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("mind_blasters_unlock_price_for_current_set__" + setNum + "__" + gameMode, setUnlockPrice);
    }

    public static int getSetLockPrice(Context context, String setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_unlock_price_for_current_set__" + setNum + "__" + gameMode, 0);
        return result;
    }

    public static void setLockTime(Context context, String keyGameMode, long lockTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        // Key strings must stay exactly as written, spelling included, or values already saved
        // under them read back as defaults.
        sharedPreferences.edit().putLong("mind_geme_was_locked_timestamp_" + getProfileID(context) + keyModifer + "__" + keyGameMode, lockTime).commit();
    }

    public static long getLockTime(Context context, String keyGameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        long result = sharedPreferences.getLong("mind_geme_was_locked_timestamp_" + getProfileID(context) + keyModifer + "__" + keyGameMode, 0);
        return result;
    }

    public static void setShowCategoryLocked(Context context, boolean showPopup, String keyGameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        sharedPreferences.edit().putBoolean("mind_game_need_to_show_category_locked_popup_" + getProfileID(context) + keyModifer + "__" + keyGameMode, showPopup).commit();
    }

    public static boolean getShowCategoryLocked(Context context, String keyGameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        boolean result = sharedPreferences.getBoolean("mind_game_need_to_show_category_locked_popup_" + getProfileID(context) + keyModifer + "__" + keyGameMode, false);
        return result;
    }

    public static int getSavedUsedHintsState(Context context, String levelId, int heintType) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        // The key is profile ID, padding and levelId joined directly, then "_" and the hint type.
        // It reads 0 for a hint type never saved for that level.
        int result = sharedPreferences.getInt("crossword_state_used_heint_four_types" + getProfileID(context) + keyModifer + levelId + "_" + heintType, 0);
        return result;
    }

    public static void saveSavedUsedHintsState(Context context, String levelId, int heintType, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        sharedPreferences.edit().putInt("crossword_state_used_heint_four_types" + getProfileID(context) + keyModifer + levelId + "_" + heintType, value).commit();
    }

    /**
     * Records when the bonus-coins dialog is due. A new date either raises the show flag at once
     * or schedules an alarm. A repeat of the stored date only checks whether the due time plus the
     * delay has passed.
     */
    public static void setBonusCoinsDate(Context context, long date) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        // The comparison uses the stored date before anything is written, so this branch runs only
        // when the date changes.
        if (date != getBonusCoinsDate(context)) {
            // While getTimeNeedUpdate is true, nothing is flagged, scheduled or stored. A later
            // call with the same date therefore still counts as a change.
            if (!getTimeNeedUpdate(context)) {
                // Every comparison against date uses this corrected time, not the raw clock.
                long curTime = System.currentTimeMillis() - getTimeCorrection(context);
                // The test is strict, so only a date before the corrected time raises the flag; 0
                // does too while the corrected time is positive. A date equal to it schedules an
                // alarm instead.
                if (curTime > date) { // We need to show dialog NOW
                    setBonusCoinsNeedToShow(context, true);
                } else { // Setting callbacks
                    Utils.startAlarmBonus(context, date);
                }
                // The date is stored on both paths, after the flag is raised or the alarm is
                // started.
                sharedPreferences.edit().putLong("date_of_bonus_coins_dialog_appears_" + getProfileID(context) + keyModifer, date).commit();
            }
        } else if (date > 0) {
            // For an unchanged date, the flag is raised only once the corrected time passes date
            // plus the stored delay. With the default delay of 0 this is just curTime > date.
            if (!getTimeNeedUpdate(context)) {
                // Timer set up already. Checking
                long curTime = System.currentTimeMillis() - getTimeCorrection(context);
                long additionalTime = getBonusCoinsDelay(context);
                // For example, with date 1000 and delay 500, a corrected time of 1501 raises the
                // flag but 1500 does not.
                if (curTime > date + additionalTime) {
                    // We need to show dialog NOW
                    setBonusCoinsNeedToShow(context, true);
                }
            }
        }
    }

    /**
     * Same logic as setBonusCoinsDate, but values are staged on the editor from
     * getEditorSetCommon4 instead of committed. A changed date of 0 or less stops the bonus alarm
     * and is not stored.
     */
    public static void setBonusCoinsDateApply(Context context, long date) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        // The new date is only staged, so getBonusCoinsDate keeps returning the committed value
        // until the editor is committed or applied. Repeating the call with the same date before
        // then takes this branch again and can start the alarm again.
        if (date != getBonusCoinsDate(context)) {
            if (date > 0) {
                if (!getTimeNeedUpdate(context)) {
                    long curTime = System.currentTimeMillis() - getTimeCorrection(context);
                    if (curTime > date) { // We need to show dialog NOW
                        setBonusCoinsNeedToShow2(context, true);
                    } else { // Setting callbacks
                        Utils.startAlarmBonus(context, date);
                    }
                    // Stored only on the positive-date path, after the flag is raised or the alarm
                    // is started.
                    editor.putLong("date_of_bonus_coins_dialog_appears_" + getProfileID(context) + keyModifer, date);
                }
            } else {
                // No bonus date, stop the alarm
                Utils.stopAlarmBonus(context);
            }
        } else if (date > 0) {
            // Only a positive date reaches this check; an unchanged 0 does nothing.
            if (!getTimeNeedUpdate(context)) {
                // Timer set up already. Checking
                long curTime = System.currentTimeMillis() - getTimeCorrection(context);
                long additionalTime = getBonusCoinsDelay(context);
                // Same strict check as in setBonusCoinsDate: the corrected time must exceed date
                // plus delay.
                if (curTime > date + additionalTime) {
                    // We need to show dialog NOW
                    setBonusCoinsNeedToShow2(context, true);
                }
            }
        }
    }

    public static long getBonusCoinsDate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        // Returns 0 when no date has been stored. The change checks in both setters compare
        // against this value.
        long date = sharedPreferences.getLong("date_of_bonus_coins_dialog_appears_" + getProfileID(context) + keyModifer, 0);
        return date;
    }

    /**
     * The delay is added to the stored date in the unchanged-date check of both setters, so it
     * must use the same time units as the date.
     */
    public static void setBonusCoinsDelay(Context context, long delay) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        sharedPreferences.edit().putLong("ddelay_between_bonus_coins_dialog_appears_" + getProfileID(context) + keyModifer, delay).commit();
    }

    public static void setBonusCoinsDelayApply(Context context, long delay) {
        // Only staged on the editor. getBonusCoinsDelay reads the committed value until that
        // editor is committed or applied.
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        editor.putLong("ddelay_between_bonus_coins_dialog_appears_" + getProfileID(context) + keyModifer, delay);
    }

    public static long getBonusCoinsDelay(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        long delay = sharedPreferences.getLong("ddelay_between_bonus_coins_dialog_appears_" + getProfileID(context) + keyModifer, 0);
        return delay;
    }

    public static void setBonusCoinsNeedToShow(Context context, boolean isNeeded) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        sharedPreferences.edit().putBoolean("flag_of_bonus_coins_dialog_need_to_show_" + getProfileID(context) + keyModifer, isNeeded).commit();
    }

    /**
     * Staged counterpart of setBonusCoinsNeedToShow. The flag is not persisted until the editor
     * from getEditorSetCommon4 is committed or applied.
     */
    public static void setBonusCoinsNeedToShow2(Context context, boolean isNeeded) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        editor.putBoolean("flag_of_bonus_coins_dialog_need_to_show_" + getProfileID(context) + keyModifer, isNeeded);
    }

    public static boolean getBonusCoinsNeedToShow(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        return sharedPreferences.getBoolean("flag_of_bonus_coins_dialog_need_to_show_" + getProfileID(context) + keyModifer, false);
    }

    /**
     * All values live in the one private preferences file "com.cyvitia.crossword". Most
     * setters call commit(), which writes synchronously on the calling thread.
     */


          // The bonus prices are written through getEditorSetCommon4's editor with no commit call
          // here. They are not scoped per profile.
          public static void setBonusPrice1(Context context, int price) {getEditorSetCommon4(context).putInt("pirce_of_first_bonus_coins_dialog_appears", price);}
          // Setter and getter must keep this exact key string, spelling included, or the price
          // reads back as 0.
          public static int getBonusPrice1(Context context) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getInt("pirce_of_first_bonus_coins_dialog_appears",0);}

          public static void setBonusPrice2(Context context, int price) {getEditorSetCommon4(context).putInt("price_of_second_bonus_coins_dialog_appears", price);}
          public static int getBonusPrice2(Context context) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getInt("price_of_second_bonus_coins_dialog_appears",0);}

          public static void setBonusPrice3(Context context, int price) {getEditorSetCommon4(context).putInt("price_of_3th_bonus_coins_dialog_appears", price);}
          public static int getBonusPrice3(Context context) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getInt("price_of_3th_bonus_coins_dialog_appears",0);}

          // The key suffix is the profile id, plus getNewUserIdPadding only when the profile is
          // "default_user_new_new". Each getter must build the same suffix as its setter.
          public static void setLastCommonTime(Context context, long count) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putLong("last_common_info_update_time_new_new" +getProfileID(context)+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), count).commit();}
          public static long getLastCommonTime(Context context) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getLong("last_common_info_update_time_new_new" +getProfileID(context)+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), 0);}

          public static void setShowInviteAfterHelp(Context context, boolean need_show_invite) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putBoolean("need_show_login_after_help_finished_" +getProfileID(context)+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), need_show_invite).commit();}
          // Defaults to false when nothing is stored for this profile.
          public static boolean showInviteAfterHelp(Context context) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getBoolean("need_show_login_after_help_finished_" +getProfileID(context)+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), false);}

          public static void setLastToken(Context context, String last_token) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putString("last_not_send_token_for_firebase", last_token).commit();}
          // This key is not scoped per profile and defaults to an empty string.
          public static String getLastToken(Context context) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString("last_not_send_token_for_firebase", "");}

          // The token is written twice: under the per-profile key and under a shared key. These
          // are two separate commits, so a failure between them can leave the two values
          // different.
          public static void setLastTokenWasSend(Context context, String last_token) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putString("last_token_prepeared_to_send_" + getProfileID(context) + (getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : ""), last_token).commit();
              context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putString("last_token_prepeared_to_send",last_token).commit();
          }
          public static String getLastTokenWasSend(Context context) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString("last_token_prepeared_to_send_" + getProfileID(context) + (getProfileID(context).equals("default_user_new_new") ? getNewUserIdPadding(context) : ""), "");}
          // Reads the shared key written by setLastTokenWasSend. It holds the token from whichever
          // profile wrote last.
          public static String getLastTokenWasSendCommon(Context context) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString("last_token_prepeared_to_send", "");}

          public static void setNeedCheckWeklyPlace(Context context, boolean need_show_invite) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putBoolean("need_check_tourn_place_" +getProfileID(context)+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), need_show_invite).commit();}
          // Defaults to true, so the check runs until false is stored for this profile.
          public static boolean getNeedCheckWeklyPlace(Context context) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getBoolean("need_check_tourn_place_" +getProfileID(context)+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), true);}

          public static void setNeedCheckTournPlace(Context context, boolean need_show_invite) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putBoolean("need_check_weekly_place_" +getProfileID(context)+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), need_show_invite).commit();}
          // Defaults to true until false is stored for this profile.
          public static boolean getNeedCheckTournPlace(Context context) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getBoolean("need_check_weekly_place_" +getProfileID(context)+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), true);}

          public static void setNeedShowTournEnd(Context context, boolean need_show_invite) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putBoolean("need_show_tourn_end_toast_" +getProfileID(context)+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), need_show_invite).commit();}
          public static boolean getNeedShowTournEnd(Context context) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getBoolean("need_show_tourn_end_toast_" +getProfileID(context)+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), false);}

          public static void setWasEnterTourn(Context context, boolean was_enter) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putBoolean("tournament_was_entered_need_update_" +getProfileID(context)+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), was_enter).commit();}
          // Defaults to true until false is stored for this profile.
          public static boolean getWasEnterTourn(Context context) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getBoolean("tournament_was_entered_need_update_" +getProfileID(context)+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), true);}

          // Defaults to 3 when nothing is stored for this profile.
          public static int getInappsLevel(Context context) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getInt("level_of_inapps_showing_type" +getProfileID(context)+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), 3);}
          public static void setInappsLevel(Context context, int max_level) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putInt("level_of_inapps_showing_type" +getProfileID(context)+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), max_level).commit();}
          // Same key as setInappsLevel, but written through getEditorSetCommon4's editor with no
          // commit call here.
          public static void setInappsLevelApply(Context context, int max_level) {getEditorSetCommon4(context).putInt("level_of_inapps_showing_type" +getProfileID(context)+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), max_level);}

          // The key puts the new-user padding first, then the Facebook id, then request_name. The
          // Facebook id is used only when it is 0 or more and the profile is not
          // "default_user_new_new"; otherwise the guest id is used. The other two methods of this
          // trio must build the identical key, or the stored hash reads back as 0.
          public static void setLastRequestHash(Context context, long hash, String request_name) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putLong("last_saved_hash_of_get_common"+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):"")+(getFbUserId(context)>=0 && !getProfileID(context).equals("default_user_new_new")?getFbUserId(context):getGuestUserId(context))+request_name, hash).commit();}
          // This writes the same key as setLastRequestHash but through getEditorSetCommon4's
          // editor. No commit is called here.
          public static void setLastRequestHash2(Context context, long hash, String request_name) {getEditorSetCommon4(context).putLong("last_saved_hash_of_get_common"+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):"")+(getFbUserId(context)>=0 && !getProfileID(context).equals("default_user_new_new")?getFbUserId(context):getGuestUserId(context))+request_name, hash);}
          // Returns 0 when no hash was stored under this profile, user id and request_name.
          public static long getLastRequestHash(Context context, String request_name) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getLong("last_saved_hash_of_get_common"+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):"")+(getFbUserId(context)>=0 && !getProfileID(context).equals("default_user_new_new")?getFbUserId(context):getGuestUserId(context))+request_name, 0);}

          public static void setNeedShowNextTrain(Context context, boolean need_show_next) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putBoolean("need_give_next_award_for_training_puzzle_" +getProfileID(context)+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), need_show_next).commit();}
          // Defaults to true until false is stored for this profile.
          public static boolean getNeedShowNextTrain(Context context) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getBoolean("need_give_next_award_for_training_puzzle_" +getProfileID(context)+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), true);}

          public static void setNeedShowSpecialOffer(Context context, boolean need_show_next) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putBoolean("need_give_next_award_for_training_puzzle_OFFER"+getProfileID(context)+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), need_show_next).commit();}
          // The key extends the training-award key with "OFFER", so the two flags stay separate.
          // This one defaults to false.
          public static boolean getNeedShowSpecialOffer(Context context) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getBoolean("need_give_next_award_for_training_puzzle_OFFER"+getProfileID(context)+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), false);}

          public static void setLastAdMobId(Context context, String name) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putString("last_ad_mob_id_for_ddna_"+getProfileID(context)+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), name).commit();}
          public static String getLastAdMobId(Context context) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString("last_ad_mob_id_for_ddna_"+getProfileID(context)+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):""), "");}

          // The key uses the same padding-then-id order as the request hash. A profile switch
          // changes which value is read.
          public static void setLastInappTime(Context context, long last_token) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putLong("last_time_inapp_was_bought_new"+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):"")+(getFbUserId(context)>=0 && !getProfileID(context).equals("default_user_new_new")?getFbUserId(context):getGuestUserId(context)), last_token).commit();}
          // Returns 0 when nothing has been stored for the current id.
          public static long getLastInappTime(Context context) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getLong("last_time_inapp_was_bought_new"+(getProfileID(context).equals("default_user_new_new")?getNewUserIdPadding(context):"")+(getFbUserId(context)>=0 && !getProfileID(context).equals("default_user_new_new")?getFbUserId(context):getGuestUserId(context)), 0);}

          // These attribution setters take the String before the Context, unlike the rest of the
          // class.
          public static void setAfStatus(String last_token, Context context) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putString("af_status_for_ddna", last_token).commit();}
          // Defaults to "ORGANIC" when nothing has been stored.
          public static String getAfStatus(Context context) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString("af_status_for_ddna", "ORGANIC");}

          public static void setAfAgency(String last_token, Context context) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putString("af_agency_for_ddna", last_token).commit();}
          public static String getAfAgency(Context context) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString("af_agency_for_ddna", "");}

          public static void setAfCampaign(String last_token, Context context) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putString("af_campaign_for_ddna", last_token).commit();}
          public static String getAfCampaign(Context context) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString("af_campaign_for_ddna", "");}

          public static void setAfSource(String last_token, Context context) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putString("af_source_for_ddna", last_token).commit();}
          public static String getAfSource(Context context) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString("af_source_for_ddna", "");}

          // Keyed by the user_id argument rather than the profile id, so each caller picks the
          // scope.
          public static void setStaticToken(Context context, String user_id, String last_token) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putString("unique_static_token_for_user_in_api_v4_"+user_id, last_token).commit();}
          public static String getStaticToken(Context context, String user_id) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString("unique_static_token_for_user_in_api_v4_"+user_id, "");}

          public static void setToken(Context context, String user_id, String last_token) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putString("temporary_token_for_user_in_api_v4_"+user_id, last_token).commit();}
          public static String getToken(Context context, String user_id) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getString("temporary_token_for_user_in_api_v4_"+user_id, "");}

          // Stores the moment (corrected local time) when the temporary token expires
          public static void setTokenTime(Context context, String user_id, String last_token_time_sec) {long token_time=System.currentTimeMillis()-getTimeCorrection(context)+Long.parseLong(last_token_time_sec)*1000; context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putLong("temporary_token_for_user_in_api_v4_time_when_is_alive_"+user_id, token_time).commit();}
          // setTokenTime stores corrected now + seconds × 1000. For example, with "3600" the
          // expiry is 3,600,000 ms after the corrected time of the call; a non-numeric string
          // makes Long.parseLong throw. With nothing stored, this returns the corrected current
          // time, so a missing token reads as expiring now.
          public static long getTokenTime(Context context, String user_id) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getLong("temporary_token_for_user_in_api_v4_time_when_is_alive_"+user_id, System.currentTimeMillis()-getTimeCorrection(context));}

          public static void setSecondsAtStart(Context context, int seconds, int type) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putInt("countdown_timer_seconds_at_start_"+type, seconds).commit();}
          // Writes the same key as setSecondsAtStart through getEditorSetCommon4's editor, with no
          // commit call here.
          public static void setSecondsAtStart2(Context context, int seconds, int type) {getEditorSetCommon4(context).putInt("countdown_timer_seconds_at_start_"+type, seconds);}
          // Defaults depend on type: 3 gives 420 s, 2 gives 480 s, and any other type gives 600 s.
          // type is part of the key, so each type keeps its own value.
          public static int getSecondsAtStart(Context context, int type) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getInt("countdown_timer_seconds_at_start_"+type, (type==3?420:(type==2?480:600)));}
          public static void setSecondsToAdd(Context context, int seconds, int type) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putInt("countdown_timer_seconds_to_add_"+type, seconds).commit();}
          public static void setSecondsToAdd2(Context context, int seconds, int type) {getEditorSetCommon4(context).putInt("countdown_timer_seconds_to_add_"+type, seconds);}
          // Defaults to 60 seconds for every type.
          public static int getSecondToAdd(Context context, int type) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getInt("countdown_timer_seconds_to_add_"+type, 60);}
          public static void setCoinsForMinute(Context context, int coins, int type) {context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit().putInt("countdown_timer_coins_to_add_seconds_"+type, coins).commit();}
          public static void setCoinsForMinute2(Context context, int coins, int type) {getEditorSetCommon4(context).putInt("countdown_timer_coins_to_add_seconds_"+type, coins);}
          // Defaults depend on type: 3 gives 300, 2 gives 200, and any other type gives 100.
          public static int getCoinsForMinute(Context context, int type) {return context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).getInt("countdown_timer_coins_to_add_seconds_"+type, (type==3?300:(type==2?200:100)));}

    public static boolean getSettingsClock(Context context) {
    	return context.getSharedPreferences("com.cyvitia.crossword", 0).getBoolean("settings_clock_new_new", true);
    }

    // Setters of the gems and energy that the getters above read
    public static void setGemsCount(int gemsCount, Context context) {
        context.getSharedPreferences("com.cyvitia.crossword", 0).edit().putInt(GEMS_COUNT + getProfileID(context), gemsCount).commit();
    }
    public static void setEnergyCount(int energyCount, Context context) {
        context.getSharedPreferences("com.cyvitia.crossword", 0).edit().putInt(ENERGY_COUNT + getProfileID(context), energyCount).commit();
    }
    public static void setEnergySize(int energySize, Context context) {
        context.getSharedPreferences("com.cyvitia.crossword", 0).edit().putInt(ENERGY_SIZE + getProfileID(context), energySize).commit();
    }
    public static void setVideoSessionsCounts(Context context, int count) {}

}
