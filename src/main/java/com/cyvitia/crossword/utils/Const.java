package com.cyvitia.crossword.utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * App-wide constants: intent extra names, build flags, the puzzle-day clock, vendor keys and the
 * name lists used for dates and awards.
 */
public class Const {

    /************** build flags *********************************/
    /** Turns the ad SDK, AppsFlyer and Play Games start-up off for speed measurements. */
    public static final boolean IS_SPEED_TEST = false;
    /** Logs every server request (ALog level 330). */
    public static final boolean IS_SPEED_TEST2 = false;
    /** DeltaDNA analytics. */
    public static final boolean IS_DDNA = false;
    /** The Facebook build: no update, rate, share or invite popups in the menu. */
    public static final boolean isFacebook = false;

    /************** intent extras *********************************/
    public static final String PUZZLE_ID = "PUZZLE_ID";
    public static final String PUZZLE_TIME = "PUZZLE_TIME";
    public static final String URL_FOR_PUZZLE_NAME = "URL_FOR_PUZZLE_NAME";
    public static final String FROM_NOTIFICATION_INTENT = "FROM_NOTIFICATION_INTENT";
    public static final String OPEN_OFFER = "OPEN_OFFER";

    /************** puzzle days *********************************/
    /**
     * Day 0 of the daily puzzles, 2016-01-01 00:00 UTC. Day n's key is START_TIME + n days. It is
     * a Friday (weekday index 5, counting from Sunday = 0) and the first day of a month, as the
     * weekday and full-week/full-month counts that step from it expect.
     */
    public static final long START_TIME = 1451606400000L;
    /**
     * The first day with pro and premium puzzles, 2017-09-01 00:00 UTC: a whole number of weeks
     * after START_TIME, so the same weekday index applies.
     */
    public static final long START_TIME_PRO = 1504224000000L;
    /** The tournament dates used until the server names the current ones ("yyyy-MM-dd"). */
    public static final String START_DATE = "2016-01-01";
    public static final String START_DATE_PRO = "2017-09-01";

    /**
     * Offsets (ms) between the server's day and the UTC day. All are 0: a puzzle day is a UTC day.
     * DIFF_TIME is taken off the time left until the day ends (countdowns, day-end alarm);
     * DIFF_TIME_2 is added to START_TIME + n days to give day n's key; DIFF_TIME_3 is added to a
     * day key before its date is read (puzzle URLs, calendar months); day n becomes due once
     * START_TIME + n days + DIFF_TIME_4 is reached.
     */
    public static final int DIFF_TIME = 0;
    public static final int DIFF_TIME_2 = 0;
    public static final int DIFF_TIME_3 = 0;
    public static final int DIFF_TIME_4 = 0;

    /** The baseline density (mdpi) that turns pixel sizes into sp in the text-size formulas. */
    public static final int DEFAULT_DPI = 160;

    /************** vendor keys *********************************/
    public static final String SUPERSONIC_KEY = "YOUR_SUPERSONIC_APP_KEY";
    public static final String AdPlacement = "DefaultRewardedVideo";
    /** The billing public key: none in this build. */
    public static final String INRSA = "";
    /** Salt of the request hashes (Utils.md5); none in this build. */
    public static final String mdKey = "";

    /************** names *********************************/
    /** Indexed by Utils.getDayOfWeekByMillis: 0 is Sunday. */
    public static final ArrayList<String> WEEK_NAME_ARRAY_LIST = new ArrayList<String>(Arrays.asList(
            "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"));

    /** Indexed by Utils.getMonthByMillis: 0 is January. */
    public static final ArrayList<String> MONTH_NAME_ARRAY_LIST = new ArrayList<String>(Arrays.asList(
            "January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"));

    /** All awards, indexed by the local award number (server id - 1). */
    public static final ArrayList<AwardsEnum> AWARDS_ENUM_ARRAY_LIST = new ArrayList<AwardsEnum>(Arrays.asList(AwardsEnum.values()));

    /**
     * Tutorial steps. SaveDataHelper stores each as its own fixed code, not the ordinal. Listed in
     * the order the tours walk them: the first tour STEP1 ... STEP10, the current one STEP1_NEW ...
     * STEP12_NEW, both ending at FINISH.
     */
    public enum helpSteps {
        OFF,
        STEP1, STEP2, STEP2_2, STEP3, STEP3_2, STEP4, STEP4_2,
        STEP5_1, STEP5_2, STEP5_3, STEP5_4,
        STEP6, STEP7, STEP8, STEP9, STEP10,
        STEP1_NEW, STEP2_NEW, STEP3_NEW, STEP4_NEW, STEP5_NEW, STEP6_NEW,
        STEP7_NEW, STEP8_NEW, STEP9_NEW, STEP10_NEW, STEP11_NEW, STEP12_NEW,
        FINISH
    }

    /**
     * What a calendar cell does when touched: open its puzzle, or page the calendar to the
     * previous or next month.
     */
    public enum gridMoveDirection {
        ENTER, LEFT, RIGHT
    }
}
