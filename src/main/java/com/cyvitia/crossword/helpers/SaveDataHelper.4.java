package com.cyvitia.crossword.helpers;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

/**
 * Static accessors for the app's single SharedPreferences file. Mode 0 is private to the app.
 */
public class SaveDataHelper {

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

}
