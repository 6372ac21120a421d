/*
 * Checks that MonthAndYear turns a 0-based month into its English name at both ends of the year:
 * 11 gives December and 0 gives January.
 */
package com.cyvitia.crossword.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Calendar pages carry the 0-based month of Utils.getMonthByMillis.
 */
public class MonthAndYearTest {

    @Test
    public void monthNameFollowsTheZeroBasedMonthAcrossTheYearEnd() {
        assertEquals("December", new MonthAndYear(11, 2016).getMonthName());
        assertEquals("January", new MonthAndYear(0, 2017).getMonthName());
    }
}
