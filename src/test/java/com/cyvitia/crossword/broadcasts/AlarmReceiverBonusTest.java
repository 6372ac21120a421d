/*
 * Schedules the free-bonus alarm through Utils.startAlarmBonus and reads the pending broadcast
 * back from Robolectric's alarm shadow. It then hands that intent to a new instance of the
 * receiver class the intent names. The assertions cover the receiver's visible effects: the
 * bonus-coins flag is raised, and notification id 53 is posted on the "crossword" channel. That
 * notification carries the app name as title, a fixed text and the notify icon, and its tap intent
 * opens MenuActivity marked as coming from a notification.
 */
package com.cyvitia.crossword.broadcasts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The free-bonus alarm reaches AlarmReceiverBonus, which posts notification 53 opening the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverBonusTest {

    @Test
    public void firedBonusAlarmPostsItsNotification() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // The bonus setting is switched on before scheduling; the test does not cover the receiver
        // with the setting off.
        SaveDataHelper.setSettingsBonus(context, true);
        // The end time is built as current millis minus the stored time correction plus 60000 ms,
        // one minute ahead in the app's corrected clock; the only later check on it is that the
        // trigger lies after the real current time.
        long timeEnd = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context) + 60000L;
        Utils.startAlarmBonus(context, timeEnd);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // peekNextScheduledAlarm returns the earliest alarm without removing it, so a null here
        // means startAlarmBonus scheduled nothing.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        // The PendingIntent must be a broadcast, and its saved intent must name AlarmReceiverBonus
        // explicitly, because delivery below resolves the receiver from that component.
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiverBonus.class.getName(), fired.getComponent().getClassName());

        // deliver as the system does: to the receiver the intent names
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(fired.getComponent().getClassName()).newInstance();
        // onReceive is called synchronously with the application context, so every effect checked
        // below has already happened when the call returns.
        receiver.onReceive(context, fired);

        assertTrue(SaveDataHelper.getBonusCoinsNeedToShow(context));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the id the receiver posts under; a different id would
        // return null.
        Notification notification = shadowOf(nm).getNotification(53);
        assertNotNull(notification);
        assertEquals("Your Bonus is Available. Collect Now!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(context.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("crossword", notification.getChannelId());
        // The channel must also be registered with the manager, not only named on the
        // notification.
        assertNotNull(nm.getNotificationChannel("crossword"));
        assertEquals(R.mipmap.icon_notify, notification.getSmallIcon().getResId());
        // contentIntent is the PendingIntent a tap fires; its saved intent gives the activity it
        // starts.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MenuActivity.class.getName(), open.getComponent().getClassName());
        // The extra is stored as the string "true", so getStringExtra is used rather than a
        // boolean getter.
        assertEquals("true", open.getStringExtra(Const.FROM_NOTIFICATION_INTENT));
    }
}
