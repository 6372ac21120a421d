package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.ConstCommon;
import com.cyvitia.crossword.utils.DownloadCrosswordIfNeeded;
import com.cyvitia.crossword.utils.PostRequest;
import com.cyvitia.crossword.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One callback field is kept per request kind. A second call of the same kind before the first
 * reply replaces the receiver, so only the latest caller is notified.
 */
public class RequestsHelper {

    private Context mContext;

    private Gson gson = new Gson();

    private String mDate;
    private String mId;
    private String mCross = null;

    public RequestsHelper(Context context) {
        this.mContext = context;
    }


    private CallbackFromTimeGetting callback;
    /**
     * The callback is stored in callbackTime, which the task reads when done. The request starts
     * after 400 ms on the main looper.
     */
    public void getCurrentTimeMillis(final CallbackFromTimeGetting callback) {
        if (Const.IS_SPEED_TEST2)
            ALog.print("Request getCurrentTimeMillis", 330);
        this.callbackTime = callback;
        try {

            // Posting through a main-looper Handler means each AsyncTask is created and started on
            // the main thread, whatever thread the caller is on.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ServerRequestTimeTask().execute();

                }
            }, 400);
        } catch (Exception e) {
        }

    }

    private CallbackFromUserUpdated callbackCoins;
    private CallbackFromUserUpdated callbackPlace;
    private CallbackFromDailyResult callbackPlaceDaily;
    private CallbackFromHintDialog mCallbackAwards;
    private CallbackInvitedToday callbackToday;
    private CallbackFromUserUpdated callbackTotal;
    private CallbackFromRegisterUser callbackUser;
    private CallbackFromInvitedAward callbackInvited;
    private CallbackFromPrepearingImages callbackCategory;
    private CallbackFromPrepearingImages callbackCommonReady;
    private CallbackFromPrepearingImages callbackFbRegistred;
    private CallbackFromTimeGetting callbackFromTimesGetting;
    private CallbackFromPrepearingImages callbackLevel;
    private CallbackFromPlace callbackPlaceGet;
    private CallbackFromPrepearingImages callbackRestart;
    private CallbackFromPrepearingImages callbackSFbRegistred;
    private CallbackFromPrepearingImages callbackTimesChanged;
    private CallbackFromPrepearingImages callbackUpdateInProgress;

    public void getCurrentUserData(final CallbackFromUserUpdated callback, boolean isOnLoading) {
        if (Const.IS_SPEED_TEST2)
            ALog.print("Request getUser", 330);
        try {
            long lastTime = SaveDataHelper.getLastRequestUserTime(mContext, "getUser");
            if (isOnLoading) {
                // Throttle: during loading a repeat within 60 s is dropped, otherwise within 1 s.
                // The lastTime < now test keeps a stored time in the future, e.g. after the clock
                // moved back, from blocking requests.
                if (lastTime + 1000 * 60 > System.currentTimeMillis() && lastTime < System.currentTimeMillis())
                    return;
            } else {
                if (lastTime + 1000 > System.currentTimeMillis() && lastTime < System.currentTimeMillis())
                    return;

            }

            // The time is stamped before sending, so a request that later fails still counts
            // against the throttle window.
            SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "getUser");

            if (Const.IS_SPEED_TEST2)
                ALog.print("Request SEND getUser", 330);

            this.callbackCoins = callback;

            final JSONObject object = new JSONObject();

            object.put("method", "getUser");
            long secBetwen;
            // On the first pass resendRequests() runs and this request waits 700 ms. Later passes
            // wait 110 ms plus the last recorded delay, with a floor of 400 ms. Example:
            // mLastTimeDelay 200 gives 310, raised to 400.
            if (!CrosswordApplication.mIsResendingRequests) {
                resendRequests();
                secBetwen = 100 + 600;
            } else {
                secBetwen = 110 + CrosswordApplication.mLastTimeDelay;
            }
            if (secBetwen < 400)
                secBetwen = 400;
            System.out.println("!!! Request getUser Pre " + CrosswordApplication.mLastTimeDelay + " " + secBetwen);
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.out.println("!!! Request getUser in Run");

                    // With the dev API flag the smaller user endpoint is used. Both variants go on
                    // the thread pool, so they can run alongside other tasks.
                    if (ConstCommon.IS_DEV_API) {
                        new RequestUserCoinsTask(mContext).executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                "https://api.puzzlehub.example/crossword/api/users_api/v4/cc/account/userSmall",
                                object.toString()
                        );
                    } else {
                        new RequestUserCoinsTask(mContext).executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                "https://api.puzzlehub.example/crossword/api/users_api/v4/cc/account/user",
                                object.toString()
                        );
                    }
                }
            }, secBetwen);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as getCurrentUserData, but with no throttle check and no time stamp, so every
     * call is sent.
     */
    public void getCurrentFBUserData(final CallbackFromUserUpdated callback) {
        if (Const.IS_SPEED_TEST2)
            ALog.print("Request getCurrentFBUserData", 330);
        try {

            ALog.print("!!! getCurrentFBUserData 1 " + callback, 54);

            this.callbackCoins = callback;

            final JSONObject object = new JSONObject();
            object.put("method", "getUser");

            long secBetwen;
            if (!CrosswordApplication.mIsResendingRequests) {
                resendRequests();
                secBetwen = 100 + 600;
            } else {
                secBetwen = 110 + CrosswordApplication.mLastTimeDelay;
            }
            if (secBetwen < 400)
                secBetwen = 400;
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ALog.print("Request getCurrentFBUserData in Run", 330);
                    if (ConstCommon.IS_DEV_API) {
                        new RequestUserCoinsTask(mContext).executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                "https://api.puzzlehub.example/crossword/api/users_api/v4/cc/account/userSmall",
                                object.toString()
                        );
                    } else {
                        new RequestUserCoinsTask(mContext).executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                "https://api.puzzlehub.example/crossword/api/users_api/v4/cc/account/user",
                                object.toString()
                        );
                    }
                }
            }, secBetwen);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getCurrentWeeklyPlace(final CallbackFromUserUpdated callback, boolean isOnLoading) {
        if (Const.IS_SPEED_TEST2)
            ALog.print("Request getWeeklyPlace", 330);
        try {
            long lastTime = SaveDataHelper.getLastRequestUserTime(mContext, "getCurrentWeeklyPlace");
            // The throttle applies only during loading and only when no weekly check is pending;
            // otherwise the request always goes out.
            if (SaveDataHelper.getNeedCheckWeklyPlace(mContext) || !isOnLoading) {
            } else {
                if (lastTime + 1000 * 60 * 10 > System.currentTimeMillis() && lastTime < System.currentTimeMillis())
                    return;

                // Day buckets since the epoch after the time correction is removed (86,400,000 ms
                // each). A second request in the same bucket is skipped even after the 10-minute
                // window has passed.
                long today = (System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mContext)) / (24 * 3600 * 1000);
                long flag = (lastTime - SaveDataHelper.getTimeCorrection(mContext)) / (24 * 3600 * 1000);
                if (today == flag) {
                    return;
                }
            }
            // Uses the Facebook id when it is non-negative and the profile is not the default one,
            // otherwise the guest id. An id of 0 or below stops the request, so a Facebook id of 0
            // never gets sent.
            int user_id = SaveDataHelper.getFbUserId(mContext) >= 0 && !SaveDataHelper.getProfileID(mContext).equals("default_user_new_new") ? SaveDataHelper.getFbUserId(mContext) : SaveDataHelper.getGuestUserId(mContext);
            if (user_id <= 0)
                return;
            if (Utils.isInternet(mContext)) {
                // The stamp is set 10 minutes minus 3 s in the past, so the 10-minute check above
                // blocks repeats for only about 3 s. It is written only when a connection exists,
                // so offline calls leave the old stamp.
                SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - 1000 * 60 * 10 + 3000, "getCurrentWeeklyPlace");
            }

            if (Const.IS_SPEED_TEST2)
                ALog.print("Request SEND getWeeklyPlace", 330);

            this.callbackPlace = callback;

            final JSONObject object = new JSONObject();
            object.put("method", "getWeeklyPlace");

            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new RequestUserCoinsTask(mContext).execute(
                            "https://api.puzzlehub.example/crossword/api/users_api/v4/cc/common/weekly",
                            object.toString()
                    );
                }
            }, 700);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getCurrentDailyPlace(final CallbackFromDailyResult callback, boolean isOnLoad) {
        if (Const.IS_SPEED_TEST2)
            ALog.print("Request getDailyPlace 1", 330);
        final JSONObject object;
        try {
            long lastTime = SaveDataHelper.getLastRequestUserTime(mContext, "getDailyPlace");
            if (SaveDataHelper.getNeedCheckTournPlace(mContext)) {
                ALog.print("Request getDailyPlace 2", 330);
            } else {
                ALog.print("Request getDailyPlace 3", 330);
                if (isOnLoad) {
                    ALog.print("Request getDailyPlace 5", 330);
                    // Same bucket test as the weekly place, but with 4-hour buckets (14,400,000
                    // ms). It is skipped when a tournament check is pending or when not loading.
                    long today = ((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mContext)) + 0) / (4 * 3600 * 1000);
                    long flag = (lastTime - SaveDataHelper.getTimeCorrection(mContext)) / (4 * 3600 * 1000);
                    if (today == flag) {
                        return;
                    }
                    // This stamps the "showUserUpLevel" key, not "getDailyPlace".
                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - 1000 * 60 * 10, "showUserUpLevel");

                }
            }

            ALog.print("Request getDailyPlace 6", 330);

            int user_id = SaveDataHelper.getFbUserId(mContext) >= 0 && !SaveDataHelper.getProfileID(mContext).equals("default_user_new_new") ? SaveDataHelper.getFbUserId(mContext) : SaveDataHelper.getGuestUserId(mContext);
            if (user_id <= 0)
                return;

            ALog.print("Request getDailyPlace 7", 330);

            if (Utils.isInternet(mContext)) {
                SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - 1000 * 60 * 10 + 3000, "getDailyPlace");
            }

            if (Const.IS_SPEED_TEST2)
                ALog.print("Request SEND getDailyPlace", 330);

            ALog.print("Request getDailyPlace 8", 330);
            this.callbackPlaceDaily = callback;

            object = new JSONObject();
            object.put("method", "getDailyPlace");
        } catch (JSONException e) {
            e.printStackTrace();
            ALog.print("Request getDailyPlace error " + e.getMessage(), 330);
            return;
        }
        try {
            // Sent at once with execute(), on the serial executor and without delay. The caller
            // must therefore be on the main thread, as AsyncTask requires.
            new RequestUserCoinsTask(mContext).execute(
                    "https://api.puzzlehub.example/crossword/api/users_api/v4/cc/tourn/stats/place",
                    object.toString()
            );
        } catch (Exception e) {
        }
    }

    public void getCurrentInvitedFriends(CallbackFromInvitedAward callback) {
        if (Const.IS_SPEED_TEST2)
            ALog.print("Request getBonusForInvited", 330);
    }

    public void getCurrentInvitesSend(CallbackInvitedToday callback) {
        if (Const.IS_SPEED_TEST2)
            ALog.print("Request getInvitedToday", 330);
    }

    /**
     * Sent at once with no throttle or delay, under class "UsersApi_Puzzles".
     */
    public void getCurrentUserFinishedCount(final CallbackFromUserUpdated callback, String type) {
        this.callbackTotal = callback;

        JSONObject object = new JSONObject();
        JSONObject objectData = new JSONObject();
        try {
            objectData.put("user_id", SaveDataHelper.getFbUserId(mContext) >= 0 && !SaveDataHelper.getProfileID(mContext).equals("default_user_new_new") ? SaveDataHelper.getFbUserId(mContext) : SaveDataHelper.getGuestUserId(mContext));
            objectData.put("type_puzzle", type);
            object.put("method", "getFinishedCount");
            object.put("class", "UsersApi_Puzzles");
            object.put("data", objectData);
            new ServerPostForFinishedTask(mContext).execute(
                    object.toString()
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void RequestForFriends(final Context context, final CallbackFromTimeGetting callback) {
        if (Const.IS_SPEED_TEST2)
            ALog.print("Request RequestForFriends", 330);
    }

    public void postNewUser(final CallbackFromRegisterUser callback) {
        if (Const.IS_SPEED_TEST2)
            ALog.print("Request postNewUser", 330);
        // The registration time is recorded before the request, whether or not it succeeds.
        SaveDataHelper.setLastRegisterTime(mContext, System.currentTimeMillis());
        this.callbackUser = callback;
        try {
            final JSONObject object = new JSONObject();
            // The app id joins the player id and the first start time with "_".
            object.put("app_id", Utils.getPlayerId(mContext) + "_" + SaveDataHelper.getFirstStartTime(mContext));
            object.put("method", "registerUser");
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ServerPostNewRegisterUserTask(mContext).execute(
                            object.toString()
                    );
                }
            }, 400);
        } catch (Exception e) {
        }
    }

    private CallbackFromTimeGetting callbackTime;

    class ServerRequestTimeTask extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... strings) {
            JSONObject json = null;
            try {
                DownloadCrosswordIfNeeded jParser = new DownloadCrosswordIfNeeded();
                // Any exception, including a timeout, yields null, which onPostExecute ignores.
                json = jParser.getJSONFromUrl("https://time.backendhost.example/crossword/time.php?type=json", 10000, mContext, true, true, true);
                return json;
            } catch (Exception ex) {
                return null;
            }

        }

        @Override
        protected void onPostExecute(JSONObject feed) {
            if (feed != null) {
                try {
                    // The callback runs only when a reply arrived and its "result" parses as a
                    // long. On any failure it is never called.
                    callbackTime.callbackCallTimeResult(Long.parseLong(feed.getString("result")));
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Expects three parameters: URL, JSON body and user id. The result is -1 on any exception and
     * is not acted on.
     */
    class ServerPostNewUserTask extends AsyncTask<String, Void, Integer> {

        Context mContext;

        public ServerPostNewUserTask(Context context) {
            mContext = context;
        }

        @Override
        protected Integer doInBackground(String... lastCrosswords) {

            Integer error = -1;

            try {
                PostRequest postHelper = new PostRequest(mContext);
                error = postHelper.postJsonToUrl(lastCrosswords[0], lastCrosswords[1], lastCrosswords[2]);
                // The local store is cleared only when postJsonToUrl returns without throwing.
                postHelper.clearDb();
            } catch (Exception ex) {
                error = -1;
            }
            return error;
        }

        @Override
        protected void onPostExecute(Integer feed) {
            try {
                feed.intValue();
            } catch (Exception e) {
            }
        }
    }

    public void postInProgress() {

        if (Const.IS_SPEED_TEST2)
            ALog.print("Request postInProgress", 330);


        try {
            // The flag is cleared before the payload is built or sent, so a failed send is not
            // retried through this flag.
            SaveDataHelper.setNeedToUpdateInProgress(mContext, false);
            JSONObject object = new JSONObject();

            JSONArray objectProgressData = new JSONArray();
            ALog.print("!!! PROGRESS" + " getInProgressCount pre 6", 1);

            int typeOfPuzzle;
            int crosswordID;
            boolean isBonus__;
            String datePublished;

            if (SaveDataHelper.getInProgressCount(mContext) > 0) {

                // Entry formats: up to 7 characters is an older bare numeric id (type 1, isBonus
                // true). A longer entry with "_" is a task entry: type 2 when it contains "pro_",
                // type 3 otherwise. A longer entry without "_" is a daily time value (type 1).
                for (int i = 0; i < SaveDataHelper.getInProgressCount(mContext); i++) {
                    String startIdStrToDecode = SaveDataHelper.getInProgress(mContext, i);
                    try {
                        datePublished = "2016-01-01";
                        if (startIdStrToDecode.length() <= 7) {
                            //старое
                            typeOfPuzzle = 1;
                            isBonus__ = true;
                            crosswordID = Integer.parseInt(startIdStrToDecode);
                        } else {
                            isBonus__ = startIdStrToDecode.contains("_");
                            if (isBonus__) {
                                //задания
                                startIdStrToDecode.substring(0, startIdStrToDecode.indexOf("_", 2));
                                // Only the text after the first underscore at index 2 or later is
                                // parsed as the time value. An underscore in the first two
                                // characters is not matched.
                                String startIdStr = startIdStrToDecode.substring(startIdStrToDecode.indexOf("_", 2) + 1);

                                if (startIdStrToDecode.contains("pro_")) {
                                    // бонус
                                    long timeMillis = Long.parseLong(startIdStr) + Const.DIFF_TIME_3 + 10000;
                                    String month = "" + (Utils.getMonthByMillis(timeMillis) + 1);
                                    String mouthStr = "" + (month.length() < 2 ? "0" : "");
                                    String day = "" + (Utils.getDayByMillis(timeMillis));
                                    String dayStr = "" + (day.length() < 2 ? "0" : "");
                                    // Builds year-month-day with a "0" added to single-digit
                                    // months and days. Example: a month index of 2 becomes "3",
                                    // then "03".
                                    datePublished = Utils.getYearByMillis(timeMillis) + "-" + mouthStr + (Utils.getMonthByMillis(timeMillis) + 1) + "-" + dayStr + Utils.getDayByMillis(timeMillis);

                                    typeOfPuzzle = 2;
                                    isBonus__ = false;
                                    crosswordID = Integer.parseInt(SaveDataHelper.getCrosswordIdByDate(mContext, startIdStrToDecode, 2));
                                } else {

                                    long timeMillis = Long.parseLong(startIdStr) + Const.DIFF_TIME_3 + 10000;
                                    String month = "" + (Utils.getMonthByMillis(timeMillis) + 1);
                                    String monthStr = month.length() < 2 ? "0" : "";
                                    String day = "" + (Utils.getDayByMillis(timeMillis));
                                    String dayStr = day.length() < 2 ? "0" : "";

                                    datePublished = Utils.getYearByMillis(timeMillis) + "-" + monthStr + (Utils.getMonthByMillis(timeMillis) + 1) + "-" + dayStr + Utils.getDayByMillis(timeMillis);
                                    isBonus__ = false;

                                    typeOfPuzzle = 3;
                                    crosswordID = Integer.parseInt(SaveDataHelper.getCrosswordIdByDate(mContext, startIdStrToDecode, 3));
                                }
                            } else {
                                //дейли
                                long timeMillis = Long.parseLong(startIdStrToDecode) + Const.DIFF_TIME_3 + 10000;
                                String month = "" + (Utils.getMonthByMillis(timeMillis) + 1);
                                String monthStr = month.length() < 2 ? "0" : "";
                                String day = "" + (Utils.getDayByMillis(timeMillis));
                                String dayStr = day.length() < 2 ? "0" : "";

                                datePublished = Utils.getYearByMillis(timeMillis) + "-" + monthStr + (Utils.getMonthByMillis(timeMillis) + 1) + "-" + dayStr + Utils.getDayByMillis(timeMillis);
                                isBonus__ = false;

                                // Daily entries are looked up by this "_daily_" key, not by the
                                // raw entry.
                                String dateOfNewToUpdateDb = "_daily_" + startIdStrToDecode;

                                typeOfPuzzle = 1;
                                crosswordID = Integer.parseInt(SaveDataHelper.getCrosswordIdByDate(mContext, dateOfNewToUpdateDb, 1));
                            }
                        }
                        JSONObject objectInProgress = new JSONObject();

                        objectInProgress.put("puzzleType", "" + typeOfPuzzle);
                        objectInProgress.put("crosswordID", "" + crosswordID);
                        objectInProgress.put("isBonus", (isBonus__ ? 1 : 0));
                        objectInProgress.put("datePublished", "" + datePublished);

                        objectProgressData.put(objectInProgress);
                    } catch (Exception ex) {
                        objectProgressData.put("" + startIdStrToDecode);
                    }
                }
            }

            object.put("in_progress", objectProgressData);
            object.put("method", "setInProgressNew");

            long secBetwen = 400;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ServerPostNewUserTask(mContext).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            "https://api.puzzlehub.example/crossword/api/users_api/v4/cc/puzzles/progress",
                            object.toString(),
                            "" + Utils.getUserId(mContext)
                    );
                }
            }, secBetwen);
        } catch (Exception e) {
        }
    }

    /**
     * Sends an empty progress list under the older "setInProgress" method. It also clears the
     * update flag.
     */
    public void postInProgressOldZerro() {
        if (Const.IS_SPEED_TEST2)
            ALog.print("Request postInProgressOldZerro", 330);
        try {
            SaveDataHelper.setNeedToUpdateInProgress(mContext, false);
            JSONObject object = new JSONObject();
            JSONArray objectProgressOld = new JSONArray();
            object.put("in_progress", objectProgressOld);
            object.put("method", "setInProgress");
            long secBetwen = 400;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ServerPostNewUserTask(mContext).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            "https://api.puzzlehub.example/crossword/api/users_api/v4/cc/puzzles/progress",
                            object.toString(),
                            "" + Utils.getUserId(mContext)
                    );
                }
            }, secBetwen);
        } catch (Exception e) {
        }
    }

    /**
     * All values are sent as strings. The request goes out after 400 ms and its result is not
     * used.
     */
    public void postSpendCoins(int coinsCount, String crosswordId, String type) {
        if (Const.IS_SPEED_TEST2)
            ALog.print("Request postSpendCoins", 330);
        try {
            JSONObject object = new JSONObject();
            object.put("cross_id", "" + crosswordId);
            object.put("type_puzzle", "" + type);
            object.put("amount", "" + coinsCount);
            System.currentTimeMillis();
            object.put("method", "openPaidUserCross");
            long secBetwen = 400;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ServerPostNewUserTask(mContext).executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            "https://api.puzzlehub.example/crossword/api/users_api/v4/cc/pay/puzzle",
                            object.toString(),
                            "" + Utils.getUserId(mContext)
                    );
                }
            }, secBetwen);
        } catch (Exception e) {
        }
    }
}
