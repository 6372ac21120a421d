/*
 * Listener that receives a checked state plus the index of the clicked element.
 */
package com.cyvitia.crossword.helpers;

public interface CallbackFromCheckboxWithPosition {
    void callbackChecked(boolean isChecked, int elementClicked);
}
