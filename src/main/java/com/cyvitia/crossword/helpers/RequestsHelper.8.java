package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.os.AsyncTask;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.DoubleTime;
import com.cyvitia.crossword.data.MissedRequestDescription;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.ConstCommon;
import com.cyvitia.crossword.utils.DownloadCrosswordIfNeeded;
import com.cyvitia.crossword.utils.PostRequest;
import com.cyvitia.crossword.utils.Utils;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import org.json.JSONObject;

/**
 * Sends game events as JSON posts on the AsyncTask thread pool. Each body's "method" value matches
 * the request name that makeWorkStep replays. Errors while building a request are swallowed, so
 * callers get no signal that nothing was sent.
 */
public class RequestsHelper {

    private CallbackFromTimeGetting callback;
    private CallbackFromUserUpdated callbackCoins;
    private CallbackFromTimeGetting callbackTime;
    private Context mContext;
    private CallbackFromHintDialog mCallbackAwards;

    public void postStarterPackTime(String userId, String time) {
        if (Const.IS_SPEED_TEST2) { ALog.print("Request postStarterPackTime", 330); }
        try {
            JSONObject resultObjectP = new JSONObject();
            JSONObject simpleJsonObject2 = new JSONObject();
            simpleJsonObject2.put("start_pack_time", time);
            simpleJsonObject2.put("method", "setStarterPackBase");

            resultObjectP = simpleJsonObject2;

            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "https://game.wordgrid.example/crossword/api/users_api/v4/cc/common/banners", resultObjectP.toString(), "" + userId);
        } catch (Exception e) {}
    }
    public void postOpen(String place_id, String userId, String crossId, String type, int i, int size) {
        if (Const.IS_SPEED_TEST2) { ALog.print("Request postOpen", 330); }
        try {
            JSONObject resultObjectP = new JSONObject();
            JSONObject simpleJsonObject2 = new JSONObject();
            simpleJsonObject2.put("cross_id", crossId);
            simpleJsonObject2.put("type_puzzle", type);
            simpleJsonObject2.put("place", "" + place_id);
            simpleJsonObject2.put("method", "openUserCross");
            // i and size give this request's position in a replay pass and the pass length. For
            // example, 2 and 5 mark the third of five queued requests.
            simpleJsonObject2.put("debug_missed_num", "" + i);
            simpleJsonObject2.put("debug_missed_size", "" + size);

            resultObjectP = simpleJsonObject2;

            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "https://game.wordgrid.example/crossword/api/users_api/v4/cc/puzzles/open", resultObjectP.toString(), "" + userId);
        } catch (Exception e) {}
    }

    public void postForAwards(String userId, CallbackFromHintDialog callbackFromHintDialog) {
        if (Const.IS_SPEED_TEST2) { ALog.print("Request showUserAward", 330); }
        mCallbackAwards = callbackFromHintDialog;

        try {
            long lastRequest = SaveDataHelper.getLastRequestUserTime(mContext, "showUserAward");

            // skip while the previous request is still recent
            if (lastRequest + 150000L > System.currentTimeMillis() && lastRequest < System.currentTimeMillis()) {
                return;
            }

            SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - 600000L + 5000L, "showUserAward");

            if (Const.IS_SPEED_TEST2) { ALog.print("Request SEND showUserAward", 330); }

            JSONObject resultObjectP;
            JSONObject simpleJsonObject2 = new JSONObject();
            simpleJsonObject2.put("method", "showUserAward");

            // Only the dev API takes user_id in the body, and it also posts to a different
            // endpoint below.
            if (ConstCommon.IS_DEV_API) { simpleJsonObject2.put("user_id", userId); }
            resultObjectP = simpleJsonObject2;

            if (ConstCommon.IS_DEV_API) {
                new ServerGetCommonAllV4(mContext, SaveDataHelper.getProfileID(mContext), "showUserAward").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        resultObjectP.toString(), "https://game.wordgrid.example/crossword/api/users_api/v4/cc/award/showUserAward");
            } else {
                new ServerGetCommonAllV4(mContext, SaveDataHelper.getProfileID(mContext), "showUserAward").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        resultObjectP.toString(), "https://game.wordgrid.example/crossword/api/users_api/v4/cc/award/award");
            }
        } catch (Exception e) {}
    }


    public void postForLevelUp(String userId) {
        if (Const.IS_SPEED_TEST2) { ALog.print("Request showUserUpLevel", 330); }
        try {
            long lastRequest = SaveDataHelper.getLastRequestUserTime(mContext, "showUserUpLevel");

            // skip while the previous request is still recent
            if (lastRequest + 120000L > System.currentTimeMillis() && lastRequest < System.currentTimeMillis()) {
                return;
            }

            // This stores now minus 117000 ms (120000 - 3000). Going by this value alone, the next
            // call is blocked for about 3000 ms before the 120000 ms window has passed.
            SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - 120000L + 3000L, "showUserUpLevel");

            if (Const.IS_SPEED_TEST2) { ALog.print("Request SEND showUserUpLevel", 330); }

            JSONObject resultObjectP;
            JSONObject simpleJsonObject2 = new JSONObject();
            simpleJsonObject2.put("method", "showUserUpLevel");

            resultObjectP = simpleJsonObject2;

            new ServerGetCommonAllV4(mContext, SaveDataHelper.getProfileID(mContext), "showUserUpLevel").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    resultObjectP.toString(), "https://game.wordgrid.example/crossword/api/users_api/v4/cc/account/level");
        } catch (Exception e) {}
    }

    public void postHint(String hintNum, String userId, String i, String crossId, String type, String is_free, int j, int size) {
        if (Const.IS_SPEED_TEST2) { ALog.print("Request postHint 2 ", 330); }
        callback = null;
        try {
            JSONObject resultObjectP = new JSONObject();
            JSONObject simpleJsonObject2 = new JSONObject();
            simpleJsonObject2.put("hint_id", "" + hintNum);
            simpleJsonObject2.put("cross_id", "" + crossId);
            simpleJsonObject2.put("type_puzzle", "" + type);
            simpleJsonObject2.put("i", "" + i);
            // j and size are the replay position and pass length, passed through from
            // makeWorkStep.
            simpleJsonObject2.put("debug_missed_num", "" + j);
            simpleJsonObject2.put("debug_missed_size", "" + size);
            simpleJsonObject2.put("method", "storeCrossHint");

            resultObjectP = simpleJsonObject2;

            String postToThisURL;

            // A null is_free throws here. The catch only logs it, so nothing is sent.
            if (is_free.equals("true")) {
                postToThisURL = "https://game.wordgrid.example/crossword/api/users_api/v4/cc/pay/hint/free";
            } else {
                postToThisURL = "https://game.wordgrid.example/crossword/api/users_api/v4/cc/pay/hint";
            }

            new ServerPostDataTaskV4(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    postToThisURL, resultObjectP.toString(), userId);
        } catch (Exception e) {
            ALog.print("Request " + "checkForMissedRequests" +  " ERROR " + e.getMessage(), 330);
        }
    }

    public void postFreeBonus(String userId, String price, String num) {
        if (Const.IS_SPEED_TEST2) { ALog.print("Request postFreeBonus", 330); }

        // When online, queued requests are replayed before this one. While a replay pass runs,
        // this call does nothing because the busy flag is already set, so a replayed saveFreeBonus
        // does not start a nested pass.
        if (Utils.isInternet(mContext)) { resendRequests(); }

        callback = null;
        try {
            SaveDataHelper.setBonusCoinsNeedToShow(mContext, false);
            JSONObject resultObjectP = new JSONObject();
            JSONObject simpleJsonObject2 = new JSONObject();
            simpleJsonObject2.put("price", "" + price);
            simpleJsonObject2.put("num", "" + num);
            // The hash covers key, user id, price and num joined in that order with no separator.
            // Any change to the order or formatting of these strings changes the hash.
            simpleJsonObject2.put("hash", Utils.md5(Const.mdKey + userId + price + num));
            simpleJsonObject2.put("method", "saveFreeBonus");
            resultObjectP = simpleJsonObject2;
            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "https://game.wordgrid.example/crossword/api/users_api/v4/cc/buy/bonus", resultObjectP.toString(), "" + userId);
        } catch (Exception e) {}
    }

    public void postMindHint(String userId, String crossId, String price) {
        if (Const.IS_SPEED_TEST2) { ALog.print("Request postMindHint", 330); }

        callback = null;
        try {
            JSONObject resultObjectP = new JSONObject();
            JSONObject simpleJsonObject2 = new JSONObject();
            simpleJsonObject2.put("level_id", "" + crossId);
            simpleJsonObject2.put("price", "" + price);
            simpleJsonObject2.put("method", "setHint");
            resultObjectP = simpleJsonObject2;
            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "https://game.wordgrid.example/crossword/api/users_api/v4/mb/pay/hint", resultObjectP.toString(), "" + userId);
        } catch (Exception e) {}
    }

    public void postTourn(String place_id, String userId, String type) {
        if (Const.IS_SPEED_TEST2) { ALog.print("Request postTourn", 330); }

        callback = null;
        try {
            JSONObject resultObjectP = new JSONObject();
            JSONObject simpleJsonObject2 = new JSONObject();
            simpleJsonObject2.put("place", "" + place_id);
            simpleJsonObject2.put("type_puzzle", "" + type);
            simpleJsonObject2.put("method", "setTourn");

            resultObjectP = simpleJsonObject2;

            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "https://game.wordgrid.example/crossword/api/users_api/v4/cc/tourn/entry", resultObjectP.toString(), "" + userId);
        } catch (Exception e) {}
    }

    /**
     * Only one replay pass runs at a time. The busy flag in CrosswordApplication gates entry.
     */
    public void resendRequests() {
        if(!CrosswordApplication.mIsResendingRequests) {
            ALog.print("Request " + "checkForMissedRequests 3 " + CrosswordApplication.mIsResendingRequests, 330);
            makeWork();
        }
    }

    private void makeWork() {
        MissedRequestsDBHelper dbHelper = new MissedRequestsDBHelper(mContext);
        // The busy flag is raised before the queue is read. Calls to resendRequests made meanwhile
        // return at once.
        CrosswordApplication.setIsResendingRequests(true, dbHelper.getNumberOfRows());
        ALog.print("Request " + "checkForMissedRequests 4", 330);
        try {
            ALog.print("Request " + "checkForMissedRequests 5 " + dbHelper.getNumberOfRows(), 330);
            if (dbHelper.getNumberOfRows() > 0) {
                // The list is read once, and each task indexes into this snapshot by position.
                ArrayList<MissedRequestDescription> arrayWithAllMissed = dbHelper.getData();

                ALog.print("Request " + "checkForMissedRequests 6 " + arrayWithAllMissed.size(), 330);

                // resend the saved requests one by one, with a short pause between them
                Executor e = Executors.newSingleThreadExecutor();
                for (int i = 0; i < arrayWithAllMissed.size(); i++) {
                    int finalI = i;
                    e.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A 55 ms pause spaces out consecutive replays.
                                Thread.sleep(55);
                            } catch (InterruptedException ex) {
                                ALog.print("Request " + "checkForMissedRequests sleep ERROR " + ex.getMessage(), 330);
                                // If interrupted, this task stops before deleting a row or sending
                                // its request. The executor still runs the tasks queued after it.
                                throw new RuntimeException(ex);
                            }
                            // Each task removes exactly one row from the head of the table, so the
                            // table order must match the order returned by getData.
                            dbHelper.deleteFirst();
                            makeWorkStep(arrayWithAllMissed.get(finalI), arrayWithAllMissed.size(), finalI);
                        }
                    });
                }
            }
        } catch (Exception e) {
            ALog.print("Request " + "checkForMissedRequests 9 ERROR " + e.getMessage() , 330);
            // On failure the busy flag is cleared, so a later call can start a new pass.
            CrosswordApplication.setIsResendingRequests(false, 0);
        } finally {
            dbHelper.close();
        }
    }

    private boolean isCompleted(String cross_data, String letters_status) {
        return false;
    }

    /**
     * This dispatches a stored request by its name. The caller has already deleted the row, so a
     * name with an empty branch, or with no branch here, is dropped for good.
     */
    private void makeWorkStep(MissedRequestDescription missedObject, int size, int i) {
        String requestName = missedObject.getRequestName();
        ALog.print("Request " + "checkForMissedRequests 7 " + i + " " + requestName, 330);
        // The flag drops as soon as the last item starts, before its request is sent. A new pass
        // may therefore begin while this last request is still in flight.
        if (i == size - 1) { CrosswordApplication.setIsResendingRequests(false, 0); }

        if (requestName.equals("openPaidUserCross")) {
            try {
                postSpendCoins(
                        missedObject.getAmount(),
                        missedObject.getCrossId(),
                        missedObject.getUserId(),
                        missedObject.getType(),
                        i, size);
            } catch (Exception e) {}
        }

        if (requestName.equals("paidAdditionalTime")) {
            try {
                // A non-numeric amount makes parseInt throw, and the catch then drops this
                // request.
                postSpendTime2(Integer.parseInt(
                        missedObject.getAmount()),
                        missedObject.getCrossId(),
                        missedObject.getType(),
                        missedObject.getUserId());
            } catch (Exception e) {}
        }

        if (requestName.equals("additionalTimeFree")) {
            try {
                postSpendTimeFree2(
                        missedObject.getCrossId(),
                        missedObject.getType(),
                        missedObject.getUserId());
            } catch (Exception e) {}
        }

        if (requestName.equals("saveUserCross")) {
            try {
                postCrosswordComplete(
                        missedObject.getUserId(),
                        missedObject.getCrossId(),
                        missedObject.getTime(),
                        missedObject.getType());
            } catch (Exception e) {}
        }

        if (requestName.equals("saveUserMiniGame")) {
            try {
                postMindComplete(
                        missedObject.getUserId(),
                        missedObject.getCrossId());
            } catch (Exception e) {}
        }

        // The pro variant is replayed through the same call as saveUserCross.
        if (requestName.equals("saveProUserCross")) {
            try {
                postCrosswordComplete(
                        missedObject.getUserId(),
                        missedObject.getCrossId(),
                        missedObject.getTime(),
                        missedObject.getType());
            } catch (Exception e) {}
        }

        if (requestName.equals("setProCalSolvedUser")) {
        }

        if (requestName.equals("saveUserCrossStatus")) {
            ALog.print("Request " + "checkForMissedRequests 8 " + "saveUserCrossStatus" +  " ", 330);
            postCrosswordStatus(
                    missedObject.getUserId(),
                    missedObject.getCrossId(),
                    missedObject.getCrossData(),
                    missedObject.getTime(),
                    missedObject.getSeeWrong(),
                    missedObject.getLetterStatus(),
                    missedObject.getPaidStatus(),
                    missedObject.getSeeWrongStatus(),
                    missedObject.getType(),
                    missedObject.getCrossTotalHintTenCount(),
                    missedObject.getCrossRevealCount(),
                    missedObject.getCrossFreeTenCount(),
                    missedObject.getCrossFreeRevealCount(),
                    missedObject.getCrossStatus(),
                    i, size,
                    missedObject.getDescription());
        }

        if (requestName.equals("saveUserInApp")) {
            postInapp2(
                    missedObject.getInappId(),
                    missedObject.getOrderId(),
                    missedObject.getDescription(),
                    missedObject.getInappToken(),
                    missedObject.getInappSku());
        }

        if (requestName.equals("saveUserAward")) {
            postAwards(
                    missedObject.getAwardsId(),
                    missedObject.getUserId());
        }

        // setAward and saveUserAward replay through the same postAwards call.
        if (requestName.equals("setAward")) {
            postAwards(
                    missedObject.getAwardsId(),
                    missedObject.getUserId());
        }

        if (requestName.equals("setEnergyRestoreTime")) {
            postEnergyTime(
                    missedObject.getUserId(),
                    missedObject.getTime());
        }

        if (requestName.equals("setEnergy6hTime")) {
            postEnergy6hTime(missedObject.getUserId(), missedObject.getTime());
        }

        if (requestName.equals("setEnergyRestore")) {
            postEnergyRestore(missedObject.getUserId(), missedObject.getAwardsId(), missedObject.getSeeWrong());
        }

        if (requestName.equals("setEnergyNow")) {
            postEnergy(missedObject.getUserId(), missedObject.getAwardsId());
        }

        if (requestName.equals("saveUserOfferWall")) {
            postOfferWall(
                    missedObject.getUserId(),
                    missedObject.getDescription(),
                    missedObject.getAmount());
        }

        if (requestName.equals("saveUserVideo")) {
            postVideo(
                    missedObject.getDescription(),
                    missedObject.getUserId());
        }

        if (requestName.equals("saveUserVideoFree")) {
            postVideoFree(
                    missedObject.getDescription(),
                    missedObject.getUserId());
        }

        if (requestName.equals("saveUserInterstitial")) {
            postInterDec(
                    missedObject.getUserId(),
                    missedObject.getType(),
                    missedObject.getAmount());
        }

        if (requestName.equals("savePuzzleVideo")) {
            postPopupInc(
                    missedObject.getUserId(),
                    missedObject.getType(),
                    missedObject.getAmount());
        }

        if (requestName.equals("setToken")) {
            postUserTokenNotification(
                    missedObject.getDescription(),
                    missedObject.getUserId());
        }

        if (requestName.equals("setCalendarMonthUnlock")) {
            postCalendarMonthUnlock(
                    missedObject.getUserId(),
                    missedObject.getDescription(),
                    missedObject.getAmount(),
                    missedObject.getType());
        }

        if (requestName.equals("setCalendarMonthUnlockFree")) {
            postCalendarMonthUnlockFree(
                    missedObject.getUserId(),
                    missedObject.getDescription(),
                    missedObject.getAmount(),
                    missedObject.getType());
        }

        if (requestName.equals("saveFreeToday")) {
        }

        // The stored fields are reused here. Amount carries the hint's i value, and description
        // carries the is_free string tested in postHint.
        if (requestName.equals("storeCrossHint")) {
            ALog.print("Request " + "checkForMissedRequests 8 " + "storeCrossHint" +  " ", 330);
            postHint(
                    missedObject.getHintId(),
                    missedObject.getUserId(),
                    missedObject.getAmount(),
                    missedObject.getCrossId(),
                    missedObject.getType(),
                    missedObject.getDescription(),
                    i, size);
        }

        // hintId carries the num value for this request.
        if (requestName.equals("saveFreeBonus")) {
            postFreeBonus(
                    missedObject.getUserId(),
                    missedObject.getAmount(),
                    missedObject.getHintId());
        }

        if (requestName.equals("setHint")) {
            postMindHint(missedObject.getUserId(), missedObject.getCrossId(), missedObject.getAmount());
        }

        // hintId carries the place id for this request.
        if (requestName.equals("setTourn")) {
            postTourn(
                    missedObject.getHintId(),
                    missedObject.getUserId(),
                    missedObject.getType());
        }

        if (requestName.equals("storeProCrossHint")) {}

        if (requestName.equals("userLastLogin")) {
            postLogin(
                    missedObject.getUserId());
        }

        if (requestName.equals("setStarterPackBase")) {
            postStarterPackTime(
                    missedObject.getUserId(),
                    missedObject.getTime());
        }

        // hintId carries the place id, and i and size report this item's position in the pass.
        if (requestName.equals("openUserCross")) {
            ALog.print("Request " + "checkForMissedRequests 8 " + "openUserCross" +  " ", 330);
            postOpen(
                    missedObject.getHintId(),
                    missedObject.getUserId(),
                    missedObject.getCrossId(),
                    missedObject.getType(),
                    i, size);
        }

        if (requestName.equals("completeCHelp")) {
            postCalendarHelp(missedObject.getUserId());
        }

        if (requestName.equals("completeHelp")) {
            postHelp(missedObject.getUserId());
        }

        if (requestName.equals("setProPuzzleTimePopup")) { }
        if (requestName.equals("setProUnlockPaymentsUser")) { }
        if (requestName.equals("setProUnlockUser")) { }
        if (requestName.equals("setProUnlockToday")) { }
        if (requestName.equals("setProPuzzleDates")) { }
    }

    public void postInProProgress() {}

    public void postProHint(String hintNum, String userId, String crossId) {}

    /**
     * Posts params[0] to the oauth2 endpoint. The callback is kept only when non-null. The result
     * is discarded, since onPostExecute does nothing.
     */
    class ServerPostTokenTask extends AsyncTask<String, Void, DoubleTime> {
        Context mContext;
        CallbackFromUserUpdated callbackCoinsT;

        public ServerPostTokenTask(Context context, CallbackFromUserUpdated callbackCoins) {
            mContext = context;
            if (callbackCoins != null) {
                callbackCoinsT = callbackCoins;
            }
        }

        @Override
        protected DoubleTime doInBackground(String... params) {
            try {
                PostRequest sh = new PostRequest(mContext);
                DoubleTime result = sh.postJsonToUrlForWeeklyAverageV4("https://game.wordgrid.example/crossword/api/users_api/v4/cc/account/oauth2", params[0], callbackCoinsT);
                sh.clearDb();
                return result;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(DoubleTime s) {}
    }

    /**
     * A fire-and-forget post. The result code is not read, because onPostExecute is empty.
     */
    class ServerPostDataTask extends AsyncTask<String, Void, Integer> {
        Context mContext;

        public ServerPostDataTask(Context context) {
            mContext = context;
        }

        @Override
        protected Integer doInBackground(String... params) { //params{0} - url, {1} - jsonObject, {2} - user_id
            try {
                PostRequest sh = new PostRequest(mContext);
                // -1 below marks a failure that threw. Otherwise the code from postJsonToUrl is
                // returned.
                int result = sh.postJsonToUrl(params[0], params[1], params[2]);
                sh.clearDb();

                return result;
            } catch (Exception e) {
                return -1;
            }
        }

        @Override
        protected void onPostExecute(Integer s) {
        }
    }

    /**
     * This is the same as ServerPostDataTask but sends through postJsonToUrlV4. In this class only
     * postHint uses it.
     */
    class ServerPostDataTaskV4 extends AsyncTask<String, Void, Integer> {
        Context mContext;

        public ServerPostDataTaskV4(Context context) {
            mContext = context;
        }

        @Override
        protected Integer doInBackground(String... params) { //params{0} - url, {1} - jsonObject, {2} - user_id
            try {
                PostRequest sh = new PostRequest(mContext);
                int result = sh.postJsonToUrlV4(params[0], params[1], params[2]);
                sh.clearDb();

                return result;
            } catch (Exception e) {
                return -1;
            }
        }

        @Override
        protected void onPostExecute(Integer s) {
        }
    }

    /**
     * Reads the server time from the "result" field as a string of digits. callbackTime is called
     * only when both the fetch and the parse succeed; otherwise nothing is reported.
     */
    class ServerRequestTimeTask extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                DownloadCrosswordIfNeeded sh = new DownloadCrosswordIfNeeded();
                return sh.getJSONFromUrl("https://time.wordgrid.example/crossword/time.php?type=json", 10000, mContext, true, true, true);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject feed) {
            if (feed != null) {
                try {
                    String time = feed.getString("result");
                    // A value that is not a plain long throws here, and the empty catch leaves the
                    // callback uncalled.
                    long time_long = Long.parseLong(time);
                    callbackTime.callbackCallTimeResult(time_long);
                } catch (Exception e) {
                }
            }
        }
    }
}
