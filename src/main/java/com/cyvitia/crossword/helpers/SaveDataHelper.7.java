package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import com.cyvitia.crossword.utils.Const;

/**
 * Static accessors over the single private preferences file "com.cyvitia.crossword".
 * Every setter uses commit(), which writes synchronously on the calling thread; its boolean result
 * is ignored, so a failed write goes unnoticed. Keys are built by concatenation, and a getter
 * finds a value only if it builds the same string as its setter. Renaming any key string makes
 * values already saved under the old name unreachable.
 */
public class SaveDataHelper {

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
}
