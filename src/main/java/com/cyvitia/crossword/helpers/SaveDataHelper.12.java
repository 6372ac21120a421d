package com.cyvitia.crossword.helpers;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import com.cyvitia.crossword.utils.Utils;

/**
 * Static accessors over the private preferences file "com.cyvitia.crossword". Getters
 * return a fixed default when a key is unset. Many keys are per profile: the profile id and, for
 * the "default_user_new_new" profile only, the new-user padding are appended to the key. Key
 * strings are stored data, so changing one loses what was saved under it.
 */
public class SaveDataHelper {

    // region PRO
    public static void setProBoolean(boolean value, Context c) {
        // Switching pro off cancels the pro notifications.
        boolean was_pro = getProBoolean(c);
        getEditorSetCommon4(c)
                .putBoolean("pro_settings_is_pro_puzzle_available", value);

        // The old value is read before the put, so cancelling happens only on a true-to-false
        // change; setting false when it is already false cancels nothing.
        if (was_pro && !value) {
            NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(17);
            manager.cancel(16);
        }
    }
    public static boolean getProBoolean(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getBoolean("pro_settings_is_pro_puzzle_available", false);
    }

    /**
     * Looks up the coin price for slot i. A slot that is unset or stored as 0 falls back to slot
     * i-1, recursively down to slot 0. A stored 0 therefore cannot be told apart from a missing
     * value.
     */
    public static long getProUnlockCoins(Context c, int i) {
        long tmp = c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getLong("pro_settings_coins_to_unlock" + i, 0);

        // Example: slot 0 = 50, slots 1 and 2 unset; getProUnlockCoins(c, 2) returns 50. Recursion
        // depth is at most i. A negative i returns its own key's value with no fallback.
        if (tmp == 0L && i > 0) {
            tmp = getProUnlockCoins(c, i - 1);
        }

        return tmp;
    }
    public static void setProUnlockCoins(long value, int i, Context c) {
        getEditorSetCommon4(c)
                .putLong("pro_settings_coins_to_unlock" + i, value);
    }

    /**
     * Uses the same fallback rule as getProUnlockCoins, per slot of hours.
     */
    public static float getProUnlockHours(Context c, int i) {
        float tmp = c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getFloat("pro_settings_hours_to_unlock" + i, 0f);

        // The float is widened for the comparison with 0L, so both 0f and -0f count as unset.
        if (tmp == 0L && i > 0) {
            tmp = getProUnlockHours(c, i - 1);
        }

        return tmp;
    }
    public static void setProUnlockHours(float value, int i, Context c) {
        getEditorSetCommon4(c)
                .putFloat("pro_settings_hours_to_unlock" + i, value);
    }

    /**
     * Uses the same fallback rule as getProUnlockCoins, per slot of puzzle counts.
     */
    public static long getProUnlockPuzzles(Context c, int i) {
        long tmp = c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getLong("pro_settings_puzzles_to_unlock" + i, 0);

        if (tmp == 0L && i > 0) {
            tmp = getProUnlockPuzzles(c, i - 1);
        }

        return tmp;
    }
    public static void setProUnlockPuzzles(long value, int i, Context c) {
        getEditorSetCommon4(c)
                .putLong("pro_settings_puzzles_to_unlock" + i, value);
    }

    public static long getProUnlockRepeats(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getLong("pro_unlock_dialog_repeat_times", 0);
    }
    public static void setProUnlockRepeats(long value, Context c) {
        getEditorSetCommon4(c)
                .putLong("pro_unlock_dialog_repeat_times", value);
    }

    /**
     * The key is prefix + padding (default_user_new_new only) + profile id. Writers must build it
     * in the same order, or the value is read from a different key.
     */
    public static long getProUserUnlockCount(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getLong("pro_user_last_unlocked_cross_num"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), 0);
    }
    /**
     * Only ever raises the stored count. Equal or lower values are ignored, so this setter cannot
     * reset it.
     */
    public static void setProUserUnlockCount(Context c, long value) {
        long tmp = getProUserUnlockCount(c);

        SharedPreferences.Editor ed = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();

        String nu_pad = "";

        if (SaveDataHelper.getProfileID(c).equals("default_user_new_new")) {
            nu_pad = SaveDataHelper.getNewUserIdPadding(c);
        }

        // tmp was read from the same per-profile key, so the comparison is against this profile's
        // value.
        if (tmp < value) {
            ed.putLong("pro_user_last_unlocked_cross_num" + nu_pad + SaveDataHelper.getProfileID(c), value)
                    .commit();
        }
    }

    public static long getProUserUnlockDate(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getLong("pro_user_date_to_unlock_cross"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), 0);
    }
    /**
     * Values below 1000000000 are dropped without writing, including 0 and negatives. Otherwise
     * the write is unconditional, so an earlier date can replace a later one.
     */
    public static void setProUserUnlockDate(Context c, long value, boolean from_game) {
        if (value < 1000000000L) {
            return;
        }

        // Read before the write so that the from_game check below compares against the previous
        // value.
        long old = getProUserUnlockDate(c);

        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putLong("pro_user_date_to_unlock_cross"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), value).commit();

        if (from_game && old < value) {
            getProUserInstallDate(c);
        }
    }

    public static long getProUserPopupDate(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getLong("pro_user_popup_date"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), 0);
    }
    /**
     * Uses the same threshold as setProUserUnlockDate. When from_game is set, the date moved
     * forward, and at least one puzzle was opened, an alarm is also scheduled.
     */
    public static void setProUserPopupDate(Context c, long value, boolean from_game) {
        if (value < 1000000000L) {
            return;
        }

        // Must be read before the commit below; reading afterwards would make old equal value and
        // the alarm would never be scheduled.
        long old = getProUserPopupDate(c);

        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putLong("pro_user_popup_date"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), value).commit();

        if (from_game && old < value) {
            long first_puzzle_data = getProUserPuzzlesOpenedCount(c);

            // A profile with no opened puzzles gets the date stored but no alarm.
            if (first_puzzle_data > 0) {
                // Example: value 2000000000 with a time correction of 0 schedules at 2000001000.
                Utils.startAlarmAvailable(c, value + getTimeCorrection(c) + 1000);
            }
        }
    }

    public static long getProUserInstallDate(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getLong("pro_user_install_date"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), 0);
    }
    /**
     * Uses the same lower threshold as the other date setters. There is no comparison with the old
     * value, so any accepted value replaces it.
     */
    public static void setProUserInstallDate(Context c, long value) {
        if (value < 1000000000L) {
            return;
        }

        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putLong("pro_user_install_date"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), value).commit();
    }

    public static long getProUserPuzzlesSolvedCount(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getLong("pro_user_solved_puzzle_count"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), 0);
    }
    /**
     * The write is unconditional, so the count can go down or be set negative.
     */
    public static void setProUserPuzzlesSolvedCount(Context c, long value) {
        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putLong("pro_user_solved_puzzle_count"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), value).commit();
    }

    public static long getProUserPuzzlesOpenedCount(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getLong("pro_user_puzzle_count"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), 0);
    }
    public static void setProUserPuzzlesOpenedCount(Context c, long value) {
        // Refuses to lower the count; an equal value is rewritten.
        if (getProUserPuzzlesOpenedCount(c) > value) {
            return;
        }

        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putLong("pro_user_puzzle_count"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), value).commit();
    }

    public static long getTotalPuzzlesOpenedCount(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getLong("user_total_puzzle_count"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), 0);
    }
    public static void setTotalPuzzlesOpenedCount(Context c, long value) {
        if (getProUserPuzzlesOpenedCount(c) > value) {
            return;
        }

        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putLong("user_total_puzzle_count"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), value).commit();
    }

    public static long getProUserCalendarSolvedPuzzlesCount(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getLong("pro_user_calendar_solved_puzzle_count"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), 0);
    }
    public static void setProUserCalendarSolvedPuzzlesCount(Context c, long value) {
        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putLong("pro_user_calendar_solved_puzzle_count"
                        + (SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "")
                        + SaveDataHelper.getProfileID(c), value).commit();
    }
    // endregion

    // region PROMO
    public static void setShowShopOffer(boolean value, Context c) {
        // Commits at once. setShowShopOfferApply writes the same key through getEditorSetCommon4
        // instead.
        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("show_offer_wall_at_the_shop", value).commit();
    }
    public static void setShowShopOfferApply(boolean value, Context c) {
        getEditorSetCommon4(c)
                .putBoolean("show_offer_wall_at_the_shop", value);
    }
    /**
     * Defaults to false when unset; the video flag below defaults to true.
     */
    public static boolean getShowShopOffer(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getBoolean("show_offer_wall_at_the_shop", false);
    }

    public static void setShowShopVideo(boolean value, Context c) {
        // Commits at once; setShowShopVideoApply writes the same key through getEditorSetCommon4.
        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("show_video_ad_at_the_shop", value).commit();
    }
    public static void setShowShopVideoApply(boolean value, Context c) {
        getEditorSetCommon4(c)
                .putBoolean("show_video_ad_at_the_shop", value);
    }
    public static boolean getShowShopVideo(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getBoolean("show_video_ad_at_the_shop", true);
    }

    public static void setPopupStarterDelay(Context c, int value) {
        getEditorSetCommon4(c)
                .putInt("delay_before_satarter_pack_popup", value);
    }
    /**
     * All four popup timing getters default to 1 when unset.
     */
    public static int getPopupStarterDelay(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getInt("delay_before_satarter_pack_popup", 1);
    }

    public static void setPopupStarterDuration(Context c, int value) {
        getEditorSetCommon4(c)
                .putInt("duration_of_satarter_pack_popup", value);
    }
    public static int getPopupStarterDuration(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getInt("duration_of_satarter_pack_popup", 1);
    }

    public static void setPopupPromoDelay(Context c, int value) {
        getEditorSetCommon4(c)
                .putInt("delay_before_promo_popups", value);
    }
    public static int getPopupPromoDelay(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getInt("delay_before_promo_popups", 1);
    }

    public static void setPopupPromoDuration(Context c, int value) {
        getEditorSetCommon4(c)
                .putInt("duration_of_promo_popups", value);
    }
    public static int getPopupPromoDuration(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getInt("duration_of_promo_popups", 1);
    }

    public static void setPopupPromoActive(Context c, boolean value) {
        getEditorSetCommon4(c)
                .putBoolean("sale_promo_set_popup_is_active", value);
    }
    /**
     * getBoolean returns a primitive, so the boxed result is never null.
     */
    public static Boolean getPopupPromoActive(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getBoolean("sale_promo_set_popup_is_active", true);
    }

    public static void setPopupStarterActive(Context c, boolean value) {
        getEditorSetCommon4(c)
                .putBoolean("sale_starter_pack_popup_is_active", value);
    }
    public static Boolean getPopupStarterActive(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getBoolean("sale_starter_pack_popup_is_active", true);
    }

    public static void setLastPromoIndex(Context c, int value) {
        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putInt("last_promo_popup_index", value).commit();
    }
    /**
     * Defaults to 1, not 0, when unset.
     */
    public static int getLastPromoIndex(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getInt("last_promo_popup_index", 1);
    }


    /**
     * This key puts the profile id before the padding, unlike the pro_user_* keys.
     * getWasStarterPack builds it in the same order and must stay in step.
     */
    public static void setWasStarterPack(Context c, boolean value) {
        SharedPreferences.Editor ed = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();

        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";

        ed.putBoolean("was_starter_pack_already_bought" + SaveDataHelper.getProfileID(c) + nu_pad, value).commit();
    }
    public static boolean getWasStarterPack(Context c) {
        SharedPreferences prefs = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";
        return prefs.getBoolean("was_starter_pack_already_bought" + SaveDataHelper.getProfileID(c) + nu_pad, false);
    }


    public static void setLastOfferID(String value, Context c) {
        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putString("last_opened_offer_from_calendar", value).commit();
    }
    /**
     * Defaults to an empty string when unset.
     */
    public static String getLastOfferID(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getString("last_opened_offer_from_calendar", "");
    }


    public static void setLastOfferType(String value, Context c) {
        c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE)
                .edit()
                .putString("last_opened_offer_from_calendar_type", value).commit();
    }
    /**
     * Defaults to the string "0", not an empty string.
     */
    public static String getLastOfferType(Context c) {
        return c.getSharedPreferences("com.cyvitia.crossword",
                Context.MODE_PRIVATE)
                .getString("last_opened_offer_from_calendar_type", "0");
    }

    /**
     * Key order is profile id then padding, matching setShowNewPopup.
     */
    public static boolean getShowNewPopup(Context c) {
        SharedPreferences prefs = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";
        return prefs.getBoolean("need_show_offer_from_calendar" + SaveDataHelper.getProfileID(c) + nu_pad, false);
    }
    public static void setShowNewPopup(Context c, boolean value) {
        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";

        getEditorSetCommon4(c)
                .putBoolean("need_show_offer_from_calendar" + SaveDataHelper.getProfileID(c) + nu_pad, value);
    }

    /**
     * type 2 selects the _pro key and type 3 the _premium key; any other value, including 0 or
     * negatives, uses the plain key.
     */
    public static long getMonthUnlockPrise(Context c, int type) {
        SharedPreferences prefs = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";

        if (type == 2) {
            return prefs.getLong("coins_to_unlock_month_in_calendar_pro" + SaveDataHelper.getProfileID(c) + nu_pad, 0);
        } else if (type == 3) {
            return prefs.getLong("coins_to_unlock_month_in_calendar_premium" + SaveDataHelper.getProfileID(c) + nu_pad, 0);
        } else {
            return prefs.getLong("coins_to_unlock_month_in_calendar" + SaveDataHelper.getProfileID(c) + nu_pad, 0);
        }
    }
    /**
     * Uses the same type mapping as getMonthUnlockPrise.
     */
    public static void setMonthUnlockPrise(Context c, long value, int type) {
        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";

        SharedPreferences.Editor ed = getEditorSetCommon4(c);

        if (type == 2) {
            ed.putLong("coins_to_unlock_month_in_calendar_pro" + SaveDataHelper.getProfileID(c) + nu_pad, value);
        } else if (type == 3) {
            ed.putLong("coins_to_unlock_month_in_calendar_premium" + SaveDataHelper.getProfileID(c) + nu_pad, value);
        } else {
            ed.putLong("coins_to_unlock_month_in_calendar" + SaveDataHelper.getProfileID(c) + nu_pad, value);
        }

    }

    /**
     * Uses the same type mapping; defaults to 0 per profile and type.
     */
    public static long getUnlockedMonthCount(Context c, int type) {
        SharedPreferences prefs = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";

        if (type == 2) {
            return prefs.getLong("count_of_unlocked_month_in_calendar_pro" + SaveDataHelper.getProfileID(c) + nu_pad, 0);
        } else if (type == 3) {
            return prefs.getLong("count_of_unlocked_month_in_calendar_premium" + SaveDataHelper.getProfileID(c) + nu_pad, 0);
        } else {
            return prefs.getLong("count_of_unlocked_month_in_calendar" + SaveDataHelper.getProfileID(c) + nu_pad, 0);
        }
    }
    /**
     * Each branch commits on its own. setUnlockedMonthCount2 writes the same keys through
     * getEditorSetCommon4.
     */
    public static void setUnlockedMonthCount(Context c, long value, int type) {
        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";

        SharedPreferences.Editor ed = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        if (type == 2) {
            ed.putLong("count_of_unlocked_month_in_calendar_pro" + SaveDataHelper.getProfileID(c) + nu_pad, value).commit();
        } else if (type == 3) {
            ed.putLong("count_of_unlocked_month_in_calendar_premium" + SaveDataHelper.getProfileID(c) + nu_pad, value).commit();
        } else {
            ed.putLong("count_of_unlocked_month_in_calendar" + SaveDataHelper.getProfileID(c) + nu_pad, value).commit();
        }
    }

    public static void setUnlockedMonthCount2(Context c, long value, int type) {
        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";

        SharedPreferences.Editor ed = getEditorSetCommon4(c);

        if (type == 2) {
            ed.putLong("count_of_unlocked_month_in_calendar_pro" + SaveDataHelper.getProfileID(c) + nu_pad, value);
        } else if (type == 3) {
            ed.putLong("count_of_unlocked_month_in_calendar_premium" + SaveDataHelper.getProfileID(c) + nu_pad, value);
        } else {
            ed.putLong("count_of_unlocked_month_in_calendar" + SaveDataHelper.getProfileID(c) + nu_pad, value);
        }
    }




    /**
     * The slot index i is appended after the profile id and padding. Example: profile "p", no
     * padding, type 2, i = 3 reads "date_of_unlocked_month_in_calendar_prop3". Returns an empty
     * string when unset.
     */
    public static String getUnlockedMonth(Context c, int i, int type) {
        SharedPreferences prefs = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";

        if (type == 2) {
            return prefs.getString("date_of_unlocked_month_in_calendar_pro" + SaveDataHelper.getProfileID(c) + nu_pad + i, "");
        } else if (type == 3) {
            return prefs.getString("date_of_unlocked_month_in_calendar_premium" + SaveDataHelper.getProfileID(c) + nu_pad + i, "");
        } else {
            return prefs.getString("date_of_unlocked_month_in_calendar" + SaveDataHelper.getProfileID(c) + nu_pad + i, "");
        }
    }
    /**
     * Uses the same key layout and type mapping as getUnlockedMonth, and commits per call.
     */
    public static void setUnlockedMonth(Context c, int i, String value, int type) {
        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";

        SharedPreferences.Editor ed = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();

        if (type == 2) {
            ed.putString("date_of_unlocked_month_in_calendar_pro" + SaveDataHelper.getProfileID(c) + nu_pad + i, value).commit();
        } else if (type == 3) {
            ed.putString("date_of_unlocked_month_in_calendar_premium" + SaveDataHelper.getProfileID(c) + nu_pad + i, value).commit();
        } else {
            ed.putString("date_of_unlocked_month_in_calendar" + SaveDataHelper.getProfileID(c) + nu_pad + i, value).commit();
        }
    }
    /**
     * Writes the same keys as setUnlockedMonth, but through getEditorSetCommon4.
     */
    public static void setUnlockedMonth2(Context c, int i, String value, int type) {
        String nu_pad = SaveDataHelper.getProfileID(c).equals("default_user_new_new") ? SaveDataHelper.getNewUserIdPadding(c) : "";

        SharedPreferences.Editor ed = getEditorSetCommon4(c);

        if (type == 2) {
            ed.putString("date_of_unlocked_month_in_calendar_pro" + SaveDataHelper.getProfileID(c) + nu_pad + i, value);
        } else if (type == 3) {
            ed.putString("date_of_unlocked_month_in_calendar_premium" + SaveDataHelper.getProfileID(c) + nu_pad + i, value);
        } else {
            ed.putString("date_of_unlocked_month_in_calendar" + SaveDataHelper.getProfileID(c) + nu_pad + i, value);
        }
    }
    // endregion

}
