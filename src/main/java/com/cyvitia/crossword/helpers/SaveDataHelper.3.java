package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.Letters;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Readers and writers for saved crossword text, tournament settings, coins and profile switching,
 * all kept in the app's shared preferences.
 */
public class SaveDataHelper {

    /**
     * Editors cached for the process lifetime. Puts on one stay pending until commit or apply is
     * called on that same editor instance.
     */
    private static SharedPreferences.Editor mEditorSetCommon;
    private static SharedPreferences.Editor mEditorSetCommon2;
    private static SharedPreferences.Editor mEditorSetCommon3;
    private static SharedPreferences.Editor mEditorSetCommon4;


    /**
     * Separate cached editor for tournament settings. Its puts persist only through
     * setTournCommit.
     */
    private static SharedPreferences.Editor mEditorTourn;


    /* Tournaments resources! */
    public static void setTournPlaceStart(Context c, String id, int place){

        // Only stages the value on the shared tournament editor. Nothing is written until
        // setTournCommit runs.
        SharedPreferences.Editor editor = getEditorTourn(c);
        editor.putInt("tourn_settings_start_place_" + id + "_", place);
    }

    public static void setTournPlaceEnd(Context c, String id, int place){

        SharedPreferences.Editor editor = getEditorTourn(c);
        editor.putInt("tourn_settings_end_place_" + id + "_", place);
    }

    public static void setTournPlaceXp(Context c, String id, int place){

        SharedPreferences.Editor editor = getEditorTourn(c);
        editor.putInt("tourn_settings_xp_for_place_" + id + "_", place);

    }

    public static void setTournPlacePrice(Context c, String id, int price){

        SharedPreferences.Editor editor = getEditorTourn(c);
        editor.putInt("tourn_settings_price_of_reward_for_place_" + id + "_", price);
    }

    public static void setTournPriceToOpen(Context c, String id, int startMark){

        SharedPreferences.Editor editor = getEditorTourn(c);
        editor.putInt("tourn_settings_price_for_opening_again_" + id + "_", startMark);
    }

    /**
     * Persists every tournament value staged since the last commit, synchronously, in one write.
     */
    public static void setTournCommit(Context c){

        SharedPreferences.Editor editor = getEditorTourn(c);
        editor.commit();
    }

    /**
     * Created on the first call and then reused. The Context passed on later calls is not used.
     */
    public static SharedPreferences.Editor getEditorTourn(Context c){

        if(mEditorTourn != null) return mEditorTourn;
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        mEditorTourn = sp.edit();
        return mEditorTourn;
    }

    public static int getTournPlaceStart(Context c, String id, int type){

        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        // Reads key "tourn_settings_start_place_<id>_<type>_" and falls back to 1 when absent.
        return sp.getInt("tourn_settings_start_place_" + id + "_" + type + "_", 1);
    }

    public static int getTournPlaceEnd(Context c, String id, int type){

        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        return sp.getInt("tourn_settings_end_place_" + id + "_" + type + "_", 1);
    }

    public static int getTournPlaceXp(Context c, String id, int type){

        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        return sp.getInt("tourn_settings_xp_for_place_" + id + "_" + type + "_", 1);
    }

    public static int getTournPlacePrice(Context c, String id, int type){

        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        // Falls back to 0 when no price is stored.
        return sp.getInt("tourn_settings_price_of_reward_for_place_" + id + "_" + type + "_", 0);
    }

    public static int getTournPriceToOpen(Context c, int id, int type){

        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );
        // Falls back to -1 when nothing is stored for this id and type.
        return sp.getInt("tourn_settings_price_for_opening_again_" + id + "_" + type + "_", -1);
    }

    public static String getSavedDataBooleanString(Context c, String crossID){

        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );
        String changeable = "";
        String newUserPadding = "";

        // Only the default profile gets the extra padding in its keys, so these keys differ per
        // new user on that profile.
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);

        changeable = sp.getString("can_change_letters_crossword_number_new_new_" + getProfileID(c) + newUserPadding + crossID, "");
        return changeable;
    }

    public static SharedPreferences.Editor getEditorSetCommon(Context c){

        if(mEditorSetCommon != null) return mEditorSetCommon;
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        mEditorSetCommon = sp.edit();
        return mEditorSetCommon;
    }

    public static SharedPreferences.Editor getEditorSetCommon2(Context c){

        if(mEditorSetCommon2 != null) return mEditorSetCommon2;
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        mEditorSetCommon2 = sp.edit();
        return mEditorSetCommon2;
    }

    public static SharedPreferences.Editor getEditorSetCommon3(Context c){

        if(mEditorSetCommon3 != null) return mEditorSetCommon3;
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        mEditorSetCommon3 = sp.edit();
        return mEditorSetCommon3;
    }

    public static SharedPreferences.Editor getEditorSetCommon4(Context c){

        if(mEditorSetCommon4 != null) return mEditorSetCommon4;
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        mEditorSetCommon4 = sp.edit();
        return mEditorSetCommon4;
    }

    public static void setSavedDataString(Context c, String crossID, String savingString){

        // Target length is the cell count of the grid: 169 = 13x13 by default, 225 = 15x15 for pro
        // or premium ids. Shorter input is padded with spaces and longer input is cut off. For
        // example, "AB_" with a plain id becomes "AB " plus 166 spaces.
        int x = 169;
        if(crossID != null && (crossID.contains("pro_") || crossID.contains("premium_"))) x = 225;
        // Checked last, so a "level_" id keeps exactly the input length even if it also contains
        // "pro_". savingString must not be null.
        if(crossID != null && crossID.contains("level_")) x = savingString.length();
        String neededSaverString = "";
        String newUserPadding = "";

        for (int i = 0; i < x; i++) {

            if(savingString.length() > i){

                String cellString = savingString.substring(i, i + 1);
                // Underscores become spaces, so empty cells are stored as " ", which getSavedData
                // treats as blank.
                if(cellString.equals("_")) cellString = " ";
                neededSaverString = neededSaverString + cellString;
            }
            else neededSaverString = neededSaverString + " ";
        }

        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);

        // Staged on shared editor 4 only. It is written when something commits or applies that
        // editor.
        getEditorSetCommon4(c).putString("crossword_number_new_new_" + getProfileID(c) + newUserPadding + crossID, neededSaverString);

    }

    public static void setSavedDataBooleanString(Context c, String crossID, String savingString){


        int x = 169;
        if(crossID != null && (crossID.contains("pro_") || crossID.contains("premium_"))) x = 225;
        // The flag string is sized the same way as the letter string, so both index by the same
        // cell position.
        if(crossID != null && crossID.contains("level_")) x = savingString.length();

        String neededSaverString = "";
        String newUserPadding = "";

        for (int i = 0; i < x; i++) {

            if(savingString.length() > i){

                // Flags are copied unchanged. Unlike the letter string, underscores are not turned
                // into spaces.
                String cellString = savingString.substring(i, i + 1);
                neededSaverString = neededSaverString + cellString;
            }
            else {
                neededSaverString = neededSaverString + " ";
            }
        }

        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);

        // Staged on shared editor 4, just like the letters, and is saved by the same later commit.
        getEditorSetCommon4(c).putString("can_change_letters_crossword_number_new_new_" + getProfileID(c) + newUserPadding + crossID, neededSaverString);


    }


    /**
     * Fills the passed grid in place and returns it. The grid must be at least LINE_SIZE x
     * LINE_SIZE. The saved string must hold at least LINE_SIZE² characters, or substring throws.
     */
    public static Letters[][] getSavedData(Letters[][] crosswordLetters, Context c) {

        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );
        String saved;
        String newUserPadding = "";
        String canChange;
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);
        saved = sp.getString("crossword_number_new_new_" + getProfileID(c) + newUserPadding + getCrosswordID(c), "");
        canChange = sp.getString("can_change_letters_crossword_number_new_new_" + getProfileID(c) + newUserPadding + getCrosswordID(c), "");
        int x, y;

        // The saved string length tells the grid size it was stored with (13x13 or 15x15)
        if(saved != null && CrosswordApplication.LINE_SIZE == 15){

            // Changes the global CrosswordApplication.LINE_SIZE as a side effect. Lengths other
            // than 169 or 225 leave it unchanged.
            if(saved.length() == 169) CrosswordApplication.LINE_SIZE = 13;
        }

        if(saved != null && CrosswordApplication.LINE_SIZE == 13){

            if(saved.length() == 225) CrosswordApplication.LINE_SIZE = 15;
        }

        for (y = 0; y < CrosswordApplication.LINE_SIZE; y++) {

            for (x = 0; x < CrosswordApplication.LINE_SIZE; x++) {


                // With no saved letters the grid is left untouched, including its canBeChanged
                // flags.
                if(saved.length() > 0){

                    // Row-major index: on a 15 grid, cell y=2, x=3 is character 2*15+3 = 33.
                    String letterAtPosition = saved.substring(CrosswordApplication.LINE_SIZE * y + x, CrosswordApplication.LINE_SIZE * y + x + 1);
                    crosswordLetters[y][x].setInputText(letterAtPosition);
                    // With no flag string, canBeChanged keeps whatever value the grid already had.
                    if(canChange.length() > 0){

                        String canChageLetterString = canChange.substring(CrosswordApplication.LINE_SIZE * y + x, CrosswordApplication.LINE_SIZE * y + x + 1);

                        // A cell is editable when its flag is "1", or when its flag is "0" and it
                        // is still blank. Any other flag, such as padding spaces, locks it.
                        if(canChageLetterString != null && (canChageLetterString.equals("1") || (canChageLetterString.equals("0") && letterAtPosition.equals(" ")) )) crosswordLetters[y][x].setCanBeChanged(true);
                        else crosswordLetters[y][x].setCanBeChanged(false);
                    }
                }
            }
        }

        return crosswordLetters;
    }



    public static boolean getSavedSeeWrongState(Context c) {
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );
        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);
        // This key has no separator between the prefix and the profile id. Readers and writers
        // must build it identically.
        return sp.getBoolean("crossword_state_see_wrong_new_new" + getProfileID(c) + newUserPadding + getCrosswordID(c), false);
    }

    public static boolean getSavedSeeWrongState(Context c, String idCross) {
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );
        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);
        return sp.getBoolean("crossword_state_see_wrong_new_new" + getProfileID(c) + newUserPadding + idCross, false);
    }

    public static void saveSeeWrongState(boolean state, Context c) {
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );
        // Uses a fresh editor committed synchronously here, independent of the cached editors.
        SharedPreferences.Editor editor = sp.edit();
        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);

        editor.putBoolean("crossword_state_see_wrong_new_new" + getProfileID(c) + newUserPadding + getCrosswordID(c), state);
        editor.commit();
    }

    public static void saveSeeWrongState(boolean state, Context c, String idCross) {
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );
        SharedPreferences.Editor editor = sp.edit();
        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);

        editor.putBoolean("crossword_state_see_wrong_new_new" + getProfileID(c) + newUserPadding + idCross, state);
        editor.commit();
    }


    // See wrong was used for this cross or not
    public static boolean getSeeWrongWasPaidForThisCrossword(Context c) {
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );
        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);

        return sp.getBoolean("see_wrong_was_already_used_for_this_crossword_new_new" + getProfileID(c) + newUserPadding + getCrosswordID(c), false);
    }

    // See wrong was used for this cross or not
    public static boolean getSeeWrongWasPaidForThisCrosswordById(Context c, String id) {
        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );
        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);

        return sp.getBoolean("see_wrong_was_already_used_for_this_crossword_new_new" + getProfileID(c) + newUserPadding + id, false);
    }

    // See wrong was used for this cross or not
    public static void setSeeWrongWasPaidForThisCrossword(Context c) {

        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);

        editor.putBoolean("see_wrong_was_already_used_for_this_crossword_new_new" + getProfileID(c) + newUserPadding + getCrosswordID(c), true);
        editor.commit();
    }

    // See wrong was used for this cross or not
    public static void setSeeWrongWasNotPaidForThisCrossword(Context c) {

        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);

        editor.putBoolean("see_wrong_was_already_used_for_this_crossword_new_new" + getProfileID(c) + newUserPadding + getCrosswordID(c), false);
        editor.commit();
    }

    // See wrong was used for this cross or not
    public static void setSeeWrongWasPaidForThisCrosswordById(Context c, String id) {

        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);
        // Staged on shared editor 4 and needs a later commit on that editor to be saved.
        getEditorSetCommon4(c).putBoolean("see_wrong_was_already_used_for_this_crossword_new_new" + getProfileID(c) + newUserPadding + id, true);
    }

    // Was unlock paid
    public static boolean getWasPaid(Context c, String idCrossword, int type) {

        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );
        // The ids "-1" and "0" always read as unpaid, without looking at storage.
        if(idCrossword.equals("-1") || idCrossword.equals("0")) return false;
        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);
        // Type 2 reads the pro key, type 3 the premium key, and any other type the regular key.
        if(type == 2) return sp.getBoolean("crossword_pro_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, false);
        else if(type == 3) return sp.getBoolean("crossword_premium_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, false);
        else return sp.getBoolean("crossword_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, false);
    }

    // Marks unlock as paid
    public static void setWasPaid(Context c, String idCrossword, int type) {

        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);
        // apply() writes asynchronously. setWasPaidNow uses commit() for a write that has finished
        // on return.
        if(type == 2) editor.putBoolean("crossword_pro_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, true).apply();
        else if(type == 3) editor.putBoolean("crossword_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, true).apply();
        else editor.putBoolean("crossword_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, true).apply();
    }

    // Marks unlock as paid
    public static void setWasPaid2(Context c, String idCrossword, int type) {

        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);
        // Staged only; saved when shared editor 4 is committed.
        if(type == 2) getEditorSetCommon4(c).putBoolean("crossword_pro_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, true);
        else if(type == 3) getEditorSetCommon4(c).putBoolean("crossword_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, true);
        else getEditorSetCommon4(c).putBoolean("crossword_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, true);
    }

    public static void setWasPaidNow(Context c, String idCrossword, int type) {

        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        String newUserPadding = "";
        if(getProfileID(c).equals("default_user_new_new")) newUserPadding = getNewUserIdPadding(c);
        if(type == 2) editor.putBoolean("crossword_pro_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, true).commit();
        else if(type == 3) editor.putBoolean("crossword_premium_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, true).commit();
        else editor.putBoolean("crossword_opening_was_paid_new_new" + getProfileID(c) + newUserPadding + idCrossword, true).commit();

    }

    public static void setCoinsCountInapp(String iapnKey, int coinsCount, Context c){

        // Read before the overwrite so the reported amount is the difference. For example, balance
        // 100 and new total 350 report "250".
        int currentCoin = getCoinsCount(c);
        Map<String, String> params = new HashMap<String, String>();
        params.put("my_coin_received_reason", "inapp");
        params.put("my_coin_received_sub_reason", iapnKey);
        params.put("my_coin_received_amount", "" + (coinsCount - currentCoin));
        // The statistic is posted before the new balance is stored.
        Utils.postStatisticNew(c, 12, params);

        ALog.print("!!! Coins Count setCoinsCountInapp " + coinsCount, 1);
        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        // coinsCount is the new total, not an increment. Coin keys use the profile id without the
        // new-user padding.
        editor.putInt("coins_count_new_new" + getProfileID(c), coinsCount);
        editor.commit();
    }

    public static void setCoinsCount(int coinsCount, Context c){

        // Overwrites the balance with the given total and commits synchronously.
        ALog.print("!!! Coins Count setCoinsCount " + coinsCount, 1);
        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        editor.putInt("coins_count_new_new" + getProfileID(c), coinsCount);
        editor.commit();
    }

    public static int getCoinsCount(Context c){

        SharedPreferences sp = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE);
        return sp.getInt("coins_count_new_new" + getProfileID(c), 0);
    }


    public static String getProfileID(Context context) {

        SharedPreferences sp = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );

        // The stored profile id is honoured only while getFbUserId is 0 or more. Otherwise every
        // key falls back to the default profile.
        if(getFbUserId(context) >= 0) return sp.getString("profile_id_new_new", "default_user_new_new");
        else return "default_user_new_new";
    }

    /**
     * Returns the stored id whatever getFbUserId says, unlike getProfileID.
     */
    public static String getRealProfileID(Context context) {

        SharedPreferences sp = context.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE );
        return sp.getString("profile_id_new_new", "default_user_new_new");
    }


    public void setProfileID(final String profileID, final Context c, final CallbackFromPrepearingImages callbackFbRegistredCopy) {

        // Read before the write so a real change can be detected. This is the effective id, which
        // may be the default even when a different id is stored.
        final String previousProfileID = getProfileID(c);

        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        editor.putString("profile_id_new_new", profileID);
        editor.commit();

        if(!previousProfileID.equals(profileID)){

            // Runs only when the effective profile actually changes. Setting the same id again
            // skips all reloading.
            setLastCrossTime(c, 0);

            if(!profileID.equals("default_user_new_new")) {

                new RequestsHelper(c).postNewFbUser(callbackFbRegistredCopy);
            }

            else {

                // Captured so the server result is applied only if no further profile switch
                // happened while the request was pending.
                final String prof = getProfileID(c);
                // With a user id of 0 or less, no request is made and callbackFbRegistredCopy is
                // never called on this path.
                if (Utils.getUserId(c) > 0) {

                    CallbackFromUserUpdated callbackFromUserUpdated = new CallbackFromUserUpdated() {
                        @Override
                        public void callbackCallUserDataResult(int jsonCoins, ArrayList<Integer> boolean_del_ach, int gemsCount, int energyCount, int energySize) {

                            // A late response for a profile that is no longer active is dropped,
                            // and the caller is not notified.
                            if(prof.equals(getProfileID(c))){

                                SaveDataHelper.setCoinsCount(jsonCoins, c);
                                SaveDataHelper.setGemsCount(gemsCount, c);
                                SaveDataHelper.setEnergyCount(energyCount, c);
                                SaveDataHelper.setEnergySize(energySize, c);

                                if(boolean_del_ach !=null && SaveDataHelper.needUpdateAwards(c, boolean_del_ach.size())) {

                                    // Clears every award first, so awards missing from the server
                                    // list end up unset.
                                    for (int i = 0; i < Const.AWARDS_ENUM_ARRAY_LIST.size(); i++) setWasAwardNoCommit(c, false, i);

                                    // Server award ids start at 1 and local indexes at 0, so id 3
                                    // sets index 2.
                                    for (int i = 0; i < boolean_del_ach.size(); i++) setWasAwardNoCommit(c, true, boolean_del_ach.get(i) - 1);

                                    // A single commit covers all the award changes staged above.
                                    setWasAwardCommit(c);
                                }

                                callbackFbRegistredCopy.callbackIsReady(true);
                            }
                        }
                    };
                    new RequestsHelper(c).getCurrentUserData(callbackFromUserUpdated, false);

                }
            }
        }
    }

    /**
     * Runs the same steps as setProfileID. The stored id, the change check and the server reload
     * behave identically.
     */
    public void setSProfileID(final String profileID, final Context c, final CallbackFromPrepearingImages callbackFbRegistredCopy) {

        final String previousProfileID = getProfileID(c);

        SharedPreferences.Editor editor = c.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit();
        editor.putString("profile_id_new_new", profileID);
        editor.commit();

        if(!previousProfileID.equals(profileID)){

            setLastCrossTime(c, 0);

            if(!profileID.equals("default_user_new_new")) {

                new RequestsHelper(c).postNewFbUser(callbackFbRegistredCopy);
            }

            else {

                // Same guard as setProfileID: server balances apply only if this profile is still
                // active when the response arrives.
                final String prof = getProfileID(c);
                if (Utils.getUserId(c) > 0) {

                    CallbackFromUserUpdated callbackFromUserUpdated = new CallbackFromUserUpdated() {
                        @Override
                        public void callbackCallUserDataResult(int jsonCoins, ArrayList<Integer> boolean_del_ach, int gemsCount, int energyCount, int energySize) {

                            if(prof.equals(getProfileID(c))){

                                SaveDataHelper.setCoinsCount(jsonCoins, c);
                                SaveDataHelper.setGemsCount(gemsCount, c);
                                SaveDataHelper.setEnergyCount(energyCount, c);
                                SaveDataHelper.setEnergySize(energySize, c);

                                if(boolean_del_ach !=null && SaveDataHelper.needUpdateAwards(c, boolean_del_ach.size())) {

                                    for (int i = 0; i < Const.AWARDS_ENUM_ARRAY_LIST.size(); i++) setWasAwardNoCommit(c, false, i);

                                    // Server ids are 1-based, so one is subtracted to get the
                                    // local award index.
                                    for (int i = 0; i < boolean_del_ach.size(); i++) setWasAwardNoCommit(c, true, boolean_del_ach.get(i) - 1);

                                    setWasAwardCommit(c);
                                }

                                callbackFbRegistredCopy.callbackIsReady(true);
                            }
                        }
                    };
                    new RequestsHelper(c).getCurrentUserData(callbackFromUserUpdated, false);

                }
            }
        }
    }

}
