package com.cyvitia.crossword.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.TestSupport;
import com.cyvitia.crossword.activities.BaseActivityWithInappsAndAd;
import com.cyvitia.crossword.activities.CategoriesActivity;
import com.cyvitia.crossword.activities.LevelsActivity;
import com.cyvitia.crossword.activities.MindBlasterMiniCrossActivity;
import com.cyvitia.crossword.activities.MindBlasterPicturePuzzleActivity;
import com.cyvitia.crossword.activities.MindBlasterWord4PicsActivity;
import com.cyvitia.crossword.custom_views.CategoriesElementhView;
import com.cyvitia.crossword.custom_views.PieBottomGameView;
import com.cyvitia.crossword.data.PicturePuzzleData;
import com.cyvitia.crossword.data.PicturePuzzleDataGrid;
import com.cyvitia.crossword.data.PicturePuzzleDataLines;
import com.cyvitia.crossword.data.Word4PicsData;
import com.cyvitia.crossword.data.Word4PicsSection;
import com.cyvitia.crossword.helpers.CallbackFromUserUpdated;
import com.cyvitia.crossword.helpers.GameDataHelper;
import com.cyvitia.crossword.helpers.RequestsHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.mindblasters.CellView;
import com.cyvitia.crossword.mindblasters.InputView;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.MiniGameSaveJsonHelper;
import com.cyvitia.crossword.utils.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The mini-games against the server stand-in: the category list, a level of each game
 * (picture puzzle, word4pics, mini cross) from the level list to its prize, and energy; then the
 * rules they rest on (start position, category lock, balances from the user reply).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
// a tall screen: the game screens' layouts stack their parts, the grid takes what is left
@Config(qualifiers = "w360dp-h1600dp")
public class MiniGamesTest {

    private Context context;

    @AfterClass
    public static void stopServer() {
        TestSupport.stopServer();
    }

    @Before
    public void setUp() throws Exception {
        // the stand-in of another test JVM may have gone since
        TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        // SaveDataHelper keeps its shared editors in static fields: drop those of an earlier
        // test's application
        TestSupport.resetStatics();
        // each test is a new install: its own app id on the server
        SaveDataHelper.setFirstStartTime(context, System.nanoTime());
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(context).build());
        } catch (IllegalStateException e) {
            // already set by an earlier test in this JVM
        }
    }

    // ---- the jobs ----

    /** A fresh install: the category list asks for the game's categories; the first is open, the rest locked. */
    @Test
    public void categoryListLoadsFromTheServer() {
        register();

        CategoriesActivity categories = Robolectric.buildActivity(CategoriesActivity.class,
                new Intent(context, CategoriesActivity.class).putExtra("MINI_GAME", "1")).setup().get();
        ListView list = categories.findViewById(R.id.scroll_container);
        waitFor("the category names", () -> "Word Safari".equals(((TextView) list.getAdapter()
                .getView(0, null, list).findViewById(R.id.txt_1)).getText().toString()), 20000);
        assertEquals(20, list.getAdapter().getCount());
        CategoriesElementhView first = (CategoriesElementhView) list.getAdapter().getView(0, null, list);
        assertTrue(first.getBg().isEnabled());
        CategoriesElementhView second = (CategoriesElementhView) list.getAdapter().getView(1, null, list);
        assertFalse(second.getBg().isEnabled());

        first.getBg().performClick();
        Intent levels = shadowOf(categories).getNextStartedActivity();
        assertEquals(LevelsActivity.class.getName(), levels.getComponent().getClassName());
        assertEquals("1", levels.getStringExtra("CATEGORY"));
    }

    /** A picture puzzle level loads from the server, is solved letter by letter and pays its prize. */
    @Test
    public void picturePuzzleLevelIsSolvedAndPaid() throws Exception {
        register();
        MindBlasterPicturePuzzleActivity game = (MindBlasterPicturePuzzleActivity) openLevel("1", "11");
        final String levelId = SaveDataHelper.getLevelId(context, "11", "1");
        waitFor("the puzzle", () -> SaveDataHelper.getMindLevel(context, levelId) != null
                && ((ViewGroup) game.findViewById(R.id.gameGrid)).getChildCount() > 0, 20000);
        PicturePuzzleData data = new Gson().fromJson(SaveDataHelper.getMindLevel(context, levelId), PicturePuzzleData.class);
        assertEquals(levelId, data.getCrossId());

        ViewGroup grid = game.findViewById(R.id.gameGrid);
        ViewGroup input = game.findViewById(R.id.inputGrid);
        // across words first: a tap on a start cell then selects the across word
        for (String direction : new String[]{"a", "d"}) {
            for (PicturePuzzleDataLines line : data.getLines()) {
                if (!line.getLetter().equals(direction)) continue;
                int[] start = startOf(data, line);
                List<CellView> cells = new ArrayList<>();
                for (int i = 0; i < line.getWord().length(); i++) {
                    cells.add(cell(grid, direction.equals("a") ? start[0] + i : start[0], direction.equals("a") ? start[1] : start[1] + i));
                }
                if (allSolved(cells)) continue;
                cells.get(0).performClick();
                idle(50);
                for (CellView cell : cells) {
                    if (cell.getMode() == CellView.MODE_HINT || cell.getCurrentLetter().length() > 0) continue;
                    tile(input, cell.getLetter()).performClick();
                    idle(50);
                }
                idle(1500);
            }
        }
        idle(1500);
        until(MiniGamesTest::finishShowing, 10000);

        Dialog finish = ShadowDialog.getLatestDialog();
        assertTrue("finish dialog", finish != null && finish.isShowing());
        assertEquals(context.getString(R.string.dlg_plus_coins, 5), ((TextView) finish.findViewById(R.id.dlg_amount)).getText().toString());
        assertServerBalance(200 + 5);
    }

    /** A word4pics level: every section's word is typed from its tiles; the last one pays the prize. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // the start's screen: the pictures leave the grid room
    public void word4PicsLevelIsSolvedAndPaid() throws Exception {
        register();
        MindBlasterWord4PicsActivity game = (MindBlasterWord4PicsActivity) openLevel("3", "31");
        final String levelId = SaveDataHelper.getLevelId(context, "31", "1");
        waitFor("the level", () -> SaveDataHelper.getMindLevel(context, levelId) != null
                && ((ViewGroup) game.findViewById(R.id.gameGrid)).getChildCount() > 0, 20000);
        Word4PicsData data = new Gson().fromJson(SaveDataHelper.getMindLevel(context, levelId), Word4PicsData.class);
        assertEquals(levelId, data.getResult().getLevelId());

        ViewGroup grid = game.findViewById(R.id.gameGrid);
        ViewGroup input = game.findViewById(R.id.inputGrid);
        for (Word4PicsSection section : data.getResult().getSections()) {
            String word = section.getWord();
            assertEquals(word.length(), cellCount(grid));
            for (int i = 0; i < word.length(); i++) {
                tile(input, "" + word.charAt(i)).performClick();
                idle(50);
            }
            idle(1500);
        }
        until(MiniGamesTest::finishShowing, 10000);

        Dialog finish = ShadowDialog.getLatestDialog();
        assertTrue("finish dialog", finish != null && finish.isShowing());
        assertEquals(context.getString(R.string.dlg_plus_coins, 5), ((TextView) finish.findViewById(R.id.dlg_amount)).getText().toString());
        assertServerBalance(200 + 5);
    }

    /** A mini crossword (game 4) opens from its level list, loads, is typed in and pays its prize. */
    @Test
    public void miniCrossLevelIsSolvedAndPaid() throws Exception {
        register();
        SaveDataHelper.setHelpStep(context, Const.helpSteps.OFF);
        MindBlasterMiniCrossActivity game = (MindBlasterMiniCrossActivity) openLevel("4", "41");
        final String levelId = SaveDataHelper.getLevelId(context, "41", "1");
        final MiniGameSaveJsonHelper cache = new MiniGameSaveJsonHelper();
        waitFor("the crossword", () -> cache.getJSONFromLevelWithoutDownloading(context, levelId) != null, 20000);
        idle(1000);
        JSONObject level = cache.getJSONFromLevelWithoutDownloading(context, levelId);
        assertEquals(levelId, level.getString("level_id"));

        GameDataHelper helper = (GameDataHelper) field(game, MindBlasterMiniCrossActivity.class, "dataHelper");
        KeyboardView.OnKeyboardActionListener keys =
                (KeyboardView.OnKeyboardActionListener) field(game, MindBlasterMiniCrossActivity.class, "mOnKeyboardActionListener");
        int sizeX = level.getInt("size_x");
        JSONArray gridJson = level.getJSONArray("grid");
        JSONArray lines = level.getJSONArray("lines");
        for (int l = 0; l < lines.length(); l++) {
            JSONObject line = lines.getJSONObject(l);
            int start = -1;
            for (int i = 0; i < gridJson.length(); i++) {
                if (gridJson.getJSONObject(i).getString("number").equals(line.getString("number"))) start = i;
            }
            boolean across = line.getString("letter").equalsIgnoreCase("a");
            String word = line.getString("word");
            for (int i = 0; i < word.length(); i++) {
                int x = start % sizeX + (across ? i : 0);
                int y = start / sizeX + (across ? 0 : i);
                helper.clicked(y, x, false, true, false);
                keys.onKey(keyCode(word.charAt(i)), null);
                idle(20);
            }
        }
        idle(1000);
        until(MiniGamesTest::finishShowing, 10000);

        assertTrue(helper.isAllCorrect());
        Dialog finish = ShadowDialog.getLatestDialog();
        assertTrue("finish dialog", finish != null && finish.isShowing());
        assertEquals(context.getString(R.string.dlg_plus_coins, 5), ((TextView) finish.findViewById(R.id.dlg_amount)).getText().toString());
        assertServerBalance(200 + 5);
    }

    /** The last energy starts a level; then levels stay shut (energy offer) until a unit restores. */
    @Test
    public void lastEnergyLocksPlayUntilItRestores() {
        storeEnergy(1, 3);
        long now = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(context);
        SaveDataHelper.setEnergyTimer(context, now - 10000L);
        LevelsActivity levels = Robolectric.buildActivity(LevelsActivity.class, new Intent(context, LevelsActivity.class)
                .putExtra("MINI_GAME", "1").putExtra("CATEGORY", "1")).setup().get();
        idle(200);
        ListView list = levels.findViewById(R.id.scroll_container);

        clickLevel(list, 0);
        assertEquals(MindBlasterPicturePuzzleActivity.class.getName(),
                shadowOf(levels).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, SaveDataHelper.getEnergyCount(context));

        clickLevel(list, 0);
        assertNull(shadowOf(levels).getNextStartedActivity());
        assertEquals(0, SaveDataHelper.getEnergyCount(context));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue("energy offer", offer != null && offer.isShowing());
        offer.dismiss();

        // a minute after the timer (the corrected clock moves on 51 s) one unit is back, and it
        // is spent on the level
        SaveDataHelper.setTimeCorrection(-51000L, context);
        clickLevel(list, 0);
        assertNotNull(shadowOf(levels).getNextStartedActivity());
        assertEquals(0, SaveDataHelper.getEnergyCount(context));
    }

    // ---- the rules they rest on ----

    /** A new player starts at category 1, level 1: both are open in the lists. */
    @Test
    public void newPlayerStartsAtCategoryOneLevelOne() {
        assertEquals(1, SaveDataHelper.getCurrentCategory(context, "1"));
        assertEquals(1, SaveDataHelper.getCurrentLevel(context, "1"));
        LevelsActivity levels = Robolectric.buildActivity(LevelsActivity.class, new Intent(context, LevelsActivity.class)
                .putExtra("MINI_GAME", "1").putExtra("CATEGORY", "1")).setup().get();
        idle(200);
        ListView list = levels.findViewById(R.id.scroll_container);
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_arrow).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.img_arrow_lock).getVisibility());
    }

    /**
     * Finishing an even category with a lock time moves play on to the next category and locks
     * it: the category screen then shows the lock for the finished one.
     */
    @Test
    public void finishedEvenCategoryLocksTheNext() throws Exception {
        SaveDataHelper.setGameSetCategoryLevels(context, 1, "1", "1", "2");
        SaveDataHelper.setCategoryLockTime(context, "1", "1", 3600000L);
        SaveDataHelper.setCategoryLockPrice(context, "1", "1", 40);
        SaveDataHelper.getEditorSetCommon4(context).commit();
        SaveDataHelper.setCurrentCategory(context, 2, "1");
        SaveDataHelper.setCurrentLevel(context, 1, "1");
        Activity game = goOnFromLevelOneOfCategoryTwo();

        assertTrue(game.isFinishing());
        assertEquals(3, SaveDataHelper.getCurrentCategory(context, "1"));
        assertEquals(1, SaveDataHelper.getCurrentLevel(context, "1"));
        assertTrue(SaveDataHelper.getShowCategoryLocked(context, "1"));

        Robolectric.buildActivity(CategoriesActivity.class,
                new Intent(context, CategoriesActivity.class).putExtra("MINI_GAME", "1")).setup();
        idle(100);
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue("lock dialog", lock != null && lock.isShowing());
        assertEquals(context.getString(R.string.dlg_category_locked_title),
                ((TextView) lock.findViewById(R.id.dlg_title)).getText().toString());
    }

    /** Replaying an earlier level and going on from its finish dialog keeps the saved progress. */
    @Test
    public void replayedLevelKeepsTheSavedProgress() throws Exception {
        SaveDataHelper.setGameSetCategoryLevels(context, 3, "1", "1", "2");
        SaveDataHelper.setCurrentCategory(context, 3, "1");
        SaveDataHelper.setCurrentLevel(context, 2, "1");
        goOnFromLevelOneOfCategoryTwo();

        assertEquals(3, SaveDataHelper.getCurrentCategory(context, "1"));
        assertEquals(2, SaveDataHelper.getCurrentLevel(context, "1"));
    }

    /** A letter tapped on the pie, with no move between down and up, is sent once. */
    @Test
    public void aTappedPieLetterIsSentOnce() {
        PieBottomGameView pie = new PieBottomGameView(context);
        pie.setText("TESTING");
        List<String> words = new ArrayList<>();
        pie.setCallbackAfterInput(words::add);
        // letter 0's hit point, as the view places it from the display's size
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int sizeX = dm.widthPixels, sizeY = dm.heightPixels * 44 / 84;
        int radius = Math.min(sizeX, sizeY) * 10 / 24;
        float x = sizeX / 2 + (int) (radius * 10.0 / 11.0), y = sizeY / 2;
        pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(Collections.singletonList("T"), words);
    }

    /** The user reply keeps the gems the server holds and the energy the device counts. */
    @Test
    public void userReplyKeepsGemsAndEnergy() {
        register();
        storeEnergy(2, 3);
        SaveDataHelper.setGemsCount(0, context);
        final int[] reply = new int[]{-1, -1, -1};
        SaveDataHelper.setLastRequestUserTime(context, 0L, "getUser");
        new RequestsHelper(context).getCurrentUserData(new CallbackFromUserUpdated() {
            @Override
            public void callbackCallUserDataResult(int coins, ArrayList<Integer> awards, int gems, int energy, int energySize) {
                reply[0] = gems;
                reply[1] = energy;
                reply[2] = energySize;
            }
        }, false);
        waitFor("the user reply", () -> reply[0] >= 0, 20000);

        assertEquals(10, reply[0]);
        assertEquals(2, reply[1]);
        assertEquals(3, reply[2]);
    }

    // ---- helpers ----

    /** The mini crossword keyboard's code of a letter. */
    private static int keyCode(char c) {
        int i = "QWERTYUIOP".indexOf(c);
        if (i >= 0) return 10 + i;
        i = "ASDFGHJKL".indexOf(c);
        if (i >= 0) return 20 + i;
        return 31 + "ZXCVBNM".indexOf(c);
    }

    /** A guest account on the server with its session token, as the first start makes it. */
    /**
     * Opens level 1 of category 2 (on the device, with full energy), shows its finish dialog and
     * goes on from it; returns the game screen.
     */
    private Activity goOnFromLevelOneOfCategoryTwo() throws Exception {
        SaveDataHelper.setGameSetCategoryId(context, "12", "1", "1", "2");
        SaveDataHelper.setLevelId(context, "1201", "12", "1");
        SaveDataHelper.setMindLevel(context, "1201", "{\"level_id\":\"1201\",\"image\":\"\",\"image480\":\"\",\"image720\":\"\","
                + "\"size_x\":3,\"size_y\":1,\"grid\":[{\"number\":\"1\",\"letter\":\"C\",\"two_words\":\"0\",\"hint\":\"0\"},"
                + "{\"number\":\"\",\"letter\":\"A\",\"two_words\":\"0\",\"hint\":\"0\"},{\"number\":\"\",\"letter\":\"T\",\"two_words\":\"0\",\"hint\":\"0\"}],"
                + "\"lines\":[{\"number\":\"1\",\"letter\":\"a\",\"word\":\"CAT\",\"hint\":\"TACO\"}]}");
        storeEnergy(3, 3);
        final Activity game = Robolectric.buildActivity(MindBlasterPicturePuzzleActivity.class, new Intent(context, MindBlasterPicturePuzzleActivity.class)
                .putExtra("MINI_GAME", "1").putExtra("CATEGORY", "2").putExtra("LEVEL", "1")).setup().get();
        waitFor("the level", () -> ((ViewGroup) game.findViewById(R.id.gameGrid)).getChildCount() > 0, 20000);

        Method finishDialog = BaseActivityWithInappsAndAd.class.getDeclaredMethod("startFinishDialog");
        finishDialog.setAccessible(true);
        finishDialog.invoke(game);
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_btn_positive).performClick();
        idle(100);
        return game;
    }

    private void register() {
        new RequestsHelper(context).postNewUser(null);
        waitFor("a guest account", () -> Utils.getUserId(context) > 0
                && SaveDataHelper.getToken(context, "" + Utils.getUserId(context)).length() > 0, 20000);
    }

    /**
     * Category 1 of a game on a fresh install: its level list (opened before any game data is on
     * the device), whose first levels request names the category's id; then level 1 started from it.
     */
    private Activity openLevel(String game, final String categoryId) {
        final LevelsActivity[] opened = new LevelsActivity[1];
        String log = TestSupport.serverLog(() -> {
            opened[0] = Robolectric.buildActivity(LevelsActivity.class, new Intent(context, LevelsActivity.class)
                    .putExtra("MINI_GAME", game).putExtra("CATEGORY", "1")).setup().get();
            waitFor("the levels", () -> !SaveDataHelper.getLevelId(context, categoryId, "1").equals("-1"), 20000);
        });
        String request = log.substring(log.lastIndexOf("request=", log.indexOf("\"getLevels\"")));
        assertTrue(request, request.startsWith("request={\"category_id\":\"" + categoryId + "\""));
        LevelsActivity levels = opened[0];
        ListView list = levels.findViewById(R.id.scroll_container);
        clickLevel(list, 0);
        Intent intent = shadowOf(levels).getNextStartedActivity();
        assertNotNull("a level started", intent);
        assertEquals("1", intent.getStringExtra("LEVEL"));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // the screen's own requests (the user reply with the balance) come back first
        for (int i = 0; i < 40; i++) {
            sleep(25);
            idle(50);
        }
        java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        long sent = pool.getTaskCount();
        until(() -> pool.getCompletedTaskCount() >= sent, 20000);
        idle(50);
        return activity;
    }

    private void clickLevel(ListView list, int position) {
        ((com.cyvitia.crossword.custom_views.LevelsElementView) list.getAdapter().getView(position, null, list)).getBg().performClick();
        idle(100);
    }

    private void storeEnergy(int count, int size) {
        SaveDataHelper.setEnergySize(size, context);
        SaveDataHelper.setEnergyCount(count, context);
    }

    /** The coins the server holds for this user (the user reply). */
    private void assertServerBalance(int expected) {
        final int[] coins = {-1};
        // the solve is posted in the background: ask until it has arrived (or time is up)
        long end = System.currentTimeMillis() + 10000L;
        do {
            coins[0] = -1;
            SaveDataHelper.setLastRequestUserTime(context, 0L, "getUser");
            new RequestsHelper(context).getCurrentUserData(new CallbackFromUserUpdated() {
                @Override
                public void callbackCallUserDataResult(int c, ArrayList<Integer> awards, int gems, int energy, int energySize) {
                    coins[0] = c;
                }
            }, false);
            waitFor("the user reply", () -> coins[0] >= 0, 20000);
        } while (coins[0] != expected && System.currentTimeMillis() < end);
        assertEquals(expected, coins[0]);
    }

    private static int[] startOf(PicturePuzzleData data, PicturePuzzleDataLines line) {
        for (int i = 0; i < data.getGrid().size(); i++) {
            PicturePuzzleDataGrid g = data.getGrid().get(i);
            if (g.getNumber().equals(line.getNumber())) return new int[]{i % data.getSizeX(), i / data.getSizeX()};
        }
        throw new AssertionError("no start for " + line.getNumber());
    }

    private static CellView cell(ViewGroup grid, int x, int y) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View v = grid.getChildAt(i);
            if (v instanceof CellView && ((CellView) v).getCol() == x && ((CellView) v).getRow() == y) return (CellView) v;
        }
        throw new AssertionError("no cell " + x + "," + y);
    }

    private static int cellCount(ViewGroup grid) {
        int n = 0;
        for (int i = 0; i < grid.getChildCount(); i++) if (grid.getChildAt(i) instanceof CellView) n++;
        return n;
    }

    private static boolean allSolved(List<CellView> cells) {
        for (CellView c : cells) if (c.getMode() != CellView.MODE_HINT) return false;
        return true;
    }

    /** A free letter tile of the input row. */
    private static InputView tile(ViewGroup input, String letter) {
        for (int i = 0; i < input.getChildCount(); i++) {
            View v = input.getChildAt(i);
            if (v instanceof InputView && ((InputView) v).getMode() == InputView.MODE_ACTIVE
                    && letter.equals(((InputView) v).getCurrentLetter())) return (InputView) v;
        }
        throw new AssertionError("no free tile " + letter);
    }

    private static Object field(Object o, Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean finishShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Runs the main looper (and real time for the server) until the condition holds or the time is up. */
    private static boolean until(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean() && System.currentTimeMillis() <= end) {
            sleep(20);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        return condition.getAsBoolean();
    }

    /** Runs the main looper (and real time for the server) until the condition holds. */
    private static void waitFor(String what, BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            sleep(20);
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }
}
