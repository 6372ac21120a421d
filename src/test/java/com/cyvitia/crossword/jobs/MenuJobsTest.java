/*
 * Drives the menu activity under Robolectric with a paused looper and checks its jobs against the
 * test server: guest registration on first start, recovery when the server is down, the tutorial's
 * walk through four screens, the Today tiles and the pro unlock, an already solved daily, the
 * level-up reward, and the rating and exit dialogs. Every test builds the menu through the base
 * class's startMenu or readyMenu and moves it forward with run and runUntil. Results are read from
 * three places: stored preferences through SaveDataHelper, direct server calls through server(),
 * and views or dialogs through the Robolectric shadows.
 */
package com.cyvitia.crossword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.AwardsActivity;
import com.cyvitia.crossword.activities.MainActivitySuper;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.activities.TournamentLeaderboardActivity;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The menu's own jobs, each run from the launcher against the server stand-in: first start with a
 * guest account, the menu tutorial, today's tiles, level up and the
 * session popups with the exit confirm.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MenuJobsTest extends JobsBase {

    @Before
    public void setUpInstall() {
        // This must run before any test calls startMenu, so every test starts from the help keys
        // of an install that has already started.
        startedInstall();
    }

    @Test
    public void firstStartRegistersAGuestAndShowsTheMenu() throws Exception {
        MenuActivity menu = startMenu();
        // A non-empty session token marks a finished registration. With 40 seconds, runUntil takes
        // at least 400 looper steps of 0.1 s and at least 40 s of real time, unless the condition
        // holds sooner.
        assertTrue(runUntil(() -> session().length() > 0, 40));
        int id = SaveDataHelper.getGuestUserId(ctx);
        assertTrue(SaveDataHelper.getStaticToken(ctx, "" + id).length() > 0);
        assertTrue(runUntil(() -> text(menu, R.id.profile_name).equals("Guest" + id)
                && menu.findViewById(R.id.activity_container).getVisibility() == View.VISIBLE, 10));
        run(5);
        String balance = server("GET", "v4/cc/account/user", null).getString("balance");
        // The result of runUntil is ignored on purpose, so that the assertEquals below reports
        // both values if the label never matches.
        runUntil(() -> balance.equals(text(menu, R.id.profile_coins)), 20);
        assertEquals(balance, text(menu, R.id.profile_coins));
        // the config reply is kept (the login award's price, server award id 3)
        runUntil(() -> SaveDataHelper.getAwardsPrice(ctx, 3) == 50, 20);
        assertEquals(50, SaveDataHelper.getAwardsPrice(ctx, 3));
        runUntil(() -> menu.findViewById(R.id.splash_loading).getVisibility() == View.GONE, 10);
        assertEquals(View.GONE, menu.findViewById(R.id.splash_loading).getVisibility());
        assertFalse(dialogShowing());
    }

    @Test
    public void withTheServerDownLoadingThenNoInternetAndRetryRecovers() {
        // The property is set before the menu starts, so even the first registration attempt
        // fails; setUpJobs and tearDownJobs clear it for the other tests.
        System.setProperty("standin.down", "true");
        startMenu();
        run(10);
        // The guest id stays 0 as long as no registration has succeeded.
        assertEquals(0, SaveDataHelper.getGuestUserId(ctx));
        // back on the menu a while later (e.g. from the home screen) the account is asked for again
        SaveDataHelper.setLastRegisterTime(ctx, System.currentTimeMillis() - 6000);
        controller.pause().resume();
        run(1);
        assertEquals("Loading account data!", dialogText(R.id.dlg_title));
        run(10);
        runUntil(() -> "No Internet Connection".equals(dialogText(R.id.dlg_title)), 20);
        assertEquals("No Internet Connection", dialogText(R.id.dlg_title));
        System.clearProperty("standin.down");
        // The property is cleared and the register time backdated before the retry click, so the
        // retry goes out while the server answers; the other order would fail again.
        SaveDataHelper.setLastRegisterTime(ctx, System.currentTimeMillis() - 6000);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_positive));
        assertTrue(runUntil(() -> session().length() > 0, 30));
        run(6);
        // The menu is not held in a local here, so the profile name is read through
        // controller.get().
        runUntil(() -> !dialogShowing() && ("Guest" + SaveDataHelper.getGuestUserId(ctx)).equals(text(controller.get(), R.id.profile_name)), 20);
        assertFalse(dialogShowing());
        assertEquals("Guest" + SaveDataHelper.getGuestUserId(ctx), text(controller.get(), R.id.profile_name));
    }

    @Test
    public void menuTutorialLeadsFromDailyToJackpotsToBonusToAwards() throws Exception {
        // With this flag set, startMenu does not mark the tutorial finished, so the menu starts
        // its help steps.
        tutorial = true;
        MenuActivity menu = startMenu();
        assertTrue(runUntil(() -> visible(menu, R.id.help_step_0), 40));
        click(menu.findViewById(R.id.help_step_0_over));
        run(1);
        assertTrue(visible(menu, R.id.container_daily_help));
        click(menu.findViewById(R.id.help_step_1_over));
        run(1);
        // started pops the next recorded intent, and the game is never actually built: backToMenu
        // only cycles the menu's own lifecycle.
        Intent game = started(menu);
        assertEquals(MainActivitySuper.class.getName(), game.getComponent().getClassName());
        assertEquals("_daily_" + Utils.getTodayBeginTime(ctx), game.getStringExtra(Const.PUZZLE_ID));

        // the game screen plays its own steps and comes back to the menu
        backToMenu();
        assertTrue(visible(menu, R.id.container_jackpots_help));
        click(menu.findViewById(R.id.help_step_1_over));
        run(1);
        assertEquals(TournamentLeaderboardActivity.class.getName(), started(menu).getComponent().getClassName());

        backToMenu();
        assertTrue(visible(menu, R.id.container_bonus_help));
        click(menu.findViewById(R.id.help_step_1_over));
        run(1);
        assertEquals(SaveDataHelper.getBonusId(ctx, 0), started(menu).getStringExtra(Const.PUZZLE_ID));

        backToMenu();
        assertTrue(visible(menu, R.id.help_award_container));
        // The stored help step already reads FINISH while the awards overlay shows, before its
        // click.
        assertEquals(Const.helpSteps.FINISH, SaveDataHelper.getHelpStep(ctx));
        click(menu.findViewById(R.id.help_step_1_over));
        run(1);
        assertEquals(AwardsActivity.class.getName(), started(menu).getComponent().getClassName());
        run(2);
        // help() returns null on any failure, so this keeps polling until the server's config
        // reports the tutorial done; the assert then makes the same request again.
        runUntil(() -> "true".equals(help()), 20);
        assertEquals("true", server("POST", "v4/cc/common/smallConfig",
                "{\"date\":\"2026-01-01\",\"platform\":\"1\",\"method\":\"getCommon\"}").getString("help"));
    }

    @Test
    public void todayTilesOpenTheGameAndProOpensOnceTheServerUnlocksIt() throws Exception {
        MenuActivity menu = readyMenu();
        long today = Utils.getTodayBeginTime(ctx);
        click(menu.findViewById(R.id.btn_monday));
        run(1);
        // dailyTile looks up the tile inside the fragment tagged homeDailyFragment, because the
        // tutorial overlay reuses the same ids.
        click(dailyTile(menu, R.id.btn_pro));
        run(1);
        assertEquals(ctx.getString(R.string.dlg_pro_locked_title), dialogText(R.id.dlg_title));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_negative));

        click(dailyTile(menu, R.id.btn_daily));
        run(1);
        Intent game = started(menu);
        assertEquals(MainActivitySuper.class.getName(), game.getComponent().getClassName());
        assertEquals("_daily_" + today, game.getStringExtra(Const.PUZZLE_ID));
        assertEquals(today, game.getLongExtra(Const.PUZZLE_TIME, 0));
        // dateOf turns the day key into a GMT yyyy-MM-dd string, and the intent's URL must end
        // with that as its date query.
        assertTrue(game.getStringExtra(Const.URL_FOR_PUZZLE_NAME).endsWith("?date=" + dateOf(today)));
        // LINE_SIZE is a static that the tile click sets: 13 here for the daily, 15 below for the
        // pro puzzle.
        assertEquals(13, CrosswordApplication.LINE_SIZE);

        // level 3 unlocks pro on the server: five solved premium puzzles are 150 XP
        solve(3, 5);
        // This clears the getCommon throttle, so the resume in backToMenu asks the server again
        // and can see the unlock.
        SaveDataHelper.setLastRequestUserTime(ctx, 0, "getCommon");
        backToMenu();
        assertTrue(runUntil(() -> SaveDataHelper.getIsUnlockedPro(ctx), 20));
        click(dailyTile(menu, R.id.btn_pro));
        run(1);
        game = started(menu);
        assertEquals("_pro_" + today, game.getStringExtra(Const.PUZZLE_ID));
        assertTrue(game.getStringExtra(Const.URL_FOR_PUZZLE_NAME).endsWith("?pro_date=" + dateOf(today)));
        assertEquals(15, CrosswordApplication.LINE_SIZE);
        backToMenu();
        click(dailyTile(menu, R.id.btn_premium));
        run(1);
        assertEquals(ctx.getString(R.string.dlg_premium_locked_title), dialogText(R.id.dlg_title));
    }

    @Test
    public void todaysPuzzleSolvedOnTheServerReadsSolvedAndIsNotOpenedAgain() {
        MenuActivity menu = readyMenu();
        long day = System.currentTimeMillis() / 86400000L;
        // 100000 + day is today's type-1 puzzle id; for day 20000 it is "120000". This is the id
        // the Today daily tile refers to.
        new RequestsHelper(ctx).postCrosswordComplete("" + Utils.getUserId(ctx), "" + (100000L + day), "95000", "1");
        run(3);
        runUntilRequestsDone(20);
        SaveDataHelper.setLastRequestUserTime(ctx, 0, "getCommon");
        backToMenu();
        click(menu.findViewById(R.id.btn_monday));
        run(1);
        assertTrue(runUntil(() -> "Solved".equals(((TextView) dailyTile(menu, R.id.txt_daily_bottom)).getText().toString()), 10));
        // The empty body drains every intent recorded so far, so the null check below sees only
        // what the tile click starts.
        while (Shadows.shadowOf(menu).getNextStartedActivity() != null) {
            // screens started so far (e.g. the notification permission prompt)
        }
        click(dailyTile(menu, R.id.btn_daily));
        run(1);
        assertEquals(null, Shadows.shadowOf(menu).getNextStartedActivity());
        View toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        assertTrue(toast.toString(), texts(toast).contains("Puzzle is already solved"));
    }

    /**
     * Returns a TextView's own text; for a group it joins each child's text, each followed by a
     * newline; any other view gives "".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return out.toString();
    }

    @Test
    public void levelUpShowsItsDialogAndCoinsOnce() throws Exception {
        MenuActivity menu = readyMenu();
        // five solved daily puzzles are 50 XP: level 2, worth 50 coins
        solve(1, 5);
        backToMenu();
        assertTrue(runUntil(() -> ctx.getString(R.string.dlg_level_up_title).equals(dialogText(R.id.dlg_title)), 20));
        assertEquals(ctx.getString(R.string.dlg_level_up_text, 2), dialogText(R.id.dlg_text));
        assertEquals(ctx.getString(R.string.dlg_plus_coins, 50), dialogText(R.id.dlg_amount));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_positive));
        run(3);
        runUntil(() -> "2".equals(text(menu, R.id.txt_avatar_level)), 20);
        assertEquals("2", text(menu, R.id.txt_avatar_level));
        runUntilRequestsDone(20);
        // the server credited the awards for 1 and 5 solved puzzles (ids 4, 5); the app holds them back until claimed
        int held = SaveDataHelper.getAwardsPrice(ctx, 4) + SaveDataHelper.getAwardsPrice(ctx, 5);
        // balance() returns "" while the server fails, and that never equals a number, so the loop
        // keeps waiting.
        runUntil(() -> balance().equals("" + (SaveDataHelper.getCoinsCount(ctx) + held)), 20);
        String balance = server("GET", "v4/cc/account/user", null).getString("balance");
        assertEquals(balance, "" + (SaveDataHelper.getCoinsCount(ctx) + held));

        // the next visit of the menu shows no second level up and adds no coins
        backToMenu();
        // After six seconds on the menu, a repeated level-up would show again or the coin sum
        // would move; both are checked.
        run(6);
        assertFalse(ctx.getString(R.string.dlg_level_up_title).equals(dialogText(R.id.dlg_title)));
        assertEquals(balance, "" + (SaveDataHelper.getCoinsCount(ctx) + held));
    }

    @Test
    public void aNewSessionOffersTheRatingAndBackAsksBeforeExit() throws Exception {
        readyMenu();
        // newSession collects the free bonus, destroys the menu and moves the first start time
        // back by 864000000 ms (ten days) before starting the menu again.
        MenuActivity menu = newSession();
        assertTrue(runUntil(() -> "RATE US 5 STARS".equals(dialogText(R.id.dlg_title)), 30));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_positive));
        run(1);
        Intent store = started(menu);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.cyvitia.crossword", store.getDataString());
        run(3);
        runUntil(() -> "Rate Us".equals(dialogText(R.id.dlg_text)), 10);
        assertEquals("Rate Us", dialogText(R.id.dlg_text));
        ShadowDialog.getLatestDialog().cancel();
        run(1);

        // onKeyDown is called directly, so the menu's own back handling runs rather than the
        // default finish.
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run(1);
        assertEquals("CONFIRM EXIT", dialogText(R.id.dlg_title));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_positive));
        // isFinishing becomes true only through the confirm's positive button; the earlier back
        // press alone leaves the menu open.
        assertTrue(menu.isFinishing());
    }

    /** The balance the server holds for the player, or "" while it does not answer. */
    private String balance() {
        // Any exception, such as a refused connection or a reply without a balance, turns into ""
        // for the polling caller.
        try {
            return server("GET", "v4/cc/account/user", null).getString("balance");
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether the server has the menu tutorial as done (its config's "help"), or null. */
    private String help() {
        // The same request is sent on every poll, and any failure gives null so runUntil keeps
        // waiting.
        try {
            return server("POST", "v4/cc/common/smallConfig",
                    "{\"date\":\"2026-01-01\",\"platform\":\"1\",\"method\":\"getCommon\"}").getString("help");
        } catch (Exception e) {
            return null;
        }
    }

    private static String dateOf(long dayKey) {
        // The double-brace anonymous subclass fixes the formatter's zone to GMT. For example, if
        // dayKey plus DIFF_TIME_3 is 86400000 ms, the result is 1970-01-02.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US) {{
            setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        }}.format(new java.util.Date(dayKey + Const.DIFF_TIME_3));
    }
}
