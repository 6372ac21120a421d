/*
 * String constants naming a grid cell's state: black, word, or word start.
 */
package com.cyvitia.crossword.utils;

public class GridElementhState
{
    public static final String STATE_BLACK = "black";
    public static final String STATE_WORD = "gray_word";
    public static final String STATE_WORD_BEGIN = "gray_word_begin";
}
