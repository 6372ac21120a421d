package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * Getters and setters that read and write saved user state (dialog markers, XP, levels, unlocks,
 * sales, tournaments and energy) in the app's shared preferences.
 */
public class SaveDataHelper {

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

}
