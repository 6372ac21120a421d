package com.cyvitia.crossword.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A puzzle's key from its date (Utils.getMillisByDate) is the key counted in days from
 * Const.START_TIME, so the calendar, the server dates and "today" name the same puzzle.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstDayKeyTest {

    @Test
    public void dateKeyEqualsDayCountKey() {
        // 2016-03-01 is day 60 (2016 is a leap year).
        assertEquals(Const.START_TIME + 60 * 86400000L + Const.DIFF_TIME_2, Utils.getMillisByDate(2016, 3, 1));
        assertEquals(2, Utils.getMonthByMillis(Const.START_TIME + 60 * 86400000L + Const.DIFF_TIME_3));
    }
}
