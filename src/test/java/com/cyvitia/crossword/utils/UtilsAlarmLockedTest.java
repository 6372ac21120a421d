/*
 * Tests Utils's alarm helpers through Robolectric's shadow AlarmManager. Each test calls one
 * helper and then unwraps the scheduled PendingIntent. It checks that the alarm is a broadcast,
 * which receiver class it targets, its action string from resources, and its trigger time. Each
 * time check is taken against a clock reading made just before the call.
 */
package com.cyvitia.crossword.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.broadcasts.AvailableAlarmReceiver;
import com.cyvitia.crossword.broadcasts.LockedAlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The locked and available alarms are broadcasts to their receivers with the actions the
 * receivers check.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsAlarmLockedTest {

    private Application context;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The shadow keeps every alarm set through this AlarmManager, so tests can peek at the
        // next one or count them.
        alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * This helper fails the test unless the alarm's PendingIntent is a broadcast, and only then
     * returns the intent inside it.
     */
    private Intent scheduledIntent(ShadowAlarmManager.ScheduledAlarm alarm) {
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
        return shadowOf(alarm.operation).getSavedIntent();
    }

    @Test
    public void startAlarmLockedReachesLockedAlarmReceiverWithinFourHours() {
        // Reading the clock before the call keeps the bound below valid even though the helper
        // reads the time later.
        long before = System.currentTimeMillis();
        Utils.startAlarmLocked(context);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Intent intent = scheduledIntent(alarm);
        assertEquals(LockedAlarmReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals(context.getString(R.string.notification_locked), intent.getAction());
        // Only an upper bound is checked: 4 hours plus 2 s of slack. With before = 0, the trigger
        // must be at most 14,402,000 ms.
        assertTrue(alarm.getTriggerAtMs() <= before + 4L * 60 * 60 * 1000 + 1000 + 1000);
    }

    @Test
    public void startAlarmLockedTwiceKeepsOneAlarm() {
        Utils.startAlarmLocked(context);
        // A size of 1 after two calls means the second schedule replaced the first rather than
        // adding a second alarm.
        Utils.startAlarmLocked(context);

        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void startNowAlarmLockedFiresInTenSeconds() {
        long before = System.currentTimeMillis();
        Utils.startNowAlarmLocked(context);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(LockedAlarmReceiver.class.getName(), scheduledIntent(alarm).getComponent().getClassName());
        // The delay is measured from the time read before the call, so the window of 10,000 ms up
        // to 12,000 ms allows 2 s for the call itself.
        long delay = alarm.getTriggerAtMs() - before;
        assertTrue(delay >= 10000 && delay < 12000);
    }

    @Test
    public void startAlarmAvailableFiresAtTheGivenTime() {
        long at = System.currentTimeMillis() + 3600000L;
        // The trigger time is compared for exact equality, so the helper must pass the given time
        // through unchanged.
        Utils.startAlarmAvailable(context, at);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Intent intent = scheduledIntent(alarm);
        assertEquals(AvailableAlarmReceiver.class.getName(), intent.getComponent().getClassName());
        assertEquals(context.getString(R.string.notification_pro), intent.getAction());
        assertEquals(at, alarm.getTriggerAtMs());
    }
}
