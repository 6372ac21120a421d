package com.cyvitia.crossword.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.TestSupport;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.helpers.SupersonicHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.WriteObjectFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The game screen on a small bonus puzzle (13x13, "CAT" across and "COW" down from the top left
 * corner) that sits in the puzzle cache, so it opens without the server.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainActivityTest {

    private static final String ID = "_bonus_777";

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // SaveDataHelper stages the config values on static editors; a test's new application
        // needs new ones.
        TestSupport.resetStatics();
        CrosswordApplication.LINE_SIZE = 13;
        SaveDataHelper.setHelpStep(context, Const.helpSteps.FINISH);
        // past the five starter puzzles: no letters are opened for free
        SaveDataHelper.setFreeHintNum(context, 6);
        SaveDataHelper.setCrosswordIdByDate(context, ID, "777", 4);
        new WriteObjectFile(context).writeObject(puzzleJson(0), ID + ".json");
    }

    /**
     * The puzzle format of the server (after its "result" envelope), its words starting in the
     * given row.
     */
    private static String puzzleJson(int top) {
        StringBuilder grid = new StringBuilder("[");
        for (int row = 0; row < 13; row++) {
            grid.append(row == 0 ? "[" : ",[");
            for (int col = 0; col < 13; col++) {
                grid.append(col == 0 ? "" : ",").append("{\"number\":").append(row == top && col == 0 ? 1 : 0).append("}");
            }
            grid.append("]");
        }
        grid.append("]");
        return "{\"crossword_id\":\"777\",\"type_puzzle\":\"4\",\"date\":\"2026-01-01\",\"name\":\"Test\","
                + "\"grid\":" + grid + ","
                + "\"lines\":[{\"number\":1,\"letter\":\"a\",\"word\":\"CAT\",\"hint\":\"Pet that purrs\",\"image\":\"\"},"
                + "{\"number\":1,\"letter\":\"d\",\"word\":\"COW\",\"hint\":\"Animal that moos\",\"image\":\"\"}]}";
    }

    private MainActivitySuper open() {
        Intent intent = new Intent(context, MainActivitySuper.class);
        intent.putExtra(Const.PUZZLE_ID, ID);
        intent.putExtra(Const.PUZZLE_TIME, 0L);
        intent.putExtra(Const.URL_FOR_PUZZLE_NAME, ID);
        MainActivitySuper activity = Robolectric.buildActivity(MainActivitySuper.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Taps the cell and presses the letter's key.
     */
    private void type(MainActivity activity, int row, int col, String letter) {
        activity.clicked(row, col, false, false);
        int key = activity.getResources().getIdentifier("btn_key_" + letter.toLowerCase(), "id", activity.getPackageName());
        activity.findViewById(key).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void typeAll(MainActivity activity, String c00, String a10, String t20, String o01, String w02) {
        type(activity, 0, 0, c00);
        type(activity, 0, 1, a10);
        type(activity, 0, 2, t20);
        type(activity, 1, 0, o01);
        type(activity, 2, 0, w02);
    }

    @Test
    public void opensThePuzzleFromItsExtras() {
        MainActivitySuper activity = open();

        assertTrue(activity.dataHelper.areArraysReady());
        assertEquals(ID, SaveDataHelper.getCrosswordID(context));
        // the clue list has both words, the clue bar shows the selected one
        assertEquals(2, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());
        String clue = ((TextView) activity.findViewById(R.id.question_text)).getText().toString();
        assertTrue(clue, clue.contains("Pet that purrs") || clue.contains("Animal that moos"));
    }

    @Test
    public void noVideoPlaysAtTheStart() {
        SaveDataHelper.setCoinsCount(100, context);
        MainActivitySuper activity = open();
        // the ad listeners that the menu registers at the app's start
        SupersonicHelper.init(activity);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals(100, SaveDataHelper.getCoinsCount(context));
        assertEquals("100", ((TextView) activity.findViewById(R.id.txt_coins)).getText().toString());
        assertFalse(activity.getDialogShowing());
    }

    @Test
    public void aTapSelectsTheCellsWordWhenNoneIsSelected() throws Exception {
        // the first row is all blocks: the load finds no cell to put the cursor on
        new WriteObjectFile(context).writeObject(puzzleJson(1), ID + ".json");
        MainActivitySuper activity = open();

        activity.clicked(1, 1, false, false);

        assertEquals("CAT", activity.dataHelper.getCurrentSelectedWord().getWord());
    }

    @Test
    public void typingTheRightLettersFinishesAndPostsTheSolve() {
        MainActivitySuper activity = open();
        int solvedBefore = SaveDataHelper.getCountBonus(context);
        // let the clock run so the solve has a time
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        typeAll(activity, "C", "A", "T", "O", "W");

        assertTrue(activity.dataHelper.isAllCorrect());
        assertTrue(activity.spentMillis >= 2000);
        assertTrue(SaveDataHelper.getWasFinishedCrosswordByString(context, ID));
        assertEquals(solvedBefore + 1, SaveDataHelper.getCountBonus(context));
        // the finish dialog chain is on
        assertEquals(1, activity.mFinishShowingI);
    }

    @Test
    public void aWrongFullGridShowsTheError() {
        MainActivitySuper activity = open();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        typeAll(activity, "C", "A", "X", "O", "W");

        assertFalse(activity.dataHelper.isAllCorrect());
        assertFalse(SaveDataHelper.getWasFinishedCrosswordByString(context, ID));
        // finishError holds the game behind its dialog
        assertTrue(activity.getDialogShowing());
    }

    @Test
    public void aHintChangesTheGridAndChargesItsPrice() {
        SaveDataHelper.setCoinsCount(100, context);
        SaveDataHelper.setHintReveal(context, 7);
        SaveDataHelper.setHintRevealStep(context, 0);
        SaveDataHelper.setHintRevealFreeCount(context, 0);
        SaveDataHelper.getEditorSetCommon4(context).commit();
        SaveDataHelper.setWasShowedReveal(context);
        MainActivitySuper activity = open();

        // select CAT and reveal it
        activity.clicked(0, 1, false, false);
        activity.findViewById(R.id.btn_reveal_word).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(93, SaveDataHelper.getCoinsCount(context));
        String saved = SaveDataHelper.getSavedDataString(context, ID);
        // index = col * 13 + row
        assertEquals('C', saved.charAt(0));
        assertEquals('A', saved.charAt(13));
        assertEquals('T', saved.charAt(26));
    }

    @Test
    public void theTimerRunsOutIntoItsDialog() {
        SaveDataHelper.setSecondsAtStart(context, 3, 1);
        MainActivitySuper activity = open();

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        assertEquals("00:00", ((TextView) activity.findViewById(R.id.txt_timer)).getText().toString());
        assertTrue(activity.getDialogShowing());
        assertFalse(activity.dataHelper.isAllCorrect());
    }
}
