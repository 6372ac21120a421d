/*
 * Listens for broadcasts whose action contains the pro notification string, matched as a substring
 * rather than by equality. On a match it reads the stored pro-user popup date, the clock and the
 * time correction, and it posts no notification.
 */
package com.cyvitia.crossword.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.SaveDataHelper;

public class AvailableAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        ALog.print("!!! AvailableAlarmReceiver ", 229);
        if(action.contains(context.getString(R.string.notification_pro))){
            SaveDataHelper.getProUserPopupDate(context);
            System.currentTimeMillis();
            SaveDataHelper.getTimeCorrection(context);
        }
    }

    private int getNotificationIcon() {
        return R.mipmap.icon_notify;
    }
}
