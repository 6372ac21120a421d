/*
 * Maps a day index to the drawable resource id of a day-of-week button, with one static method per
 * button style: normal, pro and premium. Each method holds the lock on the static cache map while
 * it runs a switch over the day.
 */
package com.cyvitia.crossword.helpers;

import android.content.Context;

import com.cyvitia.crossword.R;

import java.util.Hashtable;

public class GetIconByDayHelper {

    private static final Hashtable<String, Integer> cache = new Hashtable<String, Integer>();
    private static int MAX_SIZE = 0;

    /**
     * day runs from 0 for Sunday through 6 for Saturday, and any other value returns the Sunday
     * icon. A java.util.Calendar DAY_OF_WEEK value counts Sunday as 1, so it would land one day
     * late unless reduced by one first.
     */
    public static int getIconRes(Context context, int day) {
        synchronized (cache) {
            switch (day) {
                case 0:
                    return R.drawable.btn_sunday_normal;
                case 1:
                    return R.drawable.btn_monday_normal;
                case 2:
                    return R.drawable.btn_tuesday_normal;
                case 3:
                    return R.drawable.btn_wednesday_normal;
                case 4:
                    return R.drawable.btn_thursday_normal;
                case 5:
                    return R.drawable.btn_friday_normal;
                case 6:
                    return R.drawable.btn_saturday_normal;
                default:
                    return R.drawable.btn_sunday_normal;
            }
        }
    }

    /**
     * Same day mapping using the pro icons, again falling back to Sunday.
     */
    public static int getIconResPro(Context context, int day) {
        synchronized (cache) {
            switch (day) {
                case 0:
                    return R.drawable.btn_sunday_pro_normal;
                case 1:
                    return R.drawable.btn_monday_pro_normal;
                case 2:
                    return R.drawable.btn_tuesday_pro_normal;
                case 3:
                    return R.drawable.btn_wednesday_pro_normal;
                case 4:
                    return R.drawable.btn_thursday_pro_normal;
                case 5:
                    return R.drawable.btn_friday_pro_normal;
                case 6:
                    return R.drawable.btn_saturday_pro_normal;
                default:
                    return R.drawable.btn_sunday_pro_normal;
            }
        }
    }

    public static int getIconResPremium(Context context, int day) {
        synchronized (cache) {
            switch (day) {
                case 0:
                    return R.drawable.btn_sunday_premium_normal;
                case 1:
                    return R.drawable.btn_monday_premium_normal;
                case 2:
                    return R.drawable.btn_tuesday_premium_normal;
                case 3:
                    return R.drawable.btn_wednesday_premium_normal;
                case 4:
                    return R.drawable.btn_thursday_premium_normal;
                case 5:
                    return R.drawable.btn_friday_premium_normal;
                case 6:
                    return R.drawable.btn_saturday_premium_normal;
                // Out-of-range days get the Monday premium icon here, unlike the Sunday fallback
                // of the other two styles.
                default:
                    return R.drawable.btn_monday_premium_normal;
            }
        }
    }

}
