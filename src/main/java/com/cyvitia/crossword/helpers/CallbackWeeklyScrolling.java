/*
 * Listener that receives the position a weekly list has scrolled to.
 */
package com.cyvitia.crossword.helpers;

public interface CallbackWeeklyScrolling {
    void scrolledToPosition(int position);
}
