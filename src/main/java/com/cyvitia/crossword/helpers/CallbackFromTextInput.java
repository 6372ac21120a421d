/*
 * Listener that receives the entered text as a single String.
 */
package com.cyvitia.crossword.helpers;

public interface CallbackFromTextInput {
    void callbackWithText(String text);
}
