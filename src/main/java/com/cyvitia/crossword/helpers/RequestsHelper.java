/*
 * Builds JSON bodies for the game's account, puzzle-progress, purchase, award, tournament and
 * mini-game server calls and hands them to AsyncTask subclasses nested here, which run the network
 * call on a background thread, mostly through PostRequest. Many send methods first rate-limit
 * themselves with per-key timestamps in SaveDataHelper and delay the task start through a
 * main-looper Handler. Replies are parsed in the tasks, written to SaveDataHelper and reported
 * through callback fields the calling method set on this instance just before. resendRequests
 * replays requests saved in MissedRequestsDBHelper through the same send methods, and
 * getCommonInfo starts ServerGetCommon, whose reply feeds savePrices and saveCrossStatus.
 */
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
import com.cyvitia.crossword.data.DoubleTime;
import java.net.URLEncoder;
import com.cyvitia.crossword.activities.MenuActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.List;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import com.cyvitia.crossword.data.MissedRequestDescription;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import com.cyvitia.crossword.utils.AwardsEnum;
import com.cyvitia.crossword.data.JSONAndString;
import com.cyvitia.crossword.data.MiniCrossData;
import com.cyvitia.crossword.data.PicturePuzzleData;
import com.cyvitia.crossword.data.Word4PicsData;
import com.cyvitia.crossword.utils.MiniGameSaveJsonHelper;

/**
 * One instance holds a context and one callback field per kind of request; a second request of the
 * same kind on the same instance replaces the callback of the first, so a reply goes to whichever
 * caller stored its callback last.
 */
public class RequestsHelper {

    /**
     * Used by every SaveDataHelper call and handed to each nested task; the callbacks that cast it
     * to MenuActivity catch the ClassCastException, so a different context only skips those screen
     * refreshes.
     */
    private Context mContext;

    /**
     * Used only by ServerGetMiniGameTask to map picture-puzzle and word4pics replies onto their
     * data classes.
     */
    private Gson gson = new Gson();

    /**
     * Date string of the last getCommonInfo or getCommonInfoFB call; getCommonInfo(int) sends it
     * again when the server asks for a repeat.
     */
    private String mDate;
    /**
     * Profile id captured by getCommonInfo, or "_fb_" from getCommonInfoFBNew; getCommonInfo(int)
     * builds its success-time key and its ServerGetCommon from it. getCommonInfoFB leaves it
     * unchanged.
     */
    private String mId;
    /**
     * Set by the nine-argument postInapp and added as "missionID" to the transaction event; it
     * stays set, so later purchases posted through the same instance carry the same value.
     */
    private String mCross = null;

    public RequestsHelper(Context context) {
        this.mContext = context;
    }


    /**
     * Most send methods set this to null before they build their body; no reply handler shown here
     * reads it.
     */
    private CallbackFromTimeGetting callback;
    /**
     * Stores the callback in callbackTime, not in the field above, and after 400 ms starts
     * ServerRequestTimeTask; the callback fires only when the time reply parses into a long.
     */
    public void getCurrentTimeMillis(final CallbackFromTimeGetting callback) {
        // Request-name tracing, switched on by Const.IS_SPEED_TEST2; the same guard recurs before
        // most requests in this class.
        if (Const.IS_SPEED_TEST2)
            ALog.print("Request getCurrentTimeMillis", 330);
        this.callbackTime = callback;
        try {

            // The task is started from a Runnable on the main looper, so the AsyncTask is created
            // and executed on the main thread whatever thread called this method.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Plain execute() queues the task on the serial executor, behind any other
                    // serially executed task.
                    new ServerRequestTimeTask().execute();

                }
            }, 400);
        } catch (Exception e) {
        }

    }

    /**
     * Receives getUser results in RequestUserCoinsTask; it is also handed to PostRequest inside
     * doInBackground when non-null.
     */
    private CallbackFromUserUpdated callbackCoins;
    /**
     * Receives the weekly place that RequestUserCoinsTask reads from a "getWeeklyPlace" reply.
     */
    private CallbackFromUserUpdated callbackPlace;
    /**
     * Receives the three tournament places, prizes, types, dates and xp of a "getDailyPlace"
     * reply.
     */
    private CallbackFromDailyResult callbackPlaceDaily;
    /**
     * Set by postForAwards; the "showUserAward" branch of ServerGetCommonAllV4 calls it from
     * doInBackground, so it runs on the worker thread, positive when some award is left to show.
     */
    private CallbackFromHintDialog mCallbackAwards;
    /**
     * Read by RequestUserCoinsTask when the reply method is "getInvitedToday".
     */
    private CallbackInvitedToday callbackToday;
    /**
     * Set by getCurrentUserFinishedCount and called with zeros after ServerPostForFinishedTask has
     * stored the counts.
     */
    private CallbackFromUserUpdated callbackTotal;
    /**
     * Set by postNewUser; ServerPostNewRegisterUserTask calls it with the new guest id, coins and
     * gems.
     */
    private CallbackFromRegisterUser callbackUser;
    /**
     * Receives the count and names of joined friends when a reply's result carries
     * "joined_friends" but neither "balance" nor "place".
     */
    private CallbackFromInvitedAward callbackInvited;
    private CallbackFromPrepearingImages callbackCategory;
    /**
     * Set by the getCommonInfo variants; ServerGetCommon.onPostExecute calls it with true, and the
     * variants call it with false at once when no token is stored.
     */
    private CallbackFromPrepearingImages callbackCommonReady;
    /**
     * Set by postNewFbUser; ServerPostNewFBUserTask calls it with true once the follow-up user
     * data has been applied.
     */
    private CallbackFromPrepearingImages callbackFbRegistred;

    /**
     * Set by getCurTimes when a callback is given; the "getIntermResult" branch calls it from
     * doInBackground with 0 after new tournament times are stored.
     */
    private CallbackFromTimeGetting callbackFromTimesGetting;
    private CallbackFromPrepearingImages callbackLevel;
    /**
     * Set by getCurUserPlace when a callback is given; the "getDailyTournNow" branch calls it from
     * doInBackground whether or not the places changed.
     */
    private CallbackFromPlace callbackPlaceGet;

    /**
     * Called by saveCrossStatus when the reply was requested for a profile other than the current
     * one, before the getCommon timestamps are backdated.
     */
    private CallbackFromPrepearingImages callbackRestart;
    /**
     * Checked by ServerPostNewFBUserTask; when non-null it also gets the coin animation and its
     * own ready call followed by getUserInfo.
     */
    private CallbackFromPrepearingImages callbackSFbRegistred;
    /**
     * Shared by postForAverageWeeklyCommonByUserId and postForBestWeekly; whichever of them ran
     * last on this instance decides which callback both replies reach.
     */
    private CallbackFromPrepearingImages callbackTimesChanged;

    /**
     * Called by saveCrossStatus when it finishes or returns early because no daily, pro or premium
     * results came.
     */
    private CallbackFromPrepearingImages callbackUpdateInProgress;

    /**
     * Throttles through the "getUser" timestamp: 60 s when isOnLoading, otherwise 1 s. The second
     * test, lastTime < now, keeps a timestamp lying in the future from blocking calls. Example: a
     * request 30 s ago with isOnLoading true gives lastTime + 60 s > now, so the call returns
     * without sending.
     */
    public void getCurrentUserData(final CallbackFromUserUpdated callback, boolean isOnLoading) {
        if (Const.IS_SPEED_TEST2)
            ALog.print("Request getUser", 330);
        try {
            long lastTime = SaveDataHelper.getLastRequestUserTime(mContext, "getUser");
            if (isOnLoading) {
                if (lastTime + 1000 * 60 > System.currentTimeMillis() && lastTime < System.currentTimeMillis())
                    return;
            } else {
                if (lastTime + 1000 > System.currentTimeMillis() && lastTime < System.currentTimeMillis())
                    return;

            }

            // Stamped before the send, so a call inside the window is dropped even if this one
            // later fails.
            SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "getUser");

            if (Const.IS_SPEED_TEST2)
                ALog.print("Request SEND getUser", 330);

            // RequestUserCoinsTask reads this field only when it runs, so another getUser call
            // before then redirects this result to the newer callback.
            this.callbackCoins = callback;

            final JSONObject object = new JSONObject();

            object.put("method", "getUser");
            long secBetwen;
            // When no replay is running, this call starts one and waits 700 ms; during a replay it
            // waits 110 ms plus CrosswordApplication.mLastTimeDelay. Example: a delay of 200 gives
            // 310, which the floor below raises to 400 ms.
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

                    // ConstCommon.IS_DEV_API chooses the "userSmall" account endpoint instead of
                    // "user"; both run on the thread pool, not the serial executor.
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
     * Same request as getCurrentUserData with the same delay rules but without the timestamp
     * check, so every call sends.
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

    /**
     * The throttle applies only when called on loading and no weekly-place check is pending: then
     * a request in the last 10 minutes or earlier on the same corrected day stops it. Other calls
     * always go on to the user-id check.
     */
    public void getCurrentWeeklyPlace(final CallbackFromUserUpdated callback, boolean isOnLoading) {
        if (Const.IS_SPEED_TEST2)
            ALog.print("Request getWeeklyPlace", 330);
        try {
            long lastTime = SaveDataHelper.getLastRequestUserTime(mContext, "getCurrentWeeklyPlace");
            if (SaveDataHelper.getNeedCheckWeklyPlace(mContext) || !isOnLoading) {
            } else {
                if (lastTime + 1000 * 60 * 10 > System.currentTimeMillis() && lastTime < System.currentTimeMillis())
                    return;

                // Day numbers in the corrected clock. Example: a corrected time of
                // 1,700,000,000,000 ms divided by 86,400,000 gives day 19675; any lastTime on that
                // day returns here.
                long today = (System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mContext)) / (24 * 3600 * 1000);
                long flag = (lastTime - SaveDataHelper.getTimeCorrection(mContext)) / (24 * 3600 * 1000);
                if (today == flag) {
                    return;
                }
            }
            // Uses the FB user id when it is not negative and the profile is not
            // "default_user_new_new", otherwise the guest id; a result of 0 or below means no
            // registered user, so nothing is sent.
            int user_id = SaveDataHelper.getFbUserId(mContext) >= 0 && !SaveDataHelper.getProfileID(mContext).equals("default_user_new_new") ? SaveDataHelper.getFbUserId(mContext) : SaveDataHelper.getGuestUserId(mContext);
            if (user_id <= 0)
                return;
            if (Utils.isInternet(mContext)) {
                // Online, the stamp is placed 3 s short of the full 10 minutes, so the 10-minute
                // test blocks for 3 s only; RequestUserCoinsTask stamps the real time when a
                // weekly reply arrives.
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
                    // Started with plain execute() after 700 ms, so it waits on the serial
                    // executor rather than the thread pool.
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

    /**
     * Like getCurrentWeeklyPlace but keyed on 4-hour blocks of the corrected clock, and the
     * throttle is skipped while the tournament-place check flag is set. Only on-load calls are
     * limited; other calls always send.
     */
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
                    // Example: 1,700,000,000,000 ms divided by 14,400,000 gives block 118055; a
                    // previous request in that block returns without sending.
                    long today = ((System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mContext)) + 0) / (4 * 3600 * 1000);
                    long flag = (lastTime - SaveDataHelper.getTimeCorrection(mContext)) / (4 * 3600 * 1000);
                    if (today == flag) {
                        return;
                    }
                    // Backdating "showUserUpLevel" by 10 minutes lets the next postForLevelUp pass
                    // its 120-second window.
                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - 1000 * 60 * 10, "showUserUpLevel");

                }
            }

            ALog.print("Request getDailyPlace 6", 330);

            int user_id = SaveDataHelper.getFbUserId(mContext) >= 0 && !SaveDataHelper.getProfileID(mContext).equals("default_user_new_new") ? SaveDataHelper.getFbUserId(mContext) : SaveDataHelper.getGuestUserId(mContext);
            if (user_id <= 0)
                return;

            ALog.print("Request getDailyPlace 7", 330);

            if (Utils.isInternet(mContext)) {
                // The stored time is 597 s ago, which usually lies in the current 4-hour block and
                // stops further on-load calls. Example: at 100 s into a block it falls in the
                // previous block, so one more on-load call gets through.
                SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - 1000 * 60 * 10 + 3000, "getDailyPlace");
            }

            if (Const.IS_SPEED_TEST2)
                ALog.print("Request SEND getDailyPlace", 330);

            ALog.print("Request getDailyPlace 8", 330);
            this.callbackPlaceDaily = callback;

            // The body is built inside the first try so a JSON failure returns before any send;
            // the task then starts at once on the serial executor, with no Handler delay.
            object = new JSONObject();
            object.put("method", "getDailyPlace");
        } catch (JSONException e) {
            e.printStackTrace();
            ALog.print("Request getDailyPlace error " + e.getMessage(), 330);
            return;
        }
        try {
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
     * Sends user id and puzzle type nested under "data" with class "UsersApi_Puzzles";
     * ServerPostForFinishedTask stores the returned counts and then calls callbackTotal.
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

    /**
     * The register time is stored before the send; app_id joins the player id and first start time
     * with "_", and the task starts 400 ms later on the serial executor.
     */
    public void postNewUser(final CallbackFromRegisterUser callback) {
        if (Const.IS_SPEED_TEST2)
            ALog.print("Request postNewUser", 330);
        SaveDataHelper.setLastRegisterTime(mContext, System.currentTimeMillis());
        this.callbackUser = callback;
        try {
            final JSONObject object = new JSONObject();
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


    /**
     * Fetches the server time through DownloadCrosswordIfNeeded and reports its "result" string as
     * a long; a failed fetch returns null and nothing is reported.
     */
    class ServerRequestTimeTask extends AsyncTask<String, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(String... strings) {
            JSONObject json = null;
            try {
                DownloadCrosswordIfNeeded jParser = new DownloadCrosswordIfNeeded();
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
                    // Long.parseLong failing or a missing "result" key is swallowed, so the caller
                    // hears nothing rather than an error.
                    callbackTime.callbackCallTimeResult(Long.parseLong(feed.getString("result")));
                } catch (Exception e) {
                }
            }
        }
    }



    /**
     * General poster: params are URL, JSON body and user id, passed to PostRequest.postJsonToUrl;
     * any exception yields -1, and the request database is cleared after a completed post.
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
                postHelper.clearDb();
            } catch (Exception ex) {
                error = -1;
            }
            return error;
        }

        @Override
        protected void onPostExecute(Integer feed) {
            try {
                // Only unboxes the code; a null result throws inside the try and is ignored, so
                // callers learn nothing about success.
                feed.intValue();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Turns each stored in-progress key into an object with puzzleType, crosswordID, isBonus and
     * datePublished and sends the list with method "setInProgressNew". A key that fails to convert
     * is sent as the raw string.
     */
    public void postInProgress() {

        if (Const.IS_SPEED_TEST2)
            ALog.print("Request postInProgress", 330);


        try {
            // The pending-update flag is cleared before the list is built, so a failure while
            // building or sending does not leave it set.
            SaveDataHelper.setNeedToUpdateInProgress(mContext, false);
            JSONObject object = new JSONObject();

            JSONArray objectProgressData = new JSONArray();
            ALog.print("!!! PROGRESS" + " getInProgressCount pre 6", 1);

            int typeOfPuzzle;
            int crosswordID;
            boolean isBonus__;
            String datePublished;

            if (SaveDataHelper.getInProgressCount(mContext) > 0) {

                // Keys of seven characters or fewer are treated as legacy numeric ids: type 1,
                // bonus, fixed date "2016-01-01". Longer keys with "_" are dated pro or other
                // puzzles, and longer keys without "_" are daily timestamps.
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
                                // Takes the text after the first "_" from index 2 on. Example:
                                // "_pro_1450000000000" has its second "_" at index 4, so
                                // startIdStr is "1450000000000".
                                String startIdStr = startIdStrToDecode.substring(startIdStrToDecode.indexOf("_", 2) + 1);

                                if (startIdStrToDecode.contains("pro_")) {
                                    // бонус
                                    long timeMillis = Long.parseLong(startIdStr) + Const.DIFF_TIME_3 + 10000;
                                    // The date gets Const.DIFF_TIME_3 plus 10 s added, then month
                                    // and day are zero-padded. Example: month index 2 and day 5
                                    // give "2016-03-05".
                                    String month = "" + (Utils.getMonthByMillis(timeMillis) + 1);
                                    String mouthStr = "" + (month.length() < 2 ? "0" : "");
                                    String day = "" + (Utils.getDayByMillis(timeMillis));
                                    String dayStr = "" + (day.length() < 2 ? "0" : "");
                                    datePublished = Utils.getYearByMillis(timeMillis) + "-" + mouthStr + (Utils.getMonthByMillis(timeMillis) + 1) + "-" + dayStr + Utils.getDayByMillis(timeMillis);

                                    typeOfPuzzle = 2;
                                    isBonus__ = false;
                                    // The id is looked up by the whole key; a missing or
                                    // non-numeric id throws, and the catch below sends the raw key
                                    // instead.
                                    crosswordID = Integer.parseInt(SaveDataHelper.getCrosswordIdByDate(mContext, startIdStrToDecode, 2));
                                } else {

                                    // Any key with "_" but without "pro_" takes this branch and is
                                    // sent as type 3.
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

                                // Daily ids are stored under "_daily_" plus the timestamp, so the
                                // lookup key is built from the raw value.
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
                        // Kept as a plain string entry so the server still receives the key it
                        // could not parse.
                        objectProgressData.put("" + startIdStrToDecode);
                    }
                }
            }

            object.put("in_progress", objectProgressData);
            object.put("method", "setInProgressNew");

            // Sent after 400 ms on the thread pool with Utils.getUserId as the user parameter.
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
     * Sends an empty "in_progress" array with method "setInProgress" to the same endpoint; it also
     * clears the pending-update flag.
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
     * Charges coins for opening a puzzle: cross id, puzzle type and amount are sent as strings
     * after 400 ms with the current user id.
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

    /*
     * Sends user, token, friend and payment data to the server
     * through background tasks.
     */
	

    class ServerPostNewUserTaskV4 extends AsyncTask<String, Void, Integer> {
        /**
         * Same as ServerPostNewUserTask but through PostRequest.postJsonToUrlV4; params are URL,
         * body and user id, and an exception gives -1.
         */
        Context mContext;

        public ServerPostNewUserTaskV4(Context context) {
            mContext = context;
        }

        @Override
        protected Integer doInBackground(String... urls) {
            try {
                PostRequest post = new PostRequest(mContext);
                int result = post.postJsonToUrlV4(urls[0], urls[1], urls[2]);
                post.clearDb();

                return result;
            } catch (Exception ex) {
                return -1;
            }
        }

        @Override
        protected void onPostExecute(Integer feed) {
            try {
                feed.intValue();
            } catch (Exception ex) {}
        }
    }


    /**
     * Posts the body to the oauth2 endpoint through postJsonToUrlForWeeklyAverageV4 together with
     * the callback from the constructor; onPostExecute adds nothing, and an exception returns
     * null.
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
                // params[0] is the JSON built by postForToken, holding "data" and "user_id".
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
     * Posts the body and user id to the token endpoint through postJsonToUrlForTokenV4 with the
     * callback given to the constructor; an exception returns null.
     */
    class ServerPostStaticTokenTask extends AsyncTask<String, Void, DoubleTime> {
        Context mContext;
        CallbackFromUserUpdated callbackCoinsS;

        public ServerPostStaticTokenTask(Context context, CallbackFromUserUpdated callback) {
            mContext = context;
            if (callback != null)
                callbackCoinsS = callback;
        }

        @Override
        protected DoubleTime doInBackground(String... params) {
            try {
                PostRequest post = new PostRequest(mContext);
                DoubleTime result = post.postJsonToUrlForTokenV4("https://game.puzzle-api.example/crossword/api/users_api/v4/cc/account/token", params[0], params[1], callbackCoinsS);
                post.clearDb();

                return result;
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(DoubleTime feed) {

        }
    }
	
	/**
	 * Reports a free time extension: cross id and type with method "additionalTimeFree", sent
	 * after 400 ms with the user id read when the Runnable runs.
	 */
	public void postSpendTimeFree(String crossword_date, String type_puzzle) 
	{
		if (Const.IS_SPEED_TEST2)ALog.print("Request postSpendTimeFree", 330);
		try
		{
			JSONObject jsonSendData = new JSONObject();

			jsonSendData.put("cross_id", "" + crossword_date);
			jsonSendData.put("type_puzzle", "" + type_puzzle);
			long timeNow = System.currentTimeMillis();
			jsonSendData.put("method", "additionalTimeFree");
			
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
			    @Override
			    public void run(){
			    	new ServerPostNewUserTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/stats/time_free", jsonSendData.toString(), "" + Utils.getUserId(mContext)});
			    }
			}, 400);
		}
		catch (Exception e)
		{				
			System.out.println("!!! postSpendTimeFree error "+e.getMessage());
		}
	}
	
	/**
	 * Paid time extension: same as postSpendTimeFree plus the amount, method "paidAdditionalTime",
	 * endpoint pay/time.
	 */
	public void postSpendTime(int AdditionalTimeAmountInt, String crossword_date, String type_puzzle) 
	{
		if (Const.IS_SPEED_TEST2)ALog.print("Request postSpendTime", 330);
		try
		{
			JSONObject jsonSendData = new JSONObject();

			jsonSendData.put("cross_id", "" + crossword_date);
			jsonSendData.put("type_puzzle", "" + type_puzzle);
			jsonSendData.put("amount", "" + AdditionalTimeAmountInt);
			
			long timeNow = System.currentTimeMillis();
			
			jsonSendData.put("method", "paidAdditionalTime");
			
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
			    @Override
			    public void run(){
			    	new ServerPostNewUserTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/pay/time", jsonSendData.toString(), "" + Utils.getUserId(mContext)});
			    }
			}, 400);
		}
		catch (Exception e)
		{				
			System.out.println("!!! postSpendTime error "+e.getMessage());
		}
	}
	
	/**
	 * Replay form of postSpendTimeFree: the user id comes from the saved request and the task
	 * starts at once, without the Handler delay.
	 */
	public void postSpendTimeFree2(String crossword_date, String type_puzzle, String user_id) 
	{
		if (Const.IS_SPEED_TEST2)ALog.print("Request postSpendTimeFree2", 330);
		try
		{
			JSONObject jsonSendData = new JSONObject();

			jsonSendData.put("cross_id", "" + crossword_date);
			jsonSendData.put("type_puzzle", "" + type_puzzle);
			long timeNow = System.currentTimeMillis();
			jsonSendData.put("method", "additionalTimeFree");
			
	    	new ServerPostNewUserTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/stats/time_free", jsonSendData.toString(), "" + user_id});
			
		}
		catch (Exception e)
		{				
			System.out.println("!!! postSpendTimeFree error "+e.getMessage());
		}
	}
	
	/**
	 * Replay form of postSpendTime with the saved user id and no delay; makeWorkStep parses the
	 * stored amount into the int argument.
	 */
	public void postSpendTime2(int AdditionalTimeAmountInt, String crossword_date, String type_puzzle, String user_id) 
	{
		if (Const.IS_SPEED_TEST2)ALog.print("Request postSpendTime2", 330);
		try
		{
			JSONObject jsonSendData = new JSONObject();

			jsonSendData.put("cross_id", "" + crossword_date);
			jsonSendData.put("type_puzzle", "" + type_puzzle);
			jsonSendData.put("amount", "" + AdditionalTimeAmountInt);
			long timeNow = System.currentTimeMillis();
			jsonSendData.put("method", "paidAdditionalTime");
			
	    	new ServerPostNewUserTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/pay/time", jsonSendData.toString(), "" + user_id});
			
		}
		catch (Exception e)
		{				
			System.out.println("!!! postSpendTime error "+e.getMessage());
		}
	}
	
	/**
	 * The date is sent in seconds after adding Const.DIFF_TIME_3 to the millisecond string; a
	 * non-numeric date leaves "cross_date" out and the rest is still sent.
	 */
	public void postUnlockFromOffer(String crossword_date, String cross_type)
	{		
		if (Const.IS_SPEED_TEST2)ALog.print("Request postUnlockFromOffer", 330);
		try
		{
			JSONObject jsonSendData = new JSONObject();

			// Same user-id choice as elsewhere: FB id unless it is negative or the profile is
			// "default_user_new_new", then the guest id.
			jsonSendData.put("user_id", (SaveDataHelper.getFbUserId(mContext) >= 0 && (!SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")))?SaveDataHelper.getFbUserId(mContext):SaveDataHelper.getGuestUserId(mContext));
			try
			{
				jsonSendData.put("cross_date", "" + (Long.parseLong(crossword_date)+Const.DIFF_TIME_3)/1000);
			}
			catch (Exception e2)
			{				
			}	
			
			jsonSendData.put("type_puzzle", cross_type);
			jsonSendData.put("method", "unlockFromOffer");
			
			new ServerPostNewUserTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/puzzles/unlock/offer", jsonSendData.toString(), "" + Utils.getUserId(mContext)});
		
		}
		catch (Exception e)
		{	
			
		}
	}
	
	/**
	 * Replay form of postSpendCoins: the two debug fields carry the replay index and the total
	 * count from makeWorkStep, and the task starts without delay.
	 */
	public void postSpendCoins(String AmountCoins, String crossword_date, String user_id, String type_puzzle, int missingCellsNumber, int missingCoinsNumber)
	{		
		if (Const.IS_SPEED_TEST2)ALog.print("Request postSpendCoins", 330);
		try
		{
			JSONObject jsonSendData = new JSONObject();

			jsonSendData.put("cross_id", "" + crossword_date);
			jsonSendData.put("amount", "" + AmountCoins);
			jsonSendData.put("type_puzzle", "" + type_puzzle);
			jsonSendData.put("method", "openPaidUserCross");
			
			jsonSendData.put("debug_missed_num", "" + missingCellsNumber);
			jsonSendData.put("debug_missed_size", "" + missingCoinsNumber);			
						
	    	new ServerPostNewUserTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/pay/puzzle", jsonSendData.toString(), "" + user_id});
        }
		catch (Exception e)
		{	
			
		}
	}
	
	/**
	 * Acts only for the current profile. The email-set flag is stored before the length check, so
	 * a short or null email still marks this FB id as handled.
	 */
	public void postNewFbEmail(String email, String fbid)
	{
		if (Const.IS_SPEED_TEST2)ALog.print("Request postNewFbEmail", 330);
		try
		{
			if (!SaveDataHelper.getProfileID(mContext).equals(fbid))
			{
				return;
			}
			
			SaveDataHelper.setFBEmailWasSet(mContext, fbid);
			
			// Emails shorter than five characters are neither stored nor sent.
			if (email!=null && email.length()>=5)
			{
				final String userId = "" + ((SaveDataHelper.getFbUserId(mContext) >= 0 && (!SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")))?SaveDataHelper.getFbUserId(mContext):SaveDataHelper.getGuestUserId(mContext));
									
				JSONObject jsonSendData = new JSONObject();
				
				jsonSendData.put("user_id", userId);
				jsonSendData.put("full_name", SaveDataHelper.getFBName(mContext));
				jsonSendData.put("fb_id", "" + fbid);
				jsonSendData.put("email", "" + email);
				
				SaveDataHelper.setFBEmail(mContext, fbid, email);
							
				jsonSendData.put("method", "saveUserEmail");
				
				// Sends only when the chosen id is the FB user id, that is when the FB branch of
				// the id choice won; a guest id fails this test and the email stays local. Sent
				// after 1800 ms.
				if (userId.equals("" + SaveDataHelper.getFbUserId(mContext))) 
				{
					final JSONObject jsonSendDataF = jsonSendData;
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
					    @Override
					    public void run(){
					    	new ServerPostNewUserTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/common/email", jsonSendDataF.toString(), "" + userId});
					    }
					}, 1800);
				}
			}
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Like postNewFbEmail but with no profile check, no local store and no delay, sending the
	 * address under "gmail".
	 */
	public void postGmail(String email, String fb_id)
	{
		try
		{
			if (email!=null && email.length()>=5)
			{
				final String userId = "" + ((SaveDataHelper.getFbUserId(mContext) >= 0 && (!SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")))?SaveDataHelper.getFbUserId(mContext):SaveDataHelper.getGuestUserId(mContext));
									
				JSONObject jsonSendData = new JSONObject();
				
				jsonSendData.put("full_name", SaveDataHelper.getFBName(mContext));
				jsonSendData.put("fb_id", "" + fb_id);
				jsonSendData.put("gmail", "" + email);
									
				jsonSendData.put("method", "saveUserEmail");
				
				if (userId.equals("" + SaveDataHelper.getFbUserId(mContext))) 
				{
					new ServerPostNewUserTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/common/email", jsonSendData.toString(), "" + userId});
				}
			}
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Goes on only when the name equals the stored FB name and the profile is not
	 * "default_user_new_new". The name-set flag is stored under the FB user id before the
	 * empty-name check.
	 */
	public void postNewFbName(String fbName)
	{
		if (Const.IS_SPEED_TEST2)ALog.print("Request postNewFbName", 330);
		try
		{
			ALog.print("!!! postNewFbName 1 "+fbName+" "+SaveDataHelper.getFBName(mContext), 387);
			if (!fbName.equals(SaveDataHelper.getFBName(mContext)))
			{
				return;
			}
			
			String realFbId = SaveDataHelper.getProfileID(mContext);
			ALog.print("!!! postNewFbName 2 "+realFbId, 387);
			
			if (realFbId.equals("default_user_new_new")) return;
			
			SaveDataHelper.setFBNameWasSet(mContext, "" + SaveDataHelper.getFbUserId(mContext));
			ALog.print("!!! postNewFbName 3 "+fbName, 387);
			if (fbName.length()<1) return;
			
			final String userId = "" + ((SaveDataHelper.getFbUserId(mContext) >= 0 && (!SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")))?SaveDataHelper.getFbUserId(mContext):SaveDataHelper.getGuestUserId(mContext));
									
			JSONObject jsonSendData = new JSONObject();

			jsonSendData.put("full_name", "" + fbName);						
			jsonSendData.put("method", "updateFbUser");
			final JSONObject jsonSendDataF = jsonSendData;
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
			    @Override
			    public void run(){
			    	ALog.print("!!! postNewFbName 4 https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/account/fbuser", 387);
			    	// Sent after 300 ms through the V4 poster with the chosen user id.
			    	new ServerPostNewUserTaskV4(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/account/fbuser", jsonSendDataF.toString(), userId});
			    }
			}, 300);
					    	
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Skipped for the default real profile and when the last "saveUserFriends" request was under 1
	 * s ago; otherwise the time is stamped and both friend-list updated flags are cleared.
	 */
	public void postFbFriendsCount()
	{
		if (Const.IS_SPEED_TEST2)ALog.print("Request postFbFriendsCount", 330);
		try
		{
			long lastRequest = SaveDataHelper.getLastRequestTime(mContext, "saveUserFriends");
			
			if (SaveDataHelper.getRealProfileID(mContext).equals("default_user_new_new"))
			{
				return;
			}
			
			if ((lastRequest + 1000l) > System.currentTimeMillis() && lastRequest < System.currentTimeMillis())
			{
				return;
			}			
			else
			{
				SaveDataHelper.setLastRequestTime(mContext, System.currentTimeMillis(), "saveUserFriends");
			}
			
			SaveDataHelper.setInvitableFriendsUpdated(mContext, false);
			SaveDataHelper.setPlayingFriendsUpdated(mContext, false);
			
			final String userId = "" + ((SaveDataHelper.getFbUserId(mContext) >= 0 && (!SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")))?SaveDataHelper.getFbUserId(mContext):SaveDataHelper.getGuestUserId(mContext));
			JSONObject jsonSendData = new JSONObject();
			
			jsonSendData.put("friends_in_game", SaveDataHelper.getPlayingFriendsCount(mContext));
			// Total is invitable plus playing friends. Example: 5 invitable and 3 playing send
			// friends_in_game 3 and total_friends 8.
			jsonSendData.put("total_friends", SaveDataHelper.getInvitableFriendsCount(mContext) + SaveDataHelper.getPlayingFriendsCount(mContext));		
			jsonSendData.put("method", "saveUserFriends");
			final JSONObject jsonSendDataF = jsonSendData;
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
			    @Override
			    public void run(){
			    	new ServerPostNewUserTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {"https://game.puzzlehub.example/puzzle/api/users_api/v4/cc/common/friends", jsonSendDataF.toString(), "" + Utils.getUserId(mContext)});
			    }
			}, 1800);
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Same default-profile check and 1 s window as postFbFriendsCount, then registers the FB
	 * profile with app id, guest id, real profile id, name and login description.
	 */
	public void postNewFbUser(CallbackFromPrepearingImages callbackFbRegistredN)
	{
		if (Const.IS_SPEED_TEST2)ALog.print("Request postNewFbUser", 330);
		long lastRequest = SaveDataHelper.getLastRequestTime(mContext, "postNewFbUser");
		
		if (SaveDataHelper.getRealProfileID(mContext).equals("default_user_new_new"))
		{
			return;
		}
		
		if ((lastRequest + 1000l) > System.currentTimeMillis() && lastRequest < System.currentTimeMillis())
		{
			return;
		}			
		else
		{
			SaveDataHelper.setLastRequestTime(mContext, System.currentTimeMillis(), "postNewFbUser");
		}
				
		// ServerPostNewFBUserTask reads this field after the follow-up user data arrives, so the
		// latest caller on this instance gets the ready call.
		this.callbackFbRegistred = callbackFbRegistredN;
		try
		{
			JSONObject jsonSendData = new JSONObject();
			
			jsonSendData.put("app_id", Utils.getPlayerId(mContext) + "_" + SaveDataHelper.getFirstStartTime(mContext));
			jsonSendData.put("guest_user_id", SaveDataHelper.getGuestUserId(mContext));
			jsonSendData.put("facebook_id", SaveDataHelper.getRealProfileID(mContext));					
			jsonSendData.put("full_name", SaveDataHelper.getFBName(mContext));
			jsonSendData.put("description", SaveDataHelper.getLoginDescription(mContext));			
			jsonSendData.put("method", "registerFbUser");
			
			new ServerPostNewFBUserTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {jsonSendData.toString()});
		}
		catch (Exception e)
		{				
			
		}
	}
	
	/**
	 * Same as the three-argument form with no callback.
	 */
	public void postForToken(String user_idAddedS, String tmp_tokenAddedS)
	{
		postForToken(user_idAddedS, tmp_tokenAddedS, null);
	}
	
	/**
	 * An empty token returns at once. Each token has its own 10 s window; a repeat inside it only
	 * refreshes user data when a callback is given.
	 */
	public void postForToken(String user_idAddedS, String tmp_tokenAddedS, CallbackFromUserUpdated callbackCoinsAddedS)
	{
		if (Const.IS_SPEED_TEST2)ALog.print("Request postForToken", 330);
		try
		{
			long lastRequest;
			
			Utils.getUserId(mContext);
			
			ALog.print("Request postForToken in 1 "+tmp_tokenAddedS, 330);
			if (tmp_tokenAddedS.length()==0)
			{
				return;
			}
			ALog.print("Request postForToken in 2 ", 330);
			lastRequest = SaveDataHelper.getLastRequestUserTime(mContext, "postForToken" + tmp_tokenAddedS);							
			
			if ((lastRequest + 10000l) > System.currentTimeMillis() && lastRequest < System.currentTimeMillis())
			{
				// getCurrentUserData here is not on loading, so its own 1 s window still applies.
				if (callbackCoinsAddedS!=null) getCurrentUserData(callbackCoinsAddedS, false);
				return;
			}			
			else
			{							
				if (Utils.isInternet(mContext)) 
				{
					// Online, the full 10 s window is stamped.
					SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "postForToken" + tmp_tokenAddedS);					
				}
				else
				{ 
					// Offline: allow a retry sooner than the full 10 s window
					SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - 10000 + 3000 , "postForToken" + tmp_tokenAddedS);
				}
			}
			ALog.print("Request postForToken in 3 ", 330);
			JSONObject jsonSendData = new JSONObject();
			
			// The token is wrapped as {"token": ...}, encrypted by Utils.encrypt, stripped of CR,
			// LF and spaces, then URL-encoded; an empty result sends a readable error marker with
			// the raw token instead.
			JSONObject tmpJson = new JSONObject();			
			tmpJson.put("token", tmp_tokenAddedS);
			String strTmpToken = Utils.encrypt(mContext, tmpJson.toString());								
			strTmpToken = strTmpToken.replaceAll("\r", "").replaceAll("\n", "").replaceAll(" ", "");
			strTmpToken = URLEncoder.encode(strTmpToken);
			if (strTmpToken.length()>0)
			{
				jsonSendData.put("data", strTmpToken);
			}
			else
			{
				jsonSendData.put("data", "tmp_token_error: "+tmp_tokenAddedS);
			}
			ALog.print("Request postForToken in 4 ", 330);
			jsonSendData.put("user_id", user_idAddedS);
			
			// Sent at once on the thread pool; the callback goes with the task to PostRequest.
			new ServerPostTokenTask(mContext, callbackCoinsAddedS).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, 
					new String[] { jsonSendData.toString() });
		}
		catch (Exception e)
		{				
		}
	}
	
	/**
	 * Unlike postForToken there is no window: every call sends. The encrypted payload holds
	 * user_id and app_id, cleaned and URL-encoded the same way.
	 */
	public void postForStaticToken(String user_idS, String app_idS, CallbackFromUserUpdated callbackCoinsAddedS)
	{
		if (Const.IS_SPEED_TEST2)ALog.print("Request postForStaticToken", 330);
		try
		{							
			JSONObject jsonSendData = new JSONObject();
			
			JSONObject tmpJson = new JSONObject();			
			tmpJson.put("user_id", user_idS);
			tmpJson.put("app_id", app_idS);
			
			String strTmpToken = Utils.encrypt(mContext, tmpJson.toString());								
			strTmpToken = strTmpToken.replaceAll("\r", "").replaceAll("\n", "").replaceAll(" ", "");
			strTmpToken = URLEncoder.encode(strTmpToken);
			if (strTmpToken.length()>0)
			{
				jsonSendData.put("data", strTmpToken);
			}
			else
			{
				jsonSendData.put("data", "tmp_token_error: "+tmpJson.toString());
			}
						
			// params are the body and the user id; the task posts them to the token endpoint.
			new ServerPostStaticTokenTask(mContext, callbackCoinsAddedS).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, 
					new String[] { jsonSendData.toString(), user_idS });
		}
		catch (Exception e)
		{				
		}
	}



    /**
     * Most fire-and-forget posts use this task: params are URL, body and user id, and the response
     * code is dropped in onPostExecute.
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

                postRequest.clearDb();

                return responseCode;
            } catch (Exception e) {
                return -1;
            }
        }


        @Override
        protected void onPostExecute(Integer feed) {
        }
    }

    /**
     * Refreshes the common config for today's corrected date and then asks for awards, level-ups,
     * tournament times and the user's place, all only when a user id above 0 is known.
     */
    public void getUserInfo() {
        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request getUserInfo", 330);
        }

        try {
            long currentMillis = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mContext);

            String month = "";
            String day = "";

            // Zero-padding for a "yyyy-MM-dd" string. Example: month index 2 and day 5 give
            // "2016-03-05".
            if (("" + (Utils.getMonthByMillis(currentMillis) + 1)).length() < 2) {
                month = "0";
            }
            if (("" + (Utils.getDayByMillis(currentMillis))).length() < 2) {
                day = "0";
            }

            if (Utils.getUserId(mContext) > 0) {
                // Passes null for the progress and restart callbacks, so only the MenuActivity
                // refresh runs after the reply.
                getCommonInfo(
                    Utils.getYearByMillis(currentMillis) +
                    "-" + month + (Utils.getMonthByMillis(currentMillis) + 1) +
                    "-" + day + Utils.getDayByMillis(currentMillis), null, null, new CallbackFromPrepearingImages() {
                        @Override
                        public void callbackIsReady(boolean isReady) {
                            try {
                                ((MenuActivity) mContext).refreshTodayButtons();
                            } catch (Exception e) {
                            }
                        }
                    });
            }

            int userId = Utils.getUserId(mContext);
            if (userId > 0) {
                // Awards and level-up run on fresh instances, so their callback fields and state
                // are separate from this one.
                new RequestsHelper(mContext).postForAwards("" + userId, null);
                new RequestsHelper(mContext).postForLevelUp("" + userId);
                // Both use the longer splash windows: 30 minutes for times and for place.
                getCurTimes(null, "" + userId, true);
                getCurUserPlace(null, true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Uploads the state of the puzzle stored as the current crossword; pending replays are started
     * first. The correction argument is not used.
     */
    public void postCrosswordStatus(boolean noNickMode, int correction) {
        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request postCrosswordStatus", 330);
        }

        resendRequests();

        callback = null;

        try {
            JSONObject postData = new JSONObject();

            String cross_idString = SaveDataHelper.getCrosswordID(mContext);
            String userId = "" + SaveDataHelper.getGuestUserId(mContext);
            userId = "" + (SaveDataHelper.getFbUserId(mContext) >= 0 &&
                    !SaveDataHelper.getProfileID(mContext).equals("default_user_new_new") ?
                    SaveDataHelper.getFbUserId(mContext) : SaveDataHelper.getGuestUserId(mContext));
            // noNickMode overrides the id choice above and always sends as the guest.
            if (noNickMode) {
                userId = "" + SaveDataHelper.getGuestUserId(mContext);
            }

            String cross_id = "0";

            // Training ids are the text after "_train_". Example: "_train_42" gives "42"; other
            // kinds are looked up by date key and type 2, 3 or 1.
            if (cross_idString.contains("_train_")) {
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

            // A lookup result of "-1" or "0" means no server id, so nothing is sent.
            if (cross_id.equals("-1") || cross_id.equals("0")) {
                return;
            }

            postData.put("cross_id", cross_id);
            postData.put("cross_data", SaveDataHelper.getSavedDataString(mContext, cross_idString));
            // Times go in whole seconds, the main time rounded. Example: 12,600 ms becomes 13, and
            // 12,400 ms becomes 12.
            postData.put("time", (SaveDataHelper.getSpentTimeById(mContext, cross_idString) + 500) / 1000);
            postData.put("time_additional", SaveDataHelper.getSpentAdditionalTimeByIdReal(mContext, cross_idString) / 1000);
            postData.put("see_wrong", SaveDataHelper.getSeeWrongWasPaidForThisCrosswordById(mContext, cross_idString) ? "1" : "0");
            postData.put("see_wrong_showing", SaveDataHelper.getSavedSeeWrongState(mContext, cross_idString) ? "2" : "1");
            postData.put("letters_status", SaveDataHelper.getSavedDataBooleanString(mContext, cross_idString));
            // Hint-state types 1 to 4 map to paid-ten, paid-reveal, free-ten and free-reveal
            // counts in that order.
            postData.put("hint_h10_count", SaveDataHelper.getSavedUsedHintsState(mContext, cross_idString, 1));
            postData.put("hint_rv_count", SaveDataHelper.getSavedUsedHintsState(mContext, cross_idString, 2));
            postData.put("c_free_hint_h10", SaveDataHelper.getSavedUsedHintsState(mContext, cross_idString, 3));
            postData.put("c_free_hint_rv", SaveDataHelper.getSavedUsedHintsState(mContext, cross_idString, 4));
            postData.put("in_progress", "0");
            // Training puzzles are always sent as paid with type 4; the other kinds look up their
            // own paid flag by server id and type.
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

            // Sent 1 s later on the thread pool under the id chosen above.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://game.puzzles.example/crossword/api/users_api/v4/cc/puzzles/status", postData.toString(), "" + finalUserId);
                }
            }, 1000);

        } catch (Exception e) {}
    }

    /**
     * Sends level id, data and letter status under "saveUserProgressMiniGame" at once, with no
     * delay and no throttle.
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
     * Replay form of postCrosswordStatus: every field arrives as a string from the saved request,
     * and missedNum and size carry the replay index and count into the debug fields.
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
            // time_additional is filled from time_real, which makeWorkStep supplies from the saved
            // description.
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
     * Stores prices from the "getPrices" part of the common config; the object may be the result
     * itself or wrap it under "result". All five arrays must exist, otherwise the first
     * getJSONArray throws and nothing is stored.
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

            try {
                // "sale2" wins over "sale"; date_end is in seconds and is stored in milliseconds.
                // A parse failure here only skips the sale.
                if (result.has("sale2")) {
                    int sale = Integer.parseInt(result.getJSONObject("sale2").getString("value"));
                    long dateEnd = Long.parseLong(result.getJSONObject("sale2").getString("date_end"));

                    SaveDataHelper.setSale2(mContext, sale);
                    SaveDataHelper.setSaleDate(mContext, dateEnd * 1000);
                }
                else if (result.has("sale")) {
                    int sale = Integer.parseInt(result.getJSONObject("sale").getString("value"));
                    long dateEnd = Long.parseLong(result.getJSONObject("sale").getString("date_end"));

                    SaveDataHelper.setSale2(mContext, sale);
                    SaveDataHelper.setSaleDate(mContext, dateEnd * 1000);
                }
            } catch (Exception e) {}

            // The first two entries are required once the array is not empty; with a single entry
            // getJSONObject(1) throws and the outer catch skips hints, awards, in-apps and top-3
            // as well.
            if (invitedArray.length() > 0) {
                int invite_price = Integer.parseInt(invitedArray.getJSONObject(0).getString("price"));

                SaveDataHelper.setInvitePrice(mContext, invite_price);

                int fb_page_price = Integer.parseInt(invitedArray.getJSONObject(1).getString("price"));
                SaveDataHelper.setSharePrice(mContext, fb_page_price);

                // Entries 2 to 10 are optional and map by position: app share, video, invite-join,
                // three video-start and three video-finish prices.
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

                        // storeHint keeps only ids it knows, so an unknown id is read and then
                        // dropped.
                        int base_price = Integer.parseInt(tempHintData.getString("base_price"));
                        int id = Integer.parseInt(tempHintData.getString("id"));
                        int price_increase = Integer.parseInt(tempHintData.getString("price_increase"));
                        int max_count = Integer.parseInt(tempHintData.getString("max_count"));
                        int max_free_count = Integer.parseInt(tempHintData.getString("max_free_count"));

                        storeHint(id, base_price, max_count, max_free_count, price_increase);
                    } catch (Exception e) {
                        break;
                    }
                }
            }

            if (awardsArray.length() > 0) {
                // Each award id gets its price; a bad entry throws and stops the in-app and top-3
                // parts after it.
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

                    // Alias and no-ads sit in their own try, so a missing alias skips the no-ads
                    // flag but the price and price string below are still stored.
                    try {
                        SaveDataHelper.setInappsAlias(mContext, tempWasPaidData.getString("alias"), id);

                        // The no-ads flag can come under "no_ads" or "noads"; the value "1" means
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

            // Each top-3 id gets both a price and an xp value.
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
     * Maps server hint ids to stored settings: 1 to 3 for daily, 7 to 9 for pro, 10 to 12 for
     * premium, in the order wrong, reveal, ten. Only the ten-letter hints, ids 3, 9 and 12, store
     * max_count. postHint adds 6 or 9 to the base id, which lands in these ranges.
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


    /**
     * Merges server puzzle state into local storage: rebuilds the in-progress list when needed,
     * applies per-puzzle results for training, daily, pro and premium, recounts solved puzzles per
     * weekday and stores countdown settings. The shown caller passes null for jsonMini and
     * jsonTrain and the reply's profile as backgroundProfileId.
     */
    private void saveCrossStatus(JSONObject jsonMini, JSONObject jsonTrain, JSONObject jsonDaily, JSONObject jsonPro, JSONObject jsonPremium, JSONArray inProgressDaysActiveArray, JSONArray inProgressStandartActiveArray, String backgroundProfileId, JSONObject jsonCountdownTimerSettings){
        try {
            ALog.print("!!! PROGRESS saveCrossStatus 1 ", 1);
            // The list is rebuilt when an update is pending or the reply belongs to a profile
            // other than the current one.
            if(SaveDataHelper.getNeedToUpdateInProgress(mContext) || (backgroundProfileId!= null && !backgroundProfileId.equals(SaveDataHelper.getProfileID(mContext)))) {
                ALog.print("!!! PROGRESS saveCrossStatus 2 ", 1);
                SaveDataHelper.setNeedToUpdateInProgress2(mContext, false);
                SaveDataHelper.setInProgressCount(mContext, 0);
                ALog.print("!!! PROGRESS saveCrossStatus 3 ", 1);
                JSONArray allPossibleArr = new JSONArray();
                JSONArray allPossibleOldArr = new JSONArray();
                // The newer in-progress list wins; the older list is used only when the newer one
                // is null or empty.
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
                    try {
                        for (int index = 0; index < allPossibleArr.length(); index++) {
                            ALog.print("!!! PROGRESS saveCrossStatus 8 ", 1);
                            String key = allPossibleArr.get(index).toString();
                            try {
                                JSONObject detaled = allPossibleArr.getJSONObject(index);
                                int puzzleType = Integer.parseInt(detaled.getString("puzzleType"));
                                int crosswordID = Integer.parseInt(detaled.getString("crosswordID"));
                                int isBonus = Integer.parseInt(detaled.getString("isBonus"));
                                String datePublished = detaled.getString("datePublished");
                                // Bonus entries are keyed by their id; others by the date's millis
                                // with "_pro_" or "_premium_" in front. Example: type 2 dated
                                // "2016-03-05" becomes "_pro_" plus that date's millis.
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
                            // Each key is added once per entry, and the stored count grows with
                            // it.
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

            // With no daily, pro or premium results the progress callback fires and the rest,
            // including training and countdown settings, is skipped.
            if((jsonDaily == null || jsonDaily.get("result").toString().equals("false"))
                    && (jsonPro == null || jsonPro.get("result").toString().equals("false"))
                    && (jsonPremium == null || jsonPremium.get("result").toString().equals("false"))){
                if(callbackUpdateInProgress!=null){
                    callbackUpdateInProgress.callbackIsReady(true);
                }
                return;
            }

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

                        String key = "";
                        try{
                            key = "_train_"+trainId;
                        } catch (Exception e){

                        }
                        // Local data is replaced only when the local time in seconds is not ahead
                        // of the server's. Example: 120,000 ms locally is 120 s, below a server
                        // 150, so the server copy is taken.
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
                            // A current-tournament puzzle whose letter status holds only "2"
                            // characters, such as "2222", gets its spent time reset to 0.
                            if (!isOtherCrossword && (jsonObject.getString("letters_status").contains("2") && !jsonObject.getString("letters_status").contains("1") && !jsonObject.getString("letters_status").contains("0"))) {
                                SaveDataHelper.setCurrentSpentTimeZerroApply(mContext, 0, key);
                            }
                        }

                        if(jsonObject.has("is_finished")) {
                            // Matches only the string "1"; a numeric 1 falls to the not-sent
                            // branch.
                            if (jsonObject.get("is_finished").equals("1")) {
                                arrayFinished.add(key);
                                SaveDataHelper.setWasFinishedCrosswordById(mContext, key);
                                SaveDataHelper.setResultWasSavedSendApply(mContext, key);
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
                                // Picks the first of awards 50, 51 and 52 not yet earned whose
                                // threshold of one, two or three finished training slots is met,
                                // unless awards are waiting to update.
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

                        if(jsonObject.has("see_wrong_showing")) {
                            if(jsonObject.getString("see_wrong_showing")!=null && jsonObject.getString("see_wrong_showing").equals("2")){
                                SaveDataHelper.saveSeeWrongStateApply(true, mContext, key);
                            } else if(jsonObject.getString("see_wrong_showing")!=null && jsonObject.getString("see_wrong_showing").equals("1")){
                                SaveDataHelper.saveSeeWrongStateApply(false, mContext, key);
                            }
                        }

                    }
                }

                // A reply for another profile, other than "_fb_", triggers a restart and backdates
                // both getCommon stamps by 20 s so the next request passes its window.
                if(backgroundProfileId!=null && SaveDataHelper.getProfileID(mContext)!=null && !SaveDataHelper.getProfileID(mContext).equals(backgroundProfileId) && !backgroundProfileId.equals("_fb_")){
                    if(callbackRestart!=null){
                        callbackRestart.callbackIsReady(true);
                    }
                    SaveDataHelper.setLastRequestUserTime2(mContext, (System.currentTimeMillis()-20000), "getCommon");
                    SaveDataHelper.setLastRequestFbTime2(mContext, (System.currentTimeMillis()-20000), "getCommon");
                    return;
                }
            }

            int totalCount = 0;
            // true once any of the daily, pro or premium result lists has been walked through
            boolean gotSomeResults = false;
            ALog.print("!!! updateDaysResult pre 0 "+jsonDaily, 330);
            // pro and premium results are only taken together with daily results
            if(jsonDaily == null || jsonDaily.get("result").toString().equals("false")) {} else {
                JSONArray jsonDailyProArr = jsonDaily.getJSONArray("result");
                // The count is taken before the length check; it feeds setFreeHintNum2 at the end.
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
                            // When the id already maps to a "_bonus_" key, that key is reused;
                            // otherwise the "_daily_" date key is built and stored both ways, id
                            // to date and date to id.
                            String compareDate = SaveDataHelper.getCrosswordDateById(mContext, id, 1);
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
                            if (!isOtherCrossword && (jsonObject.getString("letters_status").contains("2") && !jsonObject.getString("letters_status").contains("1") && !jsonObject.getString("letters_status").contains("0"))) {
                                SaveDataHelper.setCurrentSpentTimeZerroApply(mContext, 0, key);
                            } else {
                                // Server seconds become milliseconds. Example: "95" is stored as
                                // 95,000 and the day is marked in progress.
                                SaveDataHelper.setSpentTimeById(mContext, key, Long.parseLong(jsonObject.getString("time")) * 1000);
                                SaveDataHelper.setDailyInProgressCommon(mContext, "" + date, true);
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
                    gotSomeResults = true;
                }

                // Pro results are handled like daily ones, but their hint counts are not read.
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
                // The weekday totals are recomputed when a profile id came with the reply and one
                // is stored, or when no profile came and the stored one is "default_user_new_new".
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

            // Same profile-change restart as after the training part; otherwise countdown settings
            // are read.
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
            if(callbackUpdateInProgress!=null){
                callbackUpdateInProgress.callbackIsReady(true);
            }
            // totalCount is the number of result entries across daily, pro and premium lists.
            if(totalCount > 0){
                SaveDataHelper.setFreeHintNum2(mContext, totalCount);
            }
        }  catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Counts finished daily, pro and premium puzzles per weekday by walking every day from the
     * start constants up to now, and overwrites the seven stored totals with the sums.
     */
    private void updateDaysResult(Context mContext, ArrayList<String> arrayFinished) {
        ALog.print("!!! updateDaysResult 1_1 " + SaveDataHelper.getCountTotal(mContext) + " " + SaveDataHelper.getCountTotalPro(mContext) + " " + SaveDataHelper.getCountTotalPremium(mContext), 330);
        ALog.print("!!! updateDaysResult 1_2 " + SaveDataHelper.getSolvedInWeekDayCount(mContext, 0) + " " + SaveDataHelper.getSolvedInWeekDayCount(mContext, 1) + " " + SaveDataHelper.getSolvedInWeekDayCount(mContext, 2) + " " + SaveDataHelper.getSolvedInWeekDayCount(mContext, 3) + " " + SaveDataHelper.getSolvedInWeekDayCount(mContext, 4) + " " + SaveDataHelper.getSolvedInWeekDayCount(mContext, 5) + " " + SaveDataHelper.getSolvedInWeekDayCount(mContext, 6) + " ", 330);
        int[] daysResult = new int[7];
        long num = 0;
        long curTime = 0;
        ALog.print("!!! updateDaysResult 2_1 " + num, 330);
        // curTime starts at 0, so the first test passes; the test uses the previous day's value,
        // so the day that first reaches the bound is still examined.
        while (curTime + Const.DIFF_TIME_4 < System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mContext)) {
            curTime = Const.START_TIME + num * 1000L * 60L * 60L * 24L;
            if (SaveDataHelper.getWasFinishedCrosswordById(mContext, "" + curTime, 1) || arrayFinished.contains("_daily_" + curTime)) {
                // Day number to weekday slot: num 0 lands in slot 5 and num 2 in slot 0, so the
                // start day counts as slot 5.
                ++daysResult[(int)((num + 5) % 7)];
                ALog.print("!!! updateDaysResult 2 in day  " + (int)((num + 5) % 7) + " " + curTime +" "+arrayFinished.contains("_daily_" + curTime)+" "+SaveDataHelper.getWasFinishedCrosswordById(mContext, "" + curTime, 1), 330);
            }
            ++num;
        }
        ALog.print("!!! updateDaysResult 2_2 " + num, 330);

        num = 0;
        curTime = 0;
        ALog.print("!!! updateDaysResult 3_1 " + num, 330);
        while (curTime + Const.DIFF_TIME_4 < System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mContext)) {
            curTime = Const.START_TIME_PRO + num * 1000L * 60L * 60L * 24L;
            if (SaveDataHelper.getWasFinishedCrosswordById(mContext, "" + curTime, 2) || arrayFinished.contains("_pro_" + curTime)) {
                ++daysResult[(int)((num + 5) % 7)];
                ALog.print("!!! updateDaysResult 2 in pro  " + (int)((num + 5) % 7) + " " + curTime, 330);
            }
            ++num;
        }
        ALog.print("!!! updateDaysResult 3_2 " + num, 330);

        num = 0;
        curTime = 0;
        // The premium pass starts from Const.START_TIME_PRO, the same start as the pro pass.
        while (curTime + Const.DIFF_TIME_4 < System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mContext)) {
            curTime = Const.START_TIME_PRO + num * 1000L * 60L * 60L * 24L;
            if (SaveDataHelper.getWasFinishedCrosswordById(mContext, "" + curTime, 3)|| arrayFinished.contains("_premium_" + curTime)) {
                ++daysResult[(int)((num + 5) % 7)];
                ALog.print("!!! updateDaysResult 2 in premium  " + (int)((num + 5) % 7) + " " + curTime, 330);
            }
            ++num;
        }

        SaveDataHelper.setSolvedInWeekDayCount(mContext, 0, daysResult[0]);
        SaveDataHelper.setSolvedInWeekDayCount(mContext, 1, daysResult[1]);
        SaveDataHelper.setSolvedInWeekDayCount(mContext, 2, daysResult[2]);
        SaveDataHelper.setSolvedInWeekDayCount(mContext, 3, daysResult[3]);
        SaveDataHelper.setSolvedInWeekDayCount(mContext, 4, daysResult[4]);
        SaveDataHelper.setSolvedInWeekDayCount(mContext, 5, daysResult[5]);
        SaveDataHelper.setSolvedInWeekDayCount(mContext, 6, daysResult[6]);

        ALog.print("!!! updateDaysResult 1_2 after " + SaveDataHelper.getSolvedInWeekDayCount(mContext, 0) + " " + SaveDataHelper.getSolvedInWeekDayCount(mContext, 1) + " " + SaveDataHelper.getSolvedInWeekDayCount(mContext, 2) + " " + SaveDataHelper.getSolvedInWeekDayCount(mContext, 3) + " " + SaveDataHelper.getSolvedInWeekDayCount(mContext, 4) + " " + SaveDataHelper.getSolvedInWeekDayCount(mContext, 5) + " " + SaveDataHelper.getSolvedInWeekDayCount(mContext, 6) + " ", 330);
    }

    /**
     * On the production API only award ids below 4 or above 49 are sent; ids 4 to 49 go out on the
     * dev API only. The hash is the MD5 of Const.mdKey, user id and award.
     */
    public void postAwards(final int award) {
        if (Const.IS_SPEED_TEST2) ALog.print("Request postAwards", 330);
        callback = null;
        try {
            if(ConstCommon.IS_DEV_API || award < 4 || award > 49) {
                JSONObject json = new JSONObject();
                String userID = "" + (((SaveDataHelper.getFbUserId(mContext) >= 0) && !(SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")) ? SaveDataHelper.getFbUserId(mContext) : SaveDataHelper.getGuestUserId(mContext)));
                json.put("award_id", "" + award);
                json.put("user_id", "" + userID);
                json.put("method", "setAward");

                String info = Const.mdKey + userID + award;
                json.put("hash", Utils.md5(info));

                if (!ConstCommon.IS_DEV_API) {
                    // Production uses the single award endpoint.
                    new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.gameserver.example/crossword/api/users_api/v4/cc/award/award", json.toString(), "" + userID);
                } else if(award < 4 || award > 49){
                    // Dev with a new id posts "setAward" to setaward, then changes the method in
                    // the same object; the delayed Runnable serializes it 100 ms later, so
                    // confirmaward receives "setAwardSecond".
                    new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.gameserver.example/crossword/api/users_api/v4/cc/award/setaward", json.toString(), "" + userID);
                    json.remove("method");
                    json.put("method", "setAwardSecond");
                    new Handler(Looper.getMainLooper())
                            .postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.gameserver.example/crossword/api/users_api/v4/cc/award/confirmaward", json.toString(), "" + userID);
                                }
                            }, 100);
                } else {
                    // Dev with an id from 4 to 49 goes straight to confirmaward.
                    new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.gameserver.example/crossword/api/users_api/v4/cc/award/confirmaward", json.toString(), "" + userID);
                }
            }
        } catch(Exception e) {
            ALog.print("Request award ERROR " + e.getMessage(), 330);
        }
    }

    /**
     * Sends the current energy with class "/MB/MB" and a hash of mdKey, user id and energy.
     */
    public void postEnergy(final String userID, final String energyNow) {
        if (Const.IS_SPEED_TEST2) ALog.print("Request postEnergy", 330);
        callback = null;
        try {
            JSONObject json = new JSONObject();
            json.put("energy_now", "" + energyNow);
            json.put("method", "setEnergyNow");
            json.put("class", "/MB/MB");

            String info = Const.mdKey + userID + energyNow;
            json.put("hash", Utils.md5(info));

            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.gameserver.example/crossword/api/users_api/v4/cc/mb/game/energy/now", json.toString(), "" + userID);
        } catch(Exception e) {}
    }

    /**
     * The hash covers mdKey, user id, energy and the free flag, in that order.
     */
    public void postEnergyRestore(final String userID, final String energyRestore, final String isFree) {
        if (Const.IS_SPEED_TEST2) ALog.print("Request postEnergyRestore", 330);
        callback = null;
        try {
            JSONObject json = new JSONObject();
            json.put("energy_now", "" + energyRestore);
            json.put("is_free", "" + isFree);
            json.put("method", "setEnergyRestore");

            String info = Const.mdKey + userID + energyRestore + isFree;
            json.put("hash", Utils.md5(info));

            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.gameserver.example/crossword/api/users_api/v4/mb/game/energy/restore", json.toString(), "" + userID);
        } catch(Exception e) {}
    }

    /**
     * Timestamp posts carry no hash.
     */
    public void postEnergy6hTime(final String userID, final String timestamp) {
        if (Const.IS_SPEED_TEST2) ALog.print("Request postEnergy6hTime", 330);
        callback = null;
        try {
            JSONObject json = new JSONObject();
            json.put("timestamp", "" + timestamp);
            json.put("method", "setEnergy6hTime");

            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.gameserver.example/crossword/api/users_api/v4/mb/game/energy/6hrestore", json.toString(), "" + userID);
        } catch(Exception e) {}
    }

    public void postEnergyTime(final String userID, final String timestamp) {
        if (Const.IS_SPEED_TEST2) ALog.print("Request postEnergyTime", 330);
        callback = null;
        try {
            JSONObject json = new JSONObject();
            json.put("timestamp", "" + timestamp);
            json.put("method", "setEnergyRestoreTime");

            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.gameserver.example/crossword/api/users_api/v4/mb/game/energy/timerestore", json.toString(), "" + userID);
        } catch(Exception e) {}
    }
    
    /**
     * Marks the calendar help as done for the current user id; the next overload takes the id from
     * a saved request.
     */
    public void postCalendarHelp() {
        if (Const.IS_SPEED_TEST2) ALog.print("Request postCalendarHelp", 330);
        callback = null;
        try {
            JSONObject json = new JSONObject();
            json.put("method", "completeCHelp");

            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.gameserver.example/crossword/api/users_api/v4/cc/common/assist/calendar", json.toString(), "" + Utils.getUserId(mContext));
        } catch(Exception e) {}
    }

    public void postCalendarHelp(String userID) {
        if (Const.IS_SPEED_TEST2) ALog.print("Request postCalendarHelp" + "postCalendarHelp", 330);
        callback = null;
        try {
            JSONObject json = new JSONObject();
            json.put("method", "completeCHelp");

            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.gameserver.example/crossword/api/users_api/v4/cc/common/assist/calendar", json.toString(), "" + userID);
        } catch(Exception e) {}
    }

    /**
     * Marks the main help as done; the overload below is its replay form.
     */
    public void postHelp() {
        if (Const.IS_SPEED_TEST2) ALog.print("Request postHelp", 330);
        callback = null;
        try {
            JSONObject json = new JSONObject();
            json.put("method", "completeHelp");

            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.gameserver.example/crossword/api/users_api/v4/cc/common/assist/me", json.toString(), "" + Utils.getUserId(mContext));
        } catch(Exception e) {}
    }

    public void postHelp(String userID) {
        if (Const.IS_SPEED_TEST2) ALog.print("Request postHelp" + "postHelp", 330);
        callback = null;
        try {
            JSONObject json = new JSONObject();
            json.put("method", "completeHelp");

            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.gameserver.example/crossword/api/users_api/v4/cc/common/assist/me", json.toString(), "" + userID);
        } catch(Exception e) {}
    }

    /**
     * Remembers the puzzle id for the analytics event and sends the purchase through the
     * eight-argument form.
     */
    public void postInapp(final int inapp, final String orderID, final String description, final String token, final String sku, final String cls, final String cross, final String transactionReceipt, final String transactionReceiptSignature) {
        if (Const.IS_SPEED_TEST2) ALog.print("Request postInapp", 330);
        mCross = cross;
        postInapp(inapp, orderID, description, token, sku, cls, transactionReceipt, transactionReceiptSignature);
    }

    public void postInapp(final int inapp, final String orderID, final String description, final String token, final String sku, final String cls, final String transactionReceipt, final String transactionReceiptSignature) {
        if (Const.IS_SPEED_TEST2) ALog.print("Request postInapppostInapp", 330);

        // The server record is sent first; the rest only builds and posts the analytics event.
        postInapp2(""+inapp, orderID, description, token, sku);

        Map<String, String> event = new HashMap<String, String>();
        Map<String, JSONObject> extraParam = new HashMap<String, JSONObject>();

        JSONObject productsReceivedParam = new JSONObject();
        JSONObject productsSpentParam = new JSONObject();

        event.put("productID", sku);
        event.put("transactionID", orderID);

        if(sku.contains("noads")) {
            event.put("transactionName", "BUYING NOADS");
            JSONObject product = new JSONObject();
            try {
                // Add the quantity of purchased items
                product.put("itemAmount", "1");
                // Add the type of the purchased items
                product.put("itemType", "NOADS");

                product.put("itemName", "NOADS");

                productsReceivedParam.put("items", product);
            } catch (Exception e)  {}
        } else {
            event.put("transactionName", "BUYING COINS");
            JSONArray arr = new JSONArray();
            JSONObject product = new JSONObject();
            // Labelled block: if even putting 0 fails, the currency part is left out by breaking
            // out of the block.
            currency: {
                try {
                    product.put("virtualCurrencyAmount", SaveDataHelper.getInappsPrice(mContext, inapp));
                } catch (Exception e) {
                    try {
                        product.put("virtualCurrencyAmount", 0);
                    } catch (Exception e2) {
                        break currency;
                    }
                }
                try {
                    product.put("virtualCurrencyType", "GRIND");
                    product.put("virtualCurrencyName", "CONIS");

                    JSONObject object = new JSONObject();
                    object = object.put("virtualCurrency", product);
                    arr.put(object);

                    productsReceivedParam.put("virtualCurrencies", arr);
                } catch (Exception e)  {}
            }
        }

        event.put("transactionReceipt", transactionReceipt);
        event.put("transactionReceiptSignature", transactionReceiptSignature);
        event.put("transactionServer", "GOOGLE");

        JSONObject productSpent = new JSONObject();
        spent: {
            try {
                // The stored price string becomes cents. Example: "2.50" gives 250; an unparseable
                // string falls back to 0.
                productSpent.put("realCurrencyAmount", (int)(100*Float.parseFloat(SaveDataHelper.getInappsString(mContext, inapp))));
            } catch (Exception e) {
                try {
                    productSpent.put("realCurrencyAmount", 0);
                } catch (Exception e2) {
                    break spent;
                }
            }
            try {
                productSpent.put("realCurrencyType", "USD");
                productsSpentParam.put("realCurrency", productSpent);
            } catch (Exception e) {}
        }

        extraParam.put("productsReceived", productsReceivedParam);
        extraParam.put("productsSpent", productsSpentParam);

        if (mCross != null) {
            event.put("missionID", mCross);
        }

        // A stored sale factor above 1 marks the event as a sale with offer name such as "2X".
        if(SaveDataHelper.getSale(mContext) > 1) {
            event.put("transactionType", "SALE");
            event.put("offerName", SaveDataHelper.getSale(mContext) + "X");
        } else {
            event.put("transactionType", "PURCHASE");
        }
        Utils.postDeltaDna(mContext, "transaction", event, extraParam, cls);
        // The purchase time is stored in the corrected clock.
        SaveDataHelper.setLastInappTime(mContext, System.currentTimeMillis() -  SaveDataHelper.getTimeCorrection(mContext));
    }

    /**
     * Records an in-app purchase on the server with a hash of mdKey, user id, in-app id,
     * description and order id.
     */
    public void postInapp2(final String inapp, String orderID, final String description, final String token, final String sku) {
        if (Const.IS_SPEED_TEST2) ALog.print("Request postInapp1", 330);
        // When ConstCommon.CROSSWORD_URL contains the marker tested here and the order id lacks
        // "GPA", a "GPA.test.test.test" id with a random number below 100000 replaces it.
        if (ConstCommon.CROSSWORD_URL.contains("host01") && !orderID.contains("GPA")) {
            orderID = "GPA.test.test.test"+(new Random()).nextInt(100000);
        }

        callback = null;
        try {
            JSONObject json = new JSONObject();
            String userID = "" + (((SaveDataHelper.getFbUserId(mContext) >= 0) && !(SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")) ? SaveDataHelper.getFbUserId(mContext) : SaveDataHelper.getGuestUserId(mContext)));
            // A chosen id of "-1" falls back to the guest id.
            if(userID.equals("-1")) {
                userID = ""+SaveDataHelper.getGuestUserId(mContext);
            }
            json.put("user_id", userID);
            json.put("inapp_id", "" + inapp);
            json.put("order_id", "" + orderID);
            json.put("description", "" + description);

		    String info = Const.mdKey + userID + inapp + description + orderID;
            json.put("hash", Utils.md5(info));

            json.put("inapp_sku", "" + sku);
            json.put("inapp_token", "" + token);
            json.put("method", "saveUserInApp");

            // The body carries the chosen id, but the user parameter of the post is
            // Utils.getUserId.
            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.gameserver.example/crossword/api/users_api/v4/cc/buy/inapp", json.toString(), "" + Utils.getUserId(mContext));
        } catch(Exception e) {}
    }

    /**
     * Logs a click on an in-app product with platform "1"; no hash is sent.
     */
    public void postInappStat(final String sku) {
        if (Const.IS_SPEED_TEST2) ALog.print("Request postInappStat", 330);
        callback = null;
        try {
            JSONObject json = new JSONObject();
            String userID = "" + (((SaveDataHelper.getFbUserId(mContext) >= 0) && !(SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")) ? SaveDataHelper.getFbUserId(mContext) : SaveDataHelper.getGuestUserId(mContext)));

            if(userID.equals("-1")) {
                userID = ""+SaveDataHelper.getGuestUserId(mContext);
            }

            json.put("sku", "" + sku);
            json.put("platform", "1");
            json.put("method", "saveInappClick");

            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.gameserver.example/crossword/api/users_api/v4/cc/buy/inapp/click", json.toString(), "" + userID);
        } catch(Exception e) {}
    }

    /**
     * postShare and postShareApp post to the same endpoint and differ only in method name; the
     * hash covers mdKey, user id and description.
     */
    public void postShare(final String description) {
        if (Const.IS_SPEED_TEST2) ALog.print("Request postShare", 330);
        callback = null;
        try {
            JSONObject json = new JSONObject();
            String userID = "" + (((SaveDataHelper.getFbUserId(mContext) >= 0) && !(SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")) ? SaveDataHelper.getFbUserId(mContext) : SaveDataHelper.getGuestUserId(mContext)));

            json.put("description", "" + description);

            String info = Const.mdKey + userID + description;
            json.put("hash", Utils.md5(info));
            json.put("method", "saveUserShare");

            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.gameserver.example/crossword/api/users_api/v4/cc/buy/share", json.toString(), "" + userID);

        } catch(Exception e) {}
    }

    public void postShareApp(final String description) {
        if (Const.IS_SPEED_TEST2) ALog.print("Request postShareApp", 330);
        callback = null;
        try {
            JSONObject json = new JSONObject();
            String userID = "" + (((SaveDataHelper.getFbUserId(mContext) >= 0) && !(SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")) ? SaveDataHelper.getFbUserId(mContext) : SaveDataHelper.getGuestUserId(mContext)));

            json.put("description", "" + description);

            String info = Const.mdKey + userID + description;
            json.put("hash", Utils.md5(info));
            json.put("method", "saveUserShareApp");

            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.gameserver.example/crossword/api/users_api/v4/cc/buy/share", json.toString(), "" + userID);

        } catch(Exception e) {}
    }

    /**
     * Sent at once; the hash covers mdKey, sender id and invite type.
     */
    public void postInvite(String type) {
        if(Const.IS_SPEED_TEST2) ALog.print("Request postInvite",330);
        String fromId;
        callback = null;
        try {
            JSONObject sendObject = new JSONObject();
            if (SaveDataHelper.getFbUserId(mContext) < 0 || SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")) {
                fromId = "" + SaveDataHelper.getGuestUserId(mContext);
            } else {
                fromId = SaveDataHelper.getFbUserId(mContext) + "";
            }
            sendObject.put("description", type + "");
            sendObject.put("hash", Utils.md5(Const.mdKey + fromId + type));
            sendObject.put("method", "saveUserInvite");
            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://game-server.example/crossword/api/users_api/v4/cc/buy/invite", sendObject.toString(), fromId + "");
        } catch (Exception e) {
        }
    }

    /**
     * Sent 1 s later; the overload below also puts the user id into the body and is used by
     * replay.
     */
    public void postVideo(String type) {
        if(Const.IS_SPEED_TEST2) ALog.print("Request postVideo",330);
        String fromId;
        callback = null;
        try {
            final JSONObject sendObject = new JSONObject();
            if (SaveDataHelper.getFbUserId(mContext) < 0 || SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")) {
                fromId = "" + SaveDataHelper.getGuestUserId(mContext);
            } else {
                fromId = SaveDataHelper.getFbUserId(mContext) + "";
            }
            sendObject.put("description", type + "");
            sendObject.put("hash", Utils.md5(Const.mdKey + fromId + type));
            sendObject.put("method", "saveUserVideo");
            final String finalFromId = fromId;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://game-server.example/crossword/api/users_api/v4/cc/buy/video", sendObject.toString(), finalFromId + "");
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    public void postVideo(String type, String userId) {
        if(Const.IS_SPEED_TEST2) ALog.print("Request postVideopostVideo",330);
        callback = null;
        try {
            final JSONObject sendObject = new JSONObject();
            sendObject.put("user_id", userId);
            sendObject.put("description", type + "");
            sendObject.put("hash", Utils.md5(Const.mdKey + userId + type));
            sendObject.put("method", "saveUserVideo");
            final String finalUserId = userId;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://game-server.example/crossword/api/users_api/v4/cc/buy/video", sendObject.toString(), finalUserId + "");
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    /**
     * Free video rewards carry no hash; the second overload is the replay form.
     */
    public void postVideoFree(String type) {
        if(Const.IS_SPEED_TEST2) ALog.print("Request postVideoFree",330);
        String fromId;
        callback = null;
        try {
            final JSONObject sendObject = new JSONObject();
            if (SaveDataHelper.getFbUserId(mContext) < 0 || SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")) {
                fromId = "" + SaveDataHelper.getGuestUserId(mContext);
            } else {
                fromId = SaveDataHelper.getFbUserId(mContext) + "";
            }
            sendObject.put("description", type + "");
            sendObject.put("method", "saveUserVideoFree");
            final String finalFromId = fromId;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://game-server.example/crossword/api/users_api/v4/cc/buy/video/free", sendObject.toString(), finalFromId + "");
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    public void postVideoFree(String type, String userId) {
        if(Const.IS_SPEED_TEST2) ALog.print("Request postVideoFreepostVideoFree",330);
        callback = null;
        try {
            final JSONObject sendObject = new JSONObject();
            sendObject.put("description", type + "");
            sendObject.put("method", "saveUserVideoFree");
            final String finalUserId = userId;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://game-server.example/crossword/api/users_api/v4/cc/buy/video/free", sendObject.toString(), finalUserId + "");
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    /**
     * Sends puzzle type and completion percent with class "UsersApi_Common", at once.
     */
    public void postInterDec(String userId, String complexity, String percentComplit) {
        if(Const.IS_SPEED_TEST2) ALog.print("Request postInterDec",330);
        callback = null;
        try {
            JSONObject sendObject = new JSONObject();
            sendObject.put("type_puzzle", complexity + "");
            sendObject.put("percent", percentComplit + "");
            sendObject.put("method", "saveUserInterstitial");
            sendObject.put("class", "UsersApi_Common");
            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://game-server.example/crossword/api/users_api/v4/cc/pay/interstitial", sendObject.toString(), userId + "");
        } catch (Exception e) {
        }
    }

    /**
     * Hash covers mdKey, user id, puzzle id and type; replay passes the saved amount as the puzzle
     * id.
     */
    public void postPopupInc(String userId, String complexity, String puzzleId) {
        if(Const.IS_SPEED_TEST2) ALog.print("Request postPopupInc",330);
        callback = null;
        try {
            final JSONObject sendObject = new JSONObject();
            sendObject.put("set_id", puzzleId + "");
            sendObject.put("type", complexity + "");
            sendObject.put("hash", Utils.md5(Const.mdKey + userId + puzzleId + complexity));
            sendObject.put("method", "savePuzzleVideo");
            final String finalUserId = userId;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://game-server.example/crossword/api/users_api/v4/cc/buy/video/puzzle", sendObject.toString(), finalUserId + "");
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    /**
     * Registers a push token with platform "1" and a fixed app id, 1 s later.
     */
    public void postUserTokenNotification(String token, String userId) {
        if(Const.IS_SPEED_TEST2) ALog.print("Request postUserTokenNotification",330);
        callback = null;
        try {
            final JSONObject sendObject = new JSONObject();
            sendObject.put("token", token + "");
            sendObject.put("platform", "1");
            sendObject.put("app_id", "com.example.crossword");
            sendObject.put("method", "setToken");
            final String finalUserId = userId;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://game-server.example/crossword/api/users_api/v4/cc/account/notification", sendObject.toString(), finalUserId + "");
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    /**
     * The hash covers user id and type only; the coin count is sent but not hashed.
     */
    public void postOfferWall(String userId, String type, String coinsCount) {
        if(Const.IS_SPEED_TEST2) ALog.print("Request postOfferWall",330);
        callback = null;
        try {
            final JSONObject sendObject = new JSONObject();
            sendObject.put("description", type + "");
            sendObject.put("coins", coinsCount + "");
            sendObject.put("hash", Utils.md5(Const.mdKey + userId + type));
            sendObject.put("method", "saveUserOfferWall");
            final String finalUserId = userId;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://game-server.example/crossword/api/users_api/v4/cc/buy/offer", sendObject.toString(), finalUserId + "");
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    /**
     * Argument names and body keys differ: date goes to "description", type to "month", isFree to
     * "type_puzzle".
     */
    public void postCalendarMonthUnlock(String userId, String date, String type, String isFree) {
        if(Const.IS_SPEED_TEST2) ALog.print("Request postCalendarMonthUnlock",330);
        callback = null;
        try {
            final JSONObject sendObject = new JSONObject();
            sendObject.put("description", date + "");
            sendObject.put("month", type + "");
            sendObject.put("type_puzzle", isFree + "");
            sendObject.put("method","setCalendarMonthUnlock");
            final String finalUserId = userId;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://game-server.example/crossword/api/users_api/v4/cc/puzzles/unlock/month", sendObject.toString(), finalUserId + "");
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    /**
     * The third argument fills "month", the fourth fills "type_puzzle", and "hash" is sent as an
     * empty string.
     */
    public void postCalendarMonthUnlockFree(String userId, String date, String typePuzzle, String hash) {
        if(Const.IS_SPEED_TEST2) ALog.print("Request postCalendarMonthUnlockFree",330);
        callback = null;
        try {
            final JSONObject sendObject = new JSONObject();
            sendObject.put("description", date + "");
            sendObject.put("month", typePuzzle + "");
            sendObject.put("type_puzzle", hash + "");
            sendObject.put("hash", "");
            sendObject.put("method", "setCalendarMonthUnlockFree");
            final String finalUserId = userId;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://game-server.example/crossword/api/users_api/v4/cc/puzzles/unlock/month/free", sendObject.toString(), finalUserId + "");
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    /**
     * String form used by replay. On the dev API ids 4 to 49 go straight to confirmaward and
     * others go through setaward plus a delayed "setAwardSecond"; production uses the award
     * endpoint.
     */
    public void postAwards(String id, String userId) {
        if(Const.IS_SPEED_TEST2) ALog.print("Request postAwardspostAwards",330);
        callback = null;
        try {
            final JSONObject sendObject = new JSONObject();
            sendObject.put("award_id", "" + id);
            sendObject.put("user_id", "" + userId);
            sendObject.put("method", "setAward");
            sendObject.put("hash",Utils.md5(Const.mdKey + userId + id));
            final String finalUserId = userId;
            if (ConstCommon.IS_DEV_API) {
                // A non-numeric id throws here and is logged by the catch.
                if (Integer.parseInt(id) > 3 && Integer.parseInt(id) < 50) {
                    new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            "https://game-server.example/crossword/api/users_api/v4/cc/award/confirmaward", sendObject.toString(), finalUserId + "");
                } else {
                    // dev new awards
                    new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            "https://game-server.example/crossword/api/users_api/v4/cc/award/setaward", sendObject.toString(), finalUserId + "");
                    sendObject.remove("method");
                    sendObject.put("method", "setAwardSecond");
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    "https://game-server.example/crossword/api/users_api/v4/cc/award/confirmaward", sendObject.toString(), finalUserId + "");
                        }
                    }, 100);
                }
            } else {
                new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        "https://game-server.example/crossword/api/users_api/v4/cc/award/award", sendObject.toString(), finalUserId + "");
            }
        } catch (Exception e) {
            ALog.print("Request postAwardspostAwards ERROR " + e.getMessage(),330);
        }
    }

    /**
     * The three lists are zipped by index. Example: three ids with two names give the third entry
     * name "?", and index "-1" fills any missing index.
     */
    public void sendWereInvited(List<String> request_ids2, List<String> names2, List<String> indexes2) {
        if(Const.IS_SPEED_TEST2) ALog.print("Request userInvited",330);
        try {
            JSONObject sendObject = new JSONObject();

            JSONArray flist = new JSONArray();

            for (int i = 0; i < request_ids2.size(); i++) {
                String fName = request_ids2.get(i);
                String nName = "?";

                if(i < names2.size())
                    nName = names2.get(i);

                String uId = "-1";
                if(i < indexes2.size())
                    uId = indexes2.get(i);

                JSONObject obj = new JSONObject();
                obj.put("id", fName);
                obj.put("name", nName);
                obj.put("index", uId);

                flist.put(obj);
            }

            // The local invited-today list is updated before the send.
            Utils.updateInvitableToday(flist, mContext);

            sendObject.put("friends", flist);
            sendObject.put("method", "userInvited");
            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "https://game-server.example/crossword/api/users_api/v4/cc/common/invited", sendObject.toString(), Utils.getUserId(mContext) + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a stored token; without one the ready callback gets false and nothing is sent.
     * Callbacks, date and profile are stored on this instance for ServerGetCommon to use.
     */
    public void getCommonInfo(String mDate, CallbackFromPrepearingImages callbackUpdateInProgress, CallbackFromPrepearingImages callbackRestart, CallbackFromPrepearingImages callbackCommonReady) {
        if(Const.IS_SPEED_TEST2) ALog.print("Request getCommon",330);
        if(SaveDataHelper.getToken(mContext,"" + Utils.getUserId(mContext)).length() == 0) {
            ALog.print("Request getCommon IN 1",330);
            if(callbackCommonReady != null)
                callbackCommonReady.callbackIsReady(false);
            return;
        }
        ALog.print("Request getCommon IN 2",330);

        // Skip if the last request was under 20 s ago and falls in the same 4-hour slot
        long timeOfEpoh = SaveDataHelper.getLastRequestUserTime(mContext, "getCommon");
        // Example: a request 10 s ago in the same 4-hour block of the corrected clock returns; one
        // 10 s ago but before the block boundary sends again.
        if(timeOfEpoh + (20*1000) > System.currentTimeMillis() && timeOfEpoh < System.currentTimeMillis()) {
            long timeNow = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mContext) + 0L;
            long timeOld =  timeOfEpoh - SaveDataHelper.getTimeCorrection(mContext);
            long timeNowMod = timeNow/(4 * 60 * 60 * 1000);
            long timeOldMod = timeOld/(4 * 60 * 60 * 1000);
            if(timeNowMod == timeOldMod) {
                return;
            }
        }

        if(Const.IS_SPEED_TEST2) ALog.print("Request SEND getCommon",330);
        // Stamped before sending, so concurrent calls inside 20 s are dropped.
        SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "getCommon");
        ALog.print("Request getCommon IN 4",330);
        try {
            JSONObject sendObject = new JSONObject();
            ALog.print("Request getCommon IN 5 getCommonSucces_" + SaveDataHelper.getProfileID(mContext) + "_" + Utils.getUserId(mContext),330);
            // A full config succeeded for this profile and user within 3 hours, so only the listed
            // fields are asked; ServerGetCommon handles such a partial reply in its branch for
            // replies without "show_reenter".
            if(SaveDataHelper.getLastRequestUserTime(mContext, "getCommonSucces_" + SaveDataHelper.getProfileID(mContext) + "_" + Utils.getUserId(mContext)) + (3 * 60 * 60 * 1000) > System.currentTimeMillis()
                    && timeOfEpoh < System.currentTimeMillis()) {
                ALog.print("Request getCommon IN 6 ",330);
                sendObject.put("field", "times, pro_locked, prem_locked, c_date_free_bonus, level_payment, noads_real, noads, tourn_puzzles_date, getFinishedCount");
            }
            this.callbackUpdateInProgress = callbackUpdateInProgress;
            this.callbackRestart = callbackRestart;
            this.callbackCommonReady = callbackCommonReady;
            callback = null;
            sendObject.put("date", mDate);
            sendObject.put("platform", "1");
            sendObject.put("method", "getCommon");
            this.mDate = mDate;
            mId = SaveDataHelper.getProfileID(mContext);
            new RequestsHelper.ServerGetCommon(mContext, SaveDataHelper.getProfileID(mContext)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sendObject.toString());
        } catch (Exception e) {
        }
    }
    /**
     * Retry path ServerGetCommon schedules when the server answers with "resend"; it reuses mDate
     * and mId from the earlier call and sends resend + 1.
     */
    public void getCommonInfo(int resend) {
        if(Const.IS_SPEED_TEST2) ALog.print("Request getCommon 2 " + resend,330);
        long timeOfEpoh = SaveDataHelper.getLastRequestUserTime(mContext, "getCommon");
        // ServerGetCommon backdates the "getCommon" stamp by 20 s before scheduling this, so the
        // window lets the retry through.
        if(timeOfEpoh + (20*1000) > System.currentTimeMillis() && timeOfEpoh < System.currentTimeMillis()) {
            long timeNow = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mContext) + 0L;
            long timeOld =  timeOfEpoh - SaveDataHelper.getTimeCorrection(mContext);
            long timeNowMod = timeNow/(4 * 60 * 60 * 1000);
            long timeOldMod = timeOld/(4 * 60 * 60 * 1000);
            if(timeNowMod == timeOldMod) {
                return;
            }
        }
        SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "getCommon");
        try {
            final JSONObject sendObject = new JSONObject();
            if(SaveDataHelper.getLastRequestUserTime(mContext, "getCommonSucces_" + mId + "_" + Utils.getUserId(mContext)) + (3 * 60 * 60 * 1000) > System.currentTimeMillis()
                    && timeOfEpoh < System.currentTimeMillis()) {
                sendObject.put("field", "times, pro_locked, prem_locked, c_date_free_bonus, level_payment, noads_real, noads, tourn_puzzles_date, getFinishedCount");
            }
            if(Const.IS_SPEED_TEST2) ALog.print("Request SEND getCommon 2",330);
            sendObject.put("date", mDate);
            sendObject.put("platform", "1");
            sendObject.put("method", "getCommon");
            sendObject.put("resend", resend + 1);
            // Without a token the send is only postponed 300 ms, not dropped.
            if(SaveDataHelper.getToken(mContext,"" + Utils.getUserId(mContext)).length() > 0) {
                new RequestsHelper.ServerGetCommon(mContext, mId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sendObject.toString());
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new RequestsHelper.ServerGetCommon(mContext, mId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sendObject.toString());
                    }
                },300);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Ten-minute window on "getSettingsTourn"; the stamp is set 1 s short of it, so a retry passes
     * after 1 s until the reply stamps the real time.
     */
    public void getTournInfo() {
        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request getSettingsTourn", 330);
        }
        final long lastRequestUser = SaveDataHelper.getLastRequestUserTime(mContext, "getSettingsTourn");
        if((lastRequestUser + 600000L) > System.currentTimeMillis() &&
                lastRequestUser < System.currentTimeMillis()){
            return;
        }
        SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis()
                - 600000L + 1000L, "getSettingsTourn");
        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request SEND getSettingsTourn", 330);
        }
        try {
            JSONObject Json = new JSONObject();
            Json.put("method", "getSettingsTourn");

            ServerGetCommonAllV4 serverGetCommonAllV4 = new ServerGetCommonAllV4(mContext, SaveDataHelper.getProfileID(mContext), "getSettingsTourn");
            serverGetCommonAllV4.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Json.toString(), "https://api.puzzleserver.example/crossword/api/users_api/v4/cc/tourn/settings"});
        }catch (Exception e){
            ;
        }
    }

        /**
     * Рассчитываем места юзера
     *
     * @param callback - колбэк
     */
    public void getCurTimes(CallbackFromTimeGetting callback, final String id, final boolean isSplash) {

        // Fetches the interim tournament times. Splash calls wait 30 minutes between requests,
        // others 1 minute; this method stamps nothing, the reply handler does.
        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request getIntermResult", 330);
        }

        // A null callback keeps the one stored earlier.
        if (callback != null)
            this.callbackFromTimesGetting = callback;

        final long lastRequestUser = SaveDataHelper.getLastRequestUserTime(mContext, "getIntermResult");
        if (isSplash) {
            if ((lastRequestUser + 1800000L) > System.currentTimeMillis() &&
                    lastRequestUser < System.currentTimeMillis()) {
                return;
            }
        } else {
            if ((lastRequestUser + 60000L) > System.currentTimeMillis() &&
                    lastRequestUser < System.currentTimeMillis()) {
                return;
            }
        }

        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request SEND getIntermResult", 330);
        }
        try {
            JSONObject Json = new JSONObject();
            Json.put("method", "getIntermResult");

            ServerGetCommonAllV4 serverGetCommonAllV4 = new ServerGetCommonAllV4(mContext, SaveDataHelper.getProfileID(mContext), "getIntermResult");
            serverGetCommonAllV4.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Json.toString(), "https://api.puzzleserver.example/crossword/api/users_api/v4/cc/tourn/interm"});
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Получаем текущее место игрока
     *
     * @param callback - колбэк
     */
    public void getCurUserPlace(CallbackFromPlace callback, final boolean isSplash) {
        // Fetches the user's current tournament places with the same 30-minute or 1-minute windows
        // as getCurTimes.
        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request getDailyTournNow", 330);
        }

        final long lastRequestUser = SaveDataHelper.getLastRequestUserTime(mContext, "getDailyTournNow");

        if (isSplash) {
            if ((lastRequestUser + 1800000L) > System.currentTimeMillis() &&
                    lastRequestUser < System.currentTimeMillis()) {
                return;
            }
        } else {
            if ((lastRequestUser + 60000L) > System.currentTimeMillis() &&
                    lastRequestUser < System.currentTimeMillis()) {
                return;
            }
        }

        // Stamped 57 s back: a non-splash retry passes after 3 s, while a splash call stays
        // blocked for about 29 minutes.
        SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis()
                - 60000L + 3000L, "getDailyTournNow");
        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request SEND getDailyTournNow", 330);
        }

        if (callback != null)
            this.callbackPlaceGet = callback;

        try {
            JSONObject Json = new JSONObject();
            Json.put("method", "getDailyTournNow");
            ServerGetCommonAllV4 serverGetCommonAllV4 = new ServerGetCommonAllV4(mContext, SaveDataHelper.getProfileID(mContext), "getDailyTournNow");
            serverGetCommonAllV4.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Json.toString(), "https://api.puzzleserver.example/crossword/api/users_api/v4/cc/tourn/stats/now"});
        } catch (Exception e) {
            ;
        }
    }

    /**
     *
     * @param date - дата , которая будет отправлена на сервер
     * @param callback  - колбэк метод для обновления интерфейса после получения файла от сервера
     */
    public void getCommonInfoFB(final String date, CallbackFromPrepearingImages callback, CallbackFromPrepearingImages callbackRestart, CallbackFromPrepearingImages callbackCommonReady) {

        // FB form of getCommonInfo: needs a token, uses the FB timestamp for its 20 s and
        // 4-hour-block check and runs ServerGetCommon with profile "_fb_".
        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request getCommonInfoFB", 330);
        }

        final String[] token = {SaveDataHelper.getToken(mContext, "" + Utils.getUserId(mContext))};
        if(token[0].length() == 0){
            if(callbackCommonReady != null) {
                callbackCommonReady.callbackIsReady(false);
            }
            return;
        }

        ALog.print("!!! onPostExecute 3337 ", 54);
        final long lastRequestFB = SaveDataHelper.getLastRequestFbTime(mContext, "getCommon");
        if((lastRequestFB + 20000L) > System.currentTimeMillis() &&
                lastRequestFB < System.currentTimeMillis()) {
            long l1 = (System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mContext));
            // 14,400,000 ms is 4 hours. Example: both times in block 118055 return without
            // sending.
            l1 = l1 / 14400000L;
            long l2 = (lastRequestFB - SaveDataHelper.getTimeCorrection(mContext));
            l2 = l2 / 14400000L;
            if(l1 == l2)
                return;
        }
        ALog.print("!!! onPostExecute 3338 ", 54);
        SaveDataHelper.setLastRequestFbTime(mContext, System.currentTimeMillis(), "getCommon");
        try {

            final JSONObject Json = new JSONObject();

            // The key matches what ServerGetCommon writes for profile "_fb_": "getCommonSucces_" +
            // "_fb_" + "_" + user id.
            final long lastRequestUser = SaveDataHelper.getLastRequestUserTime(mContext, "getCommonSucces__fb__" + Utils.getUserId(mContext));

            if((lastRequestUser + 10800000L) > System.currentTimeMillis() &&
                    lastRequestFB < System.currentTimeMillis()) {
                                ALog.print("!!! onPostExecute 3339 ", 54);
                Json.put("field", "times, pro_locked, prem_locked, c_date_free_bonus, level_payment, noads_real, noads, tourn_puzzles_date, getFinishedCount");
            }
            ALog.print("!!! onPostExecute 3340 ", 54);
            callbackUpdateInProgress = callback;
            this.callbackRestart = callbackRestart;
            this.callbackCommonReady = callbackCommonReady;
            this.callback = null;

            Json.put("date", date);
            Json.put("platform", "1");
            Json.put("method", "getCommon");
            mDate = date;

            if(token[0].length() > 0) {
                ServerGetCommon serverGetCommon = new ServerGetCommon(mContext, "_fb_");
                serverGetCommon.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Json.toString()});
            }
            else
            {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ServerGetCommon serverGetCommon = new ServerGetCommon(mContext, "_fb_");
                        serverGetCommon.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Json.toString()});
                    }
                }, 300);
            }

        } catch (Exception e) {
            ALog.print("!!! onPostExecute 3341 Error " + e.getMessage(), 54);
            ;
        }
    }

    /**
     * Sets the FB getCommon stamp first, then applies its own 20 s and 4-hour check on
     * "getCommonNew", and sends as "_fb_" with mId set to match.
     */
    public void getCommonInfoFBNew(final String date, CallbackFromPrepearingImages callback, CallbackFromPrepearingImages callbackRestart, CallbackFromPrepearingImages callbackCommonReady){

        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request getCommonInfoFBNew", 330);
        }

        SaveDataHelper.setLastRequestFbTime(mContext, System.currentTimeMillis(), "getCommon");

        final long lastRequestFB = SaveDataHelper.getLastRequestFbTime(mContext, "getCommonNew");
        if((lastRequestFB + 20000L) > System.currentTimeMillis() &&
                lastRequestFB < System.currentTimeMillis()) {
            long l1 = (System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mContext));
            l1 = l1 / 14400000L;
            long l2 = (lastRequestFB - SaveDataHelper.getTimeCorrection(mContext));
            l2 = l2 / 14400000L;
            if(l1 == l2)
                return;
        }

        SaveDataHelper.setLastRequestFbTime(mContext, System.currentTimeMillis(), "getCommonNew");

        try {
            ALog.print("!!! !!! Encone getCommonInfoFBNew in getCommon " + callbackCommonReady + " " + callbackRestart + " " + callbackUpdateInProgress, 1);
            final JSONObject Json = new JSONObject();

            callbackUpdateInProgress = callback;
            this.callbackRestart = callbackRestart;
            this.callbackCommonReady = callbackCommonReady;
            this.callback = null;

            Json.put("date", date);
            Json.put("platform", "1");
            Json.put("method", "getCommon");
            mDate = date;
            mId = "_fb_";

            final String[] token = {SaveDataHelper.getToken(mContext, "" + Utils.getUserId(mContext))};
            // Without a token the send is postponed 300 ms, not dropped.
            if(token[0].length() > 0) {
                ServerGetCommon serverGetCommon = new ServerGetCommon(mContext, "_fb_");
                serverGetCommon.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Json.toString()});
            }
            else
            {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ServerGetCommon serverGetCommon = new ServerGetCommon(mContext, "_fb_");
                        serverGetCommon.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Json.toString()});
                    }
                }, 300);
            }

        } catch (Exception e) {
            ;
        }
    }

    /**
     * Получение статистики текущего пользователя
     *
     * @param userID             userId
     * @param callback         Колбэк
     * @param isCheckTime,       вызов со сплэша (больший интервал между запросами)
     */
    public void postForAverageWeeklyCommonByUserId(int userID, CallbackFromPrepearingImages callback, final boolean isCheckTime){
        // Personal average and top times per weekday. Splash calls wait an hour and others 5
        // minutes; a user id of 0 or below stops after the window check without stamping.
        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request getAvgAndTopTimesByAllDays", 330);
        }
        final long lastRequestUser = SaveDataHelper.getLastRequestUserTime(mContext, "getAvgAndTopTimesByAllDays");
        if(isCheckTime){
            if((lastRequestUser + 3600000L) > System.currentTimeMillis() &&
                    lastRequestUser < System.currentTimeMillis()){
                return;
            }
        } else {
            if((lastRequestUser + 300000L) > System.currentTimeMillis() &&
                    lastRequestUser < System.currentTimeMillis()){
                return;
            }
        }
        if(userID <= 0)
            return;
        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request SEND getAvgAndTopTimesByAllDays", 330);
        }
        // Shared with postForBestWeekly; both stats replies call whichever callback was stored
        // last.
        callbackTimesChanged = callback;
        try {
            JSONObject Json = new JSONObject();
            JSONObject JData = new JSONObject();
            Json.put("method", "getAvgAndTopTimesByAllDays");

            ServerGetCommonAllV4 serverGetCommonAllV4 = new ServerGetCommonAllV4(mContext, SaveDataHelper.getProfileID(mContext), "getAvgAndTopTimesByAllDays");
            serverGetCommonAllV4.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Json.toString(), "https://api.puzzleserver.example/crossword/api/users_api/v4/cc/stats/toptimes/me"});

        } catch (Exception e) {
            ;
        }
    }

    /**
     * Called outside the splash, so it uses the shorter 5-minute window.
     */
    public void postForAverageWeeklyCommonByUserId(int userID, CallbackFromPrepearingImages callback){
        // Wrapper for calls outside the splash.
        postForAverageWeeklyCommonByUserId(userID, callback, false);
    }

    /**
     * Получение лучших результатов
     *
     * @param callback         Колбэк
     * @param isCheckTime,       вызов со сплэша (больший интервал между запросами)
     */
    public void postForBestWeekly(CallbackFromPrepearingImages callback, final boolean isCheckTime){
        // Overall best times per weekday; the same 1-hour or 5-minute windows, stamped by the
        // reply.
        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request getBestTimes", 330);
        }
        final long lastRequestUser = SaveDataHelper.getLastRequestUserTime(mContext, "getBestTimes");
        if(isCheckTime){
            if((lastRequestUser + 3600000L) > System.currentTimeMillis() &&
                    lastRequestUser < System.currentTimeMillis()){
                return;
            }
        } else {
            if((lastRequestUser + 300000L) > System.currentTimeMillis() &&
                    lastRequestUser < System.currentTimeMillis()){
                return;
            }
        }
        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request SEND getBestTimes", 330);
        }
        callbackTimesChanged = callback;
        try {
            JSONObject Json = new JSONObject();
            Json.put("method", "getBestTimes");

            ServerGetCommonAllV4 serverGetCommonAllV4 = new ServerGetCommonAllV4(mContext, SaveDataHelper.getProfileID(mContext), "getBestTimes");
            serverGetCommonAllV4.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Json.toString(), "https://api.puzzleserver.example/crossword/api/users_api/v4/cc/stats/toptimes"});
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Reports a solved puzzle with its time in milliseconds; ids "-1" and "0" are skipped.
     */
    public void postCrosswordComplete(String userID, String crosswordID, String time, String typePuzzle){

        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request postCrosswordComplete", 330);
        }
        callback = null;
        try {
            if (crosswordID.equals("-1") || crosswordID.equals("0"))//не сохраняем текущий кроссворд
                return;

            // Backdating opens the windows of the next stats, award and level-up requests: the
            // stats stamp moves back a full hour, the award and level stamps 10 minutes, beyond
            // their 150 s and 120 s windows.
            SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis()
                    - 3600000L, "getAvgAndTopTimesByAllDays");
            SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - 600000L, "showUserAward");
            SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - 600000L, "showUserUpLevel");

            JSONObject Json = new JSONObject();
            Json.put("cross_id", crosswordID);
            Json.put("time_ms", time);
            Json.put("method", "saveUserCross");
            Json.put("type_puzzle", typePuzzle);
            ServerPostDataTask serverPostDataTask = new ServerPostDataTask(mContext);
            serverPostDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"https://api.puzzleserver.example/crossword/api/users_api/v4/cc/puzzles/solved", Json.toString(), userID + ""});
        } catch (Exception e) {
            ;
        }
    }

    /**
     * The hash covers mdKey, user id and level id.
     */
    public void postMindComplete(String userID, String levelId) {

        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request postMindComplete", 330);
        }
        callback = null;
        try {
            JSONObject Json = new JSONObject();
            Json.put("level_id", levelId);
            Json.put("hash", Utils.md5(Const.mdKey + userID + levelId));
            Json.put("method", "saveUserMiniGame");
            ServerPostDataTask serverPostDataTask = new ServerPostDataTask(mContext);
            serverPostDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"https://api.puzzleserver.example/crossword/api/users_api/v4/mb/puzzles/solved", Json.toString(), userID + ""});
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Records a hint on the current puzzle. Pro ids add 6 and premium 9 to the base hint id, and
     * crossId is looked up for the matching type.
     */
    public void postHint(int typeHint, int removedStepsCount, boolean isFree, int isSkip) {

        String index = "0";

        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request postHint 1 ", 330);
        }

        callback = null;

        try {
            JSONObject json = new JSONObject();
            JSONObject jsonData = new JSONObject();

            String userID = "" + ((SaveDataHelper.getFbUserId(mContext) >= 0 && !SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")) ? SaveDataHelper.getFbUserId(mContext) : SaveDataHelper.getGuestUserId(mContext));
            String crossId = "" + SaveDataHelper.getCrosswordIdByDate(mContext, SaveDataHelper.getCrosswordID(mContext), 1);
            String typePuzzle = "";
            if(SaveDataHelper.getCrosswordID(mContext).contains("pro_")){
                crossId = "" + SaveDataHelper.getCrosswordIdByDate(mContext, SaveDataHelper.getCrosswordID(mContext), 2);
                jsonData.put("type_puzzle", 2);
                typePuzzle = "2";
                typeHint += 6; //смещение id подсказки для Про
            } else if(SaveDataHelper.getCrosswordID(mContext).contains("premium_")){
                crossId = "" + SaveDataHelper.getCrosswordIdByDate(mContext, SaveDataHelper.getCrosswordID(mContext), 3);
                typeHint += 9; //смещение id подсказки для Премиум
                jsonData.put("type_puzzle", 3);
                typePuzzle = "3";
            } else {
                jsonData.put("type_puzzle", 1);
                typePuzzle = "1";
            }

            jsonData.put("cross_id", crossId);

            // Only paid skips carry an index, one less than the removed steps. Example: 3 steps
            // send "2".
            if(isSkip != 0 && !isFree){
                index = "" + (removedStepsCount - 1);
                jsonData.put("i", "" + (removedStepsCount - 1));
            } else {
                jsonData.put("i", "0");
            }

            jsonData.put("hint_id", "" + typeHint);

            json.put("method", "storeCrossHint");
            json.put("class", "UsersApi_Common");

            // isFree enters the hash as "true" or "false".
            jsonData.put("hash", Utils.md5(Const.mdKey + userID + crossId + typeHint + isFree));
            json.put("data", jsonData);

            // Online the hint is sent through the eight-argument postHint after starting replays;
            // offline the nested data and chosen URL are saved for later replay under
            // "storeCrossHint".
            if(Utils.isInternet(mContext)){
                resendRequests();

                postHint("" + typeHint, userID, index, crossId, typePuzzle, "" + isFree, 0,0);
            }
            else{
                String url = "https://api.puzzleserver.example/crossword/api/users_api/v4/cc/pay/hint";
                if(isFree)
                    url = "https://api.puzzleserver.example/crossword/api/users_api/v4/cc/pay/hint/free";

                PostRequest mPostRequest = new PostRequest(mContext);
                mPostRequest.saveBadRequestV4("storeCrossHint", jsonData, url, userID);
            }

        } catch (Exception e) {
            ;
        }
    }

    public void postLogin() {
        postLogin(true);
    }

    /**
     * Records a login with the app version followed by " ver"; isFirst clears the first-session
     * flag.
     */
    public void postLogin(boolean isFirst) {
        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request SEND userLastLogin", 330);
        }
        try {
            if(isFirst) {
                if (SaveDataHelper.getIsFirstSession(mContext))
                    SaveDataHelper.setIsFirstSession(mContext, false);
            }

            JSONObject Json = new JSONObject();
            String appVersionName = "";
            try {
                PackageInfo pInfo = null;
                // A missing package leaves the version empty; the request is still sent.
                pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                appVersionName = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Json.put("app_ver", appVersionName + " ver");
            Json.put("platform", "android");
            Json.put("method", "userLastLogin");
            ServerPostDataTask serverPostDataTask = new ServerPostDataTask(mContext);
            serverPostDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"https://api.puzzleserver.example/crossword/api/users_api/v4/cc/account/session", Json.toString(), Utils.getUserId(mContext) + ""});

        } catch (Exception e) {
            ;
        }
    }

    /**
     * Same login record without touching the first-session flag.
     */
    public void postLoginFB() {

        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request postLoginFB", 330);
        }

        try {
            JSONObject Json = new JSONObject();
            String appVersionName = "";

            try {
                PackageInfo pInfo = null;
                pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                appVersionName = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Json.put("app_ver", appVersionName + " ver");
            Json.put("platform", "android");
            Json.put("method", "userLastLogin");
            ServerPostDataTask serverPostDataTask = new ServerPostDataTask(mContext);

            serverPostDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"https://api.puzzleserver.example/crossword/api/users_api/v4/cc/account/session", Json.toString(), Utils.getUserId(mContext) + ""});

        } catch (Exception e) {
            ;
        }
    }

    /**
     * Replay form: sends the login under the saved user id.
     */
    public void postLogin(String tempID) {
        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request SEND userLastLogin 2", 330);
        }
        try {

            JSONObject Json = new JSONObject();
            String appVersionName = "";
            try {
                PackageInfo pInfo = null;
                pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                appVersionName = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            Json.put("app_ver", appVersionName + " ver");
            Json.put("platform", "android");
            Json.put("method", "userLastLogin");
            ServerPostDataTask serverPostDataTask = new ServerPostDataTask(mContext);
            serverPostDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"https://api.puzzleserver.example/crossword/api/users_api/v4/cc/account/session", Json.toString(), tempID + ""});
        } catch (Exception e) {
            ;
        }
    }


    /**
     * Sends the starter-pack time under "setStarterPackBase".
     */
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
    /**
     * Records opening a puzzle from a place; the debug fields carry the replay index and count.
     */
    public void postOpen(String place_id, String userId, String crossId, String type, int i, int size) {
        if (Const.IS_SPEED_TEST2) { ALog.print("Request postOpen", 330); }
        try {
            JSONObject resultObjectP = new JSONObject();
            JSONObject simpleJsonObject2 = new JSONObject();
            simpleJsonObject2.put("cross_id", crossId);
            simpleJsonObject2.put("type_puzzle", type);
            simpleJsonObject2.put("place", "" + place_id);
            simpleJsonObject2.put("method", "openUserCross");
            simpleJsonObject2.put("debug_missed_num", "" + i);
            simpleJsonObject2.put("debug_missed_size", "" + size);

            resultObjectP = simpleJsonObject2;

            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "https://game.wordgrid.example/crossword/api/users_api/v4/cc/puzzles/open", resultObjectP.toString(), "" + userId);
        } catch (Exception e) {}
    }

    /**
     * The callback is stored before the window check, so a throttled call still replaces it. The
     * window is 150 s; the stamp is set 5 s short of it and the reply stamps the real time.
     */
    public void postForAwards(String userId, CallbackFromHintDialog callbackFromHintDialog) {
        if (Const.IS_SPEED_TEST2) { ALog.print("Request showUserAward", 330); }
        mCallbackAwards = callbackFromHintDialog;

        try {
            long lastRequest = SaveDataHelper.getLastRequestUserTime(mContext, "showUserAward");

            // skip while the previous request is still recent
            if (lastRequest + 150000L > System.currentTimeMillis() && lastRequest < System.currentTimeMillis()) {
                return;
            }

            SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - 150000L + 5000L, "showUserAward");

            if (Const.IS_SPEED_TEST2) { ALog.print("Request SEND showUserAward", 330); }

            JSONObject resultObjectP;
            JSONObject simpleJsonObject2 = new JSONObject();
            simpleJsonObject2.put("method", "showUserAward");

            // Only the dev API gets the user id in the body and the showUserAward endpoint.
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


    /**
     * Level-up check with a 120 s window, stamped 3 s short of it until the reply stamps the real
     * time.
     */
    public void postForLevelUp(String userId) {
        if (Const.IS_SPEED_TEST2) { ALog.print("Request showUserUpLevel", 330); }
        try {
            long lastRequest = SaveDataHelper.getLastRequestUserTime(mContext, "showUserUpLevel");

            // skip while the previous request is still recent
            if (lastRequest + 120000L > System.currentTimeMillis() && lastRequest < System.currentTimeMillis()) {
                return;
            }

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

    /**
     * Posts a hint through the V4 poster; is_free "true" picks the free endpoint, any other value
     * the paid one.
     */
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
            simpleJsonObject2.put("debug_missed_num", "" + j);
            simpleJsonObject2.put("debug_missed_size", "" + size);
            simpleJsonObject2.put("method", "storeCrossHint");

            resultObjectP = simpleJsonObject2;

            String postToThisURL;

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

    /**
     * Claims the free coin bonus: replays start first when online, and the bonus-show flag is
     * cleared before sending.
     */
    public void postFreeBonus(String userId, String price, String num) {
        if (Const.IS_SPEED_TEST2) { ALog.print("Request postFreeBonus", 330); }

        if (Utils.isInternet(mContext)) { resendRequests(); }

        callback = null;
        try {
            SaveDataHelper.setBonusCoinsNeedToShow(mContext, false);
            JSONObject resultObjectP = new JSONObject();
            JSONObject simpleJsonObject2 = new JSONObject();
            simpleJsonObject2.put("price", "" + price);
            simpleJsonObject2.put("num", "" + num);
            // The hash covers mdKey, user id, price and bonus number.
            simpleJsonObject2.put("hash", Utils.md5(Const.mdKey + userId + price + num));
            simpleJsonObject2.put("method", "saveFreeBonus");
            resultObjectP = simpleJsonObject2;
            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "https://game.wordgrid.example/crossword/api/users_api/v4/cc/buy/bonus", resultObjectP.toString(), "" + userId);
        } catch (Exception e) {}
    }

    /**
     * Mini-game hint purchase, sent at once with no hash.
     */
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

    /**
     * Game sets and categories of the mini-games. LevelsActivity backdates the last request time
     * of the same key by 10 min to let a call through at once.
     */
    public void postForDataMiniGames(String userId, CallbackFromPrepearingImages callback) {
        // Ten-minute window per user id; the task stamps the key only after storing the reply, so
        // a failed request leaves the window open.
        if (Const.IS_SPEED_TEST2) { ALog.print("Request postForDataMiniGames", 330); }

        final long lastRequestUser = SaveDataHelper.getLastRequestUserTime(mContext, "getCurrentDataMiniGame" + userId);
        if ((lastRequestUser + 600000L) > System.currentTimeMillis() &&
                lastRequestUser < System.currentTimeMillis()) {
            return;
        }
        try {
            JSONObject Json = new JSONObject();
            Json.put("method", "getCurrentDataMiniGame");

            ServerGetMiniGameTask task = new ServerGetMiniGameTask(mContext, "getCurrentDataMiniGame");
            task.userId = userId;
            task.callbackReady = callback;
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Json.toString(), "https://api.puzzleserver.example/crossword/api/users_api/v4/mb/game/data"});
        } catch (Exception e) {}
    }

    /**
     * Levels of one category. They are stored under the category id; the level count also goes
     * to the set, game and category given.
     */
    public void postForLevels(String categoryId, String set, String game, String category, CallbackFromPrepearingImages callback) {
        // No window: every call sends.
        if (Const.IS_SPEED_TEST2) { ALog.print("Request postForLevels " + categoryId, 330); }

        try {
            JSONObject Json = new JSONObject();
            Json.put("category_id", "" + categoryId);
            Json.put("method", "getLevels");

            ServerGetMiniGameTask task = new ServerGetMiniGameTask(mContext, "getLevels");
            task.categoryId = categoryId;
            task.set = set;
            task.game = game;
            task.category = category;
            task.callbackReady = callback;
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Json.toString(), "https://api.puzzleserver.example/crossword/api/users_api/v4/mb/game/levels"});
        } catch (Exception e) {}
    }

    /**
     * Locks a mini-game with a timestamp, sent at once.
     */
    public void postLockMinigame(String userId, String timestamp, String miniGame) {
        if (Const.IS_SPEED_TEST2) { ALog.print("Request postLockMinigame", 330); }

        callback = null;
        try {
            JSONObject Json = new JSONObject();
            Json.put("game_id", "" + miniGame);
            Json.put("timestamp", "" + timestamp);
            Json.put("method", "setLockMiniGame");
            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "https://api.puzzleserver.example/crossword/api/users_api/v4/mb/game/lock", Json.toString(), "" + userId);
        } catch (Exception e) {}
    }

    /**
     * price is the coin price the caller has already taken off locally.
     */
    public void postUnLockMinigame(String userId, String price, String miniGame) {
        // Unlocks a mini-game and reports the price, sent at once.
        if (Const.IS_SPEED_TEST2) { ALog.print("Request postUnLockMinigame", 330); }

        callback = null;
        try {
            JSONObject Json = new JSONObject();
            Json.put("game_id", "" + miniGame);
            Json.put("price", "" + price);
            Json.put("method", "setUnlockMiniGame");
            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "https://api.puzzleserver.example/crossword/api/users_api/v4/mb/game/unlock", Json.toString(), "" + userId);
        } catch (Exception e) {}
    }

    /**
     * The reply's result is mapped onto PicturePuzzleData and handed to the callback; a failure
     * hands over null.
     */
    public void postForDataPicturePuzzle(String levelId, CallbackWithPicturePuzzleData callback) {
        if (Const.IS_SPEED_TEST2) { ALog.print("Request postForDataPicturePuzzle " + levelId, 330); }

        try {
            JSONObject Json = new JSONObject();
            Json.put("level_id", "" + levelId);
            Json.put("method", "getPicturePuzzle");

            ServerGetMiniGameTask task = new ServerGetMiniGameTask(mContext, "getPicturePuzzle");
            task.levelId = levelId;
            task.callbackPicturePuzzle = callback;
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Json.toString(), "https://api.puzzleserver.example/crossword/api/users_api/v4/mb/puzzles/picture"});
        } catch (Exception e) {}
    }

    /**
     * The whole reply is mapped onto Word4PicsData and handed to the callback; null on failure.
     */
    public void postForDataWord4Pics(String levelId, CallbackWithWord4PicsData callback) {
        if (Const.IS_SPEED_TEST2) { ALog.print("Request postForDataWord4Pics " + levelId, 330); }

        try {
            JSONObject Json = new JSONObject();
            Json.put("level_id", "" + levelId);
            Json.put("method", "getWord4Pics");

            ServerGetMiniGameTask task = new ServerGetMiniGameTask(mContext, "getWord4Pics");
            task.levelId = levelId;
            task.callbackWord4Pics = callback;
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Json.toString(), "https://api.puzzleserver.example/crossword/api/users_api/v4/mb/puzzles/word4pics"});
        } catch (Exception e) {}
    }

    /**
     * The level is saved in the file "mindblasters" + levelId + ".json", which
     * MindBlasterMiniCrossActivity reads before it asks the server again.
     */
    public void postForDataMiniCross(String levelId, CallbackWithMiniCrossData callback) {
        // The level JSON is cached and parsed into MiniCrossData before the callback runs.
        if (Const.IS_SPEED_TEST2) { ALog.print("Request postForDataMiniCross " + levelId, 330); }

        try {
            JSONObject Json = new JSONObject();
            Json.put("level_id", "" + levelId);
            Json.put("method", "getMiniPuzzle");

            ServerGetMiniGameTask task = new ServerGetMiniGameTask(mContext, "getMiniPuzzle");
            task.levelId = levelId;
            task.callbackMiniCross = callback;
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{Json.toString(), "https://api.puzzleserver.example/crossword/api/users_api/v4/mb/puzzles/mini"});
        } catch (Exception e) {}
    }

    /**
     * Tournament entry with place and type, sent at once.
     */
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
     * Starts a replay only when none is running, as marked by
     * CrosswordApplication.mIsResendingRequests.
     */
    public void resendRequests() {
        if(!CrosswordApplication.mIsResendingRequests) {
            ALog.print("Request " + "checkForMissedRequests 3 " + CrosswordApplication.mIsResendingRequests, 330);
            makeWork();
        }
    }

    private void makeWork() {
        MissedRequestsDBHelper dbHelper = new MissedRequestsDBHelper(mContext);
        // The running flag is set with the number of saved rows before any request is replayed.
        CrosswordApplication.setIsResendingRequests(true, dbHelper.getNumberOfRows());
        ALog.print("Request " + "checkForMissedRequests 4", 330);
        try {
            ALog.print("Request " + "checkForMissedRequests 5 " + dbHelper.getNumberOfRows(), 330);
            if (dbHelper.getNumberOfRows() > 0) {
                ArrayList<MissedRequestDescription> arrayWithAllMissed = dbHelper.getData();

                ALog.print("Request " + "checkForMissedRequests 6 " + arrayWithAllMissed.size(), 330);

                // resend the saved requests one by one, with a short pause between them
                Executor e = Executors.newSingleThreadExecutor();
                // Each saved request runs on one background thread, in order. Each waits 55 ms,
                // drops the first row from the database and replays entry i. Example: 10 rows take
                // at least 550 ms.
                for (int i = 0; i < arrayWithAllMissed.size(); i++) {
                    int finalI = i;
                    e.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(55);
                            } catch (InterruptedException ex) {
                                ALog.print("Request " + "checkForMissedRequests sleep ERROR " + ex.getMessage(), 330);
                                throw new RuntimeException(ex);
                            }
                            dbHelper.deleteFirst();
                            makeWorkStep(arrayWithAllMissed.get(finalI), arrayWithAllMissed.size(), finalI);
                        }
                    });
                }
            }
        } catch (Exception e) {
            ALog.print("Request " + "checkForMissedRequests 9 ERROR " + e.getMessage() , 330);
            // A failure while reading clears the running flag.
            CrosswordApplication.setIsResendingRequests(false, 0);
        } finally {
            dbHelper.close();
        }
    }

    private boolean isCompleted(String cross_data, String letters_status) {
        return false;
    }

    /**
     * Dispatches one saved request to the send method of the same name, mapping saved fields onto
     * its arguments. The running flag is cleared before the last entry is sent.
     */
    private void makeWorkStep(MissedRequestDescription missedObject, int size, int i) {
        String requestName = missedObject.getRequestName();
        ALog.print("Request " + "checkForMissedRequests 7 " + i + " " + requestName, 330);
        if (i == size - 1) { CrosswordApplication.setIsResendingRequests(false, 0); }

        // The replay form of postSpendCoins receives the index and count as debug values.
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

        // "saveUserCross" and "saveProUserCross" both replay through postCrosswordComplete, which
        // also backdates the stats, award and level stamps.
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

        // The saved description supplies the time_real argument.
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

        // The saved awards id carries the energy value and the see-wrong field the free flag.
        if (requestName.equals("setEnergyRestore")) {
            postEnergyRestore(missedObject.getUserId(), missedObject.getAwardsId(), missedObject.getSeeWrong());
        }

        // The saved awards id carries the current energy.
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

        // The saved amount is the hint index and the description is the "true" or "false" free
        // flag.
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

        // The saved amount is the price and the hint id the bonus number.
        if (requestName.equals("saveFreeBonus")) {
            postFreeBonus(
                    missedObject.getUserId(),
                    missedObject.getAmount(),
                    missedObject.getHintId());
        }

        if (requestName.equals("setHint")) {
            postMindHint(missedObject.getUserId(), missedObject.getCrossId(), missedObject.getAmount());
        }

        // The saved hint id carries the place.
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

        // The saved hint id carries the place id.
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
     * Registers a guest. In the DoubleTime reply topTime -1 means failure and -4 needs no new id;
     * otherwise topTime is the new guest id, avgTime the coins and getGems the gems.
     */
    class ServerPostNewRegisterUserTask extends AsyncTask<String, Void, DoubleTime> {
        Context mContext;

        public ServerPostNewRegisterUserTask(Context context) {
            mContext = context;
        }

        @Override
        protected DoubleTime doInBackground(String... params) {
            try {
                PostRequest post = new PostRequest(mContext);
                DoubleTime result = post.postJsonToUrlForWeeklyAverageV4("https://game.puzzle-api.example/crossword/api/users_api/v4/cc/account/register/g", params[0]);
                post.clearDb();

                if (result.getTopTime() != -1) {
                    // For -4 with no guest id yet, the first start time and a statistic are
                    // recorded once, and the first update time is set.
                    if (result.getTopTime() == -4) {
                        if (SaveDataHelper.getGuestUserId(mContext) <= 0) {
                            if (SaveDataHelper.getFirstStartTime(mContext) == 0) {
                                SaveDataHelper.setFirstStartTime(mContext, System.currentTimeMillis());
                                Utils.postStatisticNew(mContext, 0, null);
                            }
                        }

                        if (SaveDataHelper.getGuestUserId(mContext) <= 0)
                            SaveDataHelper.setFirstUpdateTime(mContext, System.currentTimeMillis());

                    } else {
                        SaveDataHelper.setGuestUserId(mContext, (int) result.getTopTime());
                        SaveDataHelper.setCoinsCount((int) result.getAvgTime(), mContext);
                        SaveDataHelper.setGemsCount(result.getGems(), mContext);

                        // A login is sent when guest plus FB id is not negative. Example: guest
                        // 1234 with FB -1 gives 1233; guest 0 with FB -1 gives -1 and sends
                        // nothing.
                        if (SaveDataHelper.getGuestUserId(mContext) + SaveDataHelper.getFbUserId(mContext) >= 0)
                            new RequestsHelper(mContext).postLogin(false);
                    }
                }

                return result;
            } catch (Exception ex) {
                // Failure becomes topTime -1, which onPostExecute skips.
                return new DoubleTime(-1, 0);
            }
        }

        @Override
        protected void onPostExecute(DoubleTime feed) {
            try {
                // The callback runs only for a real new id, not for -1 or -4.
                if (feed.getTopTime() != -1 && feed.getTopTime() != -4) {
                    if (callbackUser != null)
                        callbackUser.callbackRegisterUser((int)feed.getTopTime(), (int)feed.getAvgTime(), feed.getGems());
                }
            } catch (Exception ex) {}
        }
    }

    /**
     * Registers the FB profile; the reply's topTime becomes the FB user id and avgTime 1 marks a
     * new FB user. A null reply only logs.
     */
    class ServerPostNewFBUserTask extends AsyncTask<String, Void, DoubleTime> {
        Context mContext;

        public ServerPostNewFBUserTask(Context context) {
            mContext = context;
        }

        @Override
        protected DoubleTime doInBackground(String... params) {
            try {
                PostRequest post = new PostRequest(mContext);
                DoubleTime result = post.postJsonToUrlForWeeklyAverageV4("https://game.puzzle-api.example/crossword/api/users_api/v4/cc/account/register/fb", params[0]);

                post.clearDb();

                return result;
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(DoubleTime feed) {
            try {
                ALog.print("!!! onPostExecute 1 " + callbackFbRegistred, 54);
                if (feed == null)
                    ALog.print("!!! onPostExecute 2 ", 54);
                else {
                    ALog.print("!!! onPostExecute 333 ", 54);

                    SaveDataHelper.setFbUserId(mContext, (int)feed.getTopTime());

                    // Backdating "getCommon" by 10 minutes and the FB success time by 6 hours, and
                    // zeroing the stored hash, makes the next getCommonInfoFB send a full request
                    // and process its reply.
                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - 300000 - 300000, "getCommon");
                    ALog.print("Request getCommon IN 5 PRE 2getCommonSucces_" + SaveDataHelper.getProfileID(mContext) + "_" + Utils.getUserId(mContext), 330);

                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - 21600000, "getCommonSucces__fb__" + Utils.getUserId(mContext));
                    ALog.print("Request getCommon IN 5 PRE 3getCommonSucces_" + SaveDataHelper.getProfileID(mContext) + "_" + Utils.getUserId(mContext), 330);
                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - 21600000, "getCommonSucces__fb__" + Utils.getUserId(mContext));

                    SaveDataHelper.setLastRequestHash(mContext, 0, "getCommon");

                    // With a usable id, the login is recorded and today's common config is fetched
                    // as "_fb_", refreshing MenuActivity when ready.
                    if (SaveDataHelper.getGuestUserId(mContext) + SaveDataHelper.getFbUserId(mContext) >= 0) {
                        ALog.print("!!! onPostExecute 3334 ", 54);
                        new RequestsHelper(mContext).postLoginFB();

                        // Date in yyyy-MM-dd form, month and day zero-padded
                        long date = System.currentTimeMillis()  - SaveDataHelper.getTimeCorrection(mContext);
                        String monthPrefix = "";
                        if (("" + (Utils.getMonthByMillis(date) + 1)).length() < 2)
                            monthPrefix = "0";

                        String dayPrefix = "";
                        if (("" + (Utils.getDayByMillis(date))).length() < 2)
                            dayPrefix = "0";

                        if (Utils.getUserId(mContext) > 0) {
                            ALog.print("!!! onPostExecute 3336 ", 54);
                            new RequestsHelper(mContext).getCommonInfoFB(Utils.getYearByMillis(date) + "-" + monthPrefix + (Utils.getMonthByMillis(date) + 1) + "-" + dayPrefix + (Utils.getDayByMillis(date)),
                                    new CallbackFromPrepearingImages() {
                                        @Override
                                        public void callbackIsReady(boolean isReady) {
                                            if (callbackSFbRegistred != null) {

                                            }
                                        }
                                    }, new CallbackFromPrepearingImages() {
                                        @Override
                                        public void callbackIsReady(boolean isReady) {

                                        }
                                    }, new CallbackFromPrepearingImages() {
                                        @Override
                                        public void callbackIsReady(boolean isReady) {
                                            try {
                                                ((MenuActivity) mContext).refreshTodayButtons();
                                            } catch (Exception ex2) {}
                                        }
                                    });
                        }
                    }

                    ALog.print("!!! onPostExecute 3 " + feed.getAvgTime() + " _ " + feed.getTopTime(), 54);

                    // For a new FB user the statistic and analytics event are posted, the help
                    // flags set and any guest award flags 50 to 52 copied to the shown set.
                    if (feed.getAvgTime() == 1) {
                        Utils.postStatisticNew(mContext, 1, null);
                        ALog.print("!!! onPostExecute 3_2 ", 54);

                        Map<String, String> postData = new HashMap<String, String>();
                        postData.put("facebookID", SaveDataHelper.getFbUserId(mContext) + "");

                        Utils.postDeltaDna(mContext, "userAutorized", postData, null, SaveDataHelper.getLoginDescriptionDDNA(mContext));

                        SaveDataHelper.setWasDefaultHelp(mContext, true);
                        SaveDataHelper.setWasNewFB(mContext, true);

                        SaveDataHelper.setWasDefaultCHelp(mContext, true);

                        if (SaveDataHelper.getWasAwardToShowGuest(mContext, 50))
                            SaveDataHelper.setWasAwardToShow(mContext, true, 50);
                        if (SaveDataHelper.getWasAwardToShowGuest(mContext, 51))
                            SaveDataHelper.setWasAwardToShow(mContext, true, 51);
                        if (SaveDataHelper.getWasAwardToShowGuest(mContext, 52))
                            SaveDataHelper.setWasAwardToShow(mContext, true, 52);
                    } else {
                        SaveDataHelper.setWasNewFB(mContext, false);
                    }

                    final String keyDeposit = SaveDataHelper.getProfileID(mContext);
                    ALog.print("!!! onPostExecute 4 " + Utils.getUserId(mContext), 54);

                    if (Utils.getUserId(mContext) > 0) {
                        ALog.print("!!! onPostExecute 5 ", 54);

                        // User data is fetched 450 ms later; keyDeposit holds the profile id of
                        // this moment for the check inside the callback.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new RequestsHelper(mContext).getCurrentFBUserData(new CallbackFromUserUpdated() {
                                    @Override
                                    public void callbackCallUserDataResult(int coins, ArrayList<Integer> awardsList, int gems, int energy, int energySize) {
                                        ALog.print("!!! onPostExecute 6 " + keyDeposit + " " + SaveDataHelper.getProfileID(mContext), 54);

                                        // Apply the result only if the session has not changed meanwhile
                                        if (keyDeposit.equals(SaveDataHelper.getProfileID(mContext))) {
                                            ALog.print("!!! onPostExecute 7 ", 54);

                                            SaveDataHelper.setCoinsCount(coins, mContext);


                                            boolean wasFreezeForAward = SaveDataHelper.getWasAward(mContext, 2);

                                            ALog.print("!!! onPostExecute 8 ", 54);
                                            if (awardsList != null) {
                                                // When an update is needed, all 53 award flags are
                                                // cleared and set from the list. Ids are 1-based, so
                                                // id 3 sets index 2.
                                                if (SaveDataHelper.needUpdateAwards(mContext, awardsList.size())) {
                                                    for (int i = 0; i < 53; i++)
                                                        SaveDataHelper.setWasAwardNoCommit(mContext, false, i);

                                                    for (int i = 0; i < awardsList.size(); i++) {
                                                        SaveDataHelper.setWasAwardNoCommit(mContext, true, awardsList.get(i) - 1);
                                                        if ((awardsList.get(i) - 1) == 2) {
                                                            wasFreezeForAward = true;
                                                        }
                                                    }
                                                    SaveDataHelper.setWasAwardCommit(mContext);
                                                }
                                            }

                                            // Without award index 2 earned or listed, and with an
                                            // FB login, the first-login path runs: award 2 is
                                            // queued, the guest's default counts and weekday
                                            // totals are zeroed and in-progress markers are reset.
                                            if (!SaveDataHelper.getWasAward(mContext, 2) && !wasFreezeForAward && SaveDataHelper.getFbUserId(mContext) >= 0 && !SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")) {
                                                AwardsEnum award = Const.AWARDS_ENUM_ARRAY_LIST.get(2);
                                                if (callbackSFbRegistred != null) {
                                                    try {
                                                        ((MenuActivity) mContext).animateCoins(SaveDataHelper.getAwardsPrice(mContext, 3));
                                                    } catch (Exception ex2) {}
                                                }
                                                try { MenuActivity.dismissInvite(); } catch (Exception ex2) {}

                                                if (SaveDataHelper.getWasFirstTodayPuzzle(mContext) < 2)
                                                    Utils.saveTodayFBFreePuzzle(mContext, false, true);

                                                SaveDataHelper.setWasAwardToShow(mContext, true, 2);
                                                SaveDataHelper.setIsFirstSession(mContext, true);

                                                try {
                                                    MenuActivity.notShowUnlocked();
                                                    MenuActivity.notShowUnlockedMonth();
                                                } catch (Exception ex2) {}

                                                try { ((MenuActivity) mContext).setAwardsShowing2(true); } catch (Exception ex2) {}

                                                for (int i = 0; i < 53; i++)
                                                    if (i != 2)
                                                        SaveDataHelper.setWasAwardDefaultNoCommit(mContext, false, i);

                                                SaveDataHelper.setWasAwardCommit(mContext);

                                                SaveDataHelper.setCountTotal(mContext, 0, "default_user_new_new");
                                                SaveDataHelper.setCountTotalPro(mContext, 0, "default_user_new_new");
                                                SaveDataHelper.setCountTotalPremium(mContext, 0, "default_user_new_new");
                                                SaveDataHelper.setCountBonus(mContext, 0, "default_user_new_new");

                                                SaveDataHelper.setNewUserIdPadding(SaveDataHelper.getFbUserId(mContext) + "", mContext);
                                                SaveDataHelper.reSetDailyInProgressLast(mContext);
                                                SaveDataHelper.reSetProInProgressLast(mContext);
                                                SaveDataHelper.reSetPremiumInProgressLast(mContext);

                                                SaveDataHelper.setDefaultSolvedInWeekDayCount(mContext, 0, 0);
                                                SaveDataHelper.setDefaultSolvedInWeekDayCount(mContext, 1, 0);
                                                SaveDataHelper.setDefaultSolvedInWeekDayCount(mContext, 2, 0);
                                                SaveDataHelper.setDefaultSolvedInWeekDayCount(mContext, 3, 0);
                                                SaveDataHelper.setDefaultSolvedInWeekDayCount(mContext, 4, 0);
                                                SaveDataHelper.setDefaultSolvedInWeekDayCount(mContext, 5, 0);
                                                SaveDataHelper.setDefaultSolvedInWeekDayCount(mContext, 6, 0);
                                            }
                                            ALog.print("!!! onPostExecute 9 ", 54);

                                            // Each ready callback is followed by getUserInfo, so
                                            // both set means two refreshes.
                                            if (callbackFbRegistred != null) {
                                                ALog.print("!!! onPostExecute 10 ", 54);
                                                callbackFbRegistred.callbackIsReady(true);
                                                getUserInfo();
                                            }
                                            ALog.print("!!! onPostExecute 11 ", 54);

                                            if (callbackSFbRegistred != null) {
                                                ALog.print("!!! onPostExecute 12 ", 54);
                                                callbackSFbRegistred.callbackIsReady(true);
                                                getUserInfo();
                                            }
                                            ALog.print("!!! onPostExecute 13  " + callbackFbRegistred + " " + callbackSFbRegistred, 54);
                                        }
                                    }
                                });
                            }
                        }, 450);
                    }
                }
            } catch (Exception ex) {}
        }
    }

    /**
     * Posts the finished-count request to the v3 endpoint; topTime becomes the total count and
     * avgTime the bonus count. callbackTotal then gets zeros; a null callback is swallowed.
     */
    class ServerPostForFinishedTask extends AsyncTask<String, Void, DoubleTime> {
        Context mContext;

        public ServerPostForFinishedTask(Context context) {
            mContext = context;
        }

        @Override
        protected DoubleTime doInBackground(String... params) {
            try {
                PostRequest post = new PostRequest(mContext);
                DoubleTime result;
                if (Const.IS_SPEED_TEST2)
                    ALog.print("Request postJsonToUrlForWeeklyAverage", 330);

                result = post.postJsonToUrlForWeeklyAverage("https://game.puzzle-api.example/crossword/api/users_api/v3/", params[0]);
                post.clearDb();

                try {
                    SaveDataHelper.setCountTotal(mContext, (int)result.getTopTime());
                    SaveDataHelper.setCountBonus(mContext, (int)result.getAvgTime());
                } catch (Exception ex) {
                }

                return result;
            } catch (Exception ex) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(DoubleTime feed) {
            try {
                callbackTotal.callbackCallUserDataResult(0, null, 0, 0, 0);
            } catch (Exception ex) {}
        }
    }

    // Nested AsyncTask workers send server requests, parse the JSON replies and store the results
    // through SaveDataHelper.


    class ServerGetCommonAllV4 extends AsyncTask<String, Void, JSONAndString> {

        /**
         * Params are the JSON body then the URL; method picks which reply branch runs in
         * doInBackground, and only the two stats methods have onPostExecute work.
         */
        Context mContext;
        private final String mProfile;
        String method;
        int popupNum = -1;

        public ServerGetCommonAllV4(Context context, String profile, String meth) {
            mContext = context;
            mProfile = profile;
            method = meth;
        }

        @Override
        protected JSONAndString doInBackground(String... params) {
            JSONAndString result;
            try {
                PostRequest postRequest = new PostRequest(mContext);
                result = postRequest.postJsonToUrlForCommonJson(params[1], params[0]);
                postRequest.clearDb();
                if (method.equals("getIntermResult")) {

                    // Gold, silver and bronze times for types 1 to 3 are all required; a missing
                    // key throws and returns null.
                    JSONObject object = result.getJson().getJSONObject("result");
                    JSONObject objectFather1 = object.getJSONObject("1");
                    JSONObject objectFather2 = object.getJSONObject("2");
                    JSONObject objectFather3 = object.getJSONObject("3");
                    String gold1 = objectFather1.getJSONObject("gold").getString("time");
                    String silver1 = objectFather1.getJSONObject("silver").getString("time");
                    String bronze1 = objectFather1.getJSONObject("bronze").getString("time");
                    String gold2 = objectFather2.getJSONObject("gold").getString("time");
                    String silver2 = objectFather2.getJSONObject("silver").getString("time");
                    String bronze2 = objectFather2.getJSONObject("bronze").getString("time");
                    String gold3 = objectFather3.getJSONObject("gold").getString("time");
                    String silver3 = objectFather3.getJSONObject("silver").getString("time");
                    String bronze3 = objectFather3.getJSONObject("bronze").getString("time");

                    // A "null" gold time is stamped 30 minutes back plus 5 s, so a splash retry
                    // passes after 5 s and a non-splash call at once; otherwise the real time is
                    // stamped.
                    if (!gold1.equals("null")) {
                        SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "getIntermResult");
                    } else {
                        // stored as 30 minutes ago plus 5 seconds
                        SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis() - 30 * 60 * 1000 + 5000, "getIntermResult");
                    }
                    long lastHash = SaveDataHelper.getLastRequestHash(mContext, "getIntermResult");
                    long currentHash = (long)object.toString().hashCode();
                    // The hash is String.hashCode of the result text: identical text skips storing
                    // and the callback.
                    if (currentHash != lastHash) {
                        SaveDataHelper.setLastRequestHash(mContext, currentHash, "getIntermResult");
                        SaveDataHelper.setTournTime(mContext, 1, 1, gold1);
                        SaveDataHelper.setTournTime(mContext, 1, 2, silver1);
                        SaveDataHelper.setTournTime(mContext, 1, 3, bronze1);

                        SaveDataHelper.setTournTime(mContext, 2, 1, gold2);
                        SaveDataHelper.setTournTime(mContext, 2, 2, silver2);
                        SaveDataHelper.setTournTime(mContext, 2, 3, bronze2);

                        SaveDataHelper.setTournTime(mContext, 3, 1, gold3);
                        SaveDataHelper.setTournTime(mContext, 3, 2, silver3);
                        SaveDataHelper.setTournTime(mContext, 3, 3, bronze3);

                        if (callbackFromTimesGetting != null) {
                            callbackFromTimesGetting.callbackCallTimeResult(0l);
                        }
                    }
                }
                if (method.equals("showUserAward")) {
                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "showUserAward");
                    JSONArray jsonArray = result.getJson().getJSONArray("result");
                    boolean isIds = false;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objectAwardBen = jsonArray.getJSONObject(i);
                        // Award ids are 1-based. Example: award_id "3" with status "0" queues
                        // index 2 to show.
                        int currId = Integer.parseInt(objectAwardBen.getString("award_id")) - 1;
                        String status = objectAwardBen.getString("status");
                        if (status.equals("0")) {
                            ALog.print("Awards show " + currId, 339);
                            SaveDataHelper.setWasAwardToShow(mContext, true, currId);
                            isIds = true;
                        }
                        ALog.print("Awards old " + currId, 339);
                    }
                    if (mCallbackAwards != null) {
                        if (isIds) {
                            mCallbackAwards.callbackPositive();
                        } else {
                            mCallbackAwards.callbackNegative();
                        }
                    }
                }
                if (method.equals("showUserUpLevel")) {
                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "showUserUpLevel");
                    JSONArray jsonArray = result.getJson().getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objectAwardBen = jsonArray.getJSONObject(i);
                        int currId = Integer.parseInt(objectAwardBen.getString("level"));
                        int balance = Integer.parseInt(objectAwardBen.getString("coins"));
                        // Each level entry stores its level and coin balance for showing.
                        SaveDataHelper.setWasLevelToShow(mContext, true, currId, balance);
                        if (SaveDataHelper.getWasStatusAfterBalanceForLevelShowCoins(mContext)) {
                            SaveDataHelper.setWasLevelToShowCoins(mContext, true);
                        }

                    }
                }
                if (method.equals("getDailyTournNow")) {

                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "getDailyTournNow");

                    JSONObject object = result.getJson().getJSONObject("result");
                    long tmpHashAl = object.toString().hashCode();
                    long lastHash = SaveDataHelper.getLastRequestHash(mContext, "getDailyTournNow");
                    if (tmpHashAl != lastHash) {
                        SaveDataHelper.setLastRequestHash(mContext, tmpHashAl, "getDailyTournNow");

                        JSONObject objectFather1 = object.getJSONObject("1");
                        JSONObject objectFather2 = object.getJSONObject("2");
                        JSONObject objectFather3 = object.getJSONObject("3");

                        String time1 = objectFather1.getString("time");
                        String place1 = objectFather1.getString("place");
                        String time2 = objectFather2.getString("time");
                        String place2 = objectFather2.getString("place");
                        String time3 = objectFather3.getString("time");
                        String place3 = objectFather3.getString("place");

                        // "false" or "0" places are stored as "--".
                        if (place1.equals("false") || place1.equals("0")) {
                            place1 = "--";
                        }
                        if (place2.equals("false") || place2.equals("0")) {
                            place2 = "--";
                        }
                        if (place3.equals("false") || place3.equals("0")) {
                            place3 = "--";
                        }

                        SaveDataHelper.setUserTournTime(mContext, 1, time1);
                        SaveDataHelper.setUserTournTime(mContext, 2, time2);
                        SaveDataHelper.setUserTournTime(mContext, 3, time3);

                        SaveDataHelper.setUserTournPlace(mContext, 1, place1);
                        SaveDataHelper.setUserTournPlace(mContext, 2, place2);
                        SaveDataHelper.setUserTournPlace(mContext, 3, place3);

                        // The callback runs on the worker thread whether the places changed or
                        // not.
                        if (callbackPlaceGet != null) {
                            callbackPlaceGet.callbackCallPlaceResult();
                        }
                    } else {
                        if (callbackPlaceGet != null) {
                            callbackPlaceGet.callbackCallPlaceResult();
                        }
                    }
                }

                if (method.equals("getSettingsTourn")) {
                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "getSettingsTourn");
                    JSONObject object = result.getJson().getJSONObject("result");
                    long tmpHashAl = object.toString().hashCode();
                    long lastHash = SaveDataHelper.getLastRequestHash(mContext, "getSettingsTourn");
                    if (tmpHashAl != lastHash) {
                        SaveDataHelper.setLastRequestHash(mContext, tmpHashAl, "getSettingsTourn");
                        JSONArray objectFatherPlaces = object.getJSONArray("place");
                        JSONArray objectFatherPrices = object.getJSONArray("price");

                        int placeTotalCount = objectFatherPlaces.length();
                        int placeTotalPrices = objectFatherPrices.length();
                        for (int i = 0; i < placeTotalCount; i++) {
                            String typePlace = objectFatherPlaces.getJSONObject(i).getString("type_puzzle");
                            int startPlace = Integer.parseInt(objectFatherPlaces.getJSONObject(i).getString("start"));
                            int endPlace = Integer.parseInt(objectFatherPlaces.getJSONObject(i).getString("end"));
                            int xpPlace = Integer.parseInt(objectFatherPlaces.getJSONObject(i).getString("xp"));
                            int pricePlace = Integer.parseInt(objectFatherPlaces.getJSONObject(i).getString("price"));

                            String namePlace = objectFatherPlaces.getJSONObject(i).getString("name");

                            // Place ranges are keyed by name plus "_" plus puzzle type, and prices
                            // to open by place plus "_" plus type.
                            SaveDataHelper.setTournPlaceStart(mContext, namePlace + "_" + typePlace, startPlace);
                            SaveDataHelper.setTournPlaceEnd(mContext, namePlace + "_" + typePlace, endPlace);
                            SaveDataHelper.setTournPlaceXp(mContext, namePlace + "_" + typePlace, xpPlace);
                            SaveDataHelper.setTournPlacePrice(mContext, namePlace + "_" + typePlace, pricePlace);
                        }

                        for (int i = 0; i < placeTotalPrices; i++) {
                            String typePlace = objectFatherPrices.getJSONObject(i).getString("type_puzzle");
                            String namePlace = objectFatherPrices.getJSONObject(i).getString("place");
                            int currentPrice = Integer.parseInt(objectFatherPrices.getJSONObject(i).getString("price"));
                            SaveDataHelper.setTournPriceToOpen(mContext, namePlace + "_" + typePlace, currentPrice);
                        }
                        SaveDataHelper.setTournCommit(mContext);
                    }
                }
                if (method.equals("getAvgAndTopTimesByAllDays")) {
                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "getAvgAndTopTimesByAllDays");
                    JSONObject object = result.getJson().getJSONObject("result");
                    long tmpHashAl = object.toString().hashCode();
                    long lastHash = SaveDataHelper.getLastRequestHash(mContext, "getAvgAndTopTimesByAllDays");
                    if (tmpHashAl != lastHash) {
                        SaveDataHelper.setLastRequestHash(mContext, tmpHashAl, "getAvgAndTopTimesByAllDays");

                        JSONObject objectFatherRegular = object.getJSONObject("1");
                        JSONObject objectFatherOnlyPro = object.getJSONObject("2");
                        JSONObject objectFatherPremium = object.getJSONObject("3");

                        String average1_pro = objectFatherOnlyPro.getString("1");
                        String average2_pro = objectFatherOnlyPro.getString("2");
                        String average3_pro = objectFatherOnlyPro.getString("3");
                        String average4_pro = objectFatherOnlyPro.getString("4");
                        String average5_pro = objectFatherOnlyPro.getString("5");
                        String average6_pro = objectFatherOnlyPro.getString("6");
                        String average7_pro = objectFatherOnlyPro.getString("7");

                        // Server keys "1" to "6" go to indexes 1 to 6 and key "7" to index 0; each
                        // value is stored as both average and top time.
                        SaveDataHelper.setServerAverageWeekDayTimePro(mContext, Long.parseLong(average1_pro), 1);
                        SaveDataHelper.setServerTopWeekDayTimePro(mContext, Long.parseLong(average1_pro), 1);

                        SaveDataHelper.setServerAverageWeekDayTimePro(mContext, Long.parseLong(average2_pro), 2);
                        SaveDataHelper.setServerTopWeekDayTimePro(mContext, Long.parseLong(average2_pro), 2);

                        SaveDataHelper.setServerAverageWeekDayTimePro(mContext, Long.parseLong(average3_pro), 3);
                        SaveDataHelper.setServerTopWeekDayTimePro(mContext, Long.parseLong(average3_pro), 3);

                        SaveDataHelper.setServerAverageWeekDayTimePro(mContext, Long.parseLong(average4_pro), 4);
                        SaveDataHelper.setServerTopWeekDayTimePro(mContext, Long.parseLong(average4_pro), 4);

                        SaveDataHelper.setServerAverageWeekDayTimePro(mContext, Long.parseLong(average5_pro), 5);
                        SaveDataHelper.setServerTopWeekDayTimePro(mContext, Long.parseLong(average5_pro), 5);

                        SaveDataHelper.setServerAverageWeekDayTimePro(mContext, Long.parseLong(average6_pro), 6);
                        SaveDataHelper.setServerTopWeekDayTimePro(mContext, Long.parseLong(average6_pro), 6);

                        SaveDataHelper.setServerAverageWeekDayTimePro(mContext, Long.parseLong(average7_pro), 0);
                        SaveDataHelper.setServerTopWeekDayTimePro(mContext, Long.parseLong(average7_pro), 0);

                        String average1_prem = objectFatherPremium.getString("1");
                        String average2_prem = objectFatherPremium.getString("2");
                        String average3_prem = objectFatherPremium.getString("3");
                        String average4_prem = objectFatherPremium.getString("4");
                        String average5_prem = objectFatherPremium.getString("5");
                        String average6_prem = objectFatherPremium.getString("6");
                        String average7_prem = objectFatherPremium.getString("7");

                        SaveDataHelper.setServerAverageWeekDayTimePremium(mContext, Long.parseLong(average1_prem), 1);
                        SaveDataHelper.setServerTopWeekDayTimePremium(mContext, Long.parseLong(average1_prem), 1);

                        SaveDataHelper.setServerAverageWeekDayTimePremium(mContext, Long.parseLong(average2_prem), 2);
                        SaveDataHelper.setServerTopWeekDayTimePremium(mContext, Long.parseLong(average2_prem), 2);

                        SaveDataHelper.setServerAverageWeekDayTimePremium(mContext, Long.parseLong(average3_prem), 3);
                        SaveDataHelper.setServerTopWeekDayTimePremium(mContext, Long.parseLong(average3_prem), 3);

                        SaveDataHelper.setServerAverageWeekDayTimePremium(mContext, Long.parseLong(average4_prem), 4);
                        SaveDataHelper.setServerTopWeekDayTimePremium(mContext, Long.parseLong(average4_prem), 4);

                        SaveDataHelper.setServerAverageWeekDayTimePremium(mContext, Long.parseLong(average5_prem), 5);
                        SaveDataHelper.setServerTopWeekDayTimePremium(mContext, Long.parseLong(average5_prem), 5);

                        SaveDataHelper.setServerAverageWeekDayTimePremium(mContext, Long.parseLong(average6_prem), 6);
                        SaveDataHelper.setServerTopWeekDayTimePremium(mContext, Long.parseLong(average6_prem), 6);

                        SaveDataHelper.setServerAverageWeekDayTimePremium(mContext, Long.parseLong(average7_prem), 0);
                        SaveDataHelper.setServerTopWeekDayTimePremium(mContext, Long.parseLong(average7_prem), 0);

                        String average1_regular = objectFatherRegular.getString("1");
                        String average2_regular = objectFatherRegular.getString("2");
                        String average3_regular = objectFatherRegular.getString("3");
                        String average4_regular = objectFatherRegular.getString("4");
                        String average5_regular = objectFatherRegular.getString("5");
                        String average6_regular = objectFatherRegular.getString("6");
                        String average7_regular = objectFatherRegular.getString("7");

                        SaveDataHelper.setServerAverageWeekDayTime(mContext, Long.parseLong(average1_regular), 1);
                        SaveDataHelper.setServerTopWeekDayTime(mContext, Long.parseLong(average1_regular), 1);

                        SaveDataHelper.setServerAverageWeekDayTime(mContext, Long.parseLong(average2_regular), 2);
                        SaveDataHelper.setServerTopWeekDayTime(mContext, Long.parseLong(average2_regular), 2);

                        SaveDataHelper.setServerAverageWeekDayTime(mContext, Long.parseLong(average3_regular), 3);
                        SaveDataHelper.setServerTopWeekDayTime(mContext, Long.parseLong(average3_regular), 3);

                        SaveDataHelper.setServerAverageWeekDayTime(mContext, Long.parseLong(average4_regular), 4);
                        SaveDataHelper.setServerTopWeekDayTime(mContext, Long.parseLong(average4_regular), 4);

                        SaveDataHelper.setServerAverageWeekDayTime(mContext, Long.parseLong(average5_regular), 5);
                        SaveDataHelper.setServerTopWeekDayTime(mContext, Long.parseLong(average5_regular), 5);

                        SaveDataHelper.setServerAverageWeekDayTime(mContext, Long.parseLong(average6_regular), 6);
                        SaveDataHelper.setServerTopWeekDayTime(mContext, Long.parseLong(average6_regular), 6);

                        SaveDataHelper.setServerAverageWeekDayTime(mContext, Long.parseLong(average7_regular), 0);
                        SaveDataHelper.setServerTopWeekDayTime(mContext, Long.parseLong(average7_regular), 0);

                        // The weekday times written above are saved through the editor from
                        // getEditorSetCommon2.
                        SaveDataHelper.getEditorSetCommon2(mContext).apply();
                    }
                }

                if (method.equals("getBestTimes")) {

                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "getBestTimes");

                    JSONObject object = result.getJson().getJSONObject("result");
                    long tmpHashAl = object.toString().hashCode();

                    long lastHash = SaveDataHelper.getLastRequestHash(mContext, "getBestTimes");
                    if (tmpHashAl != lastHash) {
                        SaveDataHelper.setLastRequestHash(mContext, tmpHashAl, "getBestTimes");

                        JSONObject objectFatherRegular = object.getJSONObject("1");
                        JSONObject objectFatherOnlyPro = object.getJSONObject("2");
                        JSONObject objectFatherPremium = object.getJSONObject("3");

                        String average1_pro = objectFatherOnlyPro.getString("1");
                        String average2_pro = objectFatherOnlyPro.getString("2");
                        String average3_pro = objectFatherOnlyPro.getString("3");
                        String average4_pro = objectFatherOnlyPro.getString("4");
                        String average5_pro = objectFatherOnlyPro.getString("5");
                        String average6_pro = objectFatherOnlyPro.getString("6");
                        String average7_pro = objectFatherOnlyPro.getString("7");

                        // Same key mapping: "7" is stored at index 0.
                        SaveDataHelper.setServerCommonTopWeekDayTimePro(mContext, Long.parseLong(average1_pro), 1);
                        SaveDataHelper.setServerCommonTopWeekDayTimePro(mContext, Long.parseLong(average2_pro), 2);
                        SaveDataHelper.setServerCommonTopWeekDayTimePro(mContext, Long.parseLong(average3_pro), 3);
                        SaveDataHelper.setServerCommonTopWeekDayTimePro(mContext, Long.parseLong(average4_pro), 4);
                        SaveDataHelper.setServerCommonTopWeekDayTimePro(mContext, Long.parseLong(average5_pro), 5);
                        SaveDataHelper.setServerCommonTopWeekDayTimePro(mContext, Long.parseLong(average6_pro), 6);
                        SaveDataHelper.setServerCommonTopWeekDayTimePro(mContext, Long.parseLong(average7_pro), 0);

                        String average1_prem = objectFatherPremium.getString("1");
                        String average2_prem = objectFatherPremium.getString("2");
                        String average3_prem = objectFatherPremium.getString("3");
                        String average4_prem = objectFatherPremium.getString("4");
                        String average5_prem = objectFatherPremium.getString("5");
                        String average6_prem = objectFatherPremium.getString("6");
                        String average7_prem = objectFatherPremium.getString("7");

                        SaveDataHelper.setServerCommonTopWeekDayTimePremium(mContext, Long.parseLong(average1_prem), 1);
                        SaveDataHelper.setServerCommonTopWeekDayTimePremium(mContext, Long.parseLong(average2_prem), 2);
                        SaveDataHelper.setServerCommonTopWeekDayTimePremium(mContext, Long.parseLong(average3_prem), 3);
                        SaveDataHelper.setServerCommonTopWeekDayTimePremium(mContext, Long.parseLong(average4_prem), 4);
                        SaveDataHelper.setServerCommonTopWeekDayTimePremium(mContext, Long.parseLong(average5_prem), 5);
                        SaveDataHelper.setServerCommonTopWeekDayTimePremium(mContext, Long.parseLong(average6_prem), 6);
                        SaveDataHelper.setServerCommonTopWeekDayTimePremium(mContext, Long.parseLong(average7_prem), 0);

                        String average1_regular = objectFatherRegular.getString("1");
                        String average2_regular = objectFatherRegular.getString("2");
                        String average3_regular = objectFatherRegular.getString("3");
                        String average4_regular = objectFatherRegular.getString("4");
                        String average5_regular = objectFatherRegular.getString("5");
                        String average6_regular = objectFatherRegular.getString("6");
                        String average7_regular = objectFatherRegular.getString("7");

                        SaveDataHelper.setServerCommonTopWeekDayTime(mContext, Long.parseLong(average1_regular), 1);
                        SaveDataHelper.setServerCommonTopWeekDayTime(mContext, Long.parseLong(average2_regular), 2);
                        SaveDataHelper.setServerCommonTopWeekDayTime(mContext, Long.parseLong(average3_regular), 3);
                        SaveDataHelper.setServerCommonTopWeekDayTime(mContext, Long.parseLong(average4_regular), 4);
                        SaveDataHelper.setServerCommonTopWeekDayTime(mContext, Long.parseLong(average5_regular), 5);
                        SaveDataHelper.setServerCommonTopWeekDayTime(mContext, Long.parseLong(average6_regular), 6);
                        SaveDataHelper.setServerCommonTopWeekDayTime(mContext, Long.parseLong(average7_regular), 0);

                        SaveDataHelper.getEditorSetCommon3(mContext).apply();
                    }
                }
                return result;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONAndString result) {
            try {

                // Both stats callbacks run even when doInBackground returned null.
                if (method.equals("getAvgAndTopTimesByAllDays")) {
                    if (callbackTimesChanged != null) {
                        callbackTimesChanged.callbackIsReady(true);
                    }
                }
                if (method.equals("getBestTimes")) {
                    if (callbackTimesChanged != null) {
                        callbackTimesChanged.callbackIsReady(true);
                    }
                }
            } catch (Exception e) {
            }
        }

    }




    class ServerGetCommon extends AsyncTask<String, Void, JSONAndString> {

        /**
         * mProfile is the profile the request was made for, "_fb_" for FB requests; stored values
         * tied to a user are written only when it matches the current profile or is "_fb_".
         */
        Context mContext;
        private final String mProfile;
        int popupNum = -1;

        public ServerGetCommon(Context context, String profile) {
            mContext = context;
            mProfile = profile;
        }

		/**
		 * Posts to the config endpoint and applies the reply on the worker thread; the labelled
		 * block i is left early for a resend, a partial reply or an unchanged full reply.
		 */
		protected JSONAndString doInBackground(String... arg) {
			try {
				ALog.print("!!! cc/common/config in 1 ", 2);
				PostRequest request = new PostRequest(mContext);
				JSONAndString s = request.postJsonToUrlForCommonJson("https://game.puzzles.example/crossword/api/users_api/v4/cc/common/smallConfig", arg[0]);
				request.clearDb();
				String proc = s.getString();
				ALog.print("!!! cc/common/config in 2 " + proc, 2);
				if (proc.equals("getCommon")) {
					i : {
						// A "resend" answer backdates "getCommon" by 20 s so the retry passes its
						// window. A retry is scheduled only while the server's count is below 8.
						// Example: 7 schedules getCommonInfo(7), which sends 8.
						if (s.getJson().has("resend")) {
							int resend;
							try {
								resend = s.getJson().getInt("resend");
							} catch (Exception e) {
								resend = 0;
							}
							
							ALog.print("!!! cc/common/config in 3 "+ arg[0], 2);
							SaveDataHelper.setLastRequestUserTime(mContext, (System.currentTimeMillis() - (20000)), "getCommon");
							ALog.print("!!! cc/common/config in 31 "+ resend, 2);
							final int finalResend = resend;

							// Retry the request on the main thread after a short delay
							if(resend < 8){
								new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
									@Override
									public void run() {
										ALog.print("!!! cc/common/config in 32 "+ finalResend, 2);
										getCommonInfo(finalResend);
									}
								}, 1000);
							}
							break i;
						}

						ALog.print("!!! cc/common/config in 4 ", 2);
						JSONObject jroot = s.getJson().getJSONObject("result");

						if (jroot.has("getFinishedCount")) {
							JSONObject jCount = jroot.getJSONObject("getFinishedCount");
							// Each total that fails to parse becomes 0.
							if (jCount.has("total_daily")) {
								long tN1;
								long tN2;
								long tN3;
								long countBonus;
								try {
									tN1 = Long.parseLong(jCount.getString("total_daily"));
								} catch (Exception e) {
									tN1 = 0;
								}
								try {
									tN2 = Long.parseLong(jCount.getString("total_pro"));
								} catch (Exception e) {
									tN2 = 0;
								}
								try {
									tN3 = Long.parseLong(jCount.getString("total_premium"));
								} catch (Exception e) {
									tN3 = 0;
								}
								try {
									countBonus = Long.parseLong(jCount.getString("bonus"));
								} catch (Exception e) {
									countBonus = 0;
								}

								if (((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_")))) {
									SaveDataHelper.setCountTotal2(mContext, (int)tN1, mProfile);
									SaveDataHelper.setCountTotalPro2(mContext, (int)tN2, mProfile);
									SaveDataHelper.setCountTotalPremium2(mContext, (int)tN3, mProfile);
									SaveDataHelper.setCountBonus2(mContext, (int)countBonus, mProfile);
								}
							}
						}
						// A reply without "show_reenter" is the partial field set asked within 3
						// hours of a full success; only these fields are applied before the editor
						// commit.
						if (!jroot.has("show_reenter")) {
							if (jroot.has("pro_locked")) {
								try {
									// The server sends locked flags; the stored value is the
									// inverse, unlocked.
									boolean pro_locked = Boolean.parseBoolean(jroot.getString("pro_locked"));
									if (((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_")))) {
										SaveDataHelper.setIsUnlockedPro(mContext, !pro_locked);
									}
								} catch (Exception e) {}
							}
							if (jroot.has("prem_locked")) {
								try {
									boolean pro_locked = Boolean.parseBoolean(jroot.getString("prem_locked"));
									if (((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_")))) {
										SaveDataHelper.setIsUnlockedPremium(mContext, !pro_locked);
									}
								} catch (Exception e) {}
							}

							if (jroot.has("c_date_free_bonus")) {
								try {
									// The bonus date arrives in seconds and is stored in
									// milliseconds.
									long coinsDateBonus = Long.parseLong(jroot.getString("c_date_free_bonus"));
									SaveDataHelper.setBonusCoinsDateApply(mContext, (coinsDateBonus * 1000l));
								} catch (Exception e) {}
							}

							if (jroot.has("level_payment")) {
								try {
									int levelPayment = Integer.parseInt(jroot.getString("level_payment"));
									SaveDataHelper.setInappsLevelApply(mContext, levelPayment);
								} catch (Exception e) {}
							}

							if (jroot.has("noads_real")) {
								try {
									boolean noads = Boolean.parseBoolean(jroot.getString("noads_real"));
									if (((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_")))) {
										SaveDataHelper.setWasNoAdsReal(mContext, noads);
									}
								} catch (Exception e) {}
							}

							if (jroot.has("noads")) {
								try {
									boolean noads = Boolean.parseBoolean(jroot.getString("noads"));
									if (((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_")))) {
										SaveDataHelper.setWasNoAds(mContext, noads);
									}
								} catch (Exception e) {}
							}

							if (jroot.has("tourn_puzzles_date")) {
								JSONObject liAll = jroot.getJSONObject("tourn_puzzles_date");
								String dateTourn = liAll.getString("1");
								String dateTourn2 = liAll.getString("2");
								String dateTourn3 = liAll.getString("3");

								// Dates arrive as "yyyy-MM-dd" and are stored both as millis and
								// as the raw string for each of types 1 to 3.
								int year = Integer.parseInt(dateTourn.substring(0, 4));
								int month = Integer.parseInt(dateTourn.substring(5, 7));
								int day = Integer.parseInt(dateTourn.substring(8, 10));
								long mili = Utils.getMillisByDate(year, month, day);

								SaveDataHelper.setCurrentTourn2(mContext, mili, "1");
								SaveDataHelper.setCurrentTournString2(mContext, dateTourn, "1");

								int year2 = Integer.parseInt(dateTourn2.substring(0, 4));
								int month2 = Integer.parseInt(dateTourn2.substring(5, 7));
								int day2 = Integer.parseInt(dateTourn2.substring(8, 10));
								long mili2 = Utils.getMillisByDate(year2, month2, day2);

								SaveDataHelper.setCurrentTourn2(mContext, mili2, "2");
								SaveDataHelper.setCurrentTournString2(mContext, dateTourn2, "2");

								int year3 = Integer.parseInt(dateTourn3.substring(0, 4));
								int month3 = Integer.parseInt(dateTourn3.substring(5, 7));
								int day3 = Integer.parseInt(dateTourn3.substring(8, 10));
								long mili3 = Utils.getMillisByDate(year3, month3, day3);

								SaveDataHelper.setCurrentTourn2(mContext, mili3, "3");
								SaveDataHelper.setCurrentTournString2(mContext, dateTourn3, "3");

								if (jroot.has("countSetTourn")) {
									try {
										Utils.getTodayBeginTimeMinus(mContext);
										JSONObject liAll1 = jroot.getJSONObject("countSetTourn");

										if (liAll1.has("1")) {
											int count = Integer.parseInt(liAll1.getString("1"));
											// The stored entry number is the server count plus
											// one, or 1 when the type is missing. Example: "2"
											// stores 3.
											SaveDataHelper.setEnterNum2(mContext, ("_daily_" + mili), count + 1);
										} else {
											SaveDataHelper.setEnterNum2(mContext, ("_daily_" + mili), 1);
										}

										if (liAll1.has("2")) {
											int count = Integer.parseInt(liAll1.getString("2"));
											SaveDataHelper.setEnterNum2(mContext, ("_pro_" + mili2), count + 1);
										} else {
											SaveDataHelper.setEnterNum2(mContext, ("_pro_" + mili2), 1);
										}

										if (liAll1.has("3")) {
											int count = Integer.parseInt(liAll1.getString("3"));
											SaveDataHelper.setEnterNum2(mContext, ("_premium_" + mili3), count + 1);
										} else {
											SaveDataHelper.setEnterNum2(mContext, ("_premium_" + mili3), 1);
										}
									} catch (Exception e) {}
								}
							}						
						    SaveDataHelper.getEditorSetCommon4(mContext).commit();
							break i;
						}

						// A full reply must carry "getPopupDelay"; without it the exception
						// returns null.
						JSONArray liDets = jroot.getJSONArray("getPopupDelay");

						// Skip processing when the result is unchanged since the last request
						long hash = jroot.toString().hashCode();
						// A full reply identical to the last one leaves the block without storing
						// or updating the success time.
						if (hash == SaveDataHelper.getLastRequestHash(mContext, "getCommonMain")) {
							break i;
						}

						SaveDataHelper.setLastRequestHash2(mContext, hash, "getCommonMain");
						// This success time makes getCommonInfo ask only for the partial field set
						// within the next 3 hours.
						SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "getCommonSucces_" + mProfile + "_" + Utils.getUserId(mContext));
						try {

							if (jroot.has("c_date_free_bonus")) {
								try {
									long coinsDateBonus = Long.parseLong(jroot.getString("c_date_free_bonus"));
									SaveDataHelper.setBonusCoinsDateApply(mContext, (coinsDateBonus * 1000l));
								} catch (Exception e) {

								}
							}

							if (jroot.has("level_payment")) {
								try {
									int levelPayment = Integer.parseInt(jroot.getString("level_payment"));
									SaveDataHelper.setInappsLevelApply(mContext, levelPayment);
								} catch (Exception e) {

								}
							}

							if (jroot.has("delay_between_bonus")) {
								try {
									long delayBonus = Long.parseLong(jroot.getString("delay_between_bonus"));
									SaveDataHelper.setBonusCoinsDelayApply(mContext, (delayBonus * 1000l));
								} catch (Exception e) {

								}
							}

							if (jroot.has("version_code")) {
								SaveDataHelper.setServerVersionApply(Integer.parseInt(jroot.getString("version_code")), mContext);
							}
							if (jroot.has("show_video_in_shop")) {
								SaveDataHelper.setShowShopVideoApply(jroot.getString("show_video_in_shop").equals("1"), mContext);
							}
							if (jroot.has("show_offerwall_in_shop")) {
								SaveDataHelper.setShowShopOfferApply(jroot.getString("show_offerwall_in_shop").equals("1"), mContext);
							}
							if (jroot.has("show_exit_popup_in_new_format")) {
								String t = jroot.getString("show_exit_popup_in_new_format");
								SaveDataHelper.setNewStyleExitApply(mContext, t.equals("1"));
							}						
							// Only positive values are stored.
							if (jroot.has("starter_pack_base")) {
								try {
									long t = Long.parseLong(jroot.getString("starter_pack_base"));
									if(t > 0){
										try {
											SaveDataHelper.setFirstUpdateTime2(mContext, t);
										} catch (Exception e) {}
									}
								} catch (Exception e) {}
							}
							if (jroot.has("puzzles_new_show")) {
								try {
									long t = Long.parseLong(jroot.getString("puzzles_new_show"));
									if(t > 0){
										SaveDataHelper.setShowNewPopup(mContext, true);
									} else {
										SaveDataHelper.setShowNewPopup(mContext, false);
									}
								} catch (Exception e) {}
							}

							if (jroot.has("price_month_unlock")) {
								try {
									JSONArray liAll = jroot.getJSONArray("price_month_unlock");

									for (int i6 = 0; i6 < liAll.length(); i6++){
										JSONObject liData6 = liAll.getJSONObject(i6);
										SaveDataHelper.setMonthUnlockPrise(mContext, Long.parseLong(liData6.getString("price")), Integer.parseInt(liData6.getString("type_puzzle")));			
									}
								} catch (Exception e) {}
							}

							if (jroot.has("xp_for_puzzle_solving")) {
								try {
									JSONArray liAll = jroot.getJSONArray("xp_for_puzzle_solving");

									for (int i6 = 0; i6 < liAll.length(); i6++){
										JSONObject liData6 = liAll.getJSONObject(i6);

										int val = 0;
										// "price" wins over "xp" when both are present.
										if(liData6.has("price")){
											val = Integer.parseInt(liData6.getString("price"));
										} else {
											val = Integer.parseInt(liData6.getString("xp"));
										}
										int type = Integer.parseInt(liData6.getString("type_puzzle"));
										if(type == 1){
											SaveDataHelper.setPuzzleXpDaily(val, mContext);
										}
										if(type == 2){
											SaveDataHelper.setPuzzleXpPro(val, mContext);
										}
										if(type == 3){
											SaveDataHelper.setPuzzleXpPremium(val, mContext);
										}												
									}
								} catch (Exception e) {}
							}

							if (jroot.has("level_puzzles_unlock")) {
								try {
									JSONArray liAll = jroot.getJSONArray("level_puzzles_unlock");

									for (int i6 = 0; i6 < liAll.length(); i6++){
										JSONObject liData6 = liAll.getJSONObject(i6);										
										int val = Integer.parseInt(liData6.getString("level"));										
										int type = Integer.parseInt(liData6.getString("type_puzzle"));
										if(type == 2){
											SaveDataHelper.setLevelUnlockPro(val, mContext);
										}
										if(type == 3){
											SaveDataHelper.setLevelUnlockPremium(val, mContext);
										}
									}
								} catch (Exception e) {}
							}

							if (jroot.has("cal_month_unlock")) {
								try {
									JSONObject liAll = jroot.getJSONObject("cal_month_unlock");
									JSONArray json1 = liAll.getJSONArray("1");
									JSONArray json2 = liAll.getJSONArray("2");
									JSONArray json3 = liAll.getJSONArray("3");

									// Each type stores its count of unlocked months and each month
									// string by position.
									SaveDataHelper.setUnlockedMonthCount2(mContext, json1.length(), 1);
									SaveDataHelper.setUnlockedMonthCount2(mContext, json2.length(), 2);
									SaveDataHelper.setUnlockedMonthCount2(mContext, json3.length(), 3);
									if(json1.length() > 0){
										for (int i6 = 0; i6 < json1.length(); i6++){
											JSONObject liData6 = json1.getJSONObject(i6);
											SaveDataHelper.setUnlockedMonth(mContext, i6, liData6.getString("month"), 1);
										}
									}
									if(json2.length() > 0){
										for (int i6 = 0; i6 < json2.length(); i6++){
											JSONObject liData6 = json2.getJSONObject(i6);
											SaveDataHelper.setUnlockedMonth(mContext, i6, liData6.getString("month"), 2);
										}
									}
									if(json3.length() > 0){
										for (int i6 = 0; i6 < json3.length(); i6++){
											JSONObject liData6 = json3.getJSONObject(i6);
											SaveDataHelper.setUnlockedMonth(mContext, i6, liData6.getString("month"), 3);
										}
									}
								} catch (Exception e) {}
							}
							if (jroot.has("show_reenter")) {
								try {
									boolean re = jroot.getString("show_reenter").equals("1");
									if (((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_")))) {
										SaveDataHelper.setWasShowReenter(mContext, re);
									}
								} catch (Exception e) {}
							}
							if (jroot.has("noads_real")) {								
								try {
									boolean noads = Boolean.parseBoolean(jroot.getString("noads_real"));
									if (((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_")))) {
										SaveDataHelper.setWasNoAdsReal(mContext, noads);
									}
								} catch (Exception e) {}
							}
							if (jroot.has("noads")) {						
								try {
									boolean noads = Boolean.parseBoolean(jroot.getString("noads"));
									if (((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_")))) {
										SaveDataHelper.setWasNoAds(mContext, noads);
									}
								} catch (Exception e) {}
							}
							if (jroot.has("show_inter")) {
								try {
									boolean showInter = Boolean.parseBoolean(jroot.getString("show_inter"));
									if (((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_")))) {
										SaveDataHelper.setShowInter(mContext, showInter);
									}
								} catch (Exception e) {}
							}
							if (jroot.has("count_sets")) {
								
							}
							if (jroot.has("pro_locked")) {								
								try {
									boolean pro_locked = Boolean.parseBoolean(jroot.getString("pro_locked"));
									if (((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_")))) {
										SaveDataHelper.setIsUnlockedPro(mContext, !pro_locked);
									}
								} catch (Exception e) {}
							}
							if (jroot.has("prem_locked")) {								
								try {
									boolean pro_locked = Boolean.parseBoolean(jroot.getString("prem_locked"));
									if (((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_")))) {
										SaveDataHelper.setIsUnlockedPremium(mContext, !pro_locked);
									}
								} catch (Exception e) {}
							}
							if (jroot.has("chelp")) {
								try {
									boolean chelp = Boolean.parseBoolean(jroot.getString("chelp"));
									if ((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_"))) {
										SaveDataHelper.setWasCHelp2(mContext, chelp);
									}
								} catch (Exception e) {}
							}
							if (jroot.has("help")) {
								try {
									boolean help = Boolean.parseBoolean(jroot.getString("help"));
									if ((mProfile.equals(SaveDataHelper.getProfileID(mContext))) || (mProfile.equals("_fb_"))) {
										SaveDataHelper.setWasHelp2(mContext, help);
									}
								} catch (Exception e) {}
							}						

							if (jroot.has("free_bonus")) {
								try {
									JSONObject liAll = jroot.getJSONObject("free_bonus");

									int liAllCount4 = Integer.parseInt((liAll.getString("1")));
									int liAllCount5 = Integer.parseInt((liAll.getString("2")));
									int liAllCount6 = Integer.parseInt((liAll.getString("3")));						

									SaveDataHelper.setBonusPrice1(mContext, liAllCount4);
									SaveDataHelper.setBonusPrice2(mContext, liAllCount5);
									SaveDataHelper.setBonusPrice3(mContext, liAllCount6);
								} catch (Exception e) {}
							}

							// Entries 0 to 3 are delay, between, stop and the boolean flag; the
							// whole block is required once the key exists.
							if (jroot.has("pro_settings")) {
								JSONArray liAll = jroot.getJSONArray("pro_settings");
								// DELAY
								JSONObject liData = liAll.getJSONObject(0);									
								float count = Float.parseFloat(liData.getString("value"));

								// BETWEEN
								JSONObject liData1 = liAll.getJSONObject(1);								
								float count1 = Float.parseFloat(liData1.getString("value"));

								// STOP
								JSONObject liData2 = liAll.getJSONObject(2);								
								float count2 = Float.parseFloat(liData2.getString("value"));

								// BOOLEAN
								JSONObject liData3 = liAll.getJSONObject(3);								
								int count3 = Integer.parseInt(liData3.getString("value"));

								// Zero delay or stop is replaced with a small positive value, so
								// RequestUserCoinsTask's greater-than-zero checks treat them as
								// set.
								if(count == 0){
									count = 0.00004f;
								}
								if(count2 == 0){
									count2 = 0.00001f;
								}

								SaveDataHelper.setProDelay(count, mContext);
								SaveDataHelper.setProBetween(count1, mContext);
								SaveDataHelper.setProStop(count2, mContext);
								// The stop value is also stored as the unlock hours at index -1.
								SaveDataHelper.setProUnlockHours(count2, -1, mContext);
								
								SaveDataHelper.setProBoolean(((count3 == 1) ? true : false), mContext);
							}

							if (jroot.has("pro_unlock_puzzle")) {
								JSONArray liAll = jroot.getJSONArray("pro_unlock_puzzle");

								// Each tier stores its hours, coins and puzzle count by index, and
								// the tier count is stored after the loop.
								for (int i5 = 0; i5 < liAll.length(); i5++){
									JSONObject liData5 = liAll.getJSONObject(i5);									
									float count11 = Float.parseFloat(liData5.getString("hours"));
									long t1 = Long.parseLong(liData5.getString("coins"));
									long t2 = Long.parseLong(liData5.getString("count_puzzle"));

									SaveDataHelper.setProUnlockHours(count11, i5, mContext);
									SaveDataHelper.setProUnlockCoins(t1, i5, mContext);										
									SaveDataHelper.setProUnlockPuzzles(t2, i5, mContext);
								}
								SaveDataHelper.setProUnlockRepeats(liAll.length(), mContext);
							}
						} catch (Exception e) {}									

						// Entries 0 to 6 are required, 2 to 4 only checked; 7 and 8 are optional.
						JSONObject liDet1 = liDets.getJSONObject(0);
						JSONObject liDet2 = liDets.getJSONObject(1);
						liDets.getJSONObject(2);
						liDets.getJSONObject(3);
						liDets.getJSONObject(4);
						JSONObject liDet6 = liDets.getJSONObject(5);
						JSONObject liDet7 = liDets.getJSONObject(6);
						JSONObject liDet8 = null;
						JSONObject liDet9 = null;
						try {
							liDet8 = liDets.getJSONObject(7);
							liDet9 = liDets.getJSONObject(8);
						} catch (Exception e) {

						}
						JSONObject prices = jroot.getJSONObject("getPrices");


						if (liDet1 != null) {
							// "first_dalay" is the key as the server spells it.
							int cRate1 = Integer.parseInt(liDet1.getString("first_dalay"));
							int cRate2 = Integer.parseInt(liDet1.getString("between"));	
							if(liDet1.has("active")) {
								boolean active = liDet1.getString("active").equals("1");	
								SaveDataHelper.setPopupRateActive(mContext, active);
							}
							SaveDataHelper.setPopupRateDelay(mContext, cRate1);
							SaveDataHelper.setPopupRateBetween(mContext, cRate2);
						}
						if (liDet2 != null) {
							int cRate1 = Integer.parseInt(liDet2.getString("first_dalay"));
							int cRate2 = Integer.parseInt(liDet2.getString("between"));

							if(liDet2.has("each_session")) {
								boolean bool = liDet2.getString("each_session").equals("1");
								SaveDataHelper.setPopupInviteEach(mContext, bool);
							}										
							if(liDet2.has("active")) {
								boolean active = liDet2.getString("active").equals("1");	
								SaveDataHelper.setPopupInviteActive(mContext, active);
							}										

							SaveDataHelper.setPopupInviteDelay(mContext, cRate1);
							SaveDataHelper.setPopupInviteBetween(mContext, cRate2);
						}
						// The end date is stored first; the start is replaced unless the stored
						// start already equals the stored end.
						if (liDet6 != null) {
							long cRate1 = Integer.parseInt(liDet6.getString("date_start"));
							long cRate2 = Integer.parseInt(liDet6.getString("date_end"));	

							SaveDataHelper.setPopup2xEnd(mContext, cRate2);

							if(liDet6.has("active")) {
								boolean active = liDet6.getString("active").equals("1");

								SaveDataHelper.setPopup2xActive(mContext, active);
							}

							if(SaveDataHelper.getPopup2xEnd(mContext) != SaveDataHelper.getPopup2xStart(mContext)){
								SaveDataHelper.setPopup2xStart(mContext, cRate1);
							}
						}
						if (liDet7 != null) {
							int cRate1 = Integer.parseInt(liDet7.getString("first_dalay"));
							int cRate2 = Integer.parseInt(liDet7.getString("between"));

							if(liDet7.has("active")) {
								boolean active = liDet7.getString("active").equals("1");

								SaveDataHelper.setPopupShareActive(mContext, active);
							}

							SaveDataHelper.setPopupShareDelay(mContext, cRate1);
							SaveDataHelper.setPopupShareBetween(mContext, cRate2);
						}
						if (liDet8 != null) {
							int cRate1 = Integer.parseInt(liDet8.getString("first_dalay"));
							int cRate2 = Integer.parseInt(liDet8.getString("duration"));

							if(liDet8.has("active")) {
								boolean active = liDet8.getString("active").equals("1");

								SaveDataHelper.setPopupStarterActive(mContext, active);
							}

							SaveDataHelper.setPopupStarterDelay(mContext, cRate1);
							SaveDataHelper.setPopupStarterDuration(mContext, cRate2);
						}
						if (liDet9 != null) {
							int cRate1 = Integer.parseInt(liDet9.getString("first_dalay"));
							int cRate2 = Integer.parseInt(liDet9.getString("duration"));

							if(liDet9.has("active")) {
								boolean active = liDet9.getString("active").equals("1");

								SaveDataHelper.setPopupPromoActive(mContext, active);
							}

							SaveDataHelper.setPopupPromoDelay(mContext, cRate1);
							SaveDataHelper.setPopupPromoDuration(mContext, cRate2);
						}


						// Prices are stored last, so any earlier failure outside the inner catches
						// skips them.
						savePrices(prices);

					}
				}
				return s;
			} catch (Exception e) {
				ALog.print("!!! saveCrossStatus Back ERROR " + e.getMessage(), 1);
				return null;
			}
		}

        @Override
        protected void onPostExecute(JSONAndString feed) {
            try {
                ALog.print("!!! saveCrossStatus 0 "+feed, 1);
                feed.getString();
                // A null reply throws here; the catch then still commits and calls the ready
                // callback with true.
                if (feed.getJson().has("result")) {
                    ALog.print("!!! saveCrossStatus 1 ", 1);
                    JSONObject tempJson = feed.getJson().getJSONObject("result");

                    long currMd5 = (long) tempJson.toString().hashCode();
                    long lastMd5 = SaveDataHelper.getLastRequestHash(mContext, "getCommon");
                    ALog.print("!!! saveCrossStatus hash 1 "+tempJson, 1);
                    // the response is unchanged since the last request, nothing to store
                    if (currMd5 == lastMd5) {
                        ALog.print("!!! saveCrossStatus hash 2 ", 1);
                        return;
                    }
                    SaveDataHelper.setLastRequestHash2(mContext, currMd5, "getCommon");

                    ALog.print("!!! saveCrossStatus 2 ", 1);
                    ALog.print("!!! saveCrossStatus hash 3 ", 1);

                    // The three status arrays are required; wrapped under "result" they match what
                    // saveCrossStatus expects.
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
                            jsonArrayInProgressNew = tempJson.getJSONArray("getInProgressNew");
                        }
                    } catch (Exception e) {

                    }

                    if (tempJson.has("video_popups")) {
                        String videoTest = tempJson.getString("video_popups");
                        int videoTestPrice = 0;
                        // "once" stores 1, "every" 2, anything else 0.
                        if (videoTest.equals("once")) {
                            videoTestPrice = 1;
                        }
                        if (videoTest.equals("every")) {
                            videoTestPrice = 2;
                        }
                        SaveDataHelper.setVideoTestPrice(mContext, videoTestPrice);
                    }
                    ALog.print("!!! saveCrossStatus 5 ", 1);
                    if (tempJson.has("inter_popups")) {
                        String interTest = tempJson.getString("inter_popups");
                        int interTestType = 0;
                        // "once" 1, "every" 2, "additional" 3, anything else 0.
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

                    if (tempJson.has("invite_popups")) {
                        String interTest = tempJson.getString("invite_popups");
                        int interTestType = 0;
                        // "pro_only" 1, "daily_only" 2, "never" 3, anything else 0.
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
                    try {
                        if (tempJson.has("puzzles")) {
                            JSONArray jsonArrayPuzzles = tempJson.getJSONArray("puzzles");
                            for (int i = 0; i < jsonArrayPuzzles.length(); i++) {
                                JSONObject tempAPuzzle = jsonArrayPuzzles.getJSONObject(i);

                                String strPrice = tempAPuzzle.getString("price");
                                String strType = tempAPuzzle.getString("type_puzzle");

                                // Each entry stores a price for its puzzle type.
                                SaveDataHelper.setCalendarOld(mContext, Integer.parseInt(strPrice), Integer.parseInt(strType));
                            }
                        }
                    } catch (Exception e) {

                    }

                    ALog.print("!!! saveCrossStatus 6 ", 1);
                    if (tempJson.has("tourn_puzzles_date")) {
                        JSONObject jsonPuzzleNow = tempJson.getJSONObject("tourn_puzzles_date");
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
                    SaveDataHelper.getEditorSetCommon4(mContext).commit();

                    ALog.print("!!! saveCrossStatus 8 ", 1);
                    // mProfile becomes the background profile, so "_fb_" replies never trigger the
                    // restart in saveCrossStatus.
                    saveCrossStatus(null, null, jsonAllStatus, jsonProAllUserCrossStatus, jsonPremiumAllUserCrossStatus, jsonArrayInProgress, jsonArrayInProgressNew, mProfile, jsonTimes);
                    ALog.print("!!! saveCrossStatus 9 ", 1);
                }
            } catch (Exception e) {
                ALog.print("!!! saveCrossStatus ERROR " + e.getMessage(), 1);

            }

            SaveDataHelper.getEditorSetCommon4(mContext).commit();
            if (callbackCommonReady != null) {
                callbackCommonReady.callbackIsReady(true);
            }


        }

    }


    /**
     * Handles user, weekly-place and daily-place replies; params are URL and body, and the reply's
     * method name selects the branch.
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
                // With a coin callback stored, it is handed to PostRequest with the request.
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
                // A "resend" reply is skipped; otherwise pro unlock dates are derived from the
                // server values and local pro settings.
                if (jsonAndString.getString().equals("getUser")) {
                    ALog.print("!!! getCurrentFBUserData 8 " + jsonAndString.getJson(), 54);
                    if (jsonAndString.getJson().has("resend")) {
                        ALog.print("!!! getCurrentFBUserData 9 ", 54);
                    } else {
                        ALog.print("!!! getCurrentFBUserData 90 ", 54);
                        JSONObject jsonObject = jsonAndString.getJson().getJSONObject("result");
                        ALog.print("!!! getCurrentFBUserData 91 " + jsonObject, 339);
                        if (jsonObject.has("pro_unlock_count")) {
                            long unlockCount = Long.parseLong(jsonObject.getString("pro_unlock_count"));
                            long unlockDate = Long.parseLong(jsonObject.getString("pro_unlock_date"));
                            long popupDate = Long.parseLong(jsonObject.getString("pro_popup_date"));
                            long installDate = Long.parseLong(jsonObject.getString("pro_install_date"));
                            long solvedCount = Long.parseLong(jsonObject.getString("pro_puzzle_count"));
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

                            // A zero install date, with any pro setting positive and the time
                            // correction valid, starts the schedule now. Example: delay 2 h and
                            // stop 24 h give install now plus 2 h and unlock 24 h after that.
                            if (installDate == 0 && (SaveDataHelper.getProBetween(mContext) > 0 || SaveDataHelper.getProDelay(mContext) > 0 || SaveDataHelper.getProStop(mContext) > 0) && !SaveDataHelper.getTimeNeedUpdate(mContext)) {
                                long dateNow = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mContext);
                                installDate = dateNow + (long) (SaveDataHelper.getProDelay(mContext) * (3600 * 1000)) * 1;
                                unlockDate = installDate + (long) (SaveDataHelper.getProStop(mContext) * (3600 * 1000)) * 1;
                                SaveDataHelper.setProUserInstallDate(mContext, installDate);
                                SaveDataHelper.setProUserUnlockDate(mContext, unlockDate, true);
                                SaveDataHelper.setProUserPopupDate(mContext, installDate, true);
                            } else {
                                // Otherwise the server dates are shifted by the delay; unlock adds
                                // the hours of tier count minus one and the popup adds the between
                                // hours.
                                SaveDataHelper.setProUserInstallDate(mContext, (installDate + (long) (SaveDataHelper.getProDelay(mContext) * (3600 * 1000))) * 1);
                                SaveDataHelper.setProUserUnlockDate(mContext, (unlockDate + (long) (SaveDataHelper.getProDelay(mContext) * (3600 * 1000))) + (long) (SaveDataHelper.getProUnlockHours(mContext, (int) SaveDataHelper.getProUserUnlockCount(mContext) - 1) * (3600 * 1000)) * 1, false);
                                SaveDataHelper.setProUserPopupDate(mContext, (popupDate + (long) (SaveDataHelper.getProDelay(mContext) * (3600 * 1000)) + (long) (SaveDataHelper.getProBetween(mContext) * (3600 * 1000))) * 1, false);
                            }
                        }
                        ALog.print("!!! getCurrentFBUserData 92 ", 54);

                        try {
                            if (jsonObject.has("c_date")) {
                                // c_date is seconds; stored as milliseconds.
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
                    // Any method other than "getInvitedToday" goes on here, so the place replies
                    // also pass through these checks.
                    JSONObject jsonObject = jsonAndString.getJson().getJSONObject("result");
                    if (jsonObject.has("balance")) {
                        JSONArray jsonAwards = jsonObject.getJSONArray("awards");
                        ArrayList<Integer> listAwards = new ArrayList<>();
                        for (int i = 0; i < jsonAwards.length(); i++) {
                            JSONObject awardJson = jsonAwards.getJSONObject(i);
                            int awardId = Integer.parseInt(awardJson.getString("id"));
                            int awardStatus = Integer.parseInt(awardJson.getString("status"));
                            ALog.print("Balance Awards " + awardId, 339);
                            // Status 1 awards join the list; the others are queued to show by
                            // 1-based id.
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
                            // "false" as the second bound means no upper limit, stored as -1.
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

                        if (!ConstCommon.IS_DEV_API) {
                            // On production, coins of listed awards not yet marked locally are
                            // taken off. Example: balance 500 with one such award priced 100 gives
                            // 400.
                            for (int a = 0; a < listAwards.size(); a++) {
                                ALog.print("Balance pre 42 " + a + " " + listAwards.get(a) + " " + SaveDataHelper.getWasAwardToShow(mContext, listAwards.get(a) - 1) + " " + SaveDataHelper.getWasAward(mContext, listAwards.get(a) - 1), 339);
                                if (!SaveDataHelper.getWasAward(mContext, listAwards.get(a) - 1)) {
                                    ALog.print("Balance pre 41 " + a + " " + listAwards.get(a) + " " + SaveDataHelper.getAwardsPrice(mContext, listAwards.get(a)) + " " + coins, 339);
                                    coins = coins - SaveDataHelper.getAwardsPrice(mContext, listAwards.get(a));
                                }
                            }
                        }
                        ALog.print("Balance pre 5 " + coins, 339);
                        // Gems, energy and energy size come from the reply; one it lacks keeps
                        // the stored value.
                        callbackCoins.callbackCallUserDataResult(coins, listAwards,
                                jsonObject.has("gems") ? Integer.parseInt(jsonObject.getString("gems")) : SaveDataHelper.getGemsCount(mContext),
                                jsonObject.has("energy") ? Integer.parseInt(jsonObject.getString("energy")) : SaveDataHelper.getEnergyCount(mContext),
                                jsonObject.has("energy_size") ? Integer.parseInt(jsonObject.getString("energy_size")) : SaveDataHelper.getEnergySize(mContext));
                    } else if (!jsonObject.has("place")) {
                        // Friend names stop at the first entry without "fb_name".
                        if (jsonObject.has("joined_friends") && jsonObject.getJSONArray("joined_friends") != null) {
                            int JoinedFriendsCount = jsonObject.getJSONArray("joined_friends").length();
                            ArrayList<String> friendsNames = null;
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
                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "getCurrentWeeklyPlace");
                    JSONObject placeJson = jsonAndString.getJson().getJSONObject("result");
                    int place = Integer.parseInt(placeJson.getString("place"));
                    callbackPlace.callbackCallUserDataResult(place, null, 0, 0, 0);
                }
                // Every method but "getDailyPlace" returns here, so the second try runs only for
                // daily places.
                if (!jsonAndString.getString().equals("getDailyPlace")) {
                    return;
                }
                ALog.print("Request getDailyPlace result 1", 330);
                // seconds left until the end of the current 4-hour block of the day
                int remainingTimeBlock = (int) ((86400000L - (System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mContext)) % 86400000L - Const.DIFF_TIME) % 14400000L / 1000L);
                // Stamped unless within the first 12 s of a 4-hour block. Example: 14,395 s left
                // plus 12 is 14,407, so no stamp.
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
                int place1 = 0, place2 = 0, place3 = 0, prize1 = 0, prize2 = 0, prize3 = 0, xp1 = 0, xp2 = 0, xp3 = 0;
                int type1 = 1, type2 = 1, type3 = 1;
                String date1 = "", date2 = "", date3 = "";
                if (jsonObject.has("1")) {
                    JSONObject jsonPlace = jsonObject.getJSONObject("1");
                    prize1 = Integer.parseInt(jsonPlace.getString("price"));
                    place1 = Integer.parseInt(jsonPlace.getString("place"));
                    xp1 = Integer.parseInt(jsonPlace.getString("xp"));
                    type1 = Integer.parseInt(jsonPlace.getString("type_prize"));
                    date1 = jsonPlace.getString("date");
                    try {
                        // Dates arrive in seconds and become "yyyy-MM-dd"; an unparseable value
                        // stays as sent.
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
                // An invalid-token style error backdates the stamp by 10 minutes and sets the
                // check flag, so the next getCurrentDailyPlace skips its block test.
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

    /**
     * Mini-game reads over postJsonToUrlForCommonJson. The reply is stored in doInBackground and
     * the caller's callback runs in onPostExecute on the main thread; a failed request hands over
     * false or null.
     */
    class ServerGetMiniGameTask extends AsyncTask<String, Void, JSONAndString> {

        /**
         * Request fields are set by the caller before execute; the data fields carry parsed
         * results from doInBackground to onPostExecute.
         */
        Context mContext;
        String method;
        String userId = "";
        String levelId = "";
        String categoryId = "";
        String set = "";
        String game = "";
        String category = "";
        CallbackFromPrepearingImages callbackReady;
        CallbackWithPicturePuzzleData callbackPicturePuzzle;
        CallbackWithWord4PicsData callbackWord4Pics;
        CallbackWithMiniCrossData callbackMiniCross;
        PicturePuzzleData picturePuzzleData;
        Word4PicsData word4PicsData;
        MiniCrossData miniCrossData;

        public ServerGetMiniGameTask(Context context, String meth) {
            mContext = context;
            method = meth;
        }

        @Override
        protected JSONAndString doInBackground(String... params) {
            JSONAndString result;
            try {
                PostRequest postRequest = new PostRequest(mContext);
                result = postRequest.postJsonToUrlForCommonJson(params[1], params[0]);
                postRequest.clearDb();

                if (method.equals("getCurrentDataMiniGame")) {
                    // {"result":{"sets":[{"set","game","lock_time","unlock_price","cat_lock_time",
                    // "cat_unlock_price","hint_price","categories":[...]}]}}; lock times in ms,
                    // categories in order 1..20.
                    JSONArray sets = result.getJson().getJSONObject("result").getJSONArray("sets");
                    // The sets count is the highest set number seen. Example: sets "1" and "3"
                    // give 3.
                    int setsCount = 0;
                    for (int i = 0; i < sets.length(); i++) {
                        JSONObject setObject = sets.getJSONObject(i);
                        String setNum = setObject.getString("set");
                        String gameMode = setObject.getString("game");
                        setsCount = Math.max(setsCount, Integer.parseInt(setNum));

                        SaveDataHelper.setSetLockTime(mContext, setNum, gameMode, Long.parseLong(setObject.getString("lock_time")));
                        SaveDataHelper.setSetLockPrice(mContext, setNum, gameMode, Integer.parseInt(setObject.getString("unlock_price")));
                        SaveDataHelper.setCategoryLockTime(mContext, setNum, gameMode, Long.parseLong(setObject.getString("cat_lock_time")));
                        SaveDataHelper.setCategoryLockPrice(mContext, setNum, gameMode, Integer.parseInt(setObject.getString("cat_unlock_price")));
                        SaveDataHelper.setGameSetHint(mContext, Integer.parseInt(setObject.getString("hint_price")), setNum, gameMode);

                        JSONArray categories = setObject.getJSONArray("categories");
                        for (int j = 0; j < categories.length(); j++) {
                            JSONObject cat = categories.getJSONObject(j);
                            // Categories are numbered by position from 1.
                            String categoryNum = "" + (j + 1);
                            SaveDataHelper.setGameSetCategoryId(mContext, cat.getString("category_id"), setNum, gameMode, categoryNum);
                            SaveDataHelper.setGameSetCategoryName(mContext, cat.getString("category_name"), setNum, gameMode, categoryNum);
                            SaveDataHelper.setGameSetCategoryImage(mContext, cat.getString("category_image"), setNum, gameMode, categoryNum);
                            SaveDataHelper.setGameSetCategoryXP(mContext, Integer.parseInt(cat.getString("xp_award")), setNum, gameMode, categoryNum);
                            SaveDataHelper.setGameSetCategoryCoins(mContext, Integer.parseInt(cat.getString("coins_award")), setNum, gameMode, categoryNum);
                            SaveDataHelper.setGameSetCategoryGems(mContext, Integer.parseInt(cat.getString("gems_award")), setNum, gameMode, categoryNum);
                            SaveDataHelper.setGameSetCategoryLevels(mContext, Integer.parseInt(cat.getString("levels_number")), setNum, gameMode, categoryNum);
                        }
                    }
                    if (setsCount > 0) {
                        SaveDataHelper.setSetsCount(mContext, setsCount);
                    }
                    // The lock times, prices and the sets count above are only staged on this
                    // editor.
                    SaveDataHelper.getEditorSetCommon4(mContext).commit();
                    // Stamped only after success, so a failure allows an immediate retry.
                    SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "getCurrentDataMiniGame" + userId);
                }
                if (method.equals("getLevels")) {
                    // {"result":{"levels":[{"level_id","level_name","xp_award","coins_award",
                    // "gems_award"}]}}, levels in order from 1.
                    JSONArray levels = result.getJson().getJSONObject("result").getJSONArray("levels");
                    for (int i = 0; i < levels.length(); i++) {
                        JSONObject level = levels.getJSONObject(i);
                        // Levels are numbered by position from 1 under categoryId.
                        String levelNum = "" + (i + 1);
                        SaveDataHelper.setLevelId(mContext, level.getString("level_id"), categoryId, levelNum);
                        SaveDataHelper.setLevelName(mContext, level.getString("level_name"), categoryId, levelNum);
                        SaveDataHelper.setLevelXP(mContext, Integer.parseInt(level.getString("xp_award")), categoryId, levelNum);
                        SaveDataHelper.setLevelCoins(mContext, Integer.parseInt(level.getString("coins_award")), categoryId, levelNum);
                        SaveDataHelper.setLevelGems(mContext, Integer.parseInt(level.getString("gems_award")), categoryId, levelNum);
                    }
                    // An empty list leaves the stored level count of the category unchanged.
                    if (levels.length() > 0) {
                        SaveDataHelper.setGameSetCategoryLevels(mContext, levels.length(), set, game, category);
                    }
                }
                if (method.equals("getPicturePuzzle")) {
                    picturePuzzleData = gson.fromJson(result.getJson().getJSONObject("result").toString(), PicturePuzzleData.class);
                }
                if (method.equals("getWord4Pics")) {
                    // Word4PicsData holds the whole reply, "method" and "result".
                    word4PicsData = gson.fromJson(result.getJson().toString(), Word4PicsData.class);
                }
                if (method.equals("getMiniPuzzle")) {
                    JSONObject level = result.getJson().getJSONObject("result");
                    // The level is cached before parsing, so a parse failure still leaves it
                    // cached.
                    new MiniGameSaveJsonHelper().setJSONToCache(mContext, levelId, level);
                    miniCrossData = Utils.parseMiniCross(level, levelId);
                }
                return result;
            } catch (Exception e) {
                ALog.print("Request " + method + " ERROR " + e.getMessage(), 330);
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONAndString result) {
            try {
                if (callbackReady != null) {
                    // False when the request failed; the data callbacks receive null in that case.
                    callbackReady.callbackIsReady(result != null);
                }
                if (callbackPicturePuzzle != null) {
                    callbackPicturePuzzle.callbackPicturePuzzleData(picturePuzzleData);
                }
                if (callbackWord4Pics != null) {
                    callbackWord4Pics.callbackWord4PicsData(word4PicsData);
                }
                if (callbackMiniCross != null) {
                    callbackMiniCross.callbackMiniCrossData(miniCrossData);
                }
            } catch (Exception e) {
                ALog.print("Request " + method + " callback ERROR " + e.getMessage(), 330);
            }
        }
    }
}
