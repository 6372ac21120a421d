package com.cyvitia.crossword.util;

import android.util.DisplayMetrics;

import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.ConstCommon;

/**
 * The older screens' names for values the app keeps in Const and ConstCommon.
 */
public class Constants {

    /** Density the text-size formulas are written for (sizes come out in dp-scaled pixels). */
    public static final int BASE_DPI = DisplayMetrics.DENSITY_DEFAULT;

    /** Added to a puzzle day's time before reading its date, as the app does with DIFF_TIME_3. */
    public static final long DAY_OFFSET = Const.DIFF_TIME_3;

    /** Subtracted from a puzzle day's time to key it locally, as the app does with DIFF_TIME_2. */
    public static final long FIRST_DAY_NUMBER = Const.DIFF_TIME_2;

    public static final String DAILY_PUZZLE_URL = ConstCommon.CROSSWORD_URL;

    // the game screen reads the puzzle under the app's own extra names
    public static final String EXTRA_PUZZLE_ID = Const.PUZZLE_ID;
    public static final String EXTRA_DAY_NUMBER = Const.PUZZLE_TIME;
    public static final String EXTRA_PUZZLE_URL = Const.URL_FOR_PUZZLE_NAME;
}
