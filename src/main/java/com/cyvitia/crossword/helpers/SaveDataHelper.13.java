package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static read/write helpers over the private SharedPreferences file
 * "com.cyvitia.crossword". Many keys are per profile: they include getProfileID, plus
 * getNewUserIdPadding when the profile is "default_user_new_new". The position of that padding
 * differs between key families, so a getter and its setter must join the parts in exactly the same
 * order or the value is never found.
 */
public class SaveDataHelper {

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
}
