/*
 * Reports a left or right move; CalendarGridCreateHelper forwards its adapters' moves through it.
 */
package com.cyvitia.crossword.helpers;

public interface CallbackCalendarMoveLeft {
    void moveOnClick(boolean isLeft);
}
