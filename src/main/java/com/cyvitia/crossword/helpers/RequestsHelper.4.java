package com.cyvitia.crossword.helpers;

import android.content.Context;
import com.cyvitia.crossword.utils.Utils;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merges saved crossword progress from server responses into local storage through SaveDataHelper
 * and notifies the two callbacks.
 */
public class RequestsHelper {

    /**
     * Fired with true when the background profile id differs from the stored one, just before the
     * method returns.
     */
    private CallbackFromPrepearingImages callbackRestart;
    /**
     * Fired with true once results are merged, and on the early return when daily, pro and premium
     * carry no results.
     */
    private CallbackFromPrepearingImages callbackUpdateInProgress;
    private Context mContext;

    /**
     * Steps run in this order: rebuild the in-progress list if needed, apply train results, apply
     * daily, pro and premium results, then either signal a profile restart or read the countdown
     * timer settings. A null object or a "result" of "false" means no results for that kind. Type
     * numbers 1, 2 and 3 stand for daily, pro and premium throughout.
     */
    private void saveCrossStatus(JSONObject jsonMini, JSONObject jsonTrain, JSONObject jsonDaily, JSONObject jsonPro, JSONObject jsonPremium, JSONArray inProgressDaysActiveArray, JSONArray inProgressStandartActiveArray, String backgroundProfileId, JSONObject jsonCountdownTimerSettings){
        try {
            ALog.print("!!! PROGRESS saveCrossStatus 1 ", 1);
            // The in-progress list is rebuilt when the flag asks for it, or when a background
            // profile id is given and differs from the stored one.
            if(SaveDataHelper.getNeedToUpdateInProgress(mContext) || (backgroundProfileId!= null && !backgroundProfileId.equals(SaveDataHelper.getProfileID(mContext)))) {
                ALog.print("!!! PROGRESS saveCrossStatus 2 ", 1);
                // The flag is cleared and the count reset to zero before re-adding, so the count
                // afterwards reflects only the keys recorded below.
                SaveDataHelper.setNeedToUpdateInProgress2(mContext, false);
                SaveDataHelper.setInProgressCount(mContext, 0);
                ALog.print("!!! PROGRESS saveCrossStatus 3 ", 1);
                JSONArray allPossibleArr = new JSONArray();
                JSONArray allPossibleOldArr = new JSONArray();
                // The standard list takes precedence. The days list is used only when the standard
                // list is null or empty, never both.
                if (inProgressStandartActiveArray != null && inProgressStandartActiveArray.length() > 0) {
                    ALog.print("!!! PROGRESS saveCrossStatus 4 "+inProgressStandartActiveArray, 1);
                    for(int ind = 0; ind<inProgressStandartActiveArray.length(); ind++){
                        allPossibleArr.put(inProgressStandartActiveArray.get(ind));
                    }
                } else if (inProgressDaysActiveArray != null && inProgressDaysActiveArray.length() > 0) {
                    ALog.print("!!! PROGRESS saveCrossStatus 4 "+inProgressDaysActiveArray, 1);
                    for(int ind = 0; ind<inProgressDaysActiveArray.length(); ind++){
                        allPossibleArr.put(inProgressDaysActiveArray.get(ind));
                    }
                }

                ALog.print("!!! PROGRESS saveCrossStatus 5 "+inProgressDaysActiveArray, 1);

                if (inProgressDaysActiveArray != null && inProgressDaysActiveArray.length() > 0) {
                    ALog.print("!!! PROGRESS saveCrossStatus 6 ", 1);
                    for(int ind = 0; ind<inProgressDaysActiveArray.length(); ind++){
                        allPossibleOldArr.put(inProgressDaysActiveArray.get(ind));
                    }
                }

                if(allPossibleArr.length() > 0) {
                    ALog.print("!!! PROGRESS saveCrossStatus 7 ", 1);
                    // A failure while recording stops the remaining entries but not the method.
                    try {
                        for (int index = 0; index < allPossibleArr.length(); index++) {
                            ALog.print("!!! PROGRESS saveCrossStatus 8 ", 1);
                            // Key rules: an entry with isBonus 1 is keyed by crosswordID alone,
                            // e.g. "417". Otherwise datePublished is read as year at characters
                            // 0-3, month at 5-6 and day at 8-9, and goes through
                            // Utils.getMillisByDate. puzzleType 2 then adds "_pro_", 3 adds
                            // "_premium_", and any other type adds no prefix.
                            String key = allPossibleArr.get(index).toString();
                            try {
                                JSONObject detaled = allPossibleArr.getJSONObject(index);
                                int puzzleType = Integer.parseInt(detaled.getString("puzzleType"));
                                int crosswordID = Integer.parseInt(detaled.getString("crosswordID"));
                                int isBonus = Integer.parseInt(detaled.getString("isBonus"));
                                String datePublished = detaled.getString("datePublished");
                                if (isBonus == 1) {
                                    key = "" + crosswordID;
                                } else {
                                    key = "" + Utils.getMillisByDate(Integer.parseInt(datePublished.substring(0, 4)), Integer.parseInt(datePublished.substring(5, 7)), Integer.parseInt(datePublished.substring(8, 10)));
                                    if (puzzleType == 2) {
                                        key = "_pro_" + key;
                                    } else if (puzzleType == 3) {
                                        key = "_premium_" + key;
                                    }
                                }
                            } catch (Exception e) {
                                // the raw entry is kept as the key
                                ALog.print("!!! PROGRESS saveCrossStatus ERROR 1 "+e.getMessage(), 1);
                            }
                            SaveDataHelper.setNewInProgressAndUpdateCount2(mContext, key);
                        }
                    } catch (Exception e) {
                        ALog.print("!!! PROGRESS saveCrossStatus ERROR 2 "+e.getMessage(), 1);
                    }
                }

                if(allPossibleOldArr.length() > 0 && allPossibleArr.length()<=0) {
                    ALog.print("!!! PROGRESS saveCrossStatus 9 "+allPossibleOldArr.length(), 1);
                    try {
                        for (int index = 0; index < allPossibleOldArr.length(); index++) {
                            String key = allPossibleOldArr.get(index).toString();
                            if(key.length()<=25) {
                                SaveDataHelper.setNewInProgressAndUpdateCount2(mContext, key);
                            }
                        }

                        postInProgress();
                        postInProgressOldZerro();
                        ALog.print("!!! PROGRESS saveCrossStatus 10 ", 1);
                    } catch (Exception e) {
                        ALog.print("!!! PROGRESS saveCrossStatus ERROR 3 "+e.getMessage(), 1);
                    }
                }
            }

            // When daily, pro and premium all lack results, the method stops here. Train results,
            // countdown timer settings and the free hint count are all skipped, but
            // callbackUpdateInProgress still fires. A missing "result" key throws JSONException
            // instead.
            if((jsonDaily == null || jsonDaily.get("result").toString().equals("false"))
                    && (jsonPro == null || jsonPro.get("result").toString().equals("false"))
                    && (jsonPremium == null || jsonPremium.get("result").toString().equals("false"))){
                if(callbackUpdateInProgress!=null){
                    callbackUpdateInProgress.callbackIsReady(true);
                }
                return;
            }

            // Collects the keys of every finished crossword from train, daily, pro and premium
            // results, for updateDaysResult.
            ArrayList<String> arrayFinished = new ArrayList<String>();
            if(jsonTrain != null && !jsonTrain.get("result").toString().equals("false")) {
                JSONArray resultArr = jsonTrain.getJSONArray("result");
                if (resultArr.length() > 0) {
                    for (int ind = 0; ind < resultArr.length(); ind++) {
                        JSONObject jsonObject = resultArr.getJSONObject(ind);
                        String trainId = jsonObject.getString("cross_id");

                        if(jsonObject.getString("paid_status").equals("1")){
                            SaveDataHelper.setWasPaid(mContext, trainId, 1);
                        }

                        // Train keys are "_train_" plus cross_id, e.g. cross_id "12" gives
                        // "_train_12".
                        String key = "";
                        try{
                            key = "_train_"+trainId;
                        } catch (Exception e){

                        }
                        // Stored spent time is in milliseconds and server time is in seconds. Ties
                        // go to the server: a local 95400 ms gives 95, which against a server
                        // "time" of 95 still overwrites. A local 96000 ms gives 96, and the local
                        // grid is kept.
                        long currentTimeFromGrid = SaveDataHelper.getSpentTimeById(mContext, key)/1000;
                        long timeFromServer = Long.parseLong(jsonObject.getString("time"));
                        if(currentTimeFromGrid<=timeFromServer) {
                            SaveDataHelper.setSavedDataString(mContext, key, jsonObject.getString("cross_data"));
                            SaveDataHelper.setSavedDataBooleanString(mContext, key, jsonObject.getString("letters_status"));

                            String currentTourn = "_daily_" + SaveDataHelper.getCurrentTourn(mContext, "1");
                            boolean isOtherCrossword = true;
                            if (currentTourn != null && key.equals(currentTourn)) {
                                isOtherCrossword = false;
                            }
                            // For the current tournament crossword whose letters_status holds '2'
                            // but no '0' or '1', spent time is zeroed instead of copied. An empty
                            // letters_status never qualifies.
                            if (!isOtherCrossword && (jsonObject.getString("letters_status").contains("2") && !jsonObject.getString("letters_status").contains("1") && !jsonObject.getString("letters_status").contains("0"))) {
                                SaveDataHelper.setCurrentSpentTimeZerroApply(mContext, 0, key);
                            }
                        }

                        if(jsonObject.has("is_finished")) {
                            // equals is called on the raw value, so only a string "1" marks the
                            // crossword finished. A JSON number 1 takes the not-finished branch.
                            if (jsonObject.get("is_finished").equals("1")) {
                                arrayFinished.add(key);
                                SaveDataHelper.setWasFinishedCrosswordById(mContext, key);
                                SaveDataHelper.setResultWasSavedSendApply(mContext, key);
                                // Counts how many of train slots 0, 1 and 2 hold this crossword,
                                // marking slots "1", "2" and "3" finished for each match.
                                int finishQuantity = 0;
                                if(SaveDataHelper.getTrainId(mContext, 0).equals("_train_"+trainId)){
                                    SaveDataHelper.setWasFinishedTrain2(mContext, "1");
                                    finishQuantity++;
                                }
                                if(SaveDataHelper.getTrainId(mContext, 1).equals("_train_"+trainId)){
                                    SaveDataHelper.setWasFinishedTrain2(mContext, "2");
                                    finishQuantity++;
                                }
                                if(SaveDataHelper.getTrainId(mContext, 2).equals("_train_"+trainId)){
                                    SaveDataHelper.setWasFinishedTrain2(mContext, "3");
                                    finishQuantity++;
                                }
                                // At most one award is picked per entry, tried in the order 50,
                                // 51, 52. 50 needs one matching slot, 51 two and 52 three, and
                                // each is skipped once already given. Nothing is picked while
                                // getNeedToUpdateAwards is true.
                                if(!SaveDataHelper.getNeedToUpdateAwards(mContext)) {
                                    int number = 0;
                                    if (finishQuantity >= 1 && !SaveDataHelper.getWasAward(mContext, 50)) {
                                        number = 50;
                                    } else if (finishQuantity >= 2 && !SaveDataHelper.getWasAward(mContext, 51)) {
                                        number = 51;
                                    } else if (finishQuantity >= 3 && !SaveDataHelper.getWasAward(mContext, 52)) {
                                        number = 52;
                                    }
                                    if (number > 0) {
                                        SaveDataHelper.setWasAwardToShow2(mContext, true, number);
                                    }
                                }
                                SaveDataHelper.getWasShowReenter(mContext);
                            } else {
                                SaveDataHelper.setResultWasSavedNotSendApply(mContext, key);
                            }
                        }
                        // "see_wrong", like "paid_status", "time" and "cross_data", must be
                        // present. getString throws JSONException for a missing key, which ends
                        // the whole method.
                        if(jsonObject.getString("see_wrong")!=null && jsonObject.getString("see_wrong").equals("1")){
                            SaveDataHelper.setSeeWrongWasPaidForThisCrosswordById(mContext, key);
                        }
                        // Only hint_h10_count is checked for; hint_rv_count, c_free_hint_h10 and
                        // c_free_hint_rv must come with it. Slots 1 to 4 take h10, rv, free h10
                        // and free rv, in that order.
                        if(jsonObject.has("hint_h10_count")) {
                            int hintsH10Count = Integer.parseInt(jsonObject.getString("hint_h10_count"));
                            int hintsRvCount = Integer.parseInt(jsonObject.getString("hint_rv_count"));
                            int freeHintsH10Count = Integer.parseInt(jsonObject.getString("c_free_hint_h10"));
                            int freeHintsRvCount = Integer.parseInt(jsonObject.getString("c_free_hint_rv"));
                            SaveDataHelper.saveSavedUsedHintsStateApply(mContext, key, 1, hintsH10Count);
                            SaveDataHelper.saveSavedUsedHintsStateApply(mContext, key, 2, hintsRvCount);
                            SaveDataHelper.saveSavedUsedHintsStateApply(mContext, key, 3, freeHintsH10Count);
                            SaveDataHelper.saveSavedUsedHintsStateApply(mContext, key, 4, freeHintsRvCount);
                        }

                        // "2" stores true and "1" stores false. Any other value leaves the stored
                        // state as it is.
                        if(jsonObject.has("see_wrong_showing")) {
                            if(jsonObject.getString("see_wrong_showing")!=null && jsonObject.getString("see_wrong_showing").equals("2")){
                                SaveDataHelper.saveSeeWrongStateApply(true, mContext, key);
                            } else if(jsonObject.getString("see_wrong_showing")!=null && jsonObject.getString("see_wrong_showing").equals("1")){
                                SaveDataHelper.saveSeeWrongStateApply(false, mContext, key);
                            }
                        }

                    }
                }

                // A profile switch found after train results ends the method before daily, pro and
                // premium results, timer settings and callbackUpdateInProgress. "_fb_" never
                // counts as a switch. Both request times for "getCommon" are stamped 20000 ms (20
                // seconds) before now.
                if(backgroundProfileId!=null && SaveDataHelper.getProfileID(mContext)!=null && !SaveDataHelper.getProfileID(mContext).equals(backgroundProfileId) && !backgroundProfileId.equals("_fb_")){
                    if(callbackRestart!=null){
                        callbackRestart.callbackIsReady(true);
                    }
                    SaveDataHelper.setLastRequestUserTime2(mContext, (System.currentTimeMillis()-20000), "getCommon");
                    SaveDataHelper.setLastRequestFbTime2(mContext, (System.currentTimeMillis()-20000), "getCommon");
                    return;
                }
            }

            // totalCount sums the result lengths of daily, pro and premium, e.g. 3 + 2 + 0 = 5. It
            // is stored as the free hint number at the end.
            int totalCount = 0;
            // true once any of the daily, pro or premium result lists has been walked through
            boolean gotSomeResults = false;
            ALog.print("!!! updateDaysResult pre 0 "+jsonDaily, 330);
            // pro and premium results are only taken together with daily results
            if(jsonDaily == null || jsonDaily.get("result").toString().equals("false")) {} else {
                JSONArray jsonDailyProArr = jsonDaily.getJSONArray("result");
                totalCount = totalCount+jsonDailyProArr.length();
                ALog.print("!!! updateDaysResult pre 1 ", 330);
                if(jsonDailyProArr.length()>0){
                    for (int index = 0; index < jsonDailyProArr.length(); index++) {
                        ALog.print("!!! updateDaysResult pre 2 "+index, 330);
                        JSONObject jsonObject = jsonDailyProArr.getJSONObject(index);
                        String id = jsonObject.getString("cross_id");

                        if(jsonObject.getString("paid_status").equals("1")){
                            SaveDataHelper.setWasPaid2(mContext, id, 1);
                        }

                        String date = "";
                        String key = "";
                        try{
                            String crossDate = jsonObject.getString("cross_date");
                            int year = Integer.parseInt(crossDate.substring(0, 4));
                            int month = Integer.parseInt(crossDate.substring(5, 7));
                            int day = Integer.parseInt(crossDate.substring(8, 10));
                            long millisecs = Utils.getMillisByDate(year, month, day);
                            date = "" + millisecs;
                            String compareDate = SaveDataHelper.getCrosswordDateById(mContext, id, 1);
                            // A crossword already stored under a "_bonus_" key keeps that key.
                            // Otherwise the key becomes "_daily_" plus the millisecond date, and
                            // the id-to-key mapping is saved in both directions for type 1.
                            if(compareDate.contains("_bonus_")){
                                key = SaveDataHelper.getCrosswordDateById(mContext, id, 1);
                            } else {
                                key = "_daily_" + date;
                                SaveDataHelper.setCrosswordIdByDateApply(mContext, key, id, 1);
                                SaveDataHelper.setCrosswordDateByIdApply(mContext, key, id, 1);
                            }
                        }catch (Exception e){
                            // date and key keep what was resolved before the failure
                        }
                        ALog.print("!!! updateDaysResult pre 3 "+index, 330);
                        long currentTimeFromGrid = SaveDataHelper.getSpentTimeById(mContext, key)/1000;
                        long timeFromServer = Long.parseLong(jsonObject.getString("time"));
                        if(currentTimeFromGrid<=timeFromServer) {
                            SaveDataHelper.setSavedDataString(mContext, key, jsonObject.getString("cross_data"));
                            SaveDataHelper.setSavedDataBooleanString(mContext, key, jsonObject.getString("letters_status"));

                            String currentTourn = "_daily_" + SaveDataHelper.getCurrentTourn(mContext, "1");
                            boolean isOtherCrossword = true;
                            if (currentTourn != null && key.equals(currentTourn)) {
                                isOtherCrossword = false;
                            }
                            // This is the same all-'2' test as for train results. Any other entry
                            // takes the server time, converted to milliseconds (95 becomes 95000),
                            // and marks its date as a daily in progress.
                            if (!isOtherCrossword && (jsonObject.getString("letters_status").contains("2") && !jsonObject.getString("letters_status").contains("1") && !jsonObject.getString("letters_status").contains("0"))) {
                                SaveDataHelper.setCurrentSpentTimeZerroApply(mContext, 0, key);
                            } else {
                                SaveDataHelper.setSpentTimeById(mContext, key, Long.parseLong(jsonObject.getString("time")) * 1000);
                                SaveDataHelper.setDailyInProgressCommon(mContext, "" + date, true);
                            }

                            if(jsonObject.has("time_additional")){
                                // time_additional is converted the same way as time, multiplied by
                                // 1000, and is only written when the server copy won above.
                                SaveDataHelper.setSpentAdditionalTimeByIdReal(mContext, key, Long.parseLong(jsonObject.getString("time_additional"))*1000);
                            }
                        }

                        if(jsonObject.has("is_finished")) {
                            if (jsonObject.get("is_finished").equals("1")) {
                                arrayFinished.add(key);
                                SaveDataHelper.setWasFinishedCrosswordById(mContext, key);
                                SaveDataHelper.setResultWasSavedSendApply(mContext, key);
                            } else {
                                SaveDataHelper.setResultWasSavedNotSendApply(mContext, key);
                            }
                        }

                        if(jsonObject.getString("see_wrong")!=null && jsonObject.getString("see_wrong").equals("1")){
                            SaveDataHelper.setSeeWrongWasPaidForThisCrosswordById(mContext, key);
                        }
                        if(jsonObject.has("hint_h10_count")) {
                            int hintsH10Count = Integer.parseInt(jsonObject.getString("hint_h10_count"));
                            int hintsRvCount = Integer.parseInt(jsonObject.getString("hint_rv_count"));
                            int freeHintsH10Count = Integer.parseInt(jsonObject.getString("c_free_hint_h10"));
                            int freeHintsRvCount = Integer.parseInt(jsonObject.getString("c_free_hint_rv"));
                            SaveDataHelper.saveSavedUsedHintsStateApply(mContext, key, 1, hintsH10Count);
                            SaveDataHelper.saveSavedUsedHintsStateApply(mContext, key, 2, hintsRvCount);
                            SaveDataHelper.saveSavedUsedHintsStateApply(mContext, key, 3, freeHintsH10Count);
                            SaveDataHelper.saveSavedUsedHintsStateApply(mContext, key, 4, freeHintsRvCount);
                        }
                        ALog.print("!!! updateDaysResult pre 4 "+index, 330);
                        if(jsonObject.has("see_wrong_showing")) {
                            if(jsonObject.getString("see_wrong_showing")!=null && jsonObject.getString("see_wrong_showing").equals("2")){
                                SaveDataHelper.saveSeeWrongStateApply(true, mContext, key);
                            } else if(jsonObject.getString("see_wrong_showing")!=null && jsonObject.getString("see_wrong_showing").equals("1")){
                                SaveDataHelper.saveSeeWrongStateApply(false, mContext, key);
                            }
                        }
                    }
                    // Set only for a non-empty list, so an empty daily array alone does not lead
                    // to updateDaysResult.
                    gotSomeResults = true;
                }

                // Unlike daily entries, pro and premium entries have no hint counts read from
                // them.
                if(jsonPro == null || jsonPro.get("result").toString().equals("false")) {} else {
                    JSONArray jsonProArr = jsonPro.getJSONArray("result");
                    if(jsonProArr.length()>0){
                        totalCount = totalCount+jsonProArr.length();
                        for (int index = 0; index < jsonProArr.length(); index++) {
                            JSONObject jsonObject = jsonProArr.getJSONObject(index);
                            String id = jsonObject.getString("cross_id");

                            if(jsonObject.getString("paid_status").equals("1")){
                                SaveDataHelper.setWasPaid2(mContext, id, 2);
                            }

                            String date = "";
                            String key = "";
                            try{
                                String crossDate = jsonObject.getString("cross_date");
                                int year = Integer.parseInt(crossDate.substring(0, 4));
                                int month = Integer.parseInt(crossDate.substring(5, 7));
                                int day = Integer.parseInt(crossDate.substring(8, 10));
                                long millisecs = Utils.getMillisByDate(year, month, day);
                                date = "" + millisecs;
                                String compareDate = SaveDataHelper.getCrosswordDateById(mContext, id, 2);
                                if(compareDate.contains("_bonus_")){
                                    key = SaveDataHelper.getCrosswordDateById(mContext, id, 2);
                                } else {
                                    key = "_pro_" + date;
                                    SaveDataHelper.setCrosswordIdByDateApply(mContext, key, id, 2);
                                    SaveDataHelper.setCrosswordDateByIdApply(mContext, key, id, 2);
                                }
                            }catch (Exception e){
                                // date and key keep what was resolved before the failure
                            }
                            long currentTimeFromGrid = SaveDataHelper.getSpentTimeById(mContext, key)/1000;
                            long timeFromServer = Long.parseLong(jsonObject.getString("time"));
                            if(currentTimeFromGrid<=timeFromServer) {
                                SaveDataHelper.setSavedDataString(mContext, key, jsonObject.getString("cross_data"));
                                SaveDataHelper.setSavedDataBooleanString(mContext, key, jsonObject.getString("letters_status"));

                                String currentTourn = "_pro_" + SaveDataHelper.getCurrentTourn(mContext, "2");
                                boolean isOtherCrossword = true;
                                if (currentTourn != null && key.equals(currentTourn)) {
                                    isOtherCrossword = false;
                                }
                                if (!isOtherCrossword && (jsonObject.getString("letters_status").contains("2") && !jsonObject.getString("letters_status").contains("1") && !jsonObject.getString("letters_status").contains("0"))) {
                                    SaveDataHelper.setCurrentSpentTimeZerroApply(mContext, 0, key);
                                } else {
                                    SaveDataHelper.setSpentTimeById(mContext, key, Long.parseLong(jsonObject.getString("time")) * 1000);
                                    SaveDataHelper.setProInProgressCommon(mContext, "" + date, true);
                                }

                                if(jsonObject.has("time_additional")){
                                    SaveDataHelper.setSpentAdditionalTimeByIdReal(mContext, key, Long.parseLong(jsonObject.getString("time_additional"))*1000);
                                }
                            }

                            if(jsonObject.has("is_finished")) {
                                if (jsonObject.get("is_finished").equals("1")) {
                                    arrayFinished.add(key);
                                    SaveDataHelper.setWasFinishedCrosswordById(mContext, key);
                                    SaveDataHelper.setResultWasSavedSendApply(mContext, key);
                                } else {
                                    SaveDataHelper.setResultWasSavedNotSendApply(mContext, key);
                                }
                            }

                            if(jsonObject.getString("see_wrong")!=null && jsonObject.getString("see_wrong").equals("1")){
                                SaveDataHelper.setSeeWrongWasPaidForThisCrosswordById(mContext, key);
                            }
                            if(jsonObject.has("see_wrong_showing")) {
                                if(jsonObject.getString("see_wrong_showing")!=null && jsonObject.getString("see_wrong_showing").equals("2")){
                                    SaveDataHelper.saveSeeWrongStateApply(true, mContext, key);
                                } else if(jsonObject.getString("see_wrong_showing")!=null && jsonObject.getString("see_wrong_showing").equals("1")){
                                    SaveDataHelper.saveSeeWrongStateApply(false, mContext, key);
                                }
                            }
                        }
                        gotSomeResults = true;
                    }
                }

                if(jsonPremium == null || jsonPremium.get("result").toString().equals("false")) {} else {
                    JSONArray jsonPremiumArr = jsonPremium.getJSONArray("result");
                    if(jsonPremiumArr.length()>0){
                        totalCount = totalCount+jsonPremiumArr.length();
                        for (int index = 0; index < jsonPremiumArr.length(); index++) {
                            JSONObject jsonObject = jsonPremiumArr.getJSONObject(index);
                            String id = jsonObject.getString("cross_id");

                            if(jsonObject.getString("paid_status").equals("1")){
                                SaveDataHelper.setWasPaid2(mContext, id, 3);
                            }

                            String date = "";
                            String key = "";
                            try{
                                String crossDate = jsonObject.getString("cross_date");
                                int year = Integer.parseInt(crossDate.substring(0, 4));
                                int month = Integer.parseInt(crossDate.substring(5, 7));
                                int day = Integer.parseInt(crossDate.substring(8, 10));
                                long millisecs = Utils.getMillisByDate(year, month, day);
                                date = "" + millisecs;
                                String compareDate = SaveDataHelper.getCrosswordDateById(mContext, id, 3);
                                if(compareDate.contains("_bonus_")){
                                    key = SaveDataHelper.getCrosswordDateById(mContext, id, 3);
                                } else {
                                    key = "_premium_" + date;
                                    SaveDataHelper.setCrosswordIdByDateApply(mContext, key, id, 3);
                                    SaveDataHelper.setCrosswordDateByIdApply(mContext, key, id, 3);
                                }
                            }catch (Exception e){
                                // date and key keep what was resolved before the failure
                            }
                            long currentTimeFromGrid = SaveDataHelper.getSpentTimeById(mContext, key)/1000;
                            long timeFromServer = Long.parseLong(jsonObject.getString("time"));
                            if(currentTimeFromGrid<=timeFromServer) {
                                SaveDataHelper.setSavedDataString(mContext, key, jsonObject.getString("cross_data"));
                                SaveDataHelper.setSavedDataBooleanString(mContext, key, jsonObject.getString("letters_status"));

                                String currentTourn = "_premium_" + SaveDataHelper.getCurrentTourn(mContext, "3");
                                boolean isOtherCrossword = true;
                                if (currentTourn != null && key.equals(currentTourn)) {
                                    isOtherCrossword = false;
                                }
                                if (!isOtherCrossword && (jsonObject.getString("letters_status").contains("2") && !jsonObject.getString("letters_status").contains("1") && !jsonObject.getString("letters_status").contains("0"))) {
                                    SaveDataHelper.setCurrentSpentTimeZerroApply(mContext, 0, key);
                                } else {
                                    SaveDataHelper.setSpentTimeById(mContext, key, Long.parseLong(jsonObject.getString("time")) * 1000);
                                    SaveDataHelper.setPremiumInProgressCommon(mContext, "" + date, true);
                                }

                                if(jsonObject.has("time_additional")){
                                    SaveDataHelper.setSpentAdditionalTimeByIdReal(mContext, key, Long.parseLong(jsonObject.getString("time_additional"))*1000);
                                }
                            }

                            if(jsonObject.has("is_finished")) {
                                if (jsonObject.get("is_finished").equals("1")) {
                                    arrayFinished.add(key);
                                    SaveDataHelper.setWasFinishedCrosswordById(mContext, key);
                                    SaveDataHelper.setResultWasSavedSendApply(mContext, key);
                                } else {
                                    SaveDataHelper.setResultWasSavedNotSendApply(mContext, key);
                                }
                            }

                            if(jsonObject.getString("see_wrong")!=null && jsonObject.getString("see_wrong").equals("1")){
                                SaveDataHelper.setSeeWrongWasPaidForThisCrosswordById(mContext, key);
                            }
                            if(jsonObject.has("see_wrong_showing")) {
                                if(jsonObject.getString("see_wrong_showing")!=null && jsonObject.getString("see_wrong_showing").equals("2")){
                                    SaveDataHelper.saveSeeWrongStateApply(true, mContext, key);
                                } else if(jsonObject.getString("see_wrong_showing")!=null && jsonObject.getString("see_wrong_showing").equals("1")){
                                    SaveDataHelper.saveSeeWrongStateApply(false, mContext, key);
                                }
                            }
                        }
                        gotSomeResults = true;
                    }
                }

                ALog.print("!!! updateDaysResult pre 6_0 "+gotSomeResults, 330);
                // updateDaysResult runs when a background profile id and a stored profile id are
                // both present, or when no background id is given and the stored id is
                // "default_user_new_new".
                if (gotSomeResults) {
                    ALog.print("!!! updateDaysResult pre 5 "+backgroundProfileId+" "+SaveDataHelper.getProfileID(mContext), 330);
                    if(backgroundProfileId!=null && SaveDataHelper.getProfileID(mContext)!=null){
                        ALog.print("!!! updateDaysResult pre 6 ", 330);
                        ALog.print("!!! updateDaysResult pre 7 ", 330);
                        updateDaysResult(mContext, arrayFinished);
                    } else {
                        ALog.print("!!! updateDaysResult pre 8 ", 330);
                        if(backgroundProfileId==null && SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")){
                            ALog.print("!!! updateDaysResult pre 9 ", 330);
                            updateDaysResult(mContext, arrayFinished);
                        }
                    }
                }
            }

            // This is the same profile-switch exit as after the train results, and it is also
            // reached when there were no train results. Timer settings, callbackUpdateInProgress
            // and the free hint count are skipped.
            if(backgroundProfileId!=null && SaveDataHelper.getProfileID(mContext)!=null && !SaveDataHelper.getProfileID(mContext).equals(backgroundProfileId) && !backgroundProfileId.equals("_fb_")){
                if(callbackRestart!=null){
                    callbackRestart.callbackIsReady(true);
                }
                SaveDataHelper.setLastRequestUserTime2(mContext, (System.currentTimeMillis()-20000), "getCommon");
                SaveDataHelper.setLastRequestFbTime2(mContext, (System.currentTimeMillis()-20000), "getCommon");
                return;
            } else if(jsonCountdownTimerSettings!=null && jsonCountdownTimerSettings.length()>2){
                if(jsonCountdownTimerSettings.has("daily")){
                    JSONObject jsonDaily1 = jsonCountdownTimerSettings.getJSONObject("daily");
                    if(jsonDaily1!=null && jsonDaily1.length()>2){
                        if(jsonDaily1.has("default_time")){
                            // The value goes through string concatenation, so both 300 and "300"
                            // parse to 300. A fractional value such as 1.5 throws
                            // NumberFormatException.
                            int startSeconds = Integer.parseInt(jsonDaily1.get("default_time")+"");
                            SaveDataHelper.setSecondsAtStart2(mContext, startSeconds, 1);
                        }
                        if(jsonDaily1.has("additional_time")){
                            int addSeconds = Integer.parseInt(jsonDaily1.get("additional_time")+"");
                            SaveDataHelper.setSecondsToAdd2(mContext, addSeconds, 1);
                        }
                        if(jsonDaily1.has("cost")){
                            int costMinute = Integer.parseInt(jsonDaily1.get("cost")+"");
                            SaveDataHelper.setCoinsForMinute2(mContext, costMinute, 1);
                        }
                    }
                }
                if(jsonCountdownTimerSettings.has("pro")){
                    JSONObject jsonPro1 = jsonCountdownTimerSettings.getJSONObject("pro");
                    if(jsonPro1!=null && jsonPro1.length()>2){
                        if(jsonPro1.has("default_time")){
                            int startSeconds = Integer.parseInt(jsonPro1.get("default_time")+"");
                            SaveDataHelper.setSecondsAtStart2(mContext, startSeconds, 2);
                        }
                        if(jsonPro1.has("additional_time")){
                            int addSeconds = Integer.parseInt(jsonPro1.get("additional_time")+"");
                            SaveDataHelper.setSecondsToAdd2(mContext, addSeconds, 2);
                        }
                        if(jsonPro1.has("cost")){
                            int costMinute = Integer.parseInt(jsonPro1.get("cost")+"");
                            SaveDataHelper.setCoinsForMinute2(mContext, costMinute, 2);
                        }
                    }
                }
                if(jsonCountdownTimerSettings.has("premium")){
                    JSONObject jsonPremium1 = jsonCountdownTimerSettings.getJSONObject("premium");
                    if(jsonPremium1!=null && jsonPremium1.length()>2){
                        if(jsonPremium1.has("default_time")){
                            int startSeconds = Integer.parseInt(jsonPremium1.get("default_time")+"");
                            SaveDataHelper.setSecondsAtStart2(mContext, startSeconds, 3);
                        }
                        if(jsonPremium1.has("additional_time")){
                            int addSeconds = Integer.parseInt(jsonPremium1.get("additional_time")+"");
                            SaveDataHelper.setSecondsToAdd2(mContext, addSeconds, 3);
                        }
                        if(jsonPremium1.has("cost")){
                            int costMinute = Integer.parseInt(jsonPremium1.get("cost")+"");
                            SaveDataHelper.setCoinsForMinute2(mContext, costMinute, 3);
                        }
                    }
                }
            }
            // Fires before the free hint count below is stored.
            if(callbackUpdateInProgress!=null){
                callbackUpdateInProgress.callbackIsReady(true);
            }
            // With no daily, pro or premium entries, the stored free hint number is left
            // unchanged.
            if(totalCount > 0){
                SaveDataHelper.setFreeHintNum2(mContext, totalCount);
            }
        }  catch (JSONException e){
            e.printStackTrace();
        }
    }

}
