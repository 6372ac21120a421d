package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.ConstCommon;
import com.cyvitia.crossword.utils.PostRequest;
import com.cyvitia.crossword.utils.Utils;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestsHelper {

    private Context mContext;
    private CallbackFromTimeGetting callback;

    private CallbackFromPrepearingImages callbackUpdateInProgress;
    private CallbackFromPrepearingImages callbackRestart;
    private CallbackFromPrepearingImages callbackCommonReady;

    private String mDate;
    private String mId;

    class ServerPostDataTask extends AsyncTask<String, Void, Integer> {
        Context mContext;

        public ServerPostDataTask(Context context) {
            this.mContext = context;
        }

        @Override
        protected Integer doInBackground(String... points) {
            try {
                PostRequest post = new PostRequest(mContext);
                int res = post.postJsonToUrl(points[0],points[1],points[2]);
                post.clearDb();
                return res;
            } catch (Exception e) {
                return -1;
            }
        }

        @Override
        protected void onPostExecute(Integer feed) {
        }
    }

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

            Utils.updateInvitableToday(flist, mContext);

            sendObject.put("friends", flist);
            sendObject.put("method", "userInvited");
            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "https://game-server.example/crossword/api/users_api/v4/cc/common/invited", sendObject.toString(), Utils.getUserId(mContext) + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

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
        SaveDataHelper.setLastRequestUserTime(mContext, System.currentTimeMillis(), "getCommon");
        ALog.print("Request getCommon IN 4",330);
        try {
            JSONObject sendObject = new JSONObject();
            ALog.print("Request getCommon IN 5 getCommonSucces_" + SaveDataHelper.getProfileID(mContext) + "_" + Utils.getUserId(mContext),330);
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
    public void getCommonInfo(int resend) {
        if(Const.IS_SPEED_TEST2) ALog.print("Request getCommon 2 " + resend,330);
        long timeOfEpoh = SaveDataHelper.getLastRequestUserTime(mContext, "getCommon");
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

}
