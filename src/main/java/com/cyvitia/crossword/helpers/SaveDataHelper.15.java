package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import com.cyvitia.crossword.utils.Utils;

/**
 * Stores and reads game progress, unlock timers, prices, rewards and bonus-coin state in shared
 * preferences.
 */
public class SaveDataHelper {

    /**
     * Returns the stored int for this set and mode, or 0 when nothing is stored. The key has no
     * profile part, so all profiles share the value.
     */
    public static int getGameSetCatLockTime(Context context, String setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_time_to_unlock_next_category__" + setNum + "__" + gameMode, 0);
        return result;
    }

    /**
     * Set and category unlock keys are the prefix, then setNum, "__" and gameMode. For example,
     * setNum "2" and gameMode "m" give a key ending in "__2__m". Setter and getter must build the
     * same string. commit() writes synchronously and blocks the caller until the file is written,
     * and its success result is ignored.
     */
    public static void setGameSetCatUnlockPrice(Context context, int price, String setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("mind_blasters_price_to_unlock_next_category__" + setNum + "__" + gameMode, price).commit();
    }

    public static int getGameSetCatUnlockPrice(Context context, String setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_price_to_unlock_next_category__" + setNum + "__" + gameMode, 0);
        return result;
    }

    public static void setGameSetLockTime(Context context, int time, String setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("mind_blasters_time_to_unlock_next_set__" + setNum + "__" + gameMode, time).commit();
    }

    public static int getGameSetLockTime(Context context, String setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_time_to_unlock_next_set__" + setNum + "__" + gameMode, 0);
        return result;
    }

    public static void setGameSetUnlockPrice(Context context, int price, String setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("mind_blasters_price_to_unlock_next_set__" + setNum + "__" + gameMode, price).commit();
    }

    public static int getGameSetUnlockPrice(Context context, String setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_price_to_unlock_next_set__" + setNum + "__" + gameMode, 0);
        return result;
    }

    /**
     * Category fields add a third part, "__" + categoryNum, after the mode. Unset string fields
     * read back as "-1" and unset int fields as 0.
     */
    public static void setGameSetCategoryId(Context context, String category_id, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("mind_blasters_category_id__" + setNum + "__" + gameMode + "__" + categoryNum, category_id).commit();
    }

    public static String getGameSetCategoryId(Context context, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String result = sharedPreferences.getString("mind_blasters_category_id__" + setNum + "__" + gameMode + "__" + categoryNum, "-1");
        return result;
    }

    public static void setGameSetCategoryName(Context context, String category_name, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("mind_blasters_category_name__" + setNum + "__" + gameMode + "__" + categoryNum, category_name).commit();
    }

    public static String getGameSetCategoryName(Context context, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String result = sharedPreferences.getString("mind_blasters_category_name__" + setNum + "__" + gameMode + "__" + categoryNum, "-1");
        return result;
    }

    public static void setGameSetCategoryImage(Context context, String category_image, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("mind_blasters_category_image__" + setNum + "__" + gameMode + "__" + categoryNum, category_image).commit();
    }

    public static String getGameSetCategoryImage(Context context, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String result = sharedPreferences.getString("mind_blasters_category_image__" + setNum + "__" + gameMode + "__" + categoryNum, "-1");
        return result;
    }

    public static void setGameSetCategoryXP(Context context, int xp_award, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("mind_blasters_category_xp_award__" + setNum + "__" + gameMode + "__" + categoryNum, xp_award).commit();
    }

    public static int getGameSetCategoryXP(Context context, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_category_xp_award__" + setNum + "__" + gameMode + "__" + categoryNum, 0);
        return result;
    }

    public static void setGameSetCategoryCoins(Context context, int coins_award, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("mind_blasters_category_coins_award__" + setNum + "__" + gameMode + "__" + categoryNum, coins_award).commit();
    }

    public static int getGameSetCategoryCoins(Context context, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_category_coins_award__" + setNum + "__" + gameMode + "__" + categoryNum, 0);
        return result;
    }

    public static void setGameSetCategoryGems(Context context, int gems_award, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("mind_blasters_category_gems_award__" + setNum + "__" + gameMode + "__" + categoryNum, gems_award).commit();
    }

    public static int getGameSetCategoryGems(Context context, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_category_gems_award__" + setNum + "__" + gameMode + "__" + categoryNum, 0);
        return result;
    }

    public static void setGameSetCategoryLevels(Context context, int levels_number, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("mind_blasters_category_levels_count__" + setNum + "__" + gameMode + "__" + categoryNum, levels_number).commit();
    }

    public static int getGameSetCategoryLevels(Context context, String setNum, String gameMode, String categoryNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_category_levels_count__" + setNum + "__" + gameMode + "__" + categoryNum, 0);
        return result;
    }

    /**
     * Progress pointers are per profile. The key holds getProfileID, plus getNewUserIdPadding only
     * when that ID is "default_user_new_new". If the padding changes, values stored under the old
     * padding are no longer found.
     */
    public static void setCurrentSet(Context context, int setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        sharedPreferences.edit().putInt("mind_blasters_sets_current_set_num_" + getProfileID(context) + keyModifer + "__" + gameMode, setNum).commit();
    }

    public static int getCurrentSet(Context context, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        // With nothing stored, the current set is 1, while the current category and current level
        // read as 0.
        int number = sharedPreferences.getInt("mind_blasters_sets_current_set_num_" + getProfileID(context) + keyModifer + "__" + gameMode, 1);
        return number;
    }

    public static void setCurrentCategory(Context context, int categoryNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        sharedPreferences.edit().putInt("mind_blasters_sets_current_category_num_" + getProfileID(context) + keyModifer + "__" + gameMode, categoryNum).commit();
    }

    public static int getCurrentCategory(Context context, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        int number = sharedPreferences.getInt("mind_blasters_sets_current_category_num_" + getProfileID(context) + keyModifer + "__" + gameMode, 0);
        return number;
    }

    public static void setCurrentLevel(Context context, int currentLevel, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        sharedPreferences.edit().putInt("mind_blasters_sets_current_level_num_" + getProfileID(context) + keyModifer + "__" + gameMode, currentLevel).commit();
    }

    public static int getCurrentLevel(Context context, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        int number = sharedPreferences.getInt("mind_blasters_sets_current_level_num_" + getProfileID(context) + keyModifer + "__" + gameMode, 0);
        return number;
    }

    /**
     * Level metadata is keyed by category ID and level number only, with no profile part, so every
     * profile reads the same values.
     */
    public static void setLevelId(Context context, String levelId, String catId, String levelNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("mind_blasters_level_id__" + catId + "__" + levelNum, levelId).commit();
    }

    public static String getLevelId(Context context, String catId, String levelNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String result = sharedPreferences.getString("mind_blasters_level_id__" + catId + "__" + levelNum, "-1");
        return result;
    }

    public static void setLevelName(Context context, String levelName, String catId, String levelNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("mind_blasters_level_name__" + catId + "__" + levelNum, levelName).commit();
    }

    public static String getLevelName(Context context, String catId, String levelNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String result = sharedPreferences.getString("mind_blasters_level_name__" + catId + "__" + levelNum, "Level " + levelNum + "1");
        return result;
    }

    public static void setLevelXP(Context context, int xp_award, String catId, String levelNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("mind_blasters_level_xp_award__" + catId + "__" + levelNum, xp_award).commit();
    }

    public static int getLevelXP(Context context, String catId, String levelNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_level_xp_award__" + catId + "__" + levelNum, 0);
        return result;
    }

    public static void setLevelCoins(Context context, int coins_award, String catId, String levelNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("mind_blasters_level_coins_award__" + catId + "__" + levelNum, coins_award).commit();
    }

    public static int getLevelCoins(Context context, String catId, String levelNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_level_coins_award__" + catId + "__" + levelNum, 0);
        return result;
    }

    public static void setLevelGems(Context context, int gems_award, String catId, String levelNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("mind_blasters_level_gems_award__" + catId + "__" + levelNum, gems_award).commit();
    }

    public static int getLevelGems(Context context, String catId, String levelNum) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_level_gems_award__" + catId + "__" + levelNum, 0);
        return result;
    }

    /**
     * Grid, progress, section and middle-level saves are keyed by getProfileID alone. Unlike the
     * progress pointers, no padding is added for "default_user_new_new".
     */
    public static void setMindLevel(Context context, String keyLevelId, String grid) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("mind_level_save_" + getProfileID(context) + "__" + keyLevelId, grid).commit();
    }

    public static String getMindLevel(Context context, String keyLevelId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        // Returns null when no grid has been saved for this profile and level.
        String result = sharedPreferences.getString("mind_level_save_" + getProfileID(context) + "__" + keyLevelId, null);
        return result;
    }

    public static void setMindLevelProgress(Context context, String keyLevelId, String levelProgress) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("mind_level_progress_save_" + getProfileID(context) + "__" + keyLevelId, levelProgress).commit();
    }

    public static void setMindLevelProgress2(Context context, String keyLevelId, String levelProgress) {
        // Only stages the value on the editor from getEditorSetCommon4. getMindLevelProgress keeps
        // returning the earlier value until that editor is committed or applied.
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putString("mind_level_progress_save_" + getProfileID(context) + "__" + keyLevelId, levelProgress);
    }

    public static String getMindLevelProgress(Context context, String keyLevelId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        return sharedPreferences.getString("mind_level_progress_save_" + getProfileID(context) + "__" + keyLevelId, null);
    }

    public static void setMindSection(Context context, String keyLevelId, String levelSection) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("mind_level_section_save_" + getProfileID(context) + "__" + keyLevelId, levelSection).commit();
    }

    public static String getMindSection(Context context, String keyLevelId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String result = sharedPreferences.getString("mind_level_section_save_" + getProfileID(context) + "__" + keyLevelId, null);
        return result;
    }

    public static void setMindMiddleLevel(Context context, String keyLevelId, boolean isMiddleLevel) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("mind_level_middle_save_" + getProfileID(context) + "__" + keyLevelId, isMiddleLevel).commit();
    }

    public static Boolean isMindMiddleLevel(Context context, String keyLevelId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        // The value is read as a primitive and boxed, so this never returns null. It is false when
        // unset.
        Boolean result = sharedPreferences.getBoolean("mind_level_middle_save_" + getProfileID(context) + "__" + keyLevelId, false);
        return result;
    }

    // Time to unlock for category
    public static void setCategoryLockTime(Context context, String setNum, String gameMode, long categoryUnlockTime) {
        // Only staged, not committed. This long key is separate from the int key read by
        // getGameSetCatLockTime, so neither method sees the other's value.
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putLong("mind_blasters_lock_time_for_current_category__" + setNum + "__" + gameMode, categoryUnlockTime);
    }

    public static long getCategoryLockTime(Context context, String setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        long result = sharedPreferences.getLong("mind_blasters_lock_time_for_current_category__" + setNum + "__" + gameMode, 0);
        return result;
    }

    // Time to unlock for set
    public static void setSetLockTime(Context context, String setNum, String gameMode, long setUnlockTime) {
        // Only staged, not committed. This long key is separate from the one used by
        // setGameSetLockTime and getGameSetLockTime.
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putLong("mind_blasters_lock_time_for_current_set__" + setNum + "__" + gameMode, setUnlockTime);
    }

    public static long getSetLockTime(Context context, String setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        long result = sharedPreferences.getLong("mind_blasters_lock_time_for_current_set__" + setNum + "__" + gameMode, 0);
        return result;
    }

    // Unlock price for category
    public static void setCategoryLockPrice(Context context, String setNum, String gameMode, int categoryUnlockPrice) {
        // Only staged, not committed. This key is separate from the one written by
        // setGameSetCatUnlockPrice.
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("mind_blasters_unlock_price_for_current_category__" + setNum + "__" + gameMode, categoryUnlockPrice);
    }

    public static int getCategoryLockPrice(Context context, String setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_unlock_price_for_current_category__" + setNum + "__" + gameMode, 0);
        return result;
    }

    // Unlock price for set
    public static void setSetLockPrice(Context context, String setNum, String gameMode, int setUnlockPrice) {
        // Only staged, not committed. This key is separate from the one written by
        // setGameSetUnlockPrice.
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        editor.putInt("mind_blasters_unlock_price_for_current_set__" + setNum + "__" + gameMode, setUnlockPrice);
    }

    public static int getSetLockPrice(Context context, String setNum, String gameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        int result = sharedPreferences.getInt("mind_blasters_unlock_price_for_current_set__" + setNum + "__" + gameMode, 0);
        return result;
    }

    public static void setLockTime(Context context, String keyGameMode, long lockTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        // Key strings must stay exactly as written, spelling included, or values already saved
        // under them read back as defaults.
        sharedPreferences.edit().putLong("mind_geme_was_locked_timestamp_" + getProfileID(context) + keyModifer + "__" + keyGameMode, lockTime).commit();
    }

    public static long getLockTime(Context context, String keyGameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        long result = sharedPreferences.getLong("mind_geme_was_locked_timestamp_" + getProfileID(context) + keyModifer + "__" + keyGameMode, 0);
        return result;
    }

    public static void setShowCategoryLocked(Context context, boolean showPopup, String keyGameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        sharedPreferences.edit().putBoolean("mind_game_need_to_show_category_locked_popup_" + getProfileID(context) + keyModifer + "__" + keyGameMode, showPopup).commit();
    }

    public static boolean getShowCategoryLocked(Context context, String keyGameMode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        boolean result = sharedPreferences.getBoolean("mind_game_need_to_show_category_locked_popup_" + getProfileID(context) + keyModifer + "__" + keyGameMode, false);
        return result;
    }

    public static int getSavedUsedHintsState(Context context, String levelId, int heintType) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        // The key is profile ID, padding and levelId joined directly, then "_" and the hint type.
        // It reads 0 for a hint type never saved for that level.
        int result = sharedPreferences.getInt("crossword_state_used_heint_four_types" + getProfileID(context) + keyModifer + levelId + "_" + heintType, 0);
        return result;
    }

    public static void saveSavedUsedHintsState(Context context, String levelId, int heintType, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        sharedPreferences.edit().putInt("crossword_state_used_heint_four_types" + getProfileID(context) + keyModifer + levelId + "_" + heintType, value).commit();
    }

    /**
     * Records when the bonus-coins dialog is due. A new date either raises the show flag at once
     * or schedules an alarm. A repeat of the stored date only checks whether the due time plus the
     * delay has passed.
     */
    public static void setBonusCoinsDate(Context context, long date) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        // The comparison uses the stored date before anything is written, so this branch runs only
        // when the date changes.
        if (date != getBonusCoinsDate(context)) {
            // While getTimeNeedUpdate is true, nothing is flagged, scheduled or stored. A later
            // call with the same date therefore still counts as a change.
            if (!getTimeNeedUpdate(context)) {
                // Every comparison against date uses this corrected time, not the raw clock.
                long curTime = System.currentTimeMillis() - getTimeCorrection(context);
                // The test is strict, so only a date before the corrected time raises the flag; 0
                // does too while the corrected time is positive. A date equal to it schedules an
                // alarm instead.
                if (curTime > date) { // We need to show dialog NOW
                    setBonusCoinsNeedToShow(context, true);
                } else { // Setting callbacks
                    Utils.startAlarmBonus(context, date);
                }
                // The date is stored on both paths, after the flag is raised or the alarm is
                // started.
                sharedPreferences.edit().putLong("date_of_bonus_coins_dialog_appears_" + getProfileID(context) + keyModifer, date).commit();
            }
        } else if (date > 0) {
            // For an unchanged date, the flag is raised only once the corrected time passes date
            // plus the stored delay. With the default delay of 0 this is just curTime > date.
            if (!getTimeNeedUpdate(context)) {
                // Timer set up already. Checking
                long curTime = System.currentTimeMillis() - getTimeCorrection(context);
                long additionalTime = getBonusCoinsDelay(context);
                // For example, with date 1000 and delay 500, a corrected time of 1501 raises the
                // flag but 1500 does not.
                if (curTime > date + additionalTime) {
                    // We need to show dialog NOW
                    setBonusCoinsNeedToShow(context, true);
                }
            }
        }
    }

    /**
     * Same logic as setBonusCoinsDate, but values are staged on the editor from
     * getEditorSetCommon4 instead of committed. A changed date of 0 or less stops the bonus alarm
     * and is not stored.
     */
    public static void setBonusCoinsDateApply(Context context, long date) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        // The new date is only staged, so getBonusCoinsDate keeps returning the committed value
        // until the editor is committed or applied. Repeating the call with the same date before
        // then takes this branch again and can start the alarm again.
        if (date != getBonusCoinsDate(context)) {
            if (date > 0) {
                if (!getTimeNeedUpdate(context)) {
                    long curTime = System.currentTimeMillis() - getTimeCorrection(context);
                    if (curTime > date) { // We need to show dialog NOW
                        setBonusCoinsNeedToShow2(context, true);
                    } else { // Setting callbacks
                        Utils.startAlarmBonus(context, date);
                    }
                    // Stored only on the positive-date path, after the flag is raised or the alarm
                    // is started.
                    editor.putLong("date_of_bonus_coins_dialog_appears_" + getProfileID(context) + keyModifer, date);
                }
            } else {
                // No bonus date, stop the alarm
                Utils.stopAlarmBonus(context);
            }
        } else if (date > 0) {
            // Only a positive date reaches this check; an unchanged 0 does nothing.
            if (!getTimeNeedUpdate(context)) {
                // Timer set up already. Checking
                long curTime = System.currentTimeMillis() - getTimeCorrection(context);
                long additionalTime = getBonusCoinsDelay(context);
                // Same strict check as in setBonusCoinsDate: the corrected time must exceed date
                // plus delay.
                if (curTime > date + additionalTime) {
                    // We need to show dialog NOW
                    setBonusCoinsNeedToShow2(context, true);
                }
            }
        }
    }

    public static long getBonusCoinsDate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        // Returns 0 when no date has been stored. The change checks in both setters compare
        // against this value.
        long date = sharedPreferences.getLong("date_of_bonus_coins_dialog_appears_" + getProfileID(context) + keyModifer, 0);
        return date;
    }

    /**
     * The delay is added to the stored date in the unchanged-date check of both setters, so it
     * must use the same time units as the date.
     */
    public static void setBonusCoinsDelay(Context context, long delay) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        sharedPreferences.edit().putLong("ddelay_between_bonus_coins_dialog_appears_" + getProfileID(context) + keyModifer, delay).commit();
    }

    public static void setBonusCoinsDelayApply(Context context, long delay) {
        // Only staged on the editor. getBonusCoinsDelay reads the committed value until that
        // editor is committed or applied.
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        editor.putLong("ddelay_between_bonus_coins_dialog_appears_" + getProfileID(context) + keyModifer, delay);
    }

    public static long getBonusCoinsDelay(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        long delay = sharedPreferences.getLong("ddelay_between_bonus_coins_dialog_appears_" + getProfileID(context) + keyModifer, 0);
        return delay;
    }

    public static void setBonusCoinsNeedToShow(Context context, boolean isNeeded) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        sharedPreferences.edit().putBoolean("flag_of_bonus_coins_dialog_need_to_show_" + getProfileID(context) + keyModifer, isNeeded).commit();
    }

    /**
     * Staged counterpart of setBonusCoinsNeedToShow. The flag is not persisted until the editor
     * from getEditorSetCommon4 is committed or applied.
     */
    public static void setBonusCoinsNeedToShow2(Context context, boolean isNeeded) {
        SharedPreferences.Editor editor = getEditorSetCommon4(context);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        editor.putBoolean("flag_of_bonus_coins_dialog_need_to_show_" + getProfileID(context) + keyModifer, isNeeded);
    }

    public static boolean getBonusCoinsNeedToShow(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        String keyModifer = "";
        if (getProfileID(context).equals("default_user_new_new"))
            keyModifer = getNewUserIdPadding(context);
        return false;
    }
}
