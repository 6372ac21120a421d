/*
 * Broadcast receiver that reads the incoming action and tests it against the locked-notification
 * string resource; it posts nothing and stores no state.
 */
package com.cyvitia.crossword.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvitia.crossword.R;

public class LockedAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        action.contains(context.getString(R.string.notification_locked));
    }

    private int getNotificationIcon() {
        return R.mipmap.icon_notify;
    }

}
