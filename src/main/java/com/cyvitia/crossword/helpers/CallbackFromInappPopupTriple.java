/*
 * Listener for positive and negative responses, three shop targets and a timer update.
 */
package com.cyvitia.crossword.helpers;

public interface CallbackFromInappPopupTriple {
    void callbackPositive();
    void callbackNegative();
    void callbackToShop1();
    void callbackToShop2();
    void callbackToShop3();
    void callbackUpdateTimer();
}
