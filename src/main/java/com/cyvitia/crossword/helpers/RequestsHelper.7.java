package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.PostRequest;
import com.cyvitia.crossword.utils.Utils;
import org.json.JSONObject;

/**
 * Builds and sends the server requests for tournaments, stats, hints and logins. Most requests are
 * throttled by a last-request time stored per method name, and every error is swallowed.
 */
public class RequestsHelper {

    private CallbackFromPlace callbackPlaceGet;
    private CallbackFromTimeGetting callbackFromTimesGetting;

    private CallbackFromTimeGetting callback;
    private CallbackFromPrepearingImages callbackUpdateInProgress;
    private CallbackFromPrepearingImages callbackRestart;
    private CallbackFromPrepearingImages callbackCommonReady;
    private CallbackFromPrepearingImages callbackTimesChanged;

    private Context mContext;

    private String mId;
    private String mDate;

    /**
     * Posts one JSON body. Arguments are, in order: URL, JSON text, user id. The result is -1 if
     * anything throws; otherwise it is the post's result.
     */
    class ServerPostDataTask extends AsyncTask<String, Void, Integer>{
        Context mContext;

        public ServerPostDataTask(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        protected Integer doInBackground(String... arg) {
            try{
                final PostRequest mPostRequest =new PostRequest(mContext);
                int res =mPostRequest.postJsonToUrl(arg[0], arg[1], arg[2]);
                // Runs only after the post returns normally. An exception skips it and yields -1.
                mPostRequest.clearDb();
                return res;
            }
            catch (Exception e){
                return -1;
            }
        }

        /**
         * The result is ignored, so callers get no success or failure signal from this task.
         */
        @Override
        protected void onPostExecute(Integer feed) {
        }
    }

    public void getTournInfo() {
        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request getSettingsTourn", 330);
        }
        final long lastRequestUser = SaveDataHelper.getLastRequestUserTime(mContext, "getSettingsTourn");
        // Throttle rule used throughout: skip only when last + window is still ahead and last is
        // in the past. A stored time later than the clock (the clock was moved back) never blocks
        // a request.
        if((lastRequestUser + 600000L) > System.currentTimeMillis() &&
                lastRequestUser < System.currentTimeMillis()){
            return;
        }
        // Stores now minus 599 s, so last + 600000 is only 1 s ahead. This write alone blocks
        // repeat calls for 1 s, not 10 min.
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

        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request getIntermResult", 330);
        }

        // The callback is stored before the throttle check, so a throttled call still replaces the
        // previous one. A null callback keeps the old one.
        if (callback != null)
            this.callbackFromTimesGetting = callback;

        final long lastRequestUser = SaveDataHelper.getLastRequestUserTime(mContext, "getIntermResult");
        if (isSplash) {
            // From the splash a repeat is skipped for 30 min (1800000 ms). Otherwise it is skipped
            // for 1 min (60000 ms).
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

        // Marks the request as sent at now minus 57 s, so a non-splash call is blocked for about 3
        // s. A splash call is blocked far longer: last + 1800000 leaves about 29 min (1743 s).
        SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis()
                - 60000L + 3000L, "getDailyTournNow");
        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request SEND getDailyTournNow", 330);
        }

        // Stored only after the throttle check passes, so a throttled call leaves the previous
        // callback in place.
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

        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request getCommonInfoFB", 330);
        }

        // An empty token reports not ready and returns before the throttle time is touched. A
        // later call with a token is therefore never throttled by this one.
        final String[] token = {SaveDataHelper.getToken(mContext, "" + Utils.getUserId(mContext))};
        if(token[0].length() == 0){
            if(callbackCommonReady != null) {
                callbackCommonReady.callbackIsReady(false);
            }
            return;
        }

        ALog.print("!!! onPostExecute 3337 ", 54);
        final long lastRequestFB = SaveDataHelper.getLastRequestFbTime(mContext, "getCommon");
        // A call within 20 s of the last one is dropped only if both times fall in the same 4-hour
        // slot (14400000 ms), counted after removing the time correction. For example, with
        // correction 0, last = 3:59:55 and now = 4:00:05 fall in slots 0 and 1, so the request
        // still goes out.
        if((lastRequestFB + 20000L) > System.currentTimeMillis() &&
                lastRequestFB < System.currentTimeMillis()) {
            long l1 = (System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mContext));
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

            final long lastRequestUser = SaveDataHelper.getLastRequestUserTime(mContext, "getCommonSucces__fb__" + Utils.getUserId(mContext));

            // When the success marker for this user is under 3 h old (10800000 ms), the request
            // names only the listed fields instead of the full set.
            if((lastRequestUser + 10800000L) > System.currentTimeMillis() &&
                    lastRequestFB < System.currentTimeMillis()) {
                                ALog.print("!!! onPostExecute 3339 ", 54);
                Json.put("field", "times, pro_locked, prem_locked, c_date_free_bonus, level_payment, noads_real, noads, tourn_puzzles_date, getFinishedCount");
            }
            ALog.print("!!! onPostExecute 3340 ", 54);
            // Each call replaces the stored callbacks and clears the time callback. Only the
            // latest caller's callbacks stay referenced here.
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

    public void getCommonInfoFBNew(final String date, CallbackFromPrepearingImages callback, CallbackFromPrepearingImages callbackRestart, CallbackFromPrepearingImages callbackCommonReady){

        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request getCommonInfoFBNew", 330);
        }

        // Stamps the "getCommon" key before checking its own "getCommonNew" key. A getCommonInfoFB
        // call in the next 20 s is then dropped, even when this call returns early.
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
            // Only this variant sets the id to "_fb_".
            mId = "_fb_";

            final String[] token = {SaveDataHelper.getToken(mContext, "" + Utils.getUserId(mContext))};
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
        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request getAvgAndTopTimesByAllDays", 330);
        }
        final long lastRequestUser = SaveDataHelper.getLastRequestUserTime(mContext, "getAvgAndTopTimesByAllDays");
        if(isCheckTime){
            // From the splash the window is 1 h (3600000 ms). Otherwise it is 5 min (300000 ms).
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
        // A non-positive id stops the request after the throttle check. Nothing is stamped, so a
        // later call with a valid id is not delayed.
        if(userID <= 0)
            return;
        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request SEND getAvgAndTopTimesByAllDays", 330);
        }
        // Set only after the throttle and userID checks, so a skipped call keeps the earlier
        // callback.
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
     * Получение лучших результатов
     *
     * @param callback         Колбэк
     * @param isCheckTime,       вызов со сплэша (больший интервал между запросами)
     */
    public void postForBestWeekly(CallbackFromPrepearingImages callback, final boolean isCheckTime){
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

    public void postCrosswordComplete(String userID, String crosswordID, String time, String typePuzzle){

        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request postCrosswordComplete", 330);
        }
        callback = null;
        try {
            // Ids "-1" and "0" are never reported, and the stats throttles below are left
            // unchanged for them.
            if (crosswordID.equals("-1") || crosswordID.equals("0"))//не сохраняем текущий кроссворд
                return;

            // Backdating by exactly one hour expires both the 1 h and the 5 min windows of
            // postForAverageWeeklyCommonByUserId, so fresh stats are fetched after a solve.
            SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis()
                    - 3600000L, "getAvgAndTopTimesByAllDays");
            // Backdating by 10 min clears any throttle of up to 10 min on these keys, so award and
            // level-up checks can run again at once.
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

    public void postHint(int typeHint, int removedStepsCount, boolean isFree, int isSkip) {

        String index = "0";

        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request postHint 1 ", 330);
        }

        callback = null;

        try {
            JSONObject json = new JSONObject();
            JSONObject jsonData = new JSONObject();

            // Uses the Fb user id when it is 0 or more and the profile is not
            // "default_user_new_new", otherwise the guest id.
            String userID = "" + ((SaveDataHelper.getFbUserId(mContext) >= 0 && !SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")) ? SaveDataHelper.getFbUserId(mContext) : SaveDataHelper.getGuestUserId(mContext));
            String crossId = "" + SaveDataHelper.getCrosswordIdByDate(mContext, SaveDataHelper.getCrosswordID(mContext), 1);
            String typePuzzle = "";
            if(SaveDataHelper.getCrosswordID(mContext).contains("pro_")){
                crossId = "" + SaveDataHelper.getCrosswordIdByDate(mContext, SaveDataHelper.getCrosswordID(mContext), 2);
                jsonData.put("type_puzzle", 2);
                typePuzzle = "2";
                // The hint id is shifted before it is sent and before it goes into the hash, so
                // Pro ids start 6 above the regular ones.
                typeHint += 6; //смещение id подсказки для Про
            } else if(SaveDataHelper.getCrosswordID(mContext).contains("premium_")){
                crossId = "" + SaveDataHelper.getCrosswordIdByDate(mContext, SaveDataHelper.getCrosswordID(mContext), 3);
                // Premium ids start 9 above the regular ones.
                typeHint += 9; //смещение id подсказки для Премиум
                jsonData.put("type_puzzle", 3);
                typePuzzle = "3";
            } else {
                jsonData.put("type_puzzle", 1);
                typePuzzle = "1";
            }

            jsonData.put("cross_id", crossId);

            // The step index is removedStepsCount - 1 only for a paid skip. Every other hint sends
            // "0".
            if(isSkip != 0 && !isFree){
                index = "" + (removedStepsCount - 1);
                jsonData.put("i", "" + (removedStepsCount - 1));
            } else {
                jsonData.put("i", "0");
            }

            jsonData.put("hint_id", "" + typeHint);

            json.put("method", "storeCrossHint");
            json.put("class", "UsersApi_Common");

            // The hash covers the concatenated text of key, user, crossword, shifted hint id and
            // "true"/"false". Changing the order or the text form of any part changes the hash.
            jsonData.put("hash", Utils.md5(Const.mdKey + userID + crossId + typeHint + isFree));
            json.put("data", jsonData);

            // When online, queued requests are resent first, then this hint is posted. When
            // offline, the hint is saved with the free or paid URL for a later resend.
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

    public void postLogin(boolean isFirst) {
        if (Const.IS_SPEED_TEST2) {
            ALog.print("Request SEND userLastLogin", 330);
        }
        try {
            // Only a first login clears the first-session flag. postLogin() always passes true.
            if(isFirst) {
                if (SaveDataHelper.getIsFirstSession(mContext))
                    SaveDataHelper.setIsFirstSession(mContext, false);
            }

            JSONObject Json = new JSONObject();
            String appVersionName = "";
            try {
                PackageInfo pInfo = null;
                pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                appVersionName = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // If the version name cannot be read, this sends just " ver".
            Json.put("app_ver", appVersionName + " ver");
            Json.put("platform", "android");
            Json.put("method", "userLastLogin");
            ServerPostDataTask serverPostDataTask = new ServerPostDataTask(mContext);
            serverPostDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"https://api.puzzleserver.example/crossword/api/users_api/v4/cc/account/session", Json.toString(), Utils.getUserId(mContext) + ""});

        } catch (Exception e) {
            ;
        }
    }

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
            // Same body as the other login posts. Only the user id is taken from the argument
            // instead of the stored one.
            serverPostDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"https://api.puzzleserver.example/crossword/api/users_api/v4/cc/account/session", Json.toString(), tempID + ""});
        } catch (Exception e) {
            ;
        }
    }
}
