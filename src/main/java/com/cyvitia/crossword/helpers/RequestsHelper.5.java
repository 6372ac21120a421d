package com.cyvitia.crossword.helpers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.ConstCommon;
import com.cyvitia.crossword.utils.PostRequest;
import com.cyvitia.crossword.utils.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestsHelper {
    private Context mContext;
    private String mCross = null;
    private CallbackFromTimeGetting callback;

    class ServerPostDataTask extends AsyncTask<String, Void, Integer> {
        Context mContext;

        public ServerPostDataTask(Context activity) {
            mContext = activity;
        }

        @Override
        protected Integer doInBackground(String... params) {
            try {
                PostRequest pr = new PostRequest(mContext);
                int result = pr.postJsonToUrl(params[0], params[1], params[2]);
                pr.clearDb();
                return result;
            } catch (Exception e) {}
            return -1;
        }

        @Override
        protected void onPostExecute(Integer feed) {}
    }

    private void updateDaysResult(Context mContext, ArrayList<String> arrayFinished) {
        ALog.print("!!! updateDaysResult 1_1 " + SaveDataHelper.getCountTotal(mContext) + " " + SaveDataHelper.getCountTotalPro(mContext) + " " + SaveDataHelper.getCountTotalPremium(mContext), 330);
        ALog.print("!!! updateDaysResult 1_2 " + SaveDataHelper.getSolvedInWeekDayCount(mContext, 0) + " " + SaveDataHelper.getSolvedInWeekDayCount(mContext, 1) + " " + SaveDataHelper.getSolvedInWeekDayCount(mContext, 2) + " " + SaveDataHelper.getSolvedInWeekDayCount(mContext, 3) + " " + SaveDataHelper.getSolvedInWeekDayCount(mContext, 4) + " " + SaveDataHelper.getSolvedInWeekDayCount(mContext, 5) + " " + SaveDataHelper.getSolvedInWeekDayCount(mContext, 6) + " ", 330);
        int[] daysResult = new int[7];
        long num = 0;
        long curTime = 0;
        ALog.print("!!! updateDaysResult 2_1 " + num, 330);
        while (curTime + Const.DIFF_TIME_4 < System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mContext)) {
            curTime = Const.START_TIME + num * 1000L * 60L * 60L * 24L;
            if (SaveDataHelper.getWasFinishedCrosswordById(mContext, "" + curTime, 1) || arrayFinished.contains("_daily_" + curTime)) {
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
                    new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.gameserver.example/crossword/api/users_api/v4/cc/award/award", json.toString(), "" + userID);
                } else if(award < 4 || award > 49){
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
                    new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.gameserver.example/crossword/api/users_api/v4/cc/award/confirmaward", json.toString(), "" + userID);
                }
            }
        } catch(Exception e) {
            ALog.print("Request award ERROR " + e.getMessage(), 330);
        }
    }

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

    public void postInapp(final int inapp, final String orderID, final String description, final String token, final String sku, final String cls, final String cross, final String transactionReceipt, final String transactionReceiptSignature) {
        if (Const.IS_SPEED_TEST2) ALog.print("Request postInapp", 330);
        mCross = cross;
        postInapp(inapp, orderID, description, token, sku, cls, transactionReceipt, transactionReceiptSignature);
    }

    public void postInapp(final int inapp, final String orderID, final String description, final String token, final String sku, final String cls, final String transactionReceipt, final String transactionReceiptSignature) {
        if (Const.IS_SPEED_TEST2) ALog.print("Request postInapppostInapp", 330);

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

        if(SaveDataHelper.getSale(mContext) > 1) {
            event.put("transactionType", "SALE");
            event.put("offerName", SaveDataHelper.getSale(mContext) + "X");
        } else {
            event.put("transactionType", "PURCHASE");
        }
        Utils.postDeltaDna(mContext, "transaction", event, extraParam, cls);
        SaveDataHelper.setLastInappTime(mContext, System.currentTimeMillis() -  SaveDataHelper.getTimeCorrection(mContext));
    }

    public void postInapp2(final String inapp, String orderID, final String description, final String token, final String sku) {
        if (Const.IS_SPEED_TEST2) ALog.print("Request postInapp1", 330);
        if (ConstCommon.CROSSWORD_URL.contains("host01") && !orderID.contains("GPA")) {
            orderID = "GPA.test.test.test"+(new Random()).nextInt(100000);
        }

        callback = null;
        try {
            JSONObject json = new JSONObject();
            String userID = "" + (((SaveDataHelper.getFbUserId(mContext) >= 0) && !(SaveDataHelper.getProfileID(mContext).equals("default_user_new_new")) ? SaveDataHelper.getFbUserId(mContext) : SaveDataHelper.getGuestUserId(mContext)));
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

            new ServerPostDataTask(mContext).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://api.gameserver.example/crossword/api/users_api/v4/cc/buy/inapp", json.toString(), "" + Utils.getUserId(mContext));
        } catch(Exception e) {}
    }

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
}
