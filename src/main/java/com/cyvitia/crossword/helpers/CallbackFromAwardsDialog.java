/*
 * One-method listener for a positive response, called with no arguments.
 */
package com.cyvitia.crossword.helpers;

public interface CallbackFromAwardsDialog {
    void callbackPositive();
}
