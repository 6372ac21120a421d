/*
 * Handles the daily alarm broadcast. With a connection, it schedules the next alarm and asks the
 * server for the user's current places, coins, types, dates and xp in three tournaments. It stores
 * the results that have not yet been shown and posts claim notifications for any place above zero.
 * Without a connection, it chooses between two alarm schedulers based on the time left until the
 * next four-hour boundary of the corrected clock. The context is kept in a field because the
 * request callback runs after onReceive has returned.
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
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackFromDailyResult;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

public class AlarmReceiverDaily extends BroadcastReceiver {
    /**
     * Context of the latest matching broadcast, read by the request callback and
     * checkForDailyAwards.
     */
    Context mContext;
    /**
     * Device time with the stored server time correction subtracted; it is reset on each matching
     * broadcast.
     */
    long mStart;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        String action = intent.getAction();
        ALog.print("!!! onReceive 1 " + action, 330);
        // A null action would throw here; only the daily notification action is handled.
        if(action.equals(mContext.getString(R.string.notification_daily))){
            ALog.print("!!! onReceive 2 ", 330);
            mStart = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context);
            int month = Utils.getMonthByMillis(mStart+ Const.DIFF_TIME_3) + 1;
            int monthLength = (""+month).length();
            int day = Utils.getDayByMillis(mStart+Const.DIFF_TIME_3);
            int dayLength = (""+day).length();
            ALog.print("!!! onReceive 3 ", 330);
            // Both branches reschedule an alarm, so the daily chain continues whether or not there
            // is a connection.
            if(Utils.isInternet(mContext)) {
                // The next alarm is set before the request goes out, so it is scheduled even if
                // the callback never runs.
                Utils.startAlarm(mContext);
                ALog.print("Request getDailyPlace pre 3", 330);
                new RequestsHelper(context).getCurrentDailyPlace(new CallbackFromDailyResult(){
                    @Override
                    public void callbackCallDailyResult(int placeDaily, int placePro, int placePremium, int coinsDaily, int coinsPro, int coinsPremium, int typeDaily, int typePro, int typePremium, String dateDaily, String datePro, String datePremium, int xpDaily, int xpPro, int xpPremium) {
                        ALog.print("!!! onReceive 4 "+coinsDaily, 330);
                        boolean needCheckAward = false;
                        // Each tournament is stored only when it paid coins. For example,
                        // coinsDaily 0 and coinsPro 150 store only the pro fields.
                        if(coinsDaily>0) {
                            needCheckAward = true;
                            SaveDataHelper.setNotShowedPlaceDaily(mContext, placeDaily);
                            SaveDataHelper.setNotShowedPriceDaily(mContext, coinsDaily);
                            SaveDataHelper.setNotShowedTypeDaily(mContext, typeDaily);
                            SaveDataHelper.setNotShowedDateDaily(mContext, dateDaily);
                            SaveDataHelper.setNotShowedXpDaily(mContext, xpDaily);
                        }
                        if(coinsPro>0) {
                            needCheckAward = true;
                            SaveDataHelper.setNotShowedPlacePro(mContext, placePro);
                            SaveDataHelper.setNotShowedPricePro(mContext, coinsPro);
                            SaveDataHelper.setNotShowedTypePro(mContext, typePro);
                            SaveDataHelper.setNotShowedDatePro(mContext, datePro);
                            SaveDataHelper.setNotShowedXpPro(mContext, xpPro);
                        }
                        // The premium block stores place, price, type and xp for later display.
                        if(coinsPremium>0) {
                            needCheckAward = true;
                            SaveDataHelper.setNotShowedPlacePremium(mContext, placePremium);
                            SaveDataHelper.setNotShowedPricePremium(mContext, coinsPremium);
                            SaveDataHelper.setNotShowedTypePremium(mContext, typePremium);
                            SaveDataHelper.setNotShowedXpPremium(mContext, xpPremium);
                        }
                        // The check runs when at least one tournament paid coins, and then
                        // notifies for every place above zero. For example, placeDaily 5 with
                        // coinsDaily 0 and coinsPro 100 still posts the live tournament
                        // notification.
                        if(needCheckAward)
                            checkForDailyAwards(placeDaily, placePro, placePremium);
                    }
                }, false);
            }else{
                ALog.print("!!! onReceive 5 ", 330);
                // rest is the time until the next multiple of four hours on the corrected clock,
                // counted from the epoch. For example, 1.5 h past a boundary gives 14,400,000 −
                // 5,400,000 = 9,000,000 ms.
                long rest = 4 * 60 * 60 * 1000L - (System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context))%(4 * 60 * 60 * 1000L);
                // More than two hours left, as in the 9,000,000 ms example, uses startAlarm2.
                // Otherwise, for example with 3 h past a boundary and 3,600,000 ms left, it uses
                // startAlarm.
                if(rest>2 * 60 * 60 * 1000L){
                    Utils.startAlarm2(mContext);
                }else{
                    Utils.startAlarm(mContext);
                }
            }
        }

    }

    /**
     * Posts one claim notification for each tournament whose place is above zero. Each tap opens
     * MenuActivity with the from-notification extra.
     */
    private void checkForDailyAwards(int placeDaily, int placePro, int placePremium){
        if(placeDaily>0) {
            Intent intent2 = new Intent(mContext, MenuActivity.class);
            intent2.putExtra(Const.FROM_NOTIFICATION_INTENT, "true");
            int flags = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                flags = flags | PendingIntent.FLAG_IMMUTABLE;
            // All three notifications share request code 1200 and the same intent, so they resolve
            // to the same PendingIntent.
            PendingIntent pending2 = PendingIntent.getActivity(mContext, 1200, intent2, flags);
            Notification notification = null;
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                NotificationChannel channel = new NotificationChannel("crossword", "crossword", NotificationManager.IMPORTANCE_HIGH);
                notification = new NotificationCompat.Builder(mContext, "crossword")
                        .setSmallIcon(getNotificationIcon()).setContentTitle(mContext.getString(R.string.app_name))
                        .setContentText("Claim Prize For Live Tournament!").setContentIntent(pending2).setAutoCancel(true)
                        .build();
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
                // Live, pro and premium use ids 41, 42 and 43, so all three can be shown at once.
                // A repeat for the same tournament replaces its earlier notification.
                notificationManager.notify(41, notification);
            }else {
                notification = new Notification.Builder(mContext).setSmallIcon(getNotificationIcon()).setContentTitle(mContext.getString(R.string.app_name))
                        .setContentText("Claim Prize For Live Tournament!").setContentIntent(pending2).setAutoCancel(true)// hide the notification after its selected
                        .build();
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(41, notification);
            }
        }
        // Same steps as the live block, with the pro text and id 42.
        if(placePro>0) {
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
                        .setContentText("Claim Prize For Pro Tournament!").setContentIntent(pending2).setAutoCancel(true)
                        .build();
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
                notificationManager.notify(42, notification);
            }else {
                notification = new Notification.Builder(mContext).setSmallIcon(getNotificationIcon()).setContentTitle(mContext.getString(R.string.app_name))
                        .setContentText("Claim Prize For Pro Tournament!").setContentIntent(pending2).setAutoCancel(true)// hide the notification after its selected
                        .build();
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(42, notification);
            }
        }
        // Same steps again, with the premium text and id 43.
        if(placePremium>0) {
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
                        .setContentText("Claim Prize For Premium Tournament!").setContentIntent(pending2).setAutoCancel(true)
                        .build();
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
                notificationManager.notify(43, notification);
            }else {
                notification = new Notification.Builder(mContext).setSmallIcon(getNotificationIcon()).setContentTitle(mContext.getString(R.string.app_name))
                        .setContentText("Claim Prize For Premium Tournament!").setContentIntent(pending2).setAutoCancel(true)// hide the notification after its selected
                        .build();
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(43, notification);
            }
        }
    }

    private int getNotificationIcon() {
        return R.mipmap.icon_notify;
    }
}
