/*
 * Checks Utils.parseMiniCross against a small level built by level(). When the level sits under
 * "result" and has its own level_id, that id is kept. When the level is passed bare with no
 * level_id, the requested id "5" is used. A result with no "grid" gives null. The helper fills the
 * grid in a known cell order, so the test can check that a number lands at its flat index.
 */
package com.cyvitia.crossword.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyvitia.crossword.data.MiniCrossData;
import com.cyvitia.crossword.data.MiniCrossDataGrid;
import com.cyvitia.crossword.data.MiniCrossDataLines;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Utils.parseMiniCross reads a mini crossword from the server reply (or the cached level object).
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsParseMiniCrossTest {

    /** A 3 x 2 grid: numbers 1 at (0,0) and 2 at (2,0), flat with x fastest. */
    private static JSONObject level() throws Exception {
        JSONArray grid = new JSONArray();
        // Six entries for the 3 x 2 cells, row 0 first: cell (0,0) holds "1", cell (2,0) holds "2"
        // and the others hold "0".
        String[] numbers = {"1", "0", "2", "0", "0", "0"};
        for (String n : numbers) grid.put(new JSONObject().put("number", n));
        JSONArray lines = new JSONArray();
        lines.put(new JSONObject().put("number", "1").put("letter", "a").put("word", "CAT")
                .put("hint", "Pet").put("image", ""));
        // This second line carries an image address, so the first test can check that the image
        // comes through unchanged.
        lines.put(new JSONObject().put("number", "2").put("letter", "d").put("word", "TO")
                .put("hint", "Towards").put("image", "https://img.example/to.png"));
        return new JSONObject().put("size_x", 3).put("size_y", 2).put("grid", grid).put("lines", lines);
    }

    @Test
    public void readsTheReplyInsideResult() throws Exception {
        // level_id is put inside the level object, which then sits under "result".
        JSONObject reply = new JSONObject().put("result", level().put("level_id", "77"));

        MiniCrossData data = Utils.parseMiniCross(reply, "5");

        assertEquals("77", data.getCrossId());
        assertEquals(3, data.getSizeX());
        assertEquals(2, data.getSizeY());
        // 3 columns times 2 rows gives six grid cells.
        assertEquals(6, data.getGrid().size());
        // index = x + y * sizeX: (2,0) is index 2.
        assertEquals("2", ((MiniCrossDataGrid) data.getGrid().get(2)).getNumber());
        MiniCrossDataLines second = (MiniCrossDataLines) data.getLines().get(1);
        assertEquals("TO", second.getWord());
        assertEquals("d", second.getLetter());
        assertEquals("Towards", second.getHint());
        assertEquals("https://img.example/to.png", second.getImage());
    }

    @Test
    public void aLevelWithoutIdTakesTheRequestedId() throws Exception {
        MiniCrossData data = Utils.parseMiniCross(level(), "5");

        assertEquals("5", data.getCrossId());
        assertEquals("1", ((MiniCrossDataLines) data.getLines().get(0)).getNumber());
    }

    @Test
    public void aReplyWithoutGridGivesNull() throws Exception {
        // Only size_x is given and there is no grid, so the parse gives null rather than a partial
        // level.
        assertNull(Utils.parseMiniCross(new JSONObject().put("result", new JSONObject().put("size_x", 3)), "5"));
    }
}
