package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.os.AsyncTask;
import com.cyvitia.crossword.data.JSONAndString;
import com.cyvitia.crossword.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestsHelper {
    private Context mContext;

    private CallbackFromPrepearingImages callbackCommonReady;

    /**
     * Handles the "getCommon" response. Without a "result" object nothing is stored, but the
     * editor is still committed and the callback still reports true.
     */
    class ServerGetCommon extends AsyncTask<String, Void, JSONAndString> {
        Context mContext;
        private final String mProfile;

        @Override
        protected void onPostExecute(JSONAndString feed) {
            try {
                ALog.print("!!! saveCrossStatus 0 "+feed, 1);
                feed.getString();
                if (feed.getJson().has("result")) {
                    ALog.print("!!! saveCrossStatus 1 ", 1);
                    JSONObject tempJson = feed.getJson().getJSONObject("result");

                    // The 32-bit String hash of the result text, widened to long, is compared with
                    // the value last stored under "getCommon".
                    long currMd5 = (long) tempJson.toString().hashCode();
                    long lastMd5 = SaveDataHelper.getLastRequestHash(mContext, "getCommon");
                    ALog.print("!!! saveCrossStatus hash 1 "+tempJson, 1);
                    // the response is unchanged since the last request, nothing to store
                    if (currMd5 == lastMd5) {
                        ALog.print("!!! saveCrossStatus hash 2 ", 1);
                        // Returning here skips the commit and callback at the end of
                        // onPostExecute, so an unchanged response never calls callbackIsReady.
                        return;
                    }
                    // Stored before the remaining fields are read, so an exception further down
                    // does not undo it.
                    SaveDataHelper.setLastRequestHash2(mContext, currMd5, "getCommon");

                    ALog.print("!!! saveCrossStatus 2 ", 1);
                    ALog.print("!!! saveCrossStatus hash 3 ", 1);

                    // The three *AllUserCrossStatus arrays are required: if any is missing,
                    // getJSONArray throws and the outer catch skips everything after it, including
                    // saveCrossStatus.
                    JSONObject jsonAllStatus = new JSONObject().put("result", tempJson.getJSONArray("getAllUserCrossStatus"));
                    JSONObject jsonTimes = null;

                    if (tempJson.has("times")) {
                        jsonTimes = tempJson.getJSONObject("times");
                        ALog.print("!!! PROGRESS times " + jsonTimes, 1);
                    }

                    new JSONObject().put("result", tempJson.getJSONArray("getAllUserCrossStatus"));
                    JSONObject jsonProAllUserCrossStatus = new JSONObject().put("result", tempJson.getJSONArray("getProAllUserCrossStatus"));
                    JSONObject jsonPremiumAllUserCrossStatus = new JSONObject().put("result", tempJson.getJSONArray("getPremiumAllUserCrossStatus"));

                    ALog.print("!!! saveCrossStatus 3 ", 1);
                    JSONArray jsonArrayInProgress = null;
                    // Wrapped separately so a malformed value leaves the array null instead of
                    // aborting the whole save.
                    try {
                        if (tempJson.has("getInProgress")) {
                            jsonArrayInProgress = tempJson.getJSONArray("getInProgress");
                            ALog.print("!!! PROGRESS getJSONArray " + jsonArrayInProgress, 1);
                        }
                    } catch (Exception e) {

                    }
                    ALog.print("!!! saveCrossStatus 4 ", 1);
                    JSONArray jsonArrayInProgressNew = null;
                    try {
                        if (tempJson.has("getInProgressNew")) {
                            jsonArrayInProgressNew = tempJson.getJSONArray("getInProgress");
                        }
                    } catch (Exception e) {

                    }

                    // Maps "once" to 1 and "every" to 2. Any other value stores 0.
                    if (tempJson.has("video_popups")) {
                        String videoTest = tempJson.getString("video_popups");
                        int videoTestPrice = 0;
                        if (videoTest.equals("once")) {
                            videoTestPrice = 1;
                        }
                        if (videoTest.equals("every")) {
                            videoTestPrice = 2;
                        }
                        SaveDataHelper.setVideoTestPrice(mContext, videoTestPrice);
                    }
                    ALog.print("!!! saveCrossStatus 5 ", 1);
                    // Maps "once" to 1, "every" to 2 and "additional" to 3. Any other value stores
                    // 0.
                    if (tempJson.has("inter_popups")) {
                        String interTest = tempJson.getString("inter_popups");
                        int interTestType = 0;
                        if (interTest.equals("once")) {
                            interTestType = 1;
                        }
                        if (interTest.equals("every")) {
                            interTestType = 2;
                        }
                        if (interTest.equals("additional")) {
                            interTestType = 3;
                        }
                        SaveDataHelper.setInterShowType(mContext, interTestType);
                    }

                    // Maps "pro_only" to 1, "daily_only" to 2 and "never" to 3. Any other value
                    // stores 0.
                    if (tempJson.has("invite_popups")) {
                        String interTest = tempJson.getString("invite_popups");
                        int interTestType = 0;
                        if (interTest.equals("pro_only")) {
                            interTestType = 1;
                        }
                        if (interTest.equals("daily_only")) {
                            interTestType = 2;
                        }
                        if (interTest.equals("never")) {
                            interTestType = 3;
                        }
                        SaveDataHelper.setInviteShowType(mContext, interTestType);
                    }

                    ALog.print("!!! saveCrossStatus 6 ", 1);
                    // The first entry with a missing or non-numeric price or type_puzzle ends the
                    // loop. Entries before it have already been saved.
                    try {
                        if (tempJson.has("puzzles")) {
                            JSONArray jsonArrayPuzzles = tempJson.getJSONArray("puzzles");
                            for (int i = 0; i < jsonArrayPuzzles.length(); i++) {
                                JSONObject tempAPuzzle = jsonArrayPuzzles.getJSONObject(i);

                                String strPrice = tempAPuzzle.getString("price");
                                String strType = tempAPuzzle.getString("type_puzzle");

                                SaveDataHelper.setCalendarOld(mContext, Integer.parseInt(strPrice), Integer.parseInt(strType));
                            }
                        }
                    } catch (Exception e) {

                    }

                    ALog.print("!!! saveCrossStatus 6 ", 1);
                    if (tempJson.has("tourn_puzzles_date")) {
                        JSONObject jsonPuzzleNow = tempJson.getJSONObject("tourn_puzzles_date");
                        // Keys "1", "2" and "3" feed the daily, pro and premium slots, matching
                        // the suffixes used for the enter counts below. A missing key or a date
                        // shorter than ten characters throws to the outer catch.
                        String strNow3 = jsonPuzzleNow.getString("1");
                        String strNow4 = jsonPuzzleNow.getString("2");
                        String strNow5 = jsonPuzzleNow.getString("3");

                        // dates come as "yyyy-MM-dd"
                        long tournMillis = Utils.getMillisByDate(Integer.parseInt(strNow3.substring(0, 4)), Integer.parseInt(strNow3.substring(5, 7)), Integer.parseInt(strNow3.substring(8, 10)));
                        SaveDataHelper.setCurrentTourn2(mContext, tournMillis, "1");
                        SaveDataHelper.setCurrentTournString2(mContext, strNow3, "1");
                        long tournProMillis = Utils.getMillisByDate(Integer.parseInt(strNow4.substring(0, 4)), Integer.parseInt(strNow4.substring(5, 7)), Integer.parseInt(strNow4.substring(8, 10)));
                        SaveDataHelper.setCurrentTourn2(mContext, tournProMillis, "2");
                        SaveDataHelper.setCurrentTournString2(mContext, strNow4, "2");
                        long tournPremiumMillis = Utils.getMillisByDate(Integer.parseInt(strNow5.substring(0, 4)), Integer.parseInt(strNow5.substring(5, 7)), Integer.parseInt(strNow5.substring(8, 10)));
                        SaveDataHelper.setCurrentTourn2(mContext, tournPremiumMillis, "3");
                        SaveDataHelper.setCurrentTournString2(mContext, strNow5, "3");


                        // The stored enter number is the server count plus one, for example "1":
                        // "4" stores 5. An absent key stores 1. The key joins the type with that
                        // tournament's millis, so each tournament date keeps its own count.
                        if (tempJson.has("countSetTourn")) {
                            try {
                                int countDailyPuzzles = 0;
                                int countProPuzzles = 0;
                                int countPremiumPuzzles = 0;
                                Utils.getTodayBeginTimeMinus(mContext);
                                JSONObject countSetTourn = tempJson.getJSONObject("countSetTourn");
                                if (countSetTourn.has("1")) {
                                    countDailyPuzzles = Integer.parseInt(countSetTourn.getString("1"));
                                    SaveDataHelper.setEnterNum2(mContext, "_daily_" + tournMillis, countDailyPuzzles + 1);
                                } else {
                                    SaveDataHelper.setEnterNum2(mContext, "_daily_" + tournMillis, 1);
                                }
                                if (countSetTourn.has("2")) {
                                    countProPuzzles = Integer.parseInt(countSetTourn.getString("2"));
                                    SaveDataHelper.setEnterNum2(mContext, "_pro_" + tournProMillis, countProPuzzles + 1);
                                } else {
                                    SaveDataHelper.setEnterNum2(mContext, "_pro_" + tournProMillis, 1);
                                }
                                if (countSetTourn.has("3")) {
                                    countPremiumPuzzles = Integer.parseInt(countSetTourn.getString("3"));
                                    SaveDataHelper.setEnterNum2(mContext, "_premium_" + tournPremiumMillis, countPremiumPuzzles + 1);
                                } else {
                                    SaveDataHelper.setEnterNum2(mContext, "_premium_" + tournPremiumMillis, 1);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    ALog.print("!!! saveCrossStatus 7 ", 1);
                    // Commits the editor from getEditorSetCommon4 before saveCrossStatus runs.
                    SaveDataHelper.getEditorSetCommon4(mContext).commit();

                    ALog.print("!!! saveCrossStatus 8 ", 1);
                    saveCrossStatus(null, null, jsonAllStatus, jsonProAllUserCrossStatus, jsonPremiumAllUserCrossStatus, jsonArrayInProgress, jsonArrayInProgressNew, mProfile, jsonTimes);
                    ALog.print("!!! saveCrossStatus 9 ", 1);
                }
            } catch (Exception e) {
                ALog.print("!!! saveCrossStatus ERROR " + e.getMessage(), 1);

            }

            // Reached after a full save and after any caught exception, but not after the
            // unchanged-hash return.
            SaveDataHelper.getEditorSetCommon4(mContext).commit();
            if (callbackCommonReady != null) {
                callbackCommonReady.callbackIsReady(true);
            }


        }

    }



}
