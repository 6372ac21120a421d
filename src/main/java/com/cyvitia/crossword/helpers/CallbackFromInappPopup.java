/*
 * Two no-argument callbacks, one for a positive and one for a negative response.
 */
package com.cyvitia.crossword.helpers;

public interface CallbackFromInappPopup {
    void callbackPositive();
    void callbackNegative();
}
