/*
 * Handles the day-end alarm broadcast and may post a reminder. When the intent's action matches
 * the notification string resource, onReceive takes the clock corrected by the saved time offset,
 * builds a date-stamped request URL and starts RequestTask. The task constructs
 * DownloadJsonIfNeeded on a background thread. If reminders are enabled, it then builds a
 * notification that opens MenuActivity, posts it only when awards 50, 51 and 52 are all recorded,
 * and saves the start time. onReceive must run before the task, because the task reads the context
 * and start time it stores.
 */
package com.cyvitia.crossword.broadcasts;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.data.JSONAndString;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.ConstCommon;
import com.cyvitia.crossword.utils.DownloadJsonIfNeeded;
import com.cyvitia.crossword.utils.Utils;

public class DayEndFromAlarmReciever extends BroadcastReceiver {
    /**
     * Both fields are written in onReceive and read later by RequestTask on its background thread,
     * so a task started before onReceive would see a null context.
     */
    Context mContext;
    long mStart;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        String action = intent.getAction();
        // getAction() is dereferenced directly, so a broadcast with a null action throws
        // NullPointerException here; any other action is ignored.
        if (action.equals(mContext.getString(R.string.notification))) {

            // Subtracting the saved correction gives the adjusted "now"; it is kept in mStart so
            // the task can store the same value as the last notification time.
            long startMillis = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context);
            mStart = startMillis;
            String month = "";
            // The month getter's value has 1 added before printing, so a value of 2 becomes "3";
            // being one character, it gets a "0" prefix and becomes "03". Day padding works the
            // same way, without the +1.
            if (String.valueOf(Utils.getMonthByMillis(startMillis + Const.DIFF_TIME_3) + 1).length() < 2)
                month = "0";
            String day = "";
            if (String.valueOf(Utils.getDayByMillis(startMillis + Const.DIFF_TIME_3)).length() < 2)
                day = "0";
            // Every date part uses the same shifted instant (startMillis + Const.DIFF_TIME_3),
            // giving a query such as date=2024-03-07 with year, padded month and padded day in
            // that order.
            String requestUrl = ConstCommon.CROSSWORD_URL + "?" + "date=" + Utils.getYearByMillis(startMillis + Const.DIFF_TIME_3) + "-" + month + (Utils.getMonthByMillis(startMillis + Const.DIFF_TIME_3) + 1) + "-" + day + Utils.getDayByMillis(startMillis + Const.DIFF_TIME_3);
            new RequestTask().execute(requestUrl, String.valueOf(startMillis));
        }
    }

    class RequestTask extends AsyncTask<String, Void, JSONAndString> {

        @Override
        protected JSONAndString doInBackground(String... params) {
            try {
                new DownloadJsonIfNeeded();

                // With reminders off, no notification is built and the last notification time is
                // left unchanged.
                if (SaveDataHelper.getSettingsReminder(mContext)) {
                    Intent intentNote = new Intent(mContext, MenuActivity.class);
                    intentNote.putExtra(Const.FROM_NOTIFICATION_INTENT,"true");
                    PendingIntent pendingIntent;
                    // From API 30 the PendingIntent is created immutable; older versions pass no
                    // flags. Request code 1200 with an equal intent makes the system return the
                    // same PendingIntent each time.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                        pendingIntent = PendingIntent.getActivity(mContext, 1200, intentNote, PendingIntent.FLAG_IMMUTABLE);
                    else {
                        pendingIntent = PendingIntent.getActivity(mContext, 1200, intentNote, 0);
                    }
                    String textNirificstion = "New Tournaments are available!";

                    // From API 26 a notification must name a channel; the id "crossword" given to
                    // the builder must match the channel created below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel mChannel = new NotificationChannel("crossword", "crossword", NotificationManager.IMPORTANCE_HIGH);
                        Notification notification = new NotificationCompat.Builder(mContext,"crossword")
                                .setSmallIcon(getNotificationIcon())
                                .setContentTitle(mContext.getString(R.string.app_name))
                                .setContentText(textNirificstion)
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true)
                                .build();
                        NotificationManager mNotificationManager =
                                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        // All three awards must be recorded, checked in order with short-circuit.
                        // The channel is created and notification id 10 is posted only then, so a
                        // new post replaces the previous one.
                        if (SaveDataHelper.getWasAward(mContext, 50) && SaveDataHelper.getWasAward(mContext, 51) && SaveDataHelper.getWasAward(mContext, 52)) {
                            mNotificationManager.createNotificationChannel(mChannel);
                            mNotificationManager.notify(10, notification);
                        }
                    } else {
                        Notification notification = new Notification.Builder(mContext)
                                .setSmallIcon(getNotificationIcon())
                                .setContentTitle(mContext.getString(R.string.app_name))
                                .setContentText(textNirificstion)
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true)
                                .build();
                        NotificationManager mNotificationManager =
                                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (SaveDataHelper.getWasAward(mContext, 50) && SaveDataHelper.getWasAward(mContext, 51) && SaveDataHelper.getWasAward(mContext, 52)) {
                            mNotificationManager.notify(10, notification);
                        }
                    }
                    // The time is recorded whenever reminders are on, even when the award check
                    // above stopped the notification from being shown.
                    SaveDataHelper.setLastNotificationTime(mContext, mStart);
                }


            } catch (Exception ex) {
                // Any failure is logged and swallowed, and steps after the throwing call are
                // skipped, including saving the notification time.
                Log.e("DayEndFromAlarmReciever", "Day-end reminder failed", ex);
            }
            // The task always yields null, so onPostExecute receives null and does nothing.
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
