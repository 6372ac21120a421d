package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.PostRequest;
import com.cyvitia.crossword.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestsHelper {

    private Context mContext;

    private CallbackFromTimeGetting callback;

    /**
     * Posts one JSON body in the background. The params are URL, body and user id, in that order.
     * The response code is returned, or -1 if anything throws.
     */
    class ServerPostDataTask extends AsyncTask<String, Void, Integer> {
        Context mContext;

        public ServerPostDataTask(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        protected Integer doInBackground(String... params) {
            try {
                PostRequest postRequest = new PostRequest(mContext);
                int responseCode = postRequest.postJsonToUrl(params[0], params[1], params[2]);

                // Runs after every post that returns, whatever the response code. It is skipped
                // only when the post itself throws.
                postRequest.clearDb();

                return responseCode;
            } catch (Exception e) {
                return -1;
            }
        }

        /**
         * The result is not used, so a failed post is never retried from here.
         */
        @Override
        protected void onPostExecute(Integer feed) {
        }
    }

    /**
     * Refreshes server-side data for a logged-in user. Nothing is requested unless the user id is
     * positive.
     */
    public void getUserInfo() {
        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request getUserInfo", 330);
        }

        // Any exception ends all the remaining requests without notice.
        try {
            // The date is derived from device time shifted by the stored correction, not from the
            // raw clock.
            long currentMillis = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mContext);

            String month = "";
            String day = "";

            // Zero-pads the 1-based month and the day. For example, month index 2 and day 7 give
            // "-03-07".
            if (("" + (Utils.getMonthByMillis(currentMillis) + 1)).length() < 2) {
                month = "0";
            }
            if (("" + (Utils.getDayByMillis(currentMillis))).length() < 2) {
                day = "0";
            }

            if (Utils.getUserId(mContext) > 0) {
                getCommonInfo(
                    Utils.getYearByMillis(currentMillis) +
                    "-" + month + (Utils.getMonthByMillis(currentMillis) + 1) +
                    "-" + day + Utils.getDayByMillis(currentMillis), null, null, new CallbackFromPrepearingImages() {
                        @Override
                        public void callbackIsReady(boolean isReady) {
                            // If mContext is not a MenuActivity, the cast throws and the refresh
                            // is skipped without notice.
                            try {
                                ((MenuActivity) mContext).refreshTodayButtons();
                            } catch (Exception e) {
                            }
                        }
                    });
            }

            int userId = Utils.getUserId(mContext);
            if (userId > 0) {
                new RequestsHelper(mContext).postForAwards("" + userId, null);
                new RequestsHelper(mContext).postForLevelUp("" + userId);
                getCurTimes(null, "" + userId, true);
                getCurUserPlace(null, true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds and sends the final status of the current crossword, read from saved data.
     */
    public void postCrosswordStatus(boolean noNickMode, int correction) {
        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request postCrosswordStatus", 330);
        }

        // Runs before the id checks, so it still runs when the method returns early below.
        resendRequests();

        callback = null;

        try {
            JSONObject postData = new JSONObject();

            String cross_idString = SaveDataHelper.getCrosswordID(mContext);
            String userId = SaveDataHelper.getGuestUserId(mContext);
            // The Fb user id is used only when it is non-negative and the profile is not the
            // default one. Otherwise the guest id is used.
            userId = "" + (SaveDataHelper.getFbUserId(mContext) >= 0 &&
                    !SaveDataHelper.getProfileID(mContext).equals("default_user_new_new") ?
                    SaveDataHelper.getFbUserId(mContext) : SaveDataHelper.getGuestUserId(mContext));
            // noNickMode always overrides the choice above with the guest id.
            if (noNickMode) {
                userId = "" + SaveDataHelper.getGuestUserId(mContext);
            }

            String cross_id = "0";

            // The marker checks run in the order train, pro, premium. Keep the same order in the
            // paid_status chain below, or cross_id and paid_status could come from different
            // types.
            if (cross_idString.contains("_train_")) {
                // Drops the first seven characters, the length of "_train_". This expects the
                // marker at the start, with the numeric id right after it.
                cross_id = cross_idString.substring(7);
            }
            else if (cross_idString.contains("_pro_")) {
                cross_id = SaveDataHelper.getCrosswordIdByDate(mContext, cross_idString, 2);
            }
            else if (cross_idString.contains("_premium_")) {
                cross_id = SaveDataHelper.getCrosswordIdByDate(mContext, cross_idString, 3);
            }
            else {
                cross_id = SaveDataHelper.getCrosswordIdByDate(mContext, cross_idString, 1);
            }

            // "-1" and "0" mean no id could be resolved, and nothing is sent.
            if (cross_id.equals("-1") || cross_id.equals("0")) {
                return;
            }

            postData.put("cross_id", cross_id);
            postData.put("cross_data", SaveDataHelper.getSavedDataString(mContext, cross_idString));
            // Rounds milliseconds to the nearest second, so 1499 gives 1 and 1500 gives 2. The
            // additional time on the next line is truncated instead.
            postData.put("time", (SaveDataHelper.getSpentTimeById(mContext, cross_idString) + 500) / 1000);
            postData.put("time_additional", SaveDataHelper.getSpentAdditionalTimeByIdReal(mContext, cross_idString) / 1000);
            postData.put("see_wrong", SaveDataHelper.getSeeWrongWasPaidForThisCrosswordById(mContext, cross_idString) ? "1" : "0");
            // Uses "2"/"1", unlike the "1"/"0" used for see_wrong.
            postData.put("see_wrong_showing", SaveDataHelper.getSavedSeeWrongState(mContext, cross_idString) ? "2" : "1");
            postData.put("letters_status", SaveDataHelper.getSavedDataBooleanString(mContext, cross_idString));
            postData.put("hint_h10_count", SaveDataHelper.getSavedUsedHintsState(mContext, cross_idString, 1));
            postData.put("hint_rv_count", SaveDataHelper.getSavedUsedHintsState(mContext, cross_idString, 2));
            postData.put("c_free_hint_h10", SaveDataHelper.getSavedUsedHintsState(mContext, cross_idString, 3));
            postData.put("c_free_hint_rv", SaveDataHelper.getSavedUsedHintsState(mContext, cross_idString, 4));
            postData.put("in_progress", "0");
            // type_puzzle codes are 1 for the default type, 2 for pro, 3 for premium and 4 for
            // train. Train is always sent as paid.
            if (cross_idString.contains("_train_")) {
                postData.put("paid_status", "1");
                postData.put("type_puzzle", "4");
            }
            else if (cross_idString.contains("_pro_")) {
                postData.put("paid_status", SaveDataHelper.getWasPaid(mContext, SaveDataHelper.getCrosswordIdByDate(mContext, cross_idString, 2), 2) ? "1" : "0");
                postData.put("type_puzzle", "2");
            }
            else if (cross_idString.contains("_premium_")) {
                postData.put("paid_status", SaveDataHelper.getWasPaid(mContext, SaveDataHelper.getCrosswordIdByDate(mContext, cross_idString, 3), 3) ? "1" : "0");
                postData.put("type_puzzle", "3");
            }
            else {
                postData.put("paid_status", SaveDataHelper.getWasPaid(mContext, SaveDataHelper.getCrosswordIdByDate(mContext, cross_idString, 1), 1) ? "1" : "0");
                postData.put("type_puzzle", "1");
            }
            postData.put("method", "saveUserCrossStatus");

            final String finalUserId = userId;

            // The send starts on the main looper after 1000 ms. The task itself then runs on the
            // thread pool.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://game.puzzles.example/crossword/api/users_api/v4/cc/puzzles/status", postData.toString(), "" + finalUserId);
                }
            }, 1000);

        } catch (Exception e) {}
    }

    /**
     * A failed put is only printed. The request is still sent with whichever fields were set. It
     * uses a different endpoint from the crossword status.
     */
    public void postProgressMiniGame(String id, String userId, String data, String letter_status) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("level_id", id);
            postData.put("data", data);
            postData.put("letter_status", letter_status);
            postData.put("method", "saveUserProgressMiniGame");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://game.puzzles.example/crossword/api/users_api/v4/mb/puzzles/status", postData.toString(), "" + userId);
    }

    /**
     * Sends the caller's values as given, plus two debug fields. Unlike the other overload, it
     * does not resend, resolve ids or delay the send.
     */
    public void postCrosswordStatus(final String userId, String crossID, String crosswordData,
                                    String time, String see_wrong, String letter_status, String paidStatus, String see_wrong_showing,
                                    String type_puzzle, String hint_h10_count, String hint_rv_count, String c_free_hint_h10,
                                    String c_free_hint_rv, String in_progress, final int missedNum, final int size, String time_real) {
        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request postCrosswordStatuspostCrosswordStatus", 330);
        }

        callback = null;

        try {
            JSONObject postData = new JSONObject();

            ALog.print("Request postCrosswordStatuspostCrosswordStatus 1", 330);

            postData.put("cross_id", crossID);
            postData.put("cross_data", crosswordData);
            postData.put("time", time);
            postData.put("time_additional", time_real);
            postData.put("see_wrong", see_wrong);
            postData.put("see_wrong_showing", see_wrong_showing);

            ALog.print("Request postCrosswordStatuspostCrosswordStatus 2", 330);

            postData.put("letters_status", letter_status);
            postData.put("paid_status", paidStatus);
            postData.put("type_puzzle", type_puzzle);
            postData.put("method", "saveUserCrossStatus");

            ALog.print("Request postCrosswordStatuspostCrosswordStatus 3", 330);
            postData.put("hint_h10_count", hint_h10_count);
            postData.put("hint_rv_count", hint_rv_count);
            postData.put("c_free_hint_h10", c_free_hint_h10);
            postData.put("c_free_hint_rv", c_free_hint_rv);
            postData.put("in_progress", in_progress);

            ALog.print("Request postCrosswordStatuspostCrosswordStatus 4", 330);
            postData.put("debug_missed_num", "" + missedNum);
            postData.put("debug_missed_size", "" + size);

            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://game.puzzles.example/crossword/api/users_api/v4/cc/puzzles/status", postData.toString(), "" + userId);

        } catch (Exception e) {
            ALog.print("Request postCrosswordStatuspostCrosswordStatus ERROR " + e.getMessage(), 330);
        }
    }

    /**
     * Accepts the data either wrapped in "result" or at the top level. All five arrays must be
     * present. They are read before anything is stored, so a missing one stores nothing.
     */
    private void savePrices(JSONObject response) {
        try {
            JSONObject result = response;
            if (response.has("result")) {
                result = response.getJSONObject("result");
            }
            JSONArray awardsArray = result.getJSONArray("awards");
            JSONArray inappsArray = result.getJSONArray("inapps");
            JSONArray top3Array = result.getJSONArray("top3");
            JSONArray invitedArray = result.getJSONArray("invited");
            JSONArray hintsArray = result.getJSONArray("hints");

            // "sale2" takes priority over "sale", and both write the same settings. Failures here
            // are ignored and do not stop the sections below.
            try {
                if (result.has("sale2")) {
                    int sale = Integer.parseInt(result.getJSONObject("sale2").getString("value"));
                    long dateEnd = Long.parseLong(result.getJSONObject("sale2").getString("date_end"));

                    SaveDataHelper.setSale2(mContext, sale);
                    // date_end arrives in seconds and is stored in milliseconds.
                    SaveDataHelper.setSaleDate(mContext, dateEnd * 1000);
                }
                else if (result.has("sale")) {
                    int sale = Integer.parseInt(result.getJSONObject("sale").getString("value"));
                    long dateEnd = Long.parseLong(result.getJSONObject("sale").getString("date_end"));

                    SaveDataHelper.setSale2(mContext, sale);
                    SaveDataHelper.setSaleDate(mContext, dateEnd * 1000);
                }
            } catch (Exception e) {}

            // The order of positions defines the meaning. 0 is invite, 1 is share, 2 is share app,
            // 3 is video, 4 is invite join, 5 to 7 are video start 1 to 3, and 8 to 10 are video
            // finish 1 to 3.
            if (invitedArray.length() > 0) {
                int invite_price = Integer.parseInt(invitedArray.getJSONObject(0).getString("price"));

                SaveDataHelper.setInvitePrice(mContext, invite_price);

                // Index 1 is read whenever the array is non-empty. With only one entry, this
                // throws and every later section is skipped. Non-numeric prices throw
                // NumberFormatException, which the catch at the end does not handle.
                int fb_page_price = Integer.parseInt(invitedArray.getJSONObject(1).getString("price"));
                SaveDataHelper.setSharePrice(mContext, fb_page_price);

                if (invitedArray.length() > 2) {
                    int fb_share_price = Integer.parseInt(invitedArray.getJSONObject(2).getString("price"));
                    SaveDataHelper.setShareAppPrice(mContext, fb_share_price);
                }
                if (invitedArray.length() > 3) {
                    int video_price = Integer.parseInt(invitedArray.getJSONObject(3).getString("price"));
                    SaveDataHelper.setVideoPrice(mContext, video_price);
                }
                if (invitedArray.length() > 4) {
                    int invite_join_price = Integer.parseInt(invitedArray.getJSONObject(4).getString("price"));
                    SaveDataHelper.setInviteJoinPrice(mContext, invite_join_price);
                }
                if (invitedArray.length() > 5) {
                    int invite_join_price = Integer.parseInt(invitedArray.getJSONObject(5).getString("price"));
                    SaveDataHelper.setVideoStart1Price(mContext, invite_join_price);
                }
                if (invitedArray.length() > 6) {
                    int invite_join_price = Integer.parseInt(invitedArray.getJSONObject(6).getString("price"));
                    SaveDataHelper.setVideoStart2Price(mContext, invite_join_price);
                }
                if (invitedArray.length() > 7) {
                    int invite_join_price = Integer.parseInt(invitedArray.getJSONObject(7).getString("price"));
                    SaveDataHelper.setVideoStart3Price(mContext, invite_join_price);
                }
                if (invitedArray.length() > 8) {
                    int invite_join_price = Integer.parseInt(invitedArray.getJSONObject(8).getString("price"));
                    SaveDataHelper.setVideoFinish1Price(mContext, invite_join_price);
                }
                if (invitedArray.length() > 9) {
                    int invite_join_price = Integer.parseInt(invitedArray.getJSONObject(9).getString("price"));
                    SaveDataHelper.setVideoFinish2Price(mContext, invite_join_price);
                }
                if (invitedArray.length() > 10) {
                    int invite_join_price = Integer.parseInt(invitedArray.getJSONObject(10).getString("price"));
                    SaveDataHelper.setVideoFinish3Price(mContext, invite_join_price);
                }
            }

            if (hintsArray.length() > 0) {
                // Reads at most 12 hints and stops at the first missing or malformed entry
                for (int i = 0; i < 12; i++) {
                    try {
                        JSONObject tempHintData = hintsArray.getJSONObject(i);

                        int base_price = Integer.parseInt(tempHintData.getString("base_price"));
                        int id = Integer.parseInt(tempHintData.getString("id"));
                        int price_increase = Integer.parseInt(tempHintData.getString("price_increase"));
                        int max_count = Integer.parseInt(tempHintData.getString("max_count"));
                        int max_free_count = Integer.parseInt(tempHintData.getString("max_free_count"));

                        // The stored slot follows the hint's own id, not its position in the
                        // array.
                        storeHint(id, base_price, max_count, max_free_count, price_increase);
                    } catch (Exception e) {
                        break;
                    }
                }
            }

            // Sections are parsed in the order hints, awards, inapps, top3. A JSON error in one of
            // them skips all the later ones.
            if (awardsArray.length() > 0) {
                for (int i = 0; i < awardsArray.length(); i++) {
                    JSONObject tempAwardData = awardsArray.getJSONObject(i);

                    int id = Integer.parseInt(tempAwardData.getString("id"));
                    int price = Integer.parseInt(tempAwardData.getString("price"));

                    SaveDataHelper.setAwardsPrice(mContext, price, id);
                }
            }

            if (inappsArray.length() > 0) {
                for (int i = 0; i < inappsArray.length(); i++) {
                    JSONObject tempWasPaidData = inappsArray.getJSONObject(i);

                    int id = Integer.parseInt(tempWasPaidData.getString("id"));
                    int price = Integer.parseInt(tempWasPaidData.getString("price"));
                    String real_price = tempWasPaidData.getString("real_price");

                    // A missing alias or no-ads flag skips only those fields. The price and real
                    // price below are still stored.
                    try {
                        SaveDataHelper.setInappsAlias(mContext, tempWasPaidData.getString("alias"), id);

                        // "no_ads" is preferred, with "noads" as the fallback. Only "1" counts as
                        // true.
                        if (tempWasPaidData.has("no_ads")) {
                            boolean noads = tempWasPaidData.getString("no_ads").equals("1");
                            SaveDataHelper.setInappsNoAds(mContext, noads, id);
                        } else {
                            boolean noads2 = tempWasPaidData.getString("noads").equals("1");
                            SaveDataHelper.setInappsNoAds(mContext, noads2, id);
                        }
                    } catch (Exception e) {}

                    SaveDataHelper.setInappsPrice(mContext, price, id);
                    SaveDataHelper.setInappsString(mContext, real_price, id);
                }
            }

            if (top3Array.length() > 0) {
                for (int i = 0; i < top3Array.length(); i++) {
                    JSONObject tempWasPaidData = top3Array.getJSONObject(i);

                    int id = Integer.parseInt(tempWasPaidData.getString("id"));
                    int price = Integer.parseInt(tempWasPaidData.getString("price"));
                    int xp = Integer.parseInt(tempWasPaidData.getString("xp"));

                    SaveDataHelper.setTop3Price(mContext, price, id);
                    SaveDataHelper.setTop3Xp(mContext, xp, id);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ids 1 to 3 are the base type, 7 to 9 pro and 10 to 12 premium. Any other id is ignored. Only
     * ids 3, 9 and 12 store max_count.
     */
    private void storeHint(int id, int base_price, int max_count, int max_free_count, int price_increase) {
        if (id == 1) {
            SaveDataHelper.setHintWrong(mContext, base_price);
            SaveDataHelper.setHintWrongStep(mContext, price_increase);
            SaveDataHelper.setHintWrongFreeCount(mContext, max_free_count);
        }
        if (id == 2) {
            SaveDataHelper.setHintReveal(mContext, base_price);
            SaveDataHelper.setHintRevealStep(mContext, price_increase);
            SaveDataHelper.setHintRevealFreeCount(mContext, max_free_count);
        }
        if (id == 3) {
            SaveDataHelper.setHintTen(mContext, base_price);
            SaveDataHelper.setHintTenStep(mContext, price_increase);
            SaveDataHelper.setHintTenCount(mContext, max_count);
            SaveDataHelper.setHintTenFreeCount(mContext, max_free_count);
        }
        if (id == 7) {
            SaveDataHelper.setHintWrongPro(mContext, base_price);
            SaveDataHelper.setHintWrongProStep(mContext, price_increase);
            SaveDataHelper.setHintWrongFreeProCount(mContext, max_free_count);
        }
        if (id == 8) {
            SaveDataHelper.setHintRevealPro(mContext, base_price);
            SaveDataHelper.setHintRevealProStep(mContext, price_increase);
            SaveDataHelper.setHintRevealFreeProCount(mContext, max_free_count);
        }
        if (id == 9) {
            SaveDataHelper.setHintTenPro(mContext, base_price);
            SaveDataHelper.setHintTenProStep(mContext, price_increase);
            SaveDataHelper.setHintTenProCount(mContext, max_count);
            SaveDataHelper.setHintTenFreeProCount(mContext, max_free_count);
        }
        if (id == 10) {
            SaveDataHelper.setHintWrongPremium(mContext, base_price);
            SaveDataHelper.setHintWrongPremiumStep(mContext, price_increase);
            SaveDataHelper.setHintWrongFreePremiumCount(mContext, max_free_count);
        }
        if (id == 11) {
            SaveDataHelper.setHintRevealPremium(mContext, base_price);
            SaveDataHelper.setHintRevealPremiumStep(mContext, price_increase);
            SaveDataHelper.setHintRevealFreePremiumCount(mContext, max_free_count);
        }
        if (id == 12) {
            SaveDataHelper.setHintTenPremium(mContext, base_price);
            SaveDataHelper.setHintTenPremiumStep(mContext, price_increase);
            SaveDataHelper.setHintTenPremiumCount(mContext, max_count);
            SaveDataHelper.setHintTenFreePremiumCount(mContext, max_free_count);
        }
    }
}
