package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import com.cyvitia.crossword.utils.Utils;

/**
 * Wraps one private preferences file that holds every value here. Most keys end in the profile id,
 * so each profile keeps its own counts and times, while the "for_all_users" keys are shared by all
 * profiles. Keys are persisted, so renaming any literal or separator leaves the old values unread.
 */
public class SaveDataHelper {

    /**
     * Cached editor shared by the invitable-friend savers. Their puts are staged on it and written
     * only when applyI runs. The editor is kept after apply, so later puts reuse it.
     */
    private static SharedPreferences.Editor mEditorI;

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

    private static SharedPreferences.Editor mEditor;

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

}
