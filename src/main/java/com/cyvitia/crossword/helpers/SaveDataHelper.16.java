package com.cyvitia.crossword.helpers;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in the one private preferences file "com.cyvitia.crossword". Most
 * setters call commit(), which writes synchronously on the calling thread.
 */
@SuppressWarnings({"WeakerAccess","unused","SameParameterValue"})
public class SaveDataHelper {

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

    // Always returns true; no stored value is read.
    public static boolean getSettingsClock(Context context) {
    	return true;
    }

    // No-op setters
    public static void setGemsCount(int gemsCount, Context context) {}
    // These setters discard their arguments, so nothing is persisted.
    public static void setEnergyCount(int energyCount, Context context) {}
    public static void setEnergySize(int energySize, Context context) {}
    public static void setVideoSessionsCounts(Context context, int count) {}
}
