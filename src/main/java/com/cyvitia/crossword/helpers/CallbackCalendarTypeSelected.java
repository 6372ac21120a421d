/*
 * Listener that receives an integer type through clickedDaily.
 */
package com.cyvitia.crossword.helpers;

public interface CallbackCalendarTypeSelected {
    void clickedDaily(int type);
}
