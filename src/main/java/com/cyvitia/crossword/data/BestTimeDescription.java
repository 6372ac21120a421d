/*
 * Pairs a weekly name with a time string and a week-day number; the week day is set only by the
 * constructor, which takes the time before the week day, while name and time can change later.
 */
package com.cyvitia.crossword.data;

public class BestTimeDescription {

    private String weeklyName;
    private int weekDay;
    private String time;

    public BestTimeDescription(String weeklyName, String time, int weekDay) {
        this.weekDay = weekDay;
        this.weeklyName = weeklyName;
        this.time = time;
    }

    public String getWeeklyName() {
        return weeklyName;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeeklyName(String weeklyName) {
        this.weeklyName = weeklyName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
