package com.cyvitia.crossword.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The puzzle-day clock and the lists other code indexes into.
 */
public class ConstTest {

    private static Calendar utc(long millis) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(millis);
        return c;
    }

    /** Weekday counts take day 0 as index 5 (Friday) and full-week checks start at day 2. */
    @Test
    public void dayZeroIsAFridayThatStartsAMonthAtUtcMidnight() {
        Calendar c = utc(Const.START_TIME);
        assertEquals(Calendar.FRIDAY, c.get(Calendar.DAY_OF_WEEK));
        assertEquals(1, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, Const.START_TIME % 86400000L);
    }

    /** Pro/premium day keys use the same weekday index as the daily ones. */
    @Test
    public void proDaysStartWholeWeeksAfterDayZero() {
        assertEquals(0, (Const.START_TIME_PRO - Const.START_TIME) % (7 * 86400000L));
    }

    @Test
    public void startDatesAreTheDatesOfTheStartTimes() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(f.format(Const.START_TIME), Const.START_DATE);
        assertEquals(f.format(Const.START_TIME_PRO), Const.START_DATE_PRO);
    }

    /** Utils.getDayOfWeekByMillis gives 0 for Sunday. */
    @Test
    public void weekNamesStartOnSunday() {
        assertEquals("Sunday", Const.WEEK_NAME_ARRAY_LIST.get(0));
        assertEquals("Friday", Const.WEEK_NAME_ARRAY_LIST.get(utc(Const.START_TIME).get(Calendar.DAY_OF_WEEK) - 1));
    }

    /** Local award n is server award n + 1; 1 is the rate award, 2 the login award, 50-52 training. */
    @Test
    public void awardsAreListedByLocalNumber() {
        assertEquals(53, Const.AWARDS_ENUM_ARRAY_LIST.size());
        assertSame(AwardsEnum.RATE_US, Const.AWARDS_ENUM_ARRAY_LIST.get(1));
        assertSame(AwardsEnum.FACEBOOK_LOGIN, Const.AWARDS_ENUM_ARRAY_LIST.get(2));
        assertSame(AwardsEnum.TRAINING_1, Const.AWARDS_ENUM_ARRAY_LIST.get(50));
        assertSame(AwardsEnum.TRAINING_3, Const.AWARDS_ENUM_ARRAY_LIST.get(52));
    }
}
