package com.cyvitia.crossword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.TestSupport;
import com.cyvitia.crossword.activities.MainActivity;
import com.cyvitia.crossword.activities.MainActivitySuper;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.custom_views.BonusPuzzleDescriptionView;
import com.cyvitia.crossword.helpers.GameDataHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The game screen opened from the menu against the server stand-in: the day's daily, a bonus
 * puzzle and the tutorial's daily.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GameJobsTest extends JobsBase {

    /** Home, Today, Daily: no video plays, and after a hint the app's count equals the server's. */
    @Test
    public void theDailyOpensWithoutAVideoAndCoinsFollowTheServer() throws Exception {
        MenuActivity menu = readyMenu();
        int coins = SaveDataHelper.getCoinsCount(ctx);
        click(menu.findViewById(R.id.btn_monday));
        run(1);
        click(dailyTile(menu, R.id.btn_daily));
        run(1);
        MainActivitySuper game = open(menu, MainActivitySuper.class);
        assertNotNull(helper(game).getCurrentSelectedWord());
        assertEquals(coins, SaveDataHelper.getCoinsCount(ctx));
        assertFalse(dialogShowing());

        click(game.findViewById(R.id.btn_reveal_word));
        click(latestDialog().findViewById(R.id.dlg_btn_positive));
        run(1);
        runUntilRequestsDone(20);
        assertEquals(server("GET", "v4/cc/account/user", null).getString("balance"), "" + SaveDataHelper.getCoinsCount(ctx));
        assertEquals("" + SaveDataHelper.getCoinsCount(ctx), text(game, R.id.txt_coins));
    }

    /** Each interstitial the game shows, in play and on leaving, is reported to the server once. */
    @Test
    public void theGamesInterstitialsAreReportedToTheServer() throws Exception {
        MenuActivity menu = readyMenu();
        SaveDataHelper.setInterShowType(ctx, 3);
        SaveDataHelper.getEditorSetCommon4(ctx).commit();
        ActivityController<MainActivitySuper> screen = openFirstBonus(menu);
        MainActivitySuper game = screen.get();
        String log = TestSupport.serverLog(() -> {
            // typing until the game stores the 20 % step at which it shows its interstitial
            for (int i = 0; i < 40 && SaveDataHelper.getPlayingCrossLastProgress(ctx) < 20; i++) {
                click(game.findViewById(R.id.btn_next_word));
                click(game.findViewById(R.id.btn_key_e));
                run(0.5);
            }
            runInStep(4.5);
            // the ad's own screen has come and gone
            screen.pause().resume();
            runInStep(4.5);
            click(game.findViewById(R.id.btn_back_game));
            click(latestDialog().findViewById(R.id.dlg_btn_positive));
            run(2);
            runUntilRequestsDone(20);
        });
        assertTrue(log, log.contains("\"percent\":\"20\""));
        assertTrue(log.contains("\"type_puzzle\":\"4\""));
        assertEquals(log, 2, log.split("pay/interstitial", -1).length - 1);
    }

    /** Home, Bonus, the free puzzle: a word is selected and the keys type into it. */
    @Test
    public void aBonusPuzzleOpensWithAWordSelectedAndTakesLetters() throws Exception {
        MainActivitySuper game = openFirstBonus(readyMenu()).get();
        assertNotNull(helper(game).getCurrentSelectedWord());

        click(game.findViewById(R.id.btn_key_e));
        run(0.5);
        helper(game).saveState();
        assertTrue(SaveDataHelper.getSavedDataString(ctx, "_bonus_9001").contains("E"));
    }

    /** The tutorial's game steps: step 2 opens most of the daily's letters, step 5 some more. */
    @Test
    public void theTutorialsDailyOpensWithItsLettersInPlace() throws Exception {
        tutorial = true;
        MenuActivity menu = startMenu();
        assertTrue(runUntil(() -> visible(menu, R.id.help_step_0), 40));
        click(menu.findViewById(R.id.help_step_0_over));
        run(1);
        click(menu.findViewById(R.id.help_step_1_over));
        run(1);
        MainActivitySuper game = open(menu, MainActivitySuper.class);
        assertTrue(runUntil(() -> visible(game, R.id.help_container), 20));
        assertEquals(Const.helpSteps.STEP2_NEW, SaveDataHelper.getHelpStep(ctx));
        assertTrue(letters(game) >= 95);

        for (int step = 2; step < 5; step++) {
            click(game.findViewById(R.id.help_container));
            run(1);
        }
        assertEquals(Const.helpSteps.STEP5_NEW, SaveDataHelper.getHelpStep(ctx));
        assertTrue(letters(game) >= 105);
    }

    private ActivityController<MainActivitySuper> openFirstBonus(MenuActivity menu) {
        click(menu.findViewById(R.id.btn_bonus));
        assertTrue(runUntil(() -> bonusRows(menu).size() == 4));
        List<BonusPuzzleDescriptionView> rows = bonusRows(menu);
        click(rows.get(0).getBtnBG());
        run(0.5);
        Intent intent = started(menu);
        assertEquals("_bonus_9001", intent.getStringExtra(Const.PUZZLE_ID));
        ActivityController<MainActivitySuper> game = Robolectric.buildActivity(MainActivitySuper.class, intent).setup();
        screens.add(game);
        run(3);
        return game;
    }

    /** The letters in place in the game's grid, as its saved state holds them. */
    private int letters(MainActivity game) throws Exception {
        helper(game).saveState();
        return SaveDataHelper.getSavedDataString(ctx, SaveDataHelper.getCrosswordID(ctx)).replaceAll("[^A-Za-z]", "").length();
    }

    private static GameDataHelper helper(MainActivity game) throws Exception {
        Field field = MainActivity.class.getDeclaredField("dataHelper");
        field.setAccessible(true);
        return (GameDataHelper) field.get(game);
    }
}
