/*
 * Declares a false output flag and two print methods whose bodies are empty.
 */
package com.cyvitia.crossword.helpers;

public class ALog {
    public static final boolean ENABLE_OUTPUTS = false;
    public static void print(String text, int level) {
    }
    public static void printSingle(String text, int level) {
    }
}
