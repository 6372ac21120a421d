package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.os.AsyncTask;
import com.cyvitia.crossword.data.JSONAndString;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.ConstCommon;
import com.cyvitia.crossword.utils.PostRequest;
import com.cyvitia.crossword.utils.Utils;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the listeners that RequestUserCoinsTask reports to. Only callbackPlaceDaily is
 * null-checked before use. Calling any other listener while it is null throws inside
 * onPostExecute, and the catch there ends the handler.
 */
public class RequestsHelper {
    private CallbackFromUserUpdated callbackPlace;
    private CallbackFromUserUpdated callbackCoins;
    private CallbackFromDailyResult callbackPlaceDaily;
    private CallbackFromInvitedAward callbackInvited;
    private CallbackInvitedToday callbackToday;

    private Context mContext;

    /**
     * Posts one request off the main thread, then routes the reply by its tag (getString()):
     * "getUser", "getInvitedToday", "getWeeklyPlace" or "getDailyPlace". Other tags are handled as
     * a coins or joined-friends result.
     */
    class RequestUserCoinsTask extends AsyncTask<String, Void, JSONAndString> {

        Context mContext;

        public RequestUserCoinsTask(Context context) {
            mContext = context;
        }

        @Override
        protected JSONAndString doInBackground(String... urls) {
            try {
                JSONAndString json = null;
                ALog.print("!!! getCurrentFBUserData 2 " + callbackCoins, 339);
                PostRequest postRequest = new PostRequest(mContext);
                // When callbackCoins is set, it is handed to the request as well.
                if (callbackCoins != null) {
                    ALog.print("!!! getCurrentFBUserData 3 ", 339);
                    json = postRequest.postJsonToUrlForJsonV4(urls[0], urls[1], callbackCoins);
                } else {
                    ALog.print("!!! getCurrentFBUserData 4 ", 339);
                    json = postRequest.postJsonToUrlForJsonV4(urls[0], urls[1]);
                }
                postRequest.clearDb();
                return json;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONAndString jsonAndString) {
            try {
                ALog.print("!!! getCurrentFBUserData 6 " + jsonAndString, 54);
                if (jsonAndString == null) {
                    return;
                }
                ALog.print("!!! getCurrentFBUserData 7 " + jsonAndString.getString(), 339);
                ALog.print("!!! getCurrentFBUserData 7_2 " + jsonAndString.getJson(), 339);
                if (jsonAndString.getString().equals("getUser")) {
                    ALog.print("!!! getCurrentFBUserData 8 " + jsonAndString.getJson(), 54);
                    if (jsonAndString.getJson().has("resend")) {
                        ALog.print("!!! getCurrentFBUserData 9 ", 54);
                    } else {
                        ALog.print("!!! getCurrentFBUserData 90 ", 54);
                        JSONObject jsonObject = jsonAndString.getJson().getJSONObject("result");
                        ALog.print("!!! getCurrentFBUserData 91 " + jsonObject, 339);
                        if (jsonObject.has("pro_unlock_count")) {
                            // These five fields are required. A missing or non-numeric one throws
                            // to the outer catch, which drops the rest of the reply.
                            long unlockCount = Long.parseLong(jsonObject.getString("pro_unlock_count"));
                            long unlockDate = Long.parseLong(jsonObject.getString("pro_unlock_date"));
                            long popupDate = Long.parseLong(jsonObject.getString("pro_popup_date"));
                            long installDate = Long.parseLong(jsonObject.getString("pro_install_date"));
                            long solvedCount = Long.parseLong(jsonObject.getString("pro_puzzle_count"));
                            // Optional fields. If they are missing or bad, the stored value is
                            // left unchanged.
                            try {
                                long calendarSolvedCount = Long.parseLong(jsonObject.getString("pro_cal_solved_count"));
                                SaveDataHelper.setProUserCalendarSolvedPuzzlesCount(mContext, calendarSolvedCount);
                            } catch (Exception e) {
                            }
                            try {
                                long openedCount = Long.parseLong(jsonObject.getString("pro_puzzle_open_count"));
                                SaveDataHelper.setProUserPuzzlesOpenedCount(mContext, openedCount);
                            } catch (Exception e) {
                            }
                            SaveDataHelper.setProUserUnlockCount(mContext, unlockCount);
                            SaveDataHelper.setProUserPuzzlesSolvedCount(mContext, solvedCount);

                            // With no install date from the server and some pro timing set, dates
                            // are built from corrected local time. Example: delay 2 and stop 24
                            // give install = now + 7,200,000 ms and unlock = install + 86,400,000
                            // ms.
                            if (installDate == 0 && (SaveDataHelper.getProBetween(mContext) > 0 || SaveDataHelper.getProDelay(mContext) > 0 || SaveDataHelper.getProStop(mContext) > 0) && !SaveDataHelper.getTimeNeedUpdate(mContext)) {
                                long dateNow = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mContext);
                                installDate = dateNow + (long) (SaveDataHelper.getProDelay(mContext) * (3600 * 1000)) * 1;
                                unlockDate = installDate + (long) (SaveDataHelper.getProStop(mContext) * (3600 * 1000)) * 1;
                                SaveDataHelper.setProUserInstallDate(mContext, installDate);
                                SaveDataHelper.setProUserUnlockDate(mContext, unlockDate, true);
                                SaveDataHelper.setProUserPopupDate(mContext, installDate, true);
                            } else {
                                SaveDataHelper.setProUserInstallDate(mContext, (installDate + (long) (SaveDataHelper.getProDelay(mContext) * (3600 * 1000))) * 1);
                                // Reads the unlock count back from storage, so it relies on
                                // setProUserUnlockCount having run above. The unlock hours are
                                // looked up at index count - 1.
                                SaveDataHelper.setProUserUnlockDate(mContext, (unlockDate + (long) (SaveDataHelper.getProDelay(mContext) * (3600 * 1000))) + (long) (SaveDataHelper.getProUnlockHours(mContext, (int) SaveDataHelper.getProUserUnlockCount(mContext) - 1) * (3600 * 1000)) * 1, false);
                                SaveDataHelper.setProUserPopupDate(mContext, (popupDate + (long) (SaveDataHelper.getProDelay(mContext) * (3600 * 1000)) + (long) (SaveDataHelper.getProBetween(mContext) * (3600 * 1000))) * 1, false);
                            }
                        }
                        ALog.print("!!! getCurrentFBUserData 92 ", 54);

                        try {
                            if (jsonObject.has("c_date")) {
                                // c_date is in seconds. It is stored in milliseconds.
                                long installDate = Long.parseLong(jsonObject.getString("c_date")) * 1000;
                                SaveDataHelper.setServerInstallDate(mContext, installDate);
                            }
                        } catch (Exception e) {
                        }

                    }
                }
                ALog.print("Balance pre 2", 339);
                if (jsonAndString.getString().equals("getInvitedToday")) {
                    callbackToday.callbackCallTodayInvited(jsonAndString.getJson().getJSONArray("result"));
                } else {
                    JSONObject jsonObject = jsonAndString.getJson().getJSONObject("result");
                    if (jsonObject.has("balance")) {
                        JSONArray jsonAwards = jsonObject.getJSONArray("awards");
                        ArrayList<Integer> listAwards = new ArrayList<>();
                        for (int i = 0; i < jsonAwards.length(); i++) {
                            JSONObject awardJson = jsonAwards.getJSONObject(i);
                            int awardId = Integer.parseInt(awardJson.getString("id"));
                            int awardStatus = Integer.parseInt(awardJson.getString("status"));
                            ALog.print("Balance Awards " + awardId, 339);
                            // Status 1 awards are collected for the callback. Any other status
                            // marks the award to show at index id - 1, so ids start at 1 and
                            // storage starts at 0.
                            if (awardStatus == 1) {
                                listAwards.add(awardId);
                            } else {
                                SaveDataHelper.setWasAwardToShow(mContext, true, awardId - 1);
                            }
                        }
                        if (jsonObject.has("level")) {
                            SaveDataHelper.setLevelNow(Integer.parseInt(jsonObject.getString("level")), mContext);
                        }
                        if (jsonObject.has("xp_between")) {
                            JSONArray xpBetweenJson = jsonObject.getJSONArray("xp_between");
                            int xpStart = Integer.parseInt(xpBetweenJson.getString(0));
                            int xpEnd = -1;
                            // The literal "false" as the upper bound is stored as -1.
                            if (!xpBetweenJson.getString(1).equals("false")) {
                                xpEnd = Integer.parseInt(xpBetweenJson.getString(1));
                            }
                            SaveDataHelper.setXpStart(xpStart, mContext);
                            SaveDataHelper.setXpEnd(xpEnd, mContext);
                        }
                        if (jsonObject.has("xp")) {
                            SaveDataHelper.setXpNow(Integer.parseInt(jsonObject.getString("xp")), mContext);
                        }
                        ALog.print("Balance pre 3", 339);
                        ALog.print("Balance " + Integer.parseInt(jsonObject.getString("balance")), 339);
                        int coins = Integer.parseInt(jsonObject.getString("balance"));
                        SaveDataHelper.setWasStatusAfterBalanceForLevelShowCoins(mContext, false);
                        SaveDataHelper.setWasLevelToShowCoins(mContext, false);

                        // Outside the dev API, the price of each status-1 award not yet recorded
                        // locally is taken off. Example: balance 500 with one such award priced
                        // 100 reports 400.
                        if (!ConstCommon.IS_DEV_API) {
                            for (int a = 0; a < listAwards.size(); a++) {
                                ALog.print("Balance pre 42 " + a + " " + listAwards.get(a) + " " + SaveDataHelper.getWasAwardToShow(mContext, listAwards.get(a) - 1) + " " + SaveDataHelper.getWasAward(mContext, listAwards.get(a) - 1), 339);
                                if (!SaveDataHelper.getWasAward(mContext, listAwards.get(a) - 1)) {
                                    ALog.print("Balance pre 41 " + a + " " + listAwards.get(a) + " " + SaveDataHelper.getAwardsPrice(mContext, listAwards.get(a)) + " " + coins, 339);
                                    coins = coins - SaveDataHelper.getAwardsPrice(mContext, listAwards.get(a));
                                }
                            }
                        }
                        ALog.print("Balance pre 5 " + coins, 339);
                        // The last argument is 3 for a balance result. The weekly place result
                        // uses 0.
                        callbackCoins.callbackCallUserDataResult(coins, listAwards, 0, 0, 3);
                    } else if (!jsonObject.has("place")) {
                        if (jsonObject.has("joined_friends") && jsonObject.getJSONArray("joined_friends") != null) {
                            int JoinedFriendsCount = jsonObject.getJSONArray("joined_friends").length();
                            ArrayList<String> friendsNames = null;
                            // friendsNames stays null when no friends joined. A bad entry stops
                            // the loop, so fewer names than JoinedFriendsCount can be passed.
                            if (JoinedFriendsCount > 0) {
                                friendsNames = new ArrayList<>();
                                for (int i = 0; i < JoinedFriendsCount; i++) {
                                    try {
                                        friendsNames.add(jsonObject.getJSONArray("joined_friends").getJSONObject(i).getString("fb_name"));
                                    } catch (Exception e) {
                                        break;
                                    }
                                }
                            }
                            callbackInvited.callbackCallInvitedDataResult(JoinedFriendsCount, friendsNames);
                        }
                    }
                }
                if (jsonAndString.getString().equals("getWeeklyPlace")) {
                    // Stored under the key "getCurrentWeeklyPlace", not the tag name.
                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "getCurrentWeeklyPlace");
                    JSONObject placeJson = jsonAndString.getJson().getJSONObject("result");
                    int place = Integer.parseInt(placeJson.getString("place"));
                    callbackPlace.callbackCallUserDataResult(place, null, 0, 0, 0);
                }
                // Only daily-place replies go on past this point.
                if (!jsonAndString.getString().equals("getDailyPlace")) {
                    return;
                }
                ALog.print("Request getDailyPlace result 1", 330);
                // seconds left until the end of the current 4-hour block of the day
                int remainingTimeBlock = (int) ((86400000L - (System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mContext)) % 86400000L - Const.DIFF_TIME) % 14400000L / 1000L);
                // Skips recording the request time during the first 12 seconds of a block.
                // Example: 30 minutes into a block, the remainder is 12,600 s, so the time is
                // recorded.
                if (remainingTimeBlock + 12 < 14400) {
                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "getDailyPlace");
                }
            } catch (Exception e) {
                ALog.print("!!! getCurrentFBUserData 12 " + e.getMessage(), 339);
                return;
            }
            try {
                JSONObject jsonObject = jsonAndString.getJson().getJSONObject("result");
                ALog.print("Request getDailyPlace result 2 " + jsonObject, 330);
                // Slots missing from the reply keep place, prize and xp at 0, type at 1 and date
                // at "".
                int place1 = 0, place2 = 0, place3 = 0, prize1 = 0, prize2 = 0, prize3 = 0, xp1 = 0, xp2 = 0, xp3 = 0;
                int type1 = 1, type2 = 1, type3 = 1;
                String date1 = "", date2 = "", date3 = "";
                // A slot with a missing or non-numeric field throws to the final catch, and no
                // daily callback is made.
                if (jsonObject.has("1")) {
                    JSONObject jsonPlace = jsonObject.getJSONObject("1");
                    prize1 = Integer.parseInt(jsonPlace.getString("price"));
                    place1 = Integer.parseInt(jsonPlace.getString("place"));
                    xp1 = Integer.parseInt(jsonPlace.getString("xp"));
                    type1 = Integer.parseInt(jsonPlace.getString("type_prize"));
                    date1 = jsonPlace.getString("date");
                    try {
                        // Dates arrive in seconds and are reformatted as year-month-day. Month
                        // (plus one) and day are padded to two digits, e.g. 3 becomes "03". If
                        // parsing fails, the raw string is kept.
                        long unixCurrentDate = Long.parseLong(date1) * 1000;
                        date1 = "" + Utils.getYearByMillis(unixCurrentDate) + "-" + ((("" + (Utils.getMonthByMillis(unixCurrentDate) + 1)).length() < 2) ? "0" : "") + (Utils.getMonthByMillis(unixCurrentDate) + 1) + "-" + ((("" + Utils.getDayByMillis(unixCurrentDate)).length() < 2) ? "0" : "") + Utils.getDayByMillis(unixCurrentDate);
                    } catch (Exception e) {
                    }
                }
                if (jsonObject.has("2")) {
                    JSONObject jsonPlace = jsonObject.getJSONObject("2");
                    prize2 = Integer.parseInt(jsonPlace.getString("price"));
                    place2 = Integer.parseInt(jsonPlace.getString("place"));
                    xp2 = Integer.parseInt(jsonPlace.getString("xp"));
                    type2 = Integer.parseInt(jsonPlace.getString("type_prize"));
                    date2 = jsonPlace.getString("date");
                    try {
                        long unixCurrentDate = Long.parseLong(date2) * 1000;
                        date2 = "" + Utils.getYearByMillis(unixCurrentDate) + "-" + ((("" + (Utils.getMonthByMillis(unixCurrentDate) + 1)).length() < 2) ? "0" : "") + (Utils.getMonthByMillis(unixCurrentDate) + 1) + "-" + ((("" + Utils.getDayByMillis(unixCurrentDate)).length() < 2) ? "0" : "") + Utils.getDayByMillis(unixCurrentDate);
                    } catch (Exception e) {
                    }
                }
                if (jsonObject.has("3")) {
                    JSONObject jsonPlace = jsonObject.getJSONObject("3");
                    prize3 = Integer.parseInt(jsonPlace.getString("price"));
                    place3 = Integer.parseInt(jsonPlace.getString("place"));
                    xp3 = Integer.parseInt(jsonPlace.getString("xp"));
                    type3 = Integer.parseInt(jsonPlace.getString("type_prize"));
                    date3 = jsonPlace.getString("date");
                    try {
                        long unixCurrentDate = Long.parseLong(date3) * 1000;
                        date3 = Utils.getYearByMillis(unixCurrentDate) + "-" + ((("" + (Utils.getMonthByMillis(unixCurrentDate) + 1)).length() < 2) ? "0" : "") + (Utils.getMonthByMillis(unixCurrentDate) + 1) + "-" + ((("" + Utils.getDayByMillis(unixCurrentDate)).length() < 2) ? "0" : "") + Utils.getDayByMillis(unixCurrentDate);
                    } catch (Exception e) {
                    }
                }
                // Checks the serialized result text, not a specific field. On a match, the last
                // request time is set 600,000 ms (10 minutes) earlier, a tournament place check is
                // flagged, and the callback is skipped.
                if (jsonObject.toString().contains("error") && jsonObject.toString().contains("is not valid")) {
                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - 600000, "getDailyPlace");
                    SaveDataHelper.setNeedCheckTournPlace(mContext, true);
                } else {
                    if (callbackPlaceDaily != null) {
                        callbackPlaceDaily.callbackCallDailyResult(place1, place2, place3, prize1, prize2, prize3, type1, type2, type3, date1, date2, date3, xp1, xp2, xp3);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
