/*
 * Listener that receives a checkbox's new checked state as a boolean.
 */
package com.cyvitia.crossword.helpers;

public interface CallbackFromCheckbox {
    void callbackChecked(boolean isChecked);
}
