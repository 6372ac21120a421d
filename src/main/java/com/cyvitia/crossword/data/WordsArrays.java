/*
 * Pairs two lists of Words, one for horizontal and one for vertical entries, so they can be passed
 * around as a unit. References are stored and returned as given, so callers sharing a list see
 * each other's changes.
 */
package com.cyvitia.crossword.data;

import java.util.ArrayList;

public class WordsArrays {

    private ArrayList<Words> wordsArrayHorizontal;
    private ArrayList<Words> wordsArrayVertical;

    /**
     * Either list may be null; nothing here checks.
     */
    public WordsArrays(ArrayList<Words> wordsArrayHorizontal, ArrayList<Words> wordsArrayVertical) {
        this.wordsArrayHorizontal = wordsArrayHorizontal;
        this.wordsArrayVertical = wordsArrayVertical;
    }

    public ArrayList<Words> getWordsArrayHorizontal() {
        return wordsArrayHorizontal;
    }

    public void setWordsArrayHorizontal(ArrayList<Words> wordsArrayHorizontal) {
        this.wordsArrayHorizontal = wordsArrayHorizontal;
    }

    public ArrayList<Words> getWordsArrayVertical() {
        return wordsArrayVertical;
    }

    public void setWordsArrayVertical(ArrayList<Words> wordsArrayVertical) {
        this.wordsArrayVertical = wordsArrayVertical;
    }

}
