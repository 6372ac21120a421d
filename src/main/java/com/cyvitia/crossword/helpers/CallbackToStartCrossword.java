/*
 * Listener that receives the id of the puzzle to start, as a String.
 */
package com.cyvitia.crossword.helpers;

public interface CallbackToStartCrossword {
    public void callbackCallPuzzleToStart(String puzzleId);
}
