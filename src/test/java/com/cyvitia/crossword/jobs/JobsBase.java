package com.cyvitia.crossword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.TestSupport;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.custom_views.BonusPuzzleDescriptionView;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.services.TimeUpdateService;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Shared by the job tests run from the menu (menu, account, archive and reward jobs): the server
 * stand-in (a -Dstandin.down=true system property makes it drop every connection,
 * -Dstandin.clockOffset moves its clock), a clean state per test, the menu started as the
 * launcher, the looper run with the background requests, and what screens and dialogs show.
 */
abstract class JobsBase {

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer();
    }

    Context ctx;
    ActivityController<MenuActivity> controller;
    final List<ActivityController<?>> screens = new ArrayList<>();
    /** Requests of earlier tests that will never end (see setUpJobs). */
    static long stuck;
    /** Set by the test that goes through the tutorial: the menu then starts as a fresh install. */
    boolean tutorial;

    @Before
    public void setUpJobs() throws Exception {
        TestSupport.startServer();
        System.clearProperty("standin.down");
        System.clearProperty("standin.clockOffset");
        // SaveDataHelper keeps editors in static fields, which still point at the last test's files;
        // the billing connector is kept in a static field too, with the listeners of old screens
        TestSupport.resetStatics();
        // the profile trackers of earlier tests' screens (each stops only the latest one) would
        // still hear this test's Facebook login, on their old application
        Field tracking = ProfileTracker.class.getDeclaredField("sTracking");
        tracking.setAccessible(true);
        ((List<?>) tracking.get(null)).clear();
        ctx = RuntimeEnvironment.getApplication();
        // a request of an earlier test whose preferences write was dropped with that test's
        // loopers never ends: the pool's count leaves it out
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        runUntil(() -> pool.getActiveCount() == 0, 3);
        stuck = pool.getTaskCount() - pool.getCompletedTaskCount();
    }

    @After
    public void tearDownJobs() {
        // screens left open would still hear the next test's Facebook login
        for (ActivityController<?> c : screens) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        System.clearProperty("standin.down");
        System.clearProperty("standin.clockOffset");
        LoginManager.getInstance().logOut();
        CrosswordApplication.setIsNewSession(false);
    }

    // ---- the player each test starts with ----

    /** The help keys of an install that has started (the menu tests set the tutorial at startMenu). */
    void startedInstall() {
        SaveDataHelper.setIsNew(ctx);
    }

    /** A player who has been through the menu's and the calendar's tutorials. */
    void pastTutorials() {
        SaveDataHelper.setHelpStep(ctx, Const.helpSteps.FINISH);
        SaveDataHelper.setWasHelp(ctx, true);
        SaveDataHelper.setWasCHelp(ctx, true);
    }

    // ---- the menu and its screens ----

    MenuActivity startMenu() {
        if (!tutorial) {
            // a user who has been through the tutorial
            SaveDataHelper.setHelpStep(ctx, Const.helpSteps.FINISH);
            SaveDataHelper.setWasHelp(ctx, true);
        }
        controller = Robolectric.buildActivity(MenuActivity.class).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Starts a screen the way the menu's intent asks for it. */
    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** The screen the activity started, set up. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        run(3);
        return screen;
    }

    /** The menu with a registered guest whose first server round is done. */
    MenuActivity readyMenu() {
        MenuActivity menu = startMenu();
        assertTrue(runUntil(() -> session().length() > 0, 40));
        run(8);
        runUntilRequestsDone(20);
        return menu;
    }

    /** The launcher with a registered guest whose first server round is done; the services it asks for run. */
    MenuActivity readyMenuWithServices() {
        controller = Robolectric.buildActivity(MenuActivity.class).setup();
        startRequestedServices();
        assertTrue(runUntil(() -> session().length() > 0));
        run(8);
        runUntilRequestsDone(20);
        return controller.get();
    }

    /** Runs the services the app asked the system for (the server time update). */
    void startRequestedServices() {
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (TimeUpdateService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(TimeUpdateService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    /**
     * The menu started again some days after the first start, its throttles run out; the free
     * bonus of the first session was collected, so that is not what this session shows.
     */
    MenuActivity newSession() {
        new RequestsHelper(ctx).postFreeBonus("" + Utils.getUserId(ctx), "" + SaveDataHelper.getBonusPrice1(ctx), "1");
        run(2);
        runUntilRequestsDone(20);
        SaveDataHelper.setBonusCoinsNeedToShow(ctx, false);
        controller.pause().stop().destroy();
        SaveDataHelper.setFirstStartTime(ctx, SaveDataHelper.getFirstStartTime(ctx) - 10 * 86400000L);
        SaveDataHelper.setLastRequestUserTime(ctx, 0, "getUser");
        return startMenu();
    }

    /** Back on the menu from a screen it started. */
    void backToMenu() {
        controller.pause().stop().restart().start().resume();
        run(4);
    }

    /** Back on the menu from a screen it started (or from the home screen); the services it asks for run. */
    void backToMenuWithServices() {
        controller.pause().stop().restart().start().resume();
        startRequestedServices();
        run(4);
    }

    // ---- the player on the server ----

    /** The session token of the current user. */
    String session() {
        return SaveDataHelper.getToken(ctx, "" + Utils.getUserId(ctx));
    }

    /** Solves count puzzles of a type (calendar ids type * 100000 + day) as the game reports them. */
    void solve(int type, int count) {
        long day = System.currentTimeMillis() / 86400000L;
        for (int i = 1; i <= count; i++) {
            new RequestsHelper(ctx).postCrosswordComplete("" + Utils.getUserId(ctx), "" + (type * 100000L + day - i), "95000", "" + type);
        }
        run(3);
        runUntilRequestsDone(20);
    }

    /** A request to the stand-in with the user's session token; its "result". */
    JSONObject server(String verb, String suffix, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.puzzlehub.example/crossword/api/users_api/" + suffix).openConnection();
        c.setRequestMethod(verb);
        c.setRequestProperty("X-Token", session());
        if (json != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("request=" + json).getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        return new JSONObject(body.toString("UTF-8")).getJSONObject("result");
    }

    // ---- the looper ----

    /** Runs the main looper for the given seconds of app time while background requests finish. */
    static void run(double seconds) {
        for (long i = Math.max(1, Math.round(seconds * 10)); i > 0; i--) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static boolean runUntil(BooleanSupplier condition, int seconds) {
        // that many seconds of looper time, and at least as much real time for the network
        long end = System.currentTimeMillis() + seconds * 1000L;
        for (int i = 0; (i < seconds * 10 || System.currentTimeMillis() < end) && !condition.getAsBoolean(); i++) {
            run(0.1);
        }
        return condition.getAsBoolean();
    }

    /**
     * Runs the main looper in step with real time for the given seconds: a delay the app posts
     * lasts as long as on a device, while its requests take real time on other threads.
     */
    static void runInStep(double seconds) {
        runUntilInStep(() -> false, seconds);
    }

    /** Runs the main looper in step with real time until the condition holds (at most the given seconds). */
    static boolean runUntilInStep(BooleanSupplier condition, double seconds) {
        long last = System.currentTimeMillis();
        long end = last + Math.round(seconds * 1000);
        while (!condition.getAsBoolean() && last < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return condition.getAsBoolean();
            }
            long now = System.currentTimeMillis();
            ShadowLooper.idleMainLooper(now - last, TimeUnit.MILLISECONDS);
            last = now;
        }
        return condition.getAsBoolean();
    }

    /**
     * Runs the looper until the requests the app has handed to the AsyncTask pool so far are done
     * (at most the given seconds of real time), then lets their replies in.
     */
    static boolean runUntilRequestsDone(int seconds) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long sent = pool.getTaskCount();
        boolean done = runUntil(() -> pool.getCompletedTaskCount() + stuck >= sent, seconds);
        run(0.2);
        return done;
    }

    /** Runs the looper until the condition holds (at most a minute of real time). */
    static boolean runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            run(0.1);
        }
        return condition.getAsBoolean();
    }

    // ---- what screens and dialogs show ----

    static void click(View view) {
        assertNotNull(view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static Intent started(Activity activity) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** The menu's coin label and the stored coin count reach the count (a coin animation takes 2 s). */
    void assertCoins(MenuActivity menu, int coins) {
        runUntil(() -> SaveDataHelper.getCoinsCount(ctx) == coins && text(menu, R.id.profile_coins).equals("" + coins), 10);
        assertEquals(coins, SaveDataHelper.getCoinsCount(ctx));
        assertEquals("" + coins, text(menu, R.id.profile_coins));
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static boolean dialogShowing() {
        Dialog dialog = latestDialog();
        return dialog != null && dialog.isShowing();
    }

    static void closeLatestDialog() {
        if (dialogShowing()) {
            latestDialog().cancel();
            ShadowLooper.idleMainLooper();
        }
    }

    /** A text of the dialog on screen, or null. */
    static String dialogText(int id) {
        if (!dialogShowing()) return null;
        TextView view = (TextView) latestDialog().findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** A text of the dialog on screen, or "". */
    static String dialogTextOrEmpty(int id) {
        String text = dialogText(id);
        return text == null ? "" : text;
    }

    /** The texts of every dialog shown so far that is still on screen. */
    static String shownDialogTexts() {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) collect(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The views of a type under a root, in layout order. */
    /** The tile of the Today screen (the menu's tutorial overlay has views with the same ids). */
    static View dailyTile(MenuActivity menu, int id) {
        return menu.getFragmentManager().findFragmentByTag("homeDailyFragment").getView().findViewById(id);
    }

    /** The rows of the menu's Bonus list. */
    static List<BonusPuzzleDescriptionView> bonusRows(MenuActivity menu) {
        View list = menu.findViewById(R.id.bonuses_list_container);
        return list == null ? new ArrayList<>() : find(list, BonusPuzzleDescriptionView.class);
    }

    static <V extends View> List<V> find(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(find(group.getChildAt(i), type));
        }
        return out;
    }
}
