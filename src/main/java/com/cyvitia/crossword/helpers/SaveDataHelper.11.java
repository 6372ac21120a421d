package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import com.cyvitia.crossword.utils.Const;

// Static helpers that read and write per-user saved preferences, such as completion flags, help state,
// ad readiness, progress and pro-settings values.
public class SaveDataHelper {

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
}
