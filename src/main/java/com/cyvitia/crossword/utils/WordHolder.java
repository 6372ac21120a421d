/*
 * Declares a static press hook taking x and y; calling it changes nothing.
 */
package com.cyvitia.crossword.utils;

public class WordHolder
{
    public static void press(int x, int y)
    {
    }
}
