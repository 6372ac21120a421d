/*
 * Keeps a server-time offset up to date in the background. Each start command (ignoring repeats
 * within 500 ms) posts a runnable that asks the server for the current time every 10 seconds while
 * a stored flag says the time needs updating. When a reply arrives, saveResult stores the
 * correction and the rounded server time and clears that flag, which ends the loop. If the
 * alarm-update flag was set, it also recreates the scheduled notification alarms and stops the
 * service.
 */
package com.cyvitia.crossword.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.CallbackFromTimeGetting;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Utils;

public class TimeUpdateService  extends Service
{
    /**
     * Holds the fully qualified name of this service class as a string.
     */
    public static final String MY_SERVICE = "com.cyvitia.crossword.services.TimeUpdateService";

    /**
     * True while the polling runnable should keep rescheduling itself. The runnable sets it from
     * the stored flag, saveResult clears it, and onStartCommand posts a new runnable only while it
     * is false.
     */
    private boolean mStarted = false;
    /**
     * Created without a Looper argument, so runnables run on the thread that constructs the
     * service, normally the main thread.
     */
    private Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ALog.print("!!! TimeUpdateService onCreate 1 ", 12);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        long lastRequest = SaveDataHelper.getLastRequestUserTime(this, "TimeUpdateService");
        // Debounces start commands: with a last start at 10,000 ms and now at 10,300 ms, 10,500 >
        // 10,300 and 10,000 < 10,300, so it returns without polling. A stored time later than now
        // does not block.
        if(500L + lastRequest > System.currentTimeMillis() && lastRequest < System.currentTimeMillis()) {
            return START_STICKY;
        }
        SaveDataHelper.setLastRequestUserTime(this, System.currentTimeMillis(), "TimeUpdateService");

        // Define the code block to be executed
        Runnable runnableCode = new Runnable() {
            @Override
            public void run() {
                mStarted = SaveDataHelper.getTimeNeedUpdate(TimeUpdateService.this);
                // When the stored flag is false the runnable stops posting itself, so polling
                // stops on the first run after saveResult clears it.
                if(mStarted) {
                    TimeUpdateService.this.requestActualTime();
                    // Repeat this every 10 seconds
                    handler.postDelayed(this, 10000L);
                }
            }
        };

        // Start the initial run of runnableCode, by posting it to the Handler
        if(!mStarted)   handler.postDelayed(runnableCode, 0);

        // START_STICKY makes the system recreate the service after it is killed and call this
        // method again, possibly with a null intent; the intent is not read here.
        return START_STICKY;
    }

    private void requestActualTime() {
        new RequestsHelper(TimeUpdateService.this).getCurrentTimeMillis(new CallbackFromTimeGetting() {
            @Override
            public void callbackCallTimeResult(long result) {
                //result is our servers time in seconds
                saveResult(result * 1000L);
            }
        });
    }

    /**
     * Receives server time in milliseconds, which is whole seconds times 1000 because it was
     * converted from seconds in requestActualTime.
     */
    private void saveResult(long result) {
        mStarted = false;
        boolean needUpdateNotifications = SaveDataHelper.getAlarmNeedUpdate(this);
        // The correction is device time plus one second minus server time, truncated to whole
        // seconds. With device 1,000,005,500 ms and server 1,000,000,000 ms, this gives (6,500 /
        // 1000) × 1000 = 6,000.
        SaveDataHelper.setTimeNeedUpdate(false, this);
        //result is our servers time in ms
        SaveDataHelper.setTimeCorrection(((System.currentTimeMillis() + 1000L - result) / 1000L) * 1000L, this);
        SaveDataHelper.setTimeActual(result / 1000L * 1000L, this);

        // Continuing that example gives 1,000,005,500 − 6,000 − 1,000,000,000 = −500, which is
        // inside ±10,000 ms, so the alarms are not rebuilt.
        long timeDiff = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(TimeUpdateService.this) - result;
        //если разница во времени больше 10 секунд, то пересоздаем нотификации
        if((timeDiff > 10000L) || (timeDiff < -10000L)) {
            Utils.startAlarm(this);
            Utils.startAlarmW(this);
            Utils.startAlarmLocked(this);
            Utils.saveTodayFreePuzzle(this, true, false);
            Utils.saveTodayFBFreePuzzle(this, true, false);
        }

        // The alarm-update flag is read before the time flag is cleared and is itself cleared
        // here, so this block runs once for each request.
        if (needUpdateNotifications) {
            SaveDataHelper.setAlarmNeedUpdate(false, this);
            //пересоздавать или отменять нотификацию надо, в зависимости от того, когда было их полследнее появление
            if(SaveDataHelper.getLastNotificationTime(this) < (System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(this) - 86400000L)) {
                // Corrected now is device time minus the stored correction; the branch is taken
                // when the last notification is more than 86,400,000 ms (24 hours) older than
                // that.
                Utils.startAlarm(this);
                Utils.startAlarmW(this);
                Utils.startAlarmLocked(this);
                //немедленно покажем нотификацию, когда нотификация не показывалась более 24 часов
                Utils.startNowAlarm(this);
                Utils.startNowAlarmLocked(this);
            } else {
                //только пересоздадим, но показ отменим
                Utils.startAlarm(this);
                // This branch does not restart the alarm that startAlarmW schedules.
                Utils.startAlarmLocked(this);
            }

            long tUserMadePro = SaveDataHelper.getProUserUnlockDate(this);
            if(tUserMadePro >= 1000000000 && tUserMadePro + SaveDataHelper.getTimeCorrection(this) + 1000L < System.currentTimeMillis()) {
                SaveDataHelper.getProUserInstallDate(this);
            }

            if(SaveDataHelper.getProUserPopupDate(this) >= 1000000000) {
                SaveDataHelper.getTimeCorrection(this);
                System.currentTimeMillis();
            }

            // The service stops itself only in this branch; when the alarm-update flag was not
            // set, it keeps running after the time is saved.
            try {
                this.stopSelf();
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
