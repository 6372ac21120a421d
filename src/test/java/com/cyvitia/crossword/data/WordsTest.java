/*
 * Parses a 3x3 grid through Utils.parseJson and checks the start cell of each word against the
 * grid numbers. Number 1 sits at grid row 0, column 1, and number 2 at row 1, column 0. So the
 * across word 2 must start at row 1, col 0, and the down word 1 at row 0, col 1. Swapping row and
 * column fails both pairs.
 */
package com.cyvitia.crossword.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvitia.crossword.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A parsed word starts on the grid cell that carries its number: row = grid row, col = column.
 */
@RunWith(RobolectricTestRunner.class)
public class WordsTest {

    @Test
    public void wordsStartOnTheCellWithTheirNumber() {
        // The letter field picks the direction: "d" puts a line in the vertical list and "a" in
        // the horizontal one, which isHorizontal reflects.
        String json = "{\"grid\":[[{\"number\":0},{\"number\":1},{\"number\":0}],"
                + "[{\"number\":2},{\"number\":0},{\"number\":0}],"
                + "[{\"number\":0},{\"number\":0},{\"number\":0}]],"
                + "\"lines\":[{\"number\":1,\"letter\":\"d\",\"word\":\"ONE\",\"hint\":\"1\",\"image\":\"\"},"
                + "{\"number\":2,\"letter\":\"a\",\"word\":\"ANT\",\"hint\":\"2\",\"image\":\"\"}]}";

        WordsArrays words = Utils.parseJson(json, RuntimeEnvironment.getApplication());

        // Each direction holds a single word here, so index 0 of each list is that word.
        Words across = words.getWordsArrayHorizontal().get(0);
        assertTrue(across.isHorizontal());
        assertEquals(1, across.getRow());
        assertEquals(0, across.getCol());
        Words down = words.getWordsArrayVertical().get(0);
        assertFalse(down.isHorizontal());
        assertEquals(0, down.getRow());
        assertEquals(1, down.getCol());
    }
}
