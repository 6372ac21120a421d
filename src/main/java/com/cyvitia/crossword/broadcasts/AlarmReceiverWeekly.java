/*
 * Handles the weekly alarm broadcast. With a connection, it schedules the next weekly alarm and,
 * on the day that Utils reports as day 1, fetches the user's weekly place; a positive place is
 * stored and may raise a notification. Without a connection, it picks one of two weekly schedulers
 * from the time left to the next four-hour boundary. The context is kept in a field for the
 * asynchronous callback.
 */
package com.cyvitia.crossword.broadcasts;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.helpers.CallbackFromUserUpdated;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

import java.util.ArrayList;

public class AlarmReceiverWeekly extends BroadcastReceiver {
    Context mContext;
    long mStart;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        String action = intent.getAction();
        // A null action would throw here; only the weekly notification action is handled.
        if(action.equals(mContext.getString(R.string.notification_weekly))){
            mStart = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context);
            int month = Utils.getMonthByMillis(mStart+ Const.DIFF_TIME_3) + 1;
            int monthLength = (""+month).length();
            int day = Utils.getDayByMillis(mStart+Const.DIFF_TIME_3);
            int dayLength = (""+day).length();
            if(Utils.isInternet(context)) {
                // The next weekly alarm is set first, so it does not depend on the request
                // succeeding.
                Utils.startAlarmW(mContext);
                // The day is read ten seconds ahead of the corrected time, which moves an alarm
                // that fires just before midnight onto the next day.
                if (Utils.getDayOfWeekByMillis(mStart+10000) == 1) {
                    new RequestsHelper(context).getCurrentWeeklyPlace(new CallbackFromUserUpdated() {
                        @Override
                        public void callbackCallUserDataResult(int currentPlace, ArrayList<Integer> awardsW, int forgems, int forenergy, int forenergysize) {
                            // Zero or negative places are dropped, so checkForWeeklyAwards always
                            // receives at least 1.
                            if (currentPlace > 0) {
                                checkForWeeklyAwards(currentPlace);
                            }
                        }
                    }, false);
                }
            }else{
                // rest is the time left until the next multiple of four hours, as in the daily
                // receiver. For example, 1 h past a boundary gives 10,800,000 ms, which is
                // compared with 43,200,000 ms.
                long rest = 4 * 60 * 60 * 1000L - (System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context))%(4 * 60 * 60 * 1000L);
                if(rest>12 * 60 * 60 * 1000L){
                    Utils.startAlarm2W(mContext);
                }else{
                    Utils.startAlarmW(mContext);
                }
            }
        }
    }

    /**
     * Stores places up to 100 for later display and notifies only for the top three.
     */
    private void checkForWeeklyAwards(int place){
        // Place 100 is stored and place 101 is not, but neither one posts a notification.
        if(place <= 100) {
            SaveDataHelper.setNotShowedPlace(mContext, place);
        }
        if(place > 0 && place <= 3)
        {
            // The message is chosen by exact place. For example, place 2 gives the second-place
            // text.
            String complete = "";
            if(place==1) complete = "You have won the weekly competition!";
            if(place==2) complete = "You have taken 2nd place in the weekly competition!";
            if(place==3) complete = "You have taken 3rd place in the weekly competition!";
            Intent intent2 = new Intent(mContext, MenuActivity.class);
            intent2.putExtra(Const.FROM_NOTIFICATION_INTENT, "true");
            int flags = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                flags = flags | PendingIntent.FLAG_IMMUTABLE;
            PendingIntent pending2 = PendingIntent.getActivity(mContext, 1200, intent2, flags);
            Notification notification = null;
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                NotificationChannel channel = new NotificationChannel("crossword", "crossword", NotificationManager.IMPORTANCE_HIGH);
                notification = new NotificationCompat.Builder(mContext, "crossword")
                        .setSmallIcon(getNotificationIcon()).setContentTitle(mContext.getString(R.string.app_name))
                        .setContentText(complete).setContentIntent(pending2).setAutoCancel(true)
                        .build();
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
                // Id 3 is fixed, so a new weekly result replaces one that is still showing.
                notificationManager.notify(3, notification);
            }else {
                notification = new Notification.Builder(mContext).setSmallIcon(getNotificationIcon()).setContentTitle(mContext.getString(R.string.app_name))
                        .setContentText(complete).setContentIntent(pending2).setAutoCancel(true)// hide the notification after its selected
                        .build();
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(3, notification);
            }
        }
    }

    private int getNotificationIcon() {
        return R.mipmap.icon_notify;
    }
}
