/*
 * Handles the bonus alarm broadcast by marking bonus coins as waiting to be shown and, if the
 * bonus setting is on, posting a notification that opens MenuActivity. The incoming action is
 * compared with a string resource. The waiting flag is written before it is read back. The
 * notification uses NotificationCompat with a channel on Android 8 and later, and the platform
 * Notification.Builder on older versions.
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
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;

public class AlarmReceiverBonus extends BroadcastReceiver {
    Context mContext;
    long mStart;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        String action = intent.getAction();
        // equals is called on the action, so the intent must carry one; any other action is
        // ignored.
        if(action.equals(mContext.getString(R.string.notification_bonus))) {
            SaveDataHelper.setBonusCoinsNeedToShow(context, true);
            if (SaveDataHelper.getBonusCoinsNeedToShow(context)) {
                if (SaveDataHelper.getSettingsBonus(context)) {
                    Intent intent2 = new Intent(mContext, MenuActivity.class);
                    intent2.putExtra(Const.FROM_NOTIFICATION_INTENT, "true");
                    int flags = 0;
                    // FLAG_IMMUTABLE is added only on API 30 and later; older versions pass flags
                    // 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                        flags = flags | PendingIntent.FLAG_IMMUTABLE;
                    // Request code 1200 is used with no update flag. If a matching PendingIntent
                    // already exists, Android returns it unchanged, and extras are not compared
                    // when matching, so the extras stored first stay in effect.
                    PendingIntent pending2 = PendingIntent.getActivity(mContext, 1200, intent2, flags);
                    Notification notification = null;
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                        // The channel is created again before each notify. Creating a channel
                        // whose id already exists does not add a second channel.
                        NotificationChannel channel = new NotificationChannel("crossword", "crossword", NotificationManager.IMPORTANCE_HIGH);
                        notification = new NotificationCompat.Builder(mContext, "crossword")
                                .setSmallIcon(getNotificationIcon()).setContentTitle(mContext.getString(R.string.app_name))
                                .setContentText("Your Bonus is Available. Collect Now!").setContentIntent(pending2).setAutoCancel(true)
                                .build();
                        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.createNotificationChannel(channel);
                        // Id 53 is fixed, so a new bonus notification replaces one that is still
                        // showing.
                        notificationManager.notify(53, notification);
                    }else {
                        notification = new Notification.Builder(mContext).setSmallIcon(getNotificationIcon()).setContentTitle(mContext.getString(R.string.app_name))
                                .setContentText("Your Bonus is Available. Collect Now!").setContentIntent(pending2).setAutoCancel(true)// hide the notification after its selected
                                .build();
                        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.notify(53, notification);
                    }
                }
            }
        }
    }

    private int getNotificationIcon() {
        return R.mipmap.icon_notify;
    }
}
