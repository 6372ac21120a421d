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
import com.cyvitia.crossword.activities.MainActivitySuper;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.custom_views.BonusPuzzleDescriptionView;
import com.cyvitia.crossword.custom_views.CalendarGridBackgroundView;
import com.cyvitia.crossword.custom_views.MenuOfPuzzlesPuzzleDescriptionViewV2;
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

    /** J09: Calendar tab, Daily archive, a past day of this month: pay its price, the puzzle opens. */
    @Test
    public void j09_archiveOpensAnOldPuzzleForItsPrice() {
        long day = Utils.getTodayBeginTime(RuntimeEnvironment.getApplication()) - 2 * DAY;
        org.junit.Assume.assumeTrue(Utils.getMonthByMillis(day) == Utils.getMonthByMillis(day + 2 * DAY));
        MenuActivity menu = readyMenu();
        click(menu.findViewById(R.id.btn_menu_bottom_calendar));
        run(1);
        click(menu.findViewById(R.id.btn_daily));
        CalendarActivitySuper calendar = open(menu, CalendarActivitySuper.class);
        assertEquals(4, calendar.getIntent().getIntExtra("CALENDAR_TYPE", 0));

        if (calendar.findViewById(R.id.btn_close_help_step).getVisibility() == View.VISIBLE) {
            // a new player skips the calendar's tutorial
            click(calendar.findViewById(R.id.btn_close_help_step));
        }
        click(tile(calendar, "_daily_" + day));
        assertEquals("20 coins", dialogText(R.id.dlg_amount));
        click(latestDialog().findViewById(R.id.dlg_btn_positive));
        Intent game = started(calendar);
        assertEquals(MainActivitySuper.class.getName(), game.getComponent().getClassName());
        assertEquals("_daily_" + day, game.getStringExtra(Const.PUZZLE_ID));
        assertTrue(game.getStringExtra(Const.URL_FOR_PUZZLE_NAME).endsWith("?date=" + Utils.getYearMonthDayByMillis(day)));
    }

    /** J10: Home, Bonus: the server's bonus puzzles are listed; a paid one opens after paying. */
    @Test
    public void j10_bonusListOpensAPaidPuzzleAfterPaying() {
        MenuActivity menu = readyMenu();
        int coins = SaveDataHelper.getCoinsCount(ctx);
        click(menu.findViewById(R.id.btn_bonus));
        assertTrue(runUntil(() -> bonusRows(menu).size() == 4));
        assertEquals("Rainy Day", ((android.widget.TextView) bonusRows(menu).get(1).findViewById(R.id.txt_daily)).getText().toString());

        click(bonusRows(menu).get(1).getBtnBG());
        run(0.5);
        assertEquals("PLAY PAID PUZZLE", dialogText(R.id.dlg_title));
        click(latestDialog().findViewById(R.id.dlg_btn_positive));
        Intent game = started(menu);
        assertEquals(MainActivitySuper.class.getName(), game.getComponent().getClassName());
        assertEquals("_bonus_9002", game.getStringExtra(Const.PUZZLE_ID));
        assertEquals(coins - 30, SaveDataHelper.getCoinsCount(ctx));
    }

    /** J11: a puzzle started earlier is listed under Home, In progress, and opens again from there. */
    @Test
    public void j11_puzzleInProgressOpensFromTheList() {
        MenuActivity menu = readyMenu();
        click(menu.findViewById(R.id.btn_bonus));
        assertTrue(runUntil(() -> bonusRows(menu).size() == 4));
        click(bonusRows(menu).get(0).getBtnBG());
        run(0.5);
        assertEquals("_bonus_9001", started(menu).getStringExtra(Const.PUZZLE_ID));

        backToMenu();
        click(menu.findViewById(R.id.btn_back));
        run(1);
        click(menu.findViewById(R.id.btn_progress));
        run(1);
        java.util.List<MenuOfPuzzlesPuzzleDescriptionViewV2> rows = find(menu.findViewById(R.id.progress_list_container), MenuOfPuzzlesPuzzleDescriptionViewV2.class);
        assertEquals(1, rows.size());
        click(rows.get(0).getBtnBG());
        Intent game = started(menu);
        assertEquals(MainActivitySuper.class.getName(), game.getComponent().getClassName());
        assertEquals("_bonus_9001", game.getStringExtra(Const.PUZZLE_ID));
    }

    // ---- rules ----

    /** An old calendar puzzle costs its price once: opening it again charges nothing. */
    @Test
    public void oldPuzzleIsChargedOnce() {
        Context context = ctx;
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
        MenuActivity menu = readyMenu();
        click(menu.findViewById(R.id.btn_bonus));
        assertTrue(runUntil(() -> bonusRows(menu).size() == 4));
        click(bonusRows(menu).get(2).getBtnBG());
        run(0.5);
        click(latestDialog().findViewById(R.id.dlg_btn_positive));
        assertEquals("_bonus_9003", started(menu).getStringExtra(Const.PUZZLE_ID));
        int coins = SaveDataHelper.getCoinsCount(ctx);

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

    /** The daily calendar (type 4) marks the current Live Jackpot's day; its tile opens without a price. */
    @Test
    public void dailyCalendarMarksTheTournamentDay() {
        long day = Utils.getTodayBeginTime(ctx) - 2 * DAY;
        org.junit.Assume.assumeTrue(Utils.getMonthByMillis(day) == Utils.getMonthByMillis(day + 2 * DAY));
        fillDailyCalendar(ctx, 40);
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
        assertFalse(latestDialogShowing());
        assertNotNull(started(calendar));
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

    private static java.util.List<BonusPuzzleDescriptionView> bonusRows(MenuActivity menu) {
        View list = menu.findViewById(R.id.bonuses_list_container);
        return list == null ? new java.util.ArrayList<>() : find(list, BonusPuzzleDescriptionView.class);
    }

    /** The calendar's day tile of a puzzle id ("_daily_<day>"). */
    private static CalendarGridBackgroundView tile(CalendarActivitySuper calendar, String crossId) {
        for (CalendarGridBackgroundView tile : find(calendar.getWindow().getDecorView(), CalendarGridBackgroundView.class)) {
            if (crossId.equals(tile.getCrossId())) return tile;
        }
        StringBuilder ids = new StringBuilder();
        for (CalendarGridBackgroundView tile : find(calendar.getWindow().getDecorView(), CalendarGridBackgroundView.class)) ids.append(tile.getCrossId()).append(' ');
        throw new AssertionError("no tile " + crossId + " among " + ids);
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
 * Shared by the archive and reward job tests: the server stand-in (started in-process once), a
 * clean state per test (SaveDataHelper keeps stored-preference editors in static fields, which
 * still point at the previous test's files), the menu started as the launcher, the looper run
 * with the background requests, and what the screens and dialogs show.
 */
abstract class JobsFromMenuBase {

    static com.sun.net.httpserver.HttpsServer standIn;
    Context ctx;
    org.robolectric.android.controller.ActivityController<com.cyvitia.crossword.activities.MenuActivity> controller;

    @org.junit.Before
    public void setUpJobs() throws Exception {
        if (standIn == null) {
            try {
                standIn = standin.server.Main.start(443, "target/tls/server.p12", "changeit");
            } catch (java.net.BindException e) {
                // another test class of this run started it
            }
        }
        System.clearProperty("standin.clockOffset");
        for (java.lang.reflect.Field field : SaveDataHelper.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())
                    && field.getType() == android.content.SharedPreferences.Editor.class) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        // the billing connector is kept in a static field too, with the listeners of old screens
        java.lang.reflect.Field iap = com.cyvitia.crossword.application.CrosswordApplication.class.getDeclaredField("iapConnector");
        iap.setAccessible(true);
        iap.set(null, null);
        ctx = RuntimeEnvironment.getApplication();
        SaveDataHelper.setHelpStep(ctx, Const.helpSteps.FINISH);
        SaveDataHelper.setWasHelp(ctx, true);
        SaveDataHelper.setWasCHelp(ctx, true);
    }

    @org.junit.After
    public void tearDownJobs() {
        System.clearProperty("standin.clockOffset");
        com.cyvitia.crossword.application.CrosswordApplication.setIsNewSession(false);
    }

    /** The launcher with a registered guest whose first server round is done. */
    com.cyvitia.crossword.activities.MenuActivity readyMenu() {
        controller = Robolectric.buildActivity(com.cyvitia.crossword.activities.MenuActivity.class).setup();
        startRequestedServices();
        assertTrue(runUntil(() -> SaveDataHelper.getToken(ctx, "" + Utils.getUserId(ctx)).length() > 0));
        run(8);
        return controller.get();
    }

    /** Runs the services the app asked the system for (the server time update). */
    void startRequestedServices() {
        Intent intent;
        while ((intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (com.cyvitia.crossword.services.TimeUpdateService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(com.cyvitia.crossword.services.TimeUpdateService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /** Back on the menu from a screen it started (or from the home screen). */
    void backToMenu() {
        controller.pause().stop().restart().start().resume();
        startRequestedServices();
        run(4);
    }

    /** The screen the activity started, set up. */
    static <T extends android.app.Activity> T open(android.app.Activity from, Class<T> type) {
        Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        run(3);
        return screen;
    }

    static Intent started(android.app.Activity activity) {
        Intent intent = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    static void click(View view) {
        assertNotNull(view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper for the given seconds of app time while background requests finish. */
    static void run(double seconds) {
        for (long i = Math.max(1, Math.round(seconds * 10)); i > 0; i--) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Runs the looper until the condition holds (at most a minute of real time). */
    static boolean runUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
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

    /** A text of the dialog on screen, or "". */
    static String dialogText(int id) {
        if (!latestDialogShowing()) return "";
        android.widget.TextView view = (android.widget.TextView) latestDialog().findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The texts of every dialog shown so far that is still on screen. */
    static String shownDialogTexts() {
        StringBuilder out = new StringBuilder();
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The views of a type under a root, in layout order. */
    static <V extends View> java.util.List<V> find(View root, Class<V> type) {
        java.util.List<V> out = new java.util.ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(find(group.getChildAt(i), type));
        }
        return out;
    }
}
