/*
 * Listener with separate no-argument methods for positive and negative responses.
 */
package com.cyvitia.crossword.helpers;

public interface CallbackFromHintDialog {
    void callbackPositive();
    void callbackNegative();
}
