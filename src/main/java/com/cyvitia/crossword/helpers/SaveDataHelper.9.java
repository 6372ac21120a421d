package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import com.cyvitia.crossword.utils.Const;

/**
 * Static accessors over the single preferences file "com.cyvitia.crossword". Each
 * value lives under a fixed key string, and several keys keep odd spellings ("coast", "fro",
 * "pazzles", "prigress") that must not be corrected, since stored data is looked up by those exact
 * strings.
 */
public class SaveDataHelper {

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
	
}
