package com.cyvitia.crossword.helpers;

import android.content.Context;

import com.cyvitia.crossword.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The older screens' event log, sent the way the app sends the same events: purchase clicks and
 * purchases to the server (RequestsHelper), the rest as statistics.
 */
public class EventLogger {

    private final Context context;

    public EventLogger(Context context) {
        this.context = context;
    }

    public void logPurchaseStarted(String sku) {
        new RequestsHelper(context).postInappStat(sku);
    }

    public void logPurchase(String packId, String orderId, String details, String signature, String sku) {
        new RequestsHelper(context).postInapp(Integer.parseInt(packId), orderId, details, "", sku, context.getClass().getSimpleName(), "", signature);
    }

    /** Back from the background: the login is sent again, as the shop does. */
    public void logResume() {
        new RequestsHelper(context).postLogin();
    }

    public void logDailyPuzzleOpened() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "daily");
        params.put("count", SaveDataHelper.getCountTotal(context));
        Utils.postStatisticNew(context, 4, params);
    }
}
