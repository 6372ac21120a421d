/*
 * Reacts to any broadcast it receives, since the action is not checked. It flags both the time and
 * the alarms as needing an update and cancels the current alarms. On versions before Android 8.0
 * it then starts TimeUpdateService.
 */
package com.cyvitia.crossword.broadcasts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.services.TimeUpdateService;
import com.cyvitia.crossword.utils.Utils;

public class TimeChangeBroadcastReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SaveDataHelper.setTimeNeedUpdate(true, context);
        SaveDataHelper.setAlarmNeedUpdate( true, context);
        Utils.cancelAlarms(context);


        Intent mintent = new Intent(context, TimeUpdateService.class);
        ALog.print("!!! TimeChangeBroadcastReciever 1 "+intent.toString(),229);
        // From API 26, calling startService from a receiver can throw IllegalStateException; on
        // those versions only the flags are set and the alarms cancelled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ALog.print("!!! TimeChangeBroadcastReciever 4 ",12);
            context.startService(mintent);
        }
        ALog.print("!!! TimeChangeBroadcastReciever 5 ",12);
    }
}
