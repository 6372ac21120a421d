/*
 * Drives the crossword game screen under Robolectric's paused looper. Each test caches a puzzle
 * JSON, starts MainActivitySuper with an intent naming it, idles the main looper so posted work
 * runs, and then acts through grid taps, keyboard buttons and hint buttons. Results come from the
 * activity's private GameDataHelper, reached by reflection, from the views, and from
 * SaveDataHelper's stored coins, prices, timers and progress strings. Before each test setUp
 * resets statics, the grid size, the help step and the free-hint counter, since tests change them.
 * Later tests enter a tournament through its leaderboard and read rows of the awards list.
 */
package com.cyvitia.crossword.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.TestSupport;
import com.cyvitia.crossword.activities.AwardsActivity;
import com.cyvitia.crossword.activities.MainActivity;
import com.cyvitia.crossword.activities.MainActivitySuper;
import com.cyvitia.crossword.activities.TournamentLeaderboardActivity;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.Letters;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;
import com.cyvitia.crossword.utils.WriteObjectFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * The rules of the game screen on a small puzzle in the top left corner of a 13x13 grid:
 * <pre>
 *   C A T      1a CAT, 3a WOA
 *   O . E      1d COW, 2d TEA
 *   W O A
 * </pre>
 * The puzzle sits in the puzzle cache, so the screen opens it without the server. The last
 * groups cover the tournament entry and the awards list.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GameRulesTest {

    /**
     * Puzzle id for the bonus puzzle; it is also the cache file name and the key under which
     * progress and spent time are stored.
     */
    private static final String BONUS = "_bonus_778";
    /**
     * Milliseconds in one day, 86,400,000, used to step back from today's start to older archive
     * and tournament days.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * The application context, set in setUp and used for every SaveDataHelper call.
     */
    private Context context;
    /**
     * Fields rather than constants, so a test can change TEA's clue and image before open builds
     * the JSON.
     */
    private String teaHint = "Hot drink";
    private String teaImage = "";

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        TestSupport.resetStatics();
        // The game reads the grid size from this static; 13 matches the 13x13 grid puzzleJson
        // writes, and the pro test that sets 15 is undone here.
        CrosswordApplication.LINE_SIZE = 13;
        // The help sequence is marked finished before any screen opens.
        SaveDataHelper.setHelpStep(context, Const.helpSteps.FINISH);
        // past the five starter puzzles: no letters are opened for free
        SaveDataHelper.setFreeHintNum(context, 6);
    }

    /**
     * Builds the puzzle JSON: a 13x13 grid whose only numbers are 1 at row 0 col 0, 2 at row 0 col
     * 2 and 3 at row 2 col 0, plus the four words of the corner puzzle. The crossword id and
     * puzzle type are passed in so archive, tournament and pro tests can reuse it.
     */
    private String puzzleJson(String crosswordId, String type) {
        StringBuilder grid = new StringBuilder("[");
        for (int row = 0; row < 13; row++) {
            // Rows after the first are preceded by a comma so the nested arrays stay valid JSON.
            grid.append(row == 0 ? "[" : ",[");
            for (int col = 0; col < 13; col++) {
                // Only three cells get a clue number; for example row 0 col 2 gives 2, the start
                // of TEA, and every other cell gives 0.
                int number = row == 0 && col == 0 ? 1 : (row == 0 && col == 2 ? 2 : (row == 2 && col == 0 ? 3 : 0));
                grid.append(col == 0 ? "" : ",").append("{\"number\":").append(number).append("}");
            }
            grid.append("]");
        }
        grid.append("]");
        return "{\"crossword_id\":\"" + crosswordId + "\",\"type_puzzle\":\"" + type + "\",\"date\":\"2026-01-01\",\"name\":\"Test\","
                + "\"grid\":" + grid + ",\"lines\":["
                + "{\"number\":1,\"letter\":\"a\",\"word\":\"CAT\",\"hint\":\"Pet that purrs\",\"image\":\"\"},"
                + "{\"number\":3,\"letter\":\"a\",\"word\":\"WOA\",\"hint\":\"Third row\",\"image\":\"\"},"
                + "{\"number\":1,\"letter\":\"d\",\"word\":\"COW\",\"hint\":\"Animal that moos\",\"image\":\"\"},"
                + "{\"number\":2,\"letter\":\"d\",\"word\":\"TEA\",\"hint\":\"" + teaHint + "\",\"image\":\"" + teaImage + "\"}]}";
    }

    /**
     * Writes the puzzle into the cache under id + ".json" so the screen loads it without the
     * server, then starts the activity with the id, the puzzle time and the id again as the URL
     * name. setup takes the activity through create, start and resume, and idleMainLooper then
     * runs what the paused looper has queued.
     */
    private ActivityController<MainActivitySuper> controller(String id, long time, String crosswordId, String type) throws Exception {
        new WriteObjectFile(context).writeObject(puzzleJson(crosswordId, type), id + ".json");
        Intent intent = new Intent(context, MainActivitySuper.class);
        intent.putExtra(Const.PUZZLE_ID, id);
        intent.putExtra(Const.PUZZLE_TIME, time);
        intent.putExtra(Const.URL_FOR_PUZZLE_NAME, id);
        ActivityController<MainActivitySuper> controller = Robolectric.buildActivity(MainActivitySuper.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private MainActivitySuper open() throws Exception {
        // The bonus puzzle: time 0, crossword id 778, type 4.
        return controller(BONUS, 0L, "778", "4").get();
    }

    /**
     * dataHelper is private to MainActivity, so the field is looked up on that class;
     * getDeclaredField on the subclass would not find it.
     */
    private static GameDataHelper helper(MainActivity activity) throws Exception {
        Field field = MainActivity.class.getDeclaredField("dataHelper");
        field.setAccessible(true);
        return (GameDataHelper) field.get(activity);
    }

    private static void key(MainActivity activity, String letter) {
        // Keyboard buttons use ids of the form btn_key_ plus the lowercase key name, so "C" gives
        // btn_key_c and "back" gives btn_key_back.
        int id = activity.getResources().getIdentifier("btn_key_" + letter.toLowerCase(), "id", activity.getPackageName());
        activity.findViewById(id).performClick();
        // The click can post work, so the looper is idled before the test reads the result.
        ShadowLooper.idleMainLooper();
    }

    private static Letters cell(GameDataHelper helper, int row, int col) {
        // lettersTable is indexed column first; cell takes row, col and swaps them, so
        // cell(helper, 0, 2) is the T of CAT.
        return helper.lettersTable[col][row];
    }

    private static String clue(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.question_text)).getText().toString();
    }

    // ---------------------------------------------------------------------------------------
    // Selecting, typing, moving
    // ---------------------------------------------------------------------------------------

    @Test
    public void aSecondTapOnTheCursorCellFlipsTheDirection() throws Exception {
        MainActivitySuper activity = open();
        GameDataHelper helper = helper(activity);

        // clicked takes row, then column; (0,1) lies only in CAT, so CAT is selected and its clue
        // shows.
        activity.clicked(0, 1, false, false);
        assertEquals("CAT", helper.getCurrentSelectedWord().getWord());
        assertTrue(clue(activity), clue(activity).startsWith(" 1a. Pet that purrs"));

        // (0,0) is shared by CAT and COW. The first tap only moves the cursor and keeps CAT; the
        // second tap on the cursor cell flips to COW.
        activity.clicked(0, 0, false, false);
        assertEquals("CAT", helper.getCurrentSelectedWord().getWord());
        activity.clicked(0, 0, false, false);
        assertEquals("COW", helper.getCurrentSelectedWord().getWord());
        assertTrue(clue(activity), clue(activity).startsWith(" 1d. Animal that moos"));
        // The cursor cell is strongly selected, COW's other cells such as (2,0) are selected, and
        // CAT's (0,2) is not.
        assertTrue(cell(helper, 0, 0).isStrongSelected());
        assertTrue(cell(helper, 2, 0).isSelected());
        assertFalse(cell(helper, 0, 2).isSelected());
    }

    @Test
    public void typingAdvancesTheCursorAndTheLastLetterMovesToTheNextWord() throws Exception {
        MainActivitySuper activity = open();
        GameDataHelper helper = helper(activity);
        // the puzzle opens on CAT with the cursor on its first cell
        assertEquals("CAT", helper.getCurrentSelectedWord().getWord());

        // After C the cursor moves one column right to (0,1).
        key(activity, "C");
        assertEquals(1, helper.path.getmLastCol());
        key(activity, "A");
        key(activity, "T");

        // T filled the last cell of CAT, so the selection moved on to WOA with the cursor on its
        // first cell, (2,0).
        assertEquals("C", cell(helper, 0, 0).getInputText());
        assertEquals("T", cell(helper, 0, 2).getInputText());
        assertEquals("WOA", helper.getCurrentSelectedWord().getWord());
        assertEquals(2, helper.path.getmLastRow());
        assertEquals(0, helper.path.getmLastCol());
    }

    @Test
    public void typingSkipsTheFilledCellsOfTheWord() throws Exception {
        MainActivitySuper activity = open();
        GameDataHelper helper = helper(activity);
        // COW with its middle letter in place
        activity.clicked(1, 0, false, false);
        key(activity, "O");
        activity.clicked(0, 0, false, false);
        assertEquals("COW", helper.getCurrentSelectedWord().getWord());

        // C goes into (0,0); the next cell (1,0) already holds O and is skipped, leaving the
        // cursor on (2,0).
        key(activity, "C");

        assertEquals(2, helper.path.getmLastRow());
        assertEquals(0, helper.path.getmLastCol());
    }

    @Test
    public void erasingAnEmptyFirstCellGoesBackToThePreviousWord() throws Exception {
        MainActivitySuper activity = open();
        GameDataHelper helper = helper(activity);
        // the puzzle opens on CAT with the cursor on its first cell
        assertEquals("CAT", helper.getCurrentSelectedWord().getWord());
        key(activity, "C");
        key(activity, "A");
        key(activity, "T");
        assertEquals("WOA", helper.getCurrentSelectedWord().getWord());

        // Back on WOA's empty first cell moves to the previous word, CAT, with the cursor on its
        // last cell (0,2).
        key(activity, "back");

        assertEquals("CAT", helper.getCurrentSelectedWord().getWord());
        assertEquals(0, helper.path.getmLastRow());
        assertEquals(2, helper.path.getmLastCol());
        // erasing a filled cell clears it and keeps the cursor
        key(activity, "back");
        // An erased cell holds a single space, the empty marker checked throughout.
        assertEquals(" ", cell(helper, 0, 2).getInputText());
        assertEquals(2, helper.path.getmLastCol());
    }

    @Test
    public void nextAndPreviousWordButtons() throws Exception {
        MainActivitySuper activity = open();
        GameDataHelper helper = helper(activity);
        // the puzzle opens on CAT with the cursor on its first cell
        assertEquals("CAT", helper.getCurrentSelectedWord().getWord());

        // The assertions fix the order the buttons produce: next goes CAT, WOA, then COW, and
        // previous from COW gives TEA.
        activity.findViewById(R.id.btn_next_word).performClick();
        assertEquals("WOA", helper.getCurrentSelectedWord().getWord());
        // after the last across word the down words follow
        activity.findViewById(R.id.btn_next_word).performClick();
        assertEquals("COW", helper.getCurrentSelectedWord().getWord());
        activity.findViewById(R.id.btn_prev_word).performClick();
        assertEquals("TEA", helper.getCurrentSelectedWord().getWord());
    }

    @Test
    public void anArrowAcrossTheWordTurnsItAndTheNextOneMoves() throws Exception {
        MainActivitySuper activity = open();
        GameDataHelper helper = helper(activity);
        // The cursor is on (0,2), the last cell of CAT.
        activity.clicked(0, 2, false, false);
        assertEquals("CAT", helper.getCurrentSelectedWord().getWord());

        // An arrow along the word's direction moves the cursor within it, here from column 2 to
        // column 1.
        activity.findViewById(R.id.btn_left).performClick();
        assertEquals(1, helper.path.getmLastCol());

        activity.clicked(0, 2, false, false);
        // A down arrow on an across word turns the selection to the down word through the cursor
        // cell, TEA, without moving off row 0; the second press then moves to row 1.
        activity.findViewById(R.id.btn_down).performClick();
        assertEquals("TEA", helper.getCurrentSelectedWord().getWord());
        assertEquals(0, helper.path.getmLastRow());
        activity.findViewById(R.id.btn_down).performClick();
        assertEquals(1, helper.path.getmLastRow());
        assertEquals(2, helper.path.getmLastCol());
    }

    @Test
    public void withTheCluesSettingAFullWordJumpsPastFullWords() throws Exception {
        // With the clues setting on, filling a word jumps past words that are already full.
        SaveDataHelper.setSettingsClues(context, true);
        MainActivitySuper activity = open();
        GameDataHelper helper = helper(activity);
        activity.clicked(2, 0, false, false);
        key(activity, "W");
        key(activity, "O");
        key(activity, "A");
        activity.clicked(0, 0, false, false);
        assertEquals("CAT", helper.getCurrentSelectedWord().getWord());

        // Typing CAT fills it. The next word, WOA, was filled first and is skipped, so the
        // selection lands on COW at its first empty cell. That cell is (1,0), because C and W are
        // already in place.
        key(activity, "C");
        key(activity, "A");
        key(activity, "T");

        // WOA is full, COW still has its middle cell
        assertEquals("COW", helper.getCurrentSelectedWord().getWord());
        assertEquals(1, helper.path.getmLastRow());
        assertEquals(0, helper.path.getmLastCol());
    }

    @Test
    public void fromTheClueListARowCellJumpsAndTheCursorCellDoesNotFlip() throws Exception {
        MainActivitySuper activity = open();
        GameDataHelper helper = helper(activity);
        // the style key turns the card to the clue list
        activity.findViewById(R.id.btn_key_style).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(helper.isShowingBack());

        // TEA's second cell, from its down row
        activity.clicked(1, 2, true, false);
        assertEquals("TEA", helper.getCurrentSelectedWord().getWord());
        assertEquals(1, helper.path.getmLastRow());
        assertEquals(2, helper.path.getmLastCol());
        // A second tap on the cursor cell from the list keeps TEA selected.
        activity.clicked(1, 2, true, false);
        assertEquals("TEA", helper.getCurrentSelectedWord().getWord());
        // a tap meant for the grid does not reach the hidden side
        activity.clicked(0, 1, false, false);
        assertEquals("TEA", helper.getCurrentSelectedWord().getWord());
        // the selected word's row is the highlighted one (rows: CAT, WOA, COW, TEA)
        android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.listView);
        int selected = activity.getResources().getColor(R.color.colorGameLineItemSelectBG);
        // Adapter position 3 is TEA, which has the selected background colour, while CAT at
        // position 0 has colour 0.
        assertEquals(selected, ((android.graphics.drawable.ColorDrawable) list.getAdapter().getView(3, null, list).getBackground()).getColor());
        assertEquals(0, ((android.graphics.drawable.ColorDrawable) list.getAdapter().getView(0, null, list).getBackground()).getColor());
    }

    @Test
    public void aPictureClueShowsItsCaptionAndThePictureButtons() throws Exception {
        // The hint starts with the image marker followed by the caption in brackets, and the image
        // field is not empty.
        teaHint = "[[IMAGE]][Hot drink]";
        teaImage = "https://img.puzzles.example/tea.png";
        MainActivitySuper activity = open();

        activity.clicked(1, 2, false, false);

        // The clue line shows the caption, followed by a space, instead of the raw hint.
        assertTrue(clue(activity), clue(activity).startsWith(" 2d. Hot drink "));
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.question_image).getVisibility());
        android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.listView);
        // rows: CAT, WOA, COW, TEA
        android.view.View tea = list.getAdapter().getView(3, null, list);
        android.view.View cat = list.getAdapter().getView(0, null, list);
        // Only the row of the picture clue shows its image container; CAT's row hides it.
        assertEquals(android.view.View.VISIBLE, tea.findViewById(R.id.image_holder_container).getVisibility());
        assertEquals(android.view.View.GONE, cat.findViewById(R.id.image_holder_container).getVisibility());
    }

    @Test
    public void theFirstPuzzlesOpenPartOfTheirLettersForFree() throws Exception {
        // the first free-hint puzzle opens 60 % of the letters, locked
        SaveDataHelper.setFreeHintNum(context, 1);
        // A free-hint counter of 1 makes this the first free-hint puzzle.
        GameDataHelper helper = helper(open());

        int opened = 0;
        // Only the top-left 3x3 block holds the puzzle; every other cell is unnumbered.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                Letters letter = cell(helper, row, col);
                if (!letter.isBlackField() && !letter.getInputText().equals(" ")) {
                    opened++;
                    assertEquals(letter.getRealText(), letter.getInputText());
                    assertFalse(letter.isCanBeChanged());
                }
            }
        }
        // The corner has eight letter cells, since (1,1) is black, and 8 * 60 / 100 is 480 / 100,
        // which integer division makes 4. The counter then moves to 2 for the next puzzle.
        assertEquals(8 * 60 / 100, opened);
        assertEquals(2, SaveDataHelper.getFreeHintNum(context));
    }

    @Test
    public void aSolvedArchivePuzzleOpensFilledAndLocked() throws Exception {
        // The start of the day five days back; the daily id is built from it and marked finished.
        long day = Utils.getTodayBeginTime(context) - 5 * DAY;
        SaveDataHelper.setWasFinishedCrosswordByIdNow(context, "_daily_" + day);

        GameDataHelper helper = helper(controller("_daily_" + day, day, "601", "1").get());

        // A puzzle marked finished opens with every letter in place and locked; (2,2) is the last
        // A of WOA and TEA.
        assertTrue(helper.isAllCorrect());
        assertEquals("C", cell(helper, 0, 0).getInputText());
        assertFalse(cell(helper, 2, 2).isCanBeChanged());
    }

    // ---------------------------------------------------------------------------------------
    // Progress strings
    // ---------------------------------------------------------------------------------------

    @Test
    public void theProgressIsSavedAsColumnMajorStringsAndRestoredOnReopen() throws Exception {
        ActivityController<MainActivitySuper> first = controller(BONUS, 0L, "778", "4");
        MainActivitySuper activity = first.get();
        // W and O fill (2,0) and (2,1). The two taps on (0,2) leave TEA selected, so T goes into
        // (0,2) and the cursor moves to (1,2).
        activity.clicked(2, 0, false, false);
        key(activity, "W");
        key(activity, "O");
        // the cursor ends on a down word: TEA, second cell
        activity.clicked(0, 2, false, false);
        activity.clicked(0, 2, false, false);
        key(activity, "T");
        // Pausing the activity is what stores the progress strings read next.
        first.pause();

        // index = col * 13 + row; status 1 changeable, 2 black
        String letters = SaveDataHelper.getSavedDataString(context, BONUS);
        String status = SaveDataHelper.getSavedDataBooleanString(context, BONUS);
        // With index col * 13 + row, W at (2,0) is index 2, O at (2,1) is 13 + 2 = 15, T at (0,2)
        // is 2 * 13 = 26, and the empty (0,0) at index 0 holds '_'.
        assertEquals('W', letters.charAt(2));
        assertEquals('O', letters.charAt(13 + 2));
        assertEquals('T', letters.charAt(2 * 13));
        assertEquals('_', letters.charAt(0));
        // Status at 15 is '1' for changeable, and index 14, the black cell (1,1), is '2'.
        assertEquals('1', status.charAt(13 + 2));
        assertEquals('2', status.charAt(13 + 1));
        first.stop().destroy();

        // A new activity on the same id restores the letters and the cursor from those strings.
        MainActivitySuper again = controller(BONUS, 0L, "778", "4").get();
        GameDataHelper helper = helper(again);
        assertEquals("W", cell(helper, 2, 0).getInputText());
        assertEquals("O", cell(helper, 2, 1).getInputText());
        assertEquals("T", cell(helper, 0, 2).getInputText());
        assertEquals(" ", cell(helper, 0, 0).getInputText());
        // the cursor and the direction come back
        assertEquals("TEA", helper.getCurrentSelectedWord().getWord());
        assertEquals(1, helper.path.getmLastRow());
        assertEquals(2, helper.path.getmLastCol());
    }

    @Test
    public void aServerProgressStringPutsItsLettersAndLocksInTheirCells() throws Exception {
        // what getCommon's status merge stores: cross_data and letters_status, index col * 13 + row
        StringBuilder data = new StringBuilder();
        StringBuilder status = new StringBuilder();
        // 169 is 13 * 13 cells. Index 0, cell (0,0), gets 'C' with status '0', which locks it.
        // Index 13, cell (0,1), gets 'A' with status '1', which keeps it changeable.
        for (int i = 0; i < 169; i++) {
            data.append(i == 0 ? 'C' : (i == 13 ? 'A' : '_'));
            status.append(i == 0 ? '0' : '1');
        }
        SaveDataHelper.setSavedDataString(context, BONUS, data.toString());
        SaveDataHelper.setSavedDataBooleanString(context, BONUS, status.toString());
        // Committing the editor from getEditorSetCommon4 writes the staged strings before the
        // screen reads them.
        SaveDataHelper.getEditorSetCommon4(context).commit();

        GameDataHelper helper = helper(open());

        assertEquals("C", cell(helper, 0, 0).getInputText());
        assertEquals("A", cell(helper, 0, 1).getInputText());
        assertFalse(cell(helper, 0, 0).isCanBeChanged());
        assertTrue(cell(helper, 0, 1).isCanBeChanged());
    }

    // ---------------------------------------------------------------------------------------
    // Hints
    // ---------------------------------------------------------------------------------------

    private static void hintPrices(Context context) {
        SaveDataHelper.setHintReveal(context, 7);
        SaveDataHelper.setHintRevealStep(context, 3);
        SaveDataHelper.setHintRevealFreeCount(context, 0);
        SaveDataHelper.setHintWrong(context, 11);
        SaveDataHelper.setHintWrongFreeCount(context, 0);
        SaveDataHelper.setHintTen(context, 13);
        SaveDataHelper.setHintTenStep(context, 0);
        SaveDataHelper.setHintTenFreeCount(context, 0);
        SaveDataHelper.setHintTenCount(context, 5);
        SaveDataHelper.getEditorSetCommon4(context).commit();
        SaveDataHelper.setWasShowedReveal(context);
        SaveDataHelper.setWasShowedWrong(context);
        SaveDataHelper.setWasShowedTen(context);
    }

    @Test
    public void revealWordChargesItsPriceOnceAndTheNextOneCostsAStepMore() throws Exception {
        SaveDataHelper.setCoinsCount(100, context);
        hintPrices(context);
        MainActivitySuper activity = open();
        GameDataHelper helper = helper(activity);

        // (2,1) lies only in WOA, so the reveal applies to WOA.
        activity.clicked(2, 1, false, false);
        activity.findViewById(R.id.btn_reveal_word).performClick();
        ShadowLooper.idleMainLooper();

        // The first reveal costs 7, so 100 - 7 = 93.
        assertEquals(93, SaveDataHelper.getCoinsCount(context));
        assertEquals("W", cell(helper, 2, 0).getInputText());
        assertEquals("A", cell(helper, 2, 2).getInputText());
        assertFalse(cell(helper, 2, 1).isCanBeChanged());
        assertEquals(" ", cell(helper, 0, 0).getInputText());

        activity.clicked(0, 1, false, false);
        activity.findViewById(R.id.btn_reveal_word).performClick();
        ShadowLooper.idleMainLooper();
        // The second reveal costs 7 + 3 = 10, so 93 - 10 = 83.
        assertEquals(83, SaveDataHelper.getCoinsCount(context));
    }

    @Test
    public void seeWrongIsPaidOnceAndLocksTheRightLetters() throws Exception {
        SaveDataHelper.setCoinsCount(100, context);
        hintPrices(context);
        MainActivitySuper activity = open();
        GameDataHelper helper = helper(activity);
        // the puzzle opens on CAT with the cursor on its first cell
        assertEquals("CAT", helper.getCurrentSelectedWord().getWord());
        // C is right at (0,0) and X is wrong at (0,1).
        key(activity, "C");
        key(activity, "X");

        activity.findViewById(R.id.btn_wrong).performClick();
        ShadowLooper.idleMainLooper();
        // See-wrong costs 11, so 100 - 11 = 89. The right letter is locked and the wrong one stays
        // changeable.
        assertEquals(89, SaveDataHelper.getCoinsCount(context));
        assertTrue(helper.isSeeWrongActive());
        assertFalse(cell(helper, 0, 0).isCanBeChanged());
        assertTrue(cell(helper, 0, 1).isCanBeChanged());

        // off and on again: no new charge
        activity.findViewById(R.id.btn_wrong).performClick();
        activity.findViewById(R.id.btn_wrong).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(89, SaveDataHelper.getCoinsCount(context));
        assertTrue(helper.isSeeWrongActive());
    }

    @Test
    public void tenLettersOpensTheWrongCellsAndLocksThem() throws Exception {
        SaveDataHelper.setCoinsCount(100, context);
        hintPrices(context);
        MainActivitySuper activity = open();
        GameDataHelper helper = helper(activity);
        // the puzzle opens on CAT with the cursor on its first cell
        assertEquals("CAT", helper.getCurrentSelectedWord().getWord());
        key(activity, "X");

        activity.findViewById(R.id.btn_ten_letters).performClick();
        ShadowLooper.idleMainLooper();

        // Ten letters costs 13, so 100 - 13 = 87.
        assertEquals(87, SaveDataHelper.getCoinsCount(context));
        // eight letter cells, fewer than ten: all of them open, the wrong one too
        assertTrue(helper.isAllCorrect());
        assertEquals("C", cell(helper, 0, 0).getInputText());
        // The cells opened by this hint are locked, for example TEA's middle E at (1,2).
        assertFalse(cell(helper, 1, 2).isCanBeChanged());
    }

    @Test
    public void revealLetterOpensOnlyTheCursorCell() throws Exception {
        GameDataHelper helper = helper(open());
        // The helper is called directly, with five arguments, without going through the activity.
        helper.clicked(0, 1, false, false, false);

        // Only the cursor cell (0,1) gets its letter, A, and is locked; its neighbours in CAT stay
        // blank.
        helper.revealLetter();

        assertEquals("A", cell(helper, 0, 1).getInputText());
        assertFalse(cell(helper, 0, 1).isCanBeChanged());
        assertEquals(" ", cell(helper, 0, 0).getInputText());
        assertEquals(" ", cell(helper, 0, 2).getInputText());
    }

    // ---------------------------------------------------------------------------------------
    // Timer
    // ---------------------------------------------------------------------------------------

    @Test
    public void buyingTimeChargesItsCostAndAddsTheSeconds() throws Exception {
        // The settings with last argument 1 are the ones this bonus puzzle reads, as the 2-second
        // start shows: a 2-second clock, 30 seconds per purchase, 25 coins each.
        SaveDataHelper.setSecondsAtStart(context, 2, 1);
        SaveDataHelper.setSecondsToAdd(context, 30, 1);
        SaveDataHelper.setCoinsForMinute(context, 25, 1);
        SaveDataHelper.setCoinsCount(100, context);
        MainActivitySuper activity = open();
        // Idling three seconds of looper time runs the 2-second clock out, which brings up the
        // buy-time dialog.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(activity.getDialogShowing());

        // the time dialog's Yes
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_positive).performClick();
        ShadowLooper.idleMainLooper();

        // Yes costs 25 coins, so 100 - 25 = 75, and 30 seconds are recorded as 30000 ms of added
        // time.
        assertEquals(75, SaveDataHelper.getCoinsCount(context));
        assertEquals(30000, SaveDataHelper.getSpentAdditionalTimeByIdReal(context, BONUS));
        String timer = ((TextView) activity.findViewById(R.id.txt_timer)).getText().toString();
        // The timer shows about 30 seconds left, in the twenties or thirties depending on how much
        // looper time has passed since.
        assertTrue(timer, timer.startsWith("00:2") || timer.startsWith("00:3"));
    }

    @Test
    public void proPuzzlesCountDownFromTheirOwnSeconds() throws Exception {
        // Pro puzzles use a 15-wide grid; the 600 stored with last argument 1 checks that this
        // puzzle reads the value stored with 2 instead.
        CrosswordApplication.LINE_SIZE = 15;
        long day = Utils.getTodayBeginTime(context);
        SaveDataHelper.setSecondsAtStart(context, 480, 2);
        SaveDataHelper.setSecondsAtStart(context, 600, 1);
        MainActivitySuper activity = controller("_pro_" + day, day, "901", "2").get();

        // 480 seconds is 8 minutes, shown as "08:00" before the clock runs.
        assertEquals("08:00", ((TextView) activity.findViewById(R.id.txt_timer)).getText().toString());
    }

    // ---------------------------------------------------------------------------------------
    // Tournament and archive puzzles
    // ---------------------------------------------------------------------------------------

    @Test
    public void aTournamentEntryChargesItsPriceOnceAndStartsTheClockFromZero() throws Exception {
        // The tournament day lies two days back. Its entry price is 40, and the archive price of
        // 30 is set too, so the test can show the game does not add it. 95000 ms of earlier time
        // is stored for the puzzle.
        long tournament = Utils.getTodayBeginTime(context) - 2 * DAY;
        String id = "_daily_" + tournament;
        SaveDataHelper.setCurrentTourn(context, tournament, "1");
        SaveDataHelper.setTournPriceToOpen(context, "1_1", 40);
        SaveDataHelper.setTournCommit(context);
        SaveDataHelper.setCalendarOld(context, 30, 1);
        SaveDataHelper.getEditorSetCommon4(context).commit();
        SaveDataHelper.setCoinsCount(100, context);
        SaveDataHelper.setSpentTimeById(context, id, 95000);
        SaveDataHelper.getEditorSetCommon4(context).commit();

        Intent enter = new Intent(context, TournamentLeaderboardActivity.class)
                .putExtra(Const.PUZZLE_ID, id).putExtra(Const.PUZZLE_TIME, tournament).putExtra(Const.URL_FOR_PUZZLE_NAME, id);
        TournamentLeaderboardActivity leaderboard = Robolectric.buildActivity(TournamentLeaderboardActivity.class, enter).setup().get();
        // Enter is clicked on the leaderboard, which charges the entry before the game opens.
        leaderboard.findViewById(R.id.btn_enter).performClick();

        // Entering charges 40, so 100 - 40 = 60, sets the enter number to 2 and clears the stored
        // time to 0.
        assertEquals(60, SaveDataHelper.getCoinsCount(context));
        assertEquals(2, SaveDataHelper.getEnterNum(context, id));
        assertEquals(0, SaveDataHelper.getSpentTimeById(context, id));

        // the game on the entered puzzle charges nothing more (not even the archive price)
        MainActivitySuper game = controller(id, tournament, "501", "1").get();
        // The game starts its clock from 0 rather than the earlier 95000 ms, and the coins stay at
        // 60.
        assertEquals(0, game.spentMillis);
        assertEquals(60, SaveDataHelper.getCoinsCount(context));
    }

    @Test
    public void anArchivePuzzleIsChargedOnceWhenFirstOpened() throws Exception {
        long archive = Utils.getTodayBeginTime(context) - 3 * DAY;
        // The old-calendar price of 30 is set with last argument 1, the value the daily puzzle of
        // type "1" is charged.
        SaveDataHelper.setCalendarOld(context, 30, 1);
        SaveDataHelper.getEditorSetCommon4(context).commit();
        SaveDataHelper.setCoinsCount(100, context);

        // The first open charges 30, so 100 - 30 = 70; the second open charges nothing.
        controller("_daily_" + archive, archive, "502", "1").get().finish();
        assertEquals(70, SaveDataHelper.getCoinsCount(context));
        controller("_daily_" + archive, archive, "502", "1").get().finish();
        assertEquals(70, SaveDataHelper.getCoinsCount(context));
    }

    // ---------------------------------------------------------------------------------------
    // Awards
    // ---------------------------------------------------------------------------------------

    private static android.view.View awardRow(AwardsActivity activity, int row) {
        // The awards list has a header, so its adapter is a HeaderViewListAdapter; the wrapped
        // adapter gives row positions without the header offset.
        android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.list_awards);
        android.widget.ListAdapter adapter = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        return adapter.getView(row, null, list);
    }

    /**
     * Reads the progress label of an award row, such as "3/5".
     */
    private static String progress(android.view.View row) {
        return ((TextView) row.findViewById(R.id.txt_element_progress)).getText().toString();
    }

    @Test
    public void awardRowsCountTowardsTheNextThresholdOfTheirLadder() throws Exception {
        // solved ladder: the first step (1 puzzle) taken, the next is 5
        SaveDataHelper.setWasAward(context, true, 3);
        SaveDataHelper.setWasAwardToShow(context, true, 4);
        // The total shown is 2 + 1 = 3 solved puzzles, counted against the next step of 5.
        SaveDataHelper.setCountTotal(context, 2);
        SaveDataHelper.setCountTotalPro(context, 1);
        // Monday ladder (awards 15-18): 5 taken, the next is 25
        SaveDataHelper.setWasAward(context, true, 15);
        SaveDataHelper.setWasAwardToShow(context, true, 16);
        SaveDataHelper.setSolvedInWeekDayCount(context, 1, 7);

        AwardsActivity activity = Robolectric.buildActivity(AwardsActivity.class).setup().get();

        // rows in progress first, in group order: rate, solved, Monday
        assertEquals("3/5", progress(awardRow(activity, 1)));
        assertEquals("7/25", progress(awardRow(activity, 2)));
    }

    @Test
    public void theRateAwardIsCreditedOnceAfterTheStorePageOpened() throws Exception {
        SaveDataHelper.setCoinsCount(100, context);
        // The expected credit is read from the stored prices rather than written down, so the test
        // follows whatever price is stored.
        int price = SaveDataHelper.getAwardsPrice(context, 2);
        AwardsActivity activity = Robolectric.buildActivity(AwardsActivity.class).setup().get();
        android.view.View row = awardRow(activity, 0);

        // The first click opens the store page with an ACTION_VIEW intent.
        row.findViewById(R.id.btn_rate).performClick();
        assertEquals(Intent.ACTION_VIEW, org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getAction());
        // Idling two seconds lets the delayed work after the store page run before the second
        // click.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The second click credits the award; the flag is set and the coins rise by exactly the
        // price once.
        row.findViewById(R.id.btn_rate).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertTrue(SaveDataHelper.getWasAward(context, 1));
        assertEquals(100 + price, SaveDataHelper.getCoinsCount(context));
        // the row turns to the taken look
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.container_right_img).getVisibility());
        assertEquals(android.view.View.INVISIBLE, row.findViewById(R.id.container_right_img_txt_btn).getVisibility());
    }
}
