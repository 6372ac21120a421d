package com.cyvitia.crossword.helpers;

// Holds the key names used for saving and loading data.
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

}
