/*
 * Adds a third path, callbackCancel, beside the positive and negative responses.
 */
package com.cyvitia.crossword.helpers;

public interface CallbackFromPopup {
    void callbackPositive(); //Yes/OK
    void callbackNegative(); //No/Cancel
    void callbackCancel();
}
