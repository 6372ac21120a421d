/*
 * Mutable holder built only through its default constructor, with fields for a begin time in
 * milliseconds, a day value, a spent time in milliseconds and a grid move direction from Const.
 * getDate and getDay read the begin-time and day fields. Until set, the numbers read 0 and the
 * direction reads null.
 */
package com.cyvitia.crossword.data;

import com.cyvitia.crossword.utils.Const;

public class DateDescription {

    long timeMillisDateBegin;
    private long dayInMonthBegin;
    long spendTimeMillis;
    Const.gridMoveDirection moveDirection;

    public long getDate() {
        return timeMillisDateBegin;
    }

    public void setDate(long date) {
        this.timeMillisDateBegin = date;
    }

    public long getDay() {
        return dayInMonthBegin;
    }

    public void setDay(long day) {
        this.dayInMonthBegin = day;
    }

    public long getSpendTimeMillis() {
        return spendTimeMillis;
    }

    public void setSpendTimeMillis(long spendTimeMillis) {
        this.spendTimeMillis = spendTimeMillis;
    }

    public Const.gridMoveDirection getMoveDirection() {
        return moveDirection;
    }

    public void setMoveDirection(Const.gridMoveDirection moveDirection) {
        this.moveDirection = moveDirection;
    }
}
