package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * Preference-backed helpers for awards, levels, in-progress crosswords, and finished-puzzle counts.
 */
@SuppressWarnings({"ConstantConditions", "ResultOfMethodCallIgnored"})
public class SaveDataHelper {

    // One editor is shared by every caller of getEditorSetA. Values put on it stay pending until
    // setWasAwardCommit commits them.
    private static SharedPreferences.Editor mEditorSetA;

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

}
