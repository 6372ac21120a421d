/*
 * Checks the puzzle archive from two sides: flows that start at the menu and click through the
 * calendar, bonus and in-progress lists, and payment rules driven directly through SaveDataHelper
 * and Utils.parseJson or through a calendar built with Robolectric. Every test starts after
 * pastTutorials(). The menu flows use readyMenuWithServices and read the extras of the game intent
 * that gets started. The rule tests set coins, prices and paid flags, commit them with
 * getEditorSetCommon4, and compare coin counts. puzzle() builds the JSON that parseJson reads,
 * fillDailyCalendar seeds the daily table the calendar tiles come from, and tile finds a day's
 * tile by its puzzle id.
 */
package com.cyvitia.crossword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.CalendarActivitySuper;
import com.cyvitia.crossword.activities.MainActivitySuper;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.custom_views.CalendarGridBackgroundView;
import com.cyvitia.crossword.custom_views.MenuOfPuzzlesPuzzleDescriptionViewV2;
import com.cyvitia.crossword.data.CrosswordDescription;
import com.cyvitia.crossword.helpers.CrosswordDescriptionDBHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

import org.junit.Before;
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
 * The puzzle archive jobs: the calendar (months, paid old puzzles, month unlock), bonus
 * puzzles and puzzles in progress, each from the menu against the server stand-in;
 * then the payment rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ArchiveJobsTest extends JobsBase {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86400000.
     */
    private static final long DAY = 86400000L;

    @Before
    public void setUpPlayer() {
        pastTutorials();
    }

    /** Calendar tab, Daily archive, a past day of this month: pay its price, the puzzle opens. */
    @Test
    public void archiveOpensAnOldPuzzleForItsPrice() {
        long day = Utils.getTodayBeginTime(RuntimeEnvironment.getApplication()) - 2 * DAY;
        // The tile must be on the current month's page; early in a month, two days back lies in
        // the previous month, so the test is skipped there.
        org.junit.Assume.assumeTrue(Utils.getMonthByMillis(day) == Utils.getMonthByMillis(day + 2 * DAY));
        MenuActivity menu = readyMenuWithServices();
        click(menu.findViewById(R.id.btn_menu_bottom_calendar));
        run(1);
        click(menu.findViewById(R.id.btn_daily));
        CalendarActivitySuper calendar = open(menu, CalendarActivitySuper.class);
        // Type 4 is the daily calendar that the Daily button opens.
        assertEquals(4, calendar.getIntent().getIntExtra("CALENDAR_TYPE", 0));

        if (calendar.findViewById(R.id.btn_close_help_step).getVisibility() == View.VISIBLE) {
            // a new player skips the calendar's tutorial
            click(calendar.findViewById(R.id.btn_close_help_step));
        }
        // Tiles are found by puzzle id, which for the daily calendar is "_daily_" plus the day's
        // start time in milliseconds.
        click(tile(calendar, "_daily_" + day));
        assertEquals("20 coins", dialogTextOrEmpty(R.id.dlg_amount));
        click(latestDialog().findViewById(R.id.dlg_btn_positive));
        Intent game = started(calendar);
        assertEquals(MainActivitySuper.class.getName(), game.getComponent().getClassName());
        assertEquals("_daily_" + day, game.getStringExtra(Const.PUZZLE_ID));
        // The puzzle URL asks for that exact day through its date query.
        assertTrue(game.getStringExtra(Const.URL_FOR_PUZZLE_NAME).endsWith("?date=" + Utils.getYearMonthDayByMillis(day)));
    }

    /** Home, Bonus: the server's bonus puzzles are listed; a paid one opens after paying. */
    @Test
    public void bonusListOpensAPaidPuzzleAfterPaying() {
        MenuActivity menu = readyMenuWithServices();
        int coins = SaveDataHelper.getCoinsCount(ctx);
        click(menu.findViewById(R.id.btn_bonus));
        // The server's list gives four rows; row 1 is the paid bonus "Rainy Day".
        assertTrue(runUntil(() -> bonusRows(menu).size() == 4));
        assertEquals("Rainy Day", ((android.widget.TextView) bonusRows(menu).get(1).findViewById(R.id.txt_daily)).getText().toString());

        click(bonusRows(menu).get(1).getBtnBG());
        run(0.5);
        assertEquals("PLAY PAID PUZZLE", dialogTextOrEmpty(R.id.dlg_title));
        click(latestDialog().findViewById(R.id.dlg_btn_positive));
        Intent game = started(menu);
        assertEquals(MainActivitySuper.class.getName(), game.getComponent().getClassName());
        assertEquals("_bonus_9002", game.getStringExtra(Const.PUZZLE_ID));
        // Bonus 9002 costs 30 coins, taken when the payment dialog is accepted.
        assertEquals(coins - 30, SaveDataHelper.getCoinsCount(ctx));
    }

    /** A puzzle started earlier is listed under Home, In progress, and opens again from there. */
    @Test
    public void puzzleInProgressOpensFromTheList() {
        MenuActivity menu = readyMenuWithServices();
        click(menu.findViewById(R.id.btn_bonus));
        assertTrue(runUntil(() -> bonusRows(menu).size() == 4));
        // Row 0, bonus 9001, starts its game without a payment dialog.
        click(bonusRows(menu).get(0).getBtnBG());
        run(0.5);
        assertEquals("_bonus_9001", started(menu).getStringExtra(Const.PUZZLE_ID));

        backToMenuWithServices();
        click(menu.findViewById(R.id.btn_back));
        run(1);
        click(menu.findViewById(R.id.btn_progress));
        run(1);
        // The wait's result is ignored; the size assertion below reports the failure.
        runUntil(() -> find(menu.findViewById(R.id.progress_list_container), MenuOfPuzzlesPuzzleDescriptionViewV2.class).size() == 1, 10);
        java.util.List<MenuOfPuzzlesPuzzleDescriptionViewV2> rows = find(menu.findViewById(R.id.progress_list_container), MenuOfPuzzlesPuzzleDescriptionViewV2.class);
        assertEquals(1, rows.size());
        click(rows.get(0).getBtnBG());
        Intent game = started(menu);
        assertEquals(MainActivitySuper.class.getName(), game.getComponent().getClassName());
        assertEquals("_bonus_9001", game.getStringExtra(Const.PUZZLE_ID));

        // the server's bonus list no longer holds it: the row shows no other bonus's name, and opens
        backToMenuWithServices();
        // Leaves only bonus 9002 in the saved bonus list, so the in-progress puzzle 9001 has no
        // entry; its row must show "N/A" instead of borrowing the name "Rainy Day".
        SaveDataHelper.setBonusCount(ctx, 1);
        SaveDataHelper.setBonusId(ctx, "_bonus_9002", 0);
        SaveDataHelper.setBonusName(ctx, "Rainy Day", 0);
        click(menu.findViewById(R.id.btn_back));
        run(1);
        click(menu.findViewById(R.id.btn_progress));
        run(1);
        rows = find(menu.findViewById(R.id.progress_list_container), MenuOfPuzzlesPuzzleDescriptionViewV2.class);
        assertEquals("N/A", ((TextView) rows.get(0).findViewById(R.id.txt_daily)).getText().toString());
        click(rows.get(0).getBtnBG());
        assertEquals("_bonus_9001", started(menu).getStringExtra(Const.PUZZLE_ID));
    }

    // ---- rules ----

    /** An old calendar puzzle costs its price once: opening it again charges nothing. */
    @Test
    public void oldPuzzleIsChargedOnce() {
        Context context = ctx;
        SaveDataHelper.setCoinsCount(100, context);
        // With these settings a type "1" puzzle costs 7 coins: 100 − 7 = 93 after two openings, so
        // only the first is charged.
        SaveDataHelper.setCalendarOld(context, 7, 1);
        SaveDataHelper.getEditorSetCommon4(context).commit();
        String id = "_daily_" + (Utils.getTodayBeginTime(context) - 20 * DAY);

        // The id is set again before each parse, as opening the puzzle a second time would do.
        SaveDataHelper.setCrosswordID(id, context);
        assertNotNull(Utils.parseJson(puzzle("9001", "1"), context));
        SaveDataHelper.setCrosswordID(id, context);
        Utils.parseJson(puzzle("9001", "1"), context);

        assertEquals(93, SaveDataHelper.getCoinsCount(context));
    }

    /** A premium puzzle the server reports as paid (another device) is not charged again. */
    @Test
    public void premiumPaidOnServerIsNotChargedAgain() {
        Context context = ctx;
        SaveDataHelper.setCoinsCount(100, context);
        SaveDataHelper.setCalendarOld(context, 9, 3);
        // what the config reply does with a status entry whose paid_status is "1"
        SaveDataHelper.setWasPaid2(context, "9003", 3);
        SaveDataHelper.getEditorSetCommon4(context).commit();

        SaveDataHelper.setCrosswordID("_premium_" + (Utils.getTodayBeginTime(context) - 20 * DAY), context);
        Utils.parseJson(puzzle("9003", "3"), context);

        assertEquals(100, SaveDataHelper.getCoinsCount(context));
    }

    /** A paid bonus puzzle costs its price once: the next tap opens it without asking again. */
    @Test
    public void paidBonusIsChargedOnce() {
        MenuActivity menu = readyMenuWithServices();
        click(menu.findViewById(R.id.btn_bonus));
        assertTrue(runUntil(() -> bonusRows(menu).size() == 4));
        // Row 2 is bonus 9003, which asks for payment on the first tap.
        click(bonusRows(menu).get(2).getBtnBG());
        run(0.5);
        click(latestDialog().findViewById(R.id.dlg_btn_positive));
        assertEquals("_bonus_9003", started(menu).getStringExtra(Const.PUZZLE_ID));
        int coins = SaveDataHelper.getCoinsCount(ctx);

        // The second tap must start the game straight away and leave the coin count unchanged.
        closeLatestDialog();
        click(bonusRows(menu).get(2).getBtnBG());
        run(0.5);
        assertEquals("_bonus_9003", started(menu).getStringExtra(Const.PUZZLE_ID));
        assertEquals(coins, SaveDataHelper.getCoinsCount(ctx));
    }

    /** Unlocking an old month needs its price: too few coins leave it locked and offer coins. */
    @Test
    public void monthUnlockNeedsItsPrice() {
        Context context = ctx;
        // A hundred days of daily puzzles make sure the previous month has puzzles to unlock.
        fillDailyCalendar(context, 100);
        SaveDataHelper.setServerInstallDate(context, System.currentTimeMillis());
        SaveDataHelper.setMonthUnlockPrise(context, 50, 4);
        SaveDataHelper.getEditorSetCommon4(context).commit();
        // 20 coins are fewer than the 50 the month costs, so the first unlock attempt must fail.
        SaveDataHelper.setCoinsCount(20, context);

        CalendarActivitySuper calendar = Robolectric.buildActivity(CalendarActivitySuper.class,
                new Intent(context, CalendarActivitySuper.class).putExtra("CALENDAR_TYPE", 4)).setup().get();
        ShadowLooper.idleMainLooper();
        // Going back one month shows the locked popup with the month's price.
        calendar.findViewById(R.id.btn_prev).performClick();
        ShadowLooper.idleMainLooper();
        View popup = calendar.findViewById(R.id.popup_locked_container);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("50", text(calendar, R.id.txt_locked_coins));

        // With too few coins the month stays locked, no coins are taken, and a dialog offers more
        // coins.
        calendar.findViewById(R.id.positiveButton).performClick();
        ShadowLooper.idleMainLooper();
        Calendar last = lastMonth();
        assertFalse(Utils.isUnlocked(context, last.get(Calendar.YEAR), last.get(Calendar.MONTH), 4));
        assertEquals(20, SaveDataHelper.getCoinsCount(context));
        assertTrue(dialogShowing());

        closeLatestDialog();
        // 70 coins are enough: after unlocking, 70 − 50 = 20 remain and the popup is hidden.
        SaveDataHelper.setCoinsCount(70, context);
        calendar.findViewById(R.id.positiveButton).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Utils.isUnlocked(context, last.get(Calendar.YEAR), last.get(Calendar.MONTH), 4));
        assertEquals(20, SaveDataHelper.getCoinsCount(context));
        assertEquals(View.GONE, popup.getVisibility());
    }

    /** The daily calendar (type 4) marks the current Live Jackpot's day; its tile opens without a price. */
    @Test
    public void dailyCalendarMarksTheTournamentDay() {
        long day = Utils.getTodayBeginTime(ctx) - 2 * DAY;
        org.junit.Assume.assumeTrue(Utils.getMonthByMillis(day) == Utils.getMonthByMillis(day + 2 * DAY));
        fillDailyCalendar(ctx, 40);
        // Makes the chosen day the current tournament day, so its tile needs no payment dialog
        // when clicked.
        SaveDataHelper.setCurrentTourn(ctx, day, "1");
        CalendarActivitySuper calendar = Robolectric.buildActivity(CalendarActivitySuper.class,
                new Intent(ctx, CalendarActivitySuper.class).putExtra("CALENDAR_TYPE", 4)).setup().get();
        ShadowLooper.idleMainLooper();
        if (calendar.findViewById(R.id.btn_close_help_step).getVisibility() == View.VISIBLE) {
            click(calendar.findViewById(R.id.btn_close_help_step));
        }

        CalendarGridBackgroundView tile = tile(calendar, "_daily_" + day);
        assertTrue(tile.isNowTourn());
        click(tile);
        assertFalse(dialogShowing());
        assertNotNull(started(calendar));
    }

    // ---- helpers ----

    private static Calendar lastMonth() {
        // Calendar.add carries the year back, so January gives December of the previous year; the
        // year and month go to Utils.isUnlocked.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        c.add(Calendar.MONTH, -1);
        return c;
    }

    /** The daily calendar table the menu fills day by day, for the last days. */
    private static void fillDailyCalendar(Context context, int days) {
        CrosswordDescriptionDBHelper db = new CrosswordDescriptionDBHelper(context);
        long today = Utils.getTodayBeginTime(context);
        // Inserts days + 1 rows, today included, e.g. 101 rows for 100 days; each id counts whole
        // days since Const.START_TIME, and each row spans from the day's start to one millisecond
        // before the next day.
        for (int i = days; i >= 0; i--) {
            long day = today - i * DAY;
            int id = (int) ((day - Const.START_TIME) / DAY);
            db.insertPuzzle(new CrosswordDescription(id, "", "", "Description_" + id, day, day + DAY - 1, 0, false, 0L));
        }
        db.close();
    }

    /** The calendar's day tile of a puzzle id ("_daily_<day>"). */
    private static CalendarGridBackgroundView tile(CalendarActivitySuper calendar, String crossId) {
        // Returns the first tile with a matching id; otherwise it fails with every tile id in the
        // message, to show which page was open.
        for (CalendarGridBackgroundView tile : find(calendar.getWindow().getDecorView(), CalendarGridBackgroundView.class)) {
            if (crossId.equals(tile.getCrossId())) return tile;
        }
        StringBuilder ids = new StringBuilder();
        for (CalendarGridBackgroundView tile : find(calendar.getWindow().getDecorView(), CalendarGridBackgroundView.class)) ids.append(tile.getCrossId()).append(' ');
        throw new AssertionError("no tile " + crossId + " among " + ids);
    }

    /** A small puzzle in the server's format (after its "result" envelope). */
    static String puzzle(String id, String type) {
        // Type "1" gives a 13 × 13 grid of 169 cells and any other type 15 × 15; only the top-left
        // cell is numbered 1, where the across word CAT and the down word COW both start.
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
