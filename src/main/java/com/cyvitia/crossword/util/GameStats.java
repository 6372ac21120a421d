package com.cyvitia.crossword.util;

import android.content.Context;

import com.cyvitia.crossword.helpers.CallbackFromPrepearingImages;
import com.cyvitia.crossword.helpers.CoinsChangedListener;
import com.cyvitia.crossword.utils.Utils;

import java.util.Map;

/**
 * The older screens' player and day helpers, kept on the app's Utils.
 */
public class GameStats {

    public static String getUserId(Context context) {
        return Utils.getPlayerId(context);
    }

    public static void logEvent(Context context, int eventNum, Map<String, Object> eventValues) {
        Utils.postStatistic(context, eventNum, eventValues);
    }

    /**
     * The time of today's daily puzzle (the app's day key).
     */
    public static long getTodayDayNumber(Context context) {
        return Utils.getTodayBeginTime(context);
    }

    /** Zero-based month of the given time. */
    public static int getMonth(long time) {
        return Utils.getMonthByMillis(time);
    }

    public static int getDayOfMonth(long time) {
        return Utils.getDayByMillis(time);
    }

    public static int getYear(long time) {
        return Utils.getYearByMillis(time);
    }

    /**
     * The coin count of the given profile; the listener hears when the count has been reloaded.
     */
    public int loadCoins(String profileId, Context context, final CoinsChangedListener listener) {
        return new Utils().getCoinsCount(profileId, context, new CallbackFromPrepearingImages() {
            @Override
            public void callbackIsReady(boolean isReady) {
                listener.onCoinsChanged();
            }
        });
    }
}
