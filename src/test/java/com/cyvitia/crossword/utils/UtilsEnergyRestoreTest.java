/*
 * Tests Utils.checkEnergyRestore. Energy count and size are written straight into shared
 * preferences under profile-keyed names, and the energy timer is set back a known amount from
 * corrected now. The count and timer are then read back through SaveDataHelper.
 */
package com.cyvitia.crossword.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cyvitia.crossword.activities.BaseActivityWithInApps;
import com.cyvitia.crossword.helpers.SaveDataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Utils.checkEnergyRestore: one energy unit per 60 s of corrected time since the energy timer,
 * capped at the energy size, with the timer moved on by the periods used.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsEnergyRestoreTest {

    private BaseActivityWithInApps activity;

    @Before
    public void setUp() {
        // Attached but not created, so no start-up requests run.
        activity = Robolectric.buildActivity(BaseActivityWithInApps.class).get();
    }

    /**
     * The keys end with the current profile id, so these values are the ones the code under test
     * reads for that profile.
     */
    private void storeEnergy(int count, int size) {
        String profile = SaveDataHelper.getProfileID(activity);
        activity.getSharedPreferences("com.cyvitia.crossword", Context.MODE_PRIVATE).edit()
                .putInt("energy_count_new_new" + profile, count)
                .putInt("energy_size_new_new" + profile, size)
                .commit();
    }

    /**
     * Timers are set relative to this corrected time, so the elapsed amounts hold whatever
     * correction is stored.
     */
    private long now() {
        return System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(activity);
    }

    @Test
    public void restoresOneUnitPerMinuteUpToTheSize() {
        storeEnergy(1, 3);
        // 150 s is two full minutes, so 1 + 2 = 3, which reaches the size of 3.
        SaveDataHelper.setEnergyTimer(activity, now() - 150000L);

        Utils.checkEnergyRestore(activity);

        assertEquals(3, SaveDataHelper.getEnergyCount(activity));
    }

    @Test
    public void keepsTheStartedMinuteWhenNotFull() {
        storeEnergy(0, 6);
        long timer = now() - 150000L;
        SaveDataHelper.setEnergyTimer(activity, timer);

        Utils.checkEnergyRestore(activity);

        assertEquals(2, SaveDataHelper.getEnergyCount(activity));
        // 0 + 2 = 2 stays below the size of 6, so the timer moves on by exactly two periods and
        // not to now. The 30 s already elapsed still count toward the next unit.
        assertEquals(timer + 2 * Utils.ENERGY_RESTORE_TIME, SaveDataHelper.getEnergyTimer(activity));
    }

    @Test
    public void nothingBeforeAFullMinute() {
        storeEnergy(1, 3);
        // 30 s is less than one period, so neither the count nor the timer changes.
        long timer = now() - 30000L;
        SaveDataHelper.setEnergyTimer(activity, timer);

        Utils.checkEnergyRestore(activity);

        assertEquals(1, SaveDataHelper.getEnergyCount(activity));
        assertEquals(timer, SaveDataHelper.getEnergyTimer(activity));
    }
}
