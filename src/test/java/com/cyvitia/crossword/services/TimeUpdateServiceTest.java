package com.cyvitia.crossword.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.cyvitia.crossword.TestSupport;
import com.cyvitia.crossword.helpers.SaveDataHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The time service asks the server stand-in for its time and stores the device-to-server
 * correction (the stand-in runs on this machine's clock, so the correction comes out near 0).
 */
@RunWith(RobolectricTestRunner.class)
public class TimeUpdateServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer();
    }

    @Test
    public void storesTheServerTimeCorrection() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        SaveDataHelper.setTimeCorrection(2 * 60 * 60 * 1000L, context);
        SaveDataHelper.setTimeNeedUpdate(true, context);
        assertTrue(SaveDataHelper.getTimeNeedUpdate(context));

        Robolectric.buildService(TimeUpdateService.class).create().startCommand(0, 1);
        // the poll runs at once and the request 400 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        long deadline = System.currentTimeMillis() + 20000L;
        while (SaveDataHelper.getTimeNeedUpdate(context) && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            // the service polls again every 10 s until a reply arrives
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertFalse(SaveDataHelper.getTimeNeedUpdate(context));
        long correction = SaveDataHelper.getTimeCorrection(context);
        assertTrue("correction " + correction, Math.abs(correction) <= 3000L);
        assertTrue(Math.abs(System.currentTimeMillis() - correction - SaveDataHelper.getTimeActual(context)) <= 5000L);
        // the day-end, daily and weekly alarms are armed again on the corrected clock
        assertFalse(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }
}
