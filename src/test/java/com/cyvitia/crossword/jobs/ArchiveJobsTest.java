package com.cyvitia.crossword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.CalendarActivitySuper;
import com.cyvitia.crossword.data.CrosswordDescription;
import com.cyvitia.crossword.helpers.CrosswordDescriptionDBHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The puzzle archive jobs: the calendar (J09: months, paid old puzzles, month unlock), bonus
 * puzzles (J10) and puzzles in progress (J11), each from the menu against the server stand-in;
 * then the payment rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ArchiveJobsTest extends JobsFromMenuBase {

    private static final long DAY = 86400000L;

    // ---- rules ----

    /** An old calendar puzzle costs its price once: opening it again charges nothing. */
    @Test
    public void oldPuzzleIsChargedOnce() {
        Context context = RuntimeEnvironment.getApplication();
        SaveDataHelper.setCoinsCount(100, context);
        SaveDataHelper.setCalendarOld(context, 7, 1);
        SaveDataHelper.getEditorSetCommon4(context).commit();
        String id = "_daily_" + (Utils.getTodayBeginTime(context) - 20 * DAY);

        SaveDataHelper.setCrosswordID(id, context);
        assertNotNull(Utils.parseJson(puzzle("9001", "1"), context));
        SaveDataHelper.setCrosswordID(id, context);
        Utils.parseJson(puzzle("9001", "1"), context);

        assertEquals(93, SaveDataHelper.getCoinsCount(context));
    }

    /** A premium puzzle the server reports as paid (another device) is not charged again. */
    @Test
    public void premiumPaidOnServerIsNotChargedAgain() {
        Context context = RuntimeEnvironment.getApplication();
        SaveDataHelper.setCoinsCount(100, context);
        SaveDataHelper.setCalendarOld(context, 9, 3);
        // what the config reply does with a status entry whose paid_status is "1"
        SaveDataHelper.setWasPaid2(context, "9003", 3);
        SaveDataHelper.getEditorSetCommon4(context).commit();

        SaveDataHelper.setCrosswordID("_premium_" + (Utils.getTodayBeginTime(context) - 20 * DAY), context);
        Utils.parseJson(puzzle("9003", "3"), context);

        assertEquals(100, SaveDataHelper.getCoinsCount(context));
    }

    /** Unlocking an old month needs its price: too few coins leave it locked and offer coins. */
    @Test
    public void monthUnlockNeedsItsPrice() {
        Context context = RuntimeEnvironment.getApplication();
        fillDailyCalendar(context, 100);
        SaveDataHelper.setServerInstallDate(context, System.currentTimeMillis());
        SaveDataHelper.setMonthUnlockPrise(context, 50, 4);
        SaveDataHelper.getEditorSetCommon4(context).commit();
        SaveDataHelper.setCoinsCount(20, context);

        CalendarActivitySuper calendar = Robolectric.buildActivity(CalendarActivitySuper.class,
                new Intent(context, CalendarActivitySuper.class).putExtra("CALENDAR_TYPE", 4)).setup().get();
        ShadowLooper.idleMainLooper();
        calendar.findViewById(R.id.btn_prev).performClick();
        ShadowLooper.idleMainLooper();
        View popup = calendar.findViewById(R.id.popup_locked_container);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("50", text(calendar, R.id.txt_locked_coins));

        calendar.findViewById(R.id.positiveButton).performClick();
        ShadowLooper.idleMainLooper();
        Calendar last = lastMonth();
        assertFalse(Utils.isUnlocked(context, last.get(Calendar.YEAR), last.get(Calendar.MONTH), 4));
        assertEquals(20, SaveDataHelper.getCoinsCount(context));
        assertTrue(latestDialogShowing());

        closeLatestDialog();
        SaveDataHelper.setCoinsCount(70, context);
        calendar.findViewById(R.id.positiveButton).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Utils.isUnlocked(context, last.get(Calendar.YEAR), last.get(Calendar.MONTH), 4));
        assertEquals(20, SaveDataHelper.getCoinsCount(context));
        assertEquals(View.GONE, popup.getVisibility());
    }

    // ---- helpers ----

    private static Calendar lastMonth() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.add(Calendar.MONTH, -1);
        return c;
    }

    /** The daily calendar table the menu fills day by day, for the last days. */
    private static void fillDailyCalendar(Context context, int days) {
        CrosswordDescriptionDBHelper db = new CrosswordDescriptionDBHelper(context);
        long today = Utils.getTodayBeginTime(context);
        for (int i = days; i >= 0; i--) {
            long day = today - i * DAY;
            int id = (int) ((day - Const.START_TIME) / DAY);
            db.insertPuzzle(new CrosswordDescription(id, "", "", "Description_" + id, day, day + DAY - 1, 0, false, 0L));
        }
        db.close();
    }

    /** A small puzzle in the server's format (after its "result" envelope). */
    static String puzzle(String id, String type) {
        int size = type.equals("1") ? 13 : 15;
        StringBuilder grid = new StringBuilder("[");
        for (int row = 0; row < size; row++) {
            grid.append(row == 0 ? "[" : ",[");
            for (int col = 0; col < size; col++) {
                grid.append(col == 0 ? "" : ",").append("{\"number\":").append(row == 0 && col == 0 ? 1 : 0).append("}");
            }
            grid.append("]");
        }
        grid.append("]");
        return "{\"crossword_id\":\"" + id + "\",\"type_puzzle\":\"" + type + "\",\"grid\":" + grid + ","
                + "\"lines\":[{\"number\":1,\"letter\":\"a\",\"word\":\"CAT\",\"hint\":\"Pet that purrs\",\"image\":\"\"},"
                + "{\"number\":1,\"letter\":\"d\",\"word\":\"COW\",\"hint\":\"Animal that moos\",\"image\":\"\"}]}";
    }
}

/**
 * Shared by the job tests of this package: a clean state per test (the stored-preference editors
 * that SaveDataHelper keeps in static fields point at the previous test's files), the looper run
 * with the background requests, and what the screens and dialogs show.
 */
abstract class JobsFromMenuBase {

    @org.junit.Before
    public void resetStoredEditors() throws Exception {
        for (java.lang.reflect.Field field : SaveDataHelper.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())
                    && field.getType() == android.content.SharedPreferences.Editor.class) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        Context context = RuntimeEnvironment.getApplication();
        SaveDataHelper.setHelpStep(context, Const.helpSteps.FINISH);
        SaveDataHelper.setWasHelp(context, true);
        SaveDataHelper.setWasCHelp(context, true);
    }

    /** Runs the main looper for the given seconds of app time while background requests finish. */
    static void run(double seconds) {
        long steps = Math.max(1, Math.round(seconds * 10));
        for (int i = 0; i < steps; i++) {
            ShadowLooper.idleMainLooper(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Runs the looper until the condition holds (at most 60 s of app time). */
    static boolean runUntil(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            run(0.1);
        }
        return condition.getAsBoolean();
    }

    static String text(android.app.Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    static android.app.Dialog latestDialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    static boolean latestDialogShowing() {
        return latestDialog() != null && latestDialog().isShowing();
    }

    static void closeLatestDialog() {
        if (latestDialogShowing()) {
            latestDialog().cancel();
            ShadowLooper.idleMainLooper();
        }
    }

    /** The texts of the dialog on screen, one string. */
    static String dialogTexts() {
        StringBuilder out = new StringBuilder();
        if (latestDialogShowing()) {
            collect(latestDialog().getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
