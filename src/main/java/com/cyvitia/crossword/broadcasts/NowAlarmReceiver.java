/*
 * Handles the "notification now" broadcast. When the action matches that string resource, it
 * re-arms both scheduled alarms through Utils, computes the corrected and shifted date URL the
 * same way as the day-end receiver, and starts RequestTask. The task only constructs
 * DownloadJsonIfNeeded off the main thread and posts no notification.
 */
package com.cyvitia.crossword.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.data.JSONAndString;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.ConstCommon;
import com.cyvitia.crossword.utils.DownloadJsonIfNeeded;
import com.cyvitia.crossword.utils.Utils;

public class NowAlarmReceiver extends BroadcastReceiver {
    Context mContext;
    long mStart;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        String action = intent.getAction();
        ALog.print("!!! NowAlarmReceiver ", 229);


        // A null action throws NullPointerException here; any other action leaves the alarms and
        // data untouched.
        if (action.equals(mContext.getString(R.string.notification_now))) {
            // The alarms are rescheduled synchronously, before the background work begins, so they
            // are set even if the download later fails.
            Utils.startAlarm(mContext);
            Utils.startAlarmLocked(mContext);

            // The start time is the system clock minus the saved correction; the date parts below
            // are read from it after adding Const.DIFF_TIME_3.
            long startMillis = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context);
            mStart = startMillis;
            String month = "";
            if (String.valueOf(Utils.getMonthByMillis(startMillis + Const.DIFF_TIME_3) + 1).length() < 2)
                month = "0";
            String day = "";
            if (String.valueOf(Utils.getDayByMillis(startMillis + Const.DIFF_TIME_3)).length() < 2)
                day = "0";
            String requestUrl = ConstCommon.CROSSWORD_URL + "?" + "date=" + Utils.getYearByMillis(startMillis + Const.DIFF_TIME_3) + "-" + month + (Utils.getMonthByMillis(startMillis + Const.DIFF_TIME_3) + 1) + "-" + day + Utils.getDayByMillis(startMillis + Const.DIFF_TIME_3);
            new RequestTask().execute(requestUrl, String.valueOf(startMillis));
        }
    }

    class RequestTask extends AsyncTask<String, Void, JSONAndString> {

        @Override
        protected JSONAndString doInBackground(String... params) {
            // Any exception from the download is silently dropped, and the task always returns
            // null.
            try {
                new DownloadJsonIfNeeded();
            } catch (Exception ex) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(JSONAndString feed) {

        }
    }


    private int getNotificationIcon() {
        return R.mipmap.icon_notify;
    }
}
