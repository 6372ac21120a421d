package com.cyvitia.crossword.data;

import com.cyvitia.crossword.utils.Const;

import java.util.ArrayList;

/**
 * One calendar page: a month (0-based, as Utils.getMonthByMillis gives it) of a year and the
 * crosswords that fall in it.
 */
public class MonthAndYear {

    private int month;
    private int year;
    private ArrayList<CrosswordDescription> arrCrosswordDescription;

    public MonthAndYear(int month, int year) {
        this.month = month;
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    /**
     * The month's name from Const.MONTH_NAME_ARRAY_LIST, e.g. month 0 is "January".
     */
    public String getMonthName() {
        return Const.MONTH_NAME_ARRAY_LIST.get(month);
    }

    /**
     * Starts an empty list; addElementhToCrosswordDescription needs it first.
     */
    public void initArrCrosswordDescription() {
        arrCrosswordDescription = new ArrayList<CrosswordDescription>();
    }

    public void addElementhToCrosswordDescription(CrosswordDescription crosswordDescription) {
        arrCrosswordDescription.add(crosswordDescription);
    }

    public ArrayList<CrosswordDescription> getArrCrosswordDescription() {
        return arrCrosswordDescription;
    }
}
