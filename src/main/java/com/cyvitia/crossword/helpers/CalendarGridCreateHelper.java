/*
 * Builds month pages for a calendar pager. The constructor reads every crossword row from one of
 * three database helpers, chosen by type, and groups the rows into MonthAndYear buckets. The other
 * methods expose those buckets by page position. getNewGrid builds a seven-column GridView for one
 * bucket and routes its adapter's move callback to the callback given to the constructor.
 * Positions index the bucket list: getTitle, getWeeksCount and getMonthAndYear tolerate a bad
 * position, but getNewGrid does not.
 */
package com.cyvitia.crossword.helpers;

import android.widget.GridView;

import com.cyvitia.crossword.activities.CalendarActivity;
import com.cyvitia.crossword.adapters.GridElementCalendarAdapter;
import com.cyvitia.crossword.data.CrosswordDescription;
import com.cyvitia.crossword.data.MonthAndYear;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

import java.util.ArrayList;

public class CalendarGridCreateHelper {

    /**
     * Flat list read from the database; stays null when the table has no rows.
     */
    ArrayList<CrosswordDescription> arrayWithAllCrosswords;
    /**
     * One bucket per distinct month and year, in the order each month first appears in the flat
     * list; it stays empty when there are no rows, so getCount() is then 0.
     */
    ArrayList<MonthAndYear> arrayWithMonthlyCrosswords;

    private GridElementCalendarAdapter gridAdapter;
    /**
     * Receives the left and right moves forwarded from every grid adapter this helper creates.
     */
    private final CallbackCalendarMoveLeft callbackMoveLeftRight;
    /**
     * Selects the data source: 2 reads the pro table, 3 the premium table, and any other value the
     * default table; it is also passed on to each adapter.
     */
    private int mType;
    private CalendarActivity mActivity;

    public CalendarGridCreateHelper(CalendarActivity activity, CallbackCalendarMoveLeft callbackMoveLeft, int type) {
        mType = type;
        this.callbackMoveLeftRight = callbackMoveLeft;
        this.mActivity = activity;

        arrayWithAllCrosswords = null;
        arrayWithMonthlyCrosswords = new ArrayList<>();
        // group all crosswords by month and year
        if (type == 2){
            CrosswordDescriptionProDBHelper crosswordDBHelper = new CrosswordDescriptionProDBHelper(mActivity);
            try {
                if (crosswordDBHelper.getNumberOfRows() > 0){
                    arrayWithAllCrosswords = crosswordDBHelper.getData();
                    for (int k = 0; k < arrayWithAllCrosswords.size(); k++){
                        // The start date is shifted by Const.DIFF_TIME_3 before the month and year
                        // are taken; getWeeksCount applies the same shift, so both agree on a
                        // crossword's month.
                        int month = Utils.getMonthByMillis(arrayWithAllCrosswords.get(k).getStartDate()+Const.DIFF_TIME_3);
                        int year = Utils.getYearByMillis(arrayWithAllCrosswords.get(k).getStartDate()+Const.DIFF_TIME_3);
                        // A linear search runs for each row; a hit appends the row to the existing
                        // bucket, and a miss creates a new bucket.
                        int indexInArr = findIndexInMonthsArray(year, month);
                        if (indexInArr >= 0){
                            arrayWithMonthlyCrosswords.get(indexInArr).addElementhToCrosswordDescription(arrayWithAllCrosswords.get(k));
                        }else {
                            MonthAndYear monthAndYear = new MonthAndYear(month, year);
                            monthAndYear.initArrCrosswordDescription();
                            monthAndYear.addElementhToCrosswordDescription(arrayWithAllCrosswords.get(k));
                            arrayWithMonthlyCrosswords.add(monthAndYear);
                        }
                    }
                }
            } finally {
                // Closing the helper in finally releases it even when reading throws; the other
                // two branches do the same.
                crosswordDBHelper.close();
            }
        } else if (type == 3){
            CrosswordDescriptionPremiumDBHelper crosswordDBHelper = new CrosswordDescriptionPremiumDBHelper(mActivity);
            try {
                if (crosswordDBHelper.getNumberOfRows() > 0){
                    arrayWithAllCrosswords = crosswordDBHelper.getData();
                    for (int k = 0; k < arrayWithAllCrosswords.size(); k++){
                        int month = Utils.getMonthByMillis(arrayWithAllCrosswords.get(k).getStartDate()+Const.DIFF_TIME_3);
                        int year = Utils.getYearByMillis(arrayWithAllCrosswords.get(k).getStartDate()+Const.DIFF_TIME_3);
                        int indexInArr = findIndexInMonthsArray(year, month);
                        if (indexInArr >= 0){
                            arrayWithMonthlyCrosswords.get(indexInArr).addElementhToCrosswordDescription(arrayWithAllCrosswords.get(k));
                        }else {
                            MonthAndYear monthAndYear = new MonthAndYear(month, year);
                            monthAndYear.initArrCrosswordDescription();
                            monthAndYear.addElementhToCrosswordDescription(arrayWithAllCrosswords.get(k));
                            arrayWithMonthlyCrosswords.add(monthAndYear);
                        }
                    }
                }
            } finally {
                crosswordDBHelper.close();
            }
        }else{
            CrosswordDescriptionDBHelper crosswordDBHelper = new CrosswordDescriptionDBHelper(mActivity);
            try {
                if (crosswordDBHelper.getNumberOfRows() > 0){
                    arrayWithAllCrosswords = crosswordDBHelper.getData();
                    for (int k = 0; k < arrayWithAllCrosswords.size(); k++){
                        int month = Utils.getMonthByMillis(arrayWithAllCrosswords.get(k).getStartDate()+Const.DIFF_TIME_3);
                        int year = Utils.getYearByMillis(arrayWithAllCrosswords.get(k).getStartDate()+Const.DIFF_TIME_3);
                        int indexInArr = findIndexInMonthsArray(year, month);
                        if (indexInArr >= 0){
                            arrayWithMonthlyCrosswords.get(indexInArr).addElementhToCrosswordDescription(arrayWithAllCrosswords.get(k));
                        }else {
                            MonthAndYear monthAndYear = new MonthAndYear(month, year);
                            monthAndYear.initArrCrosswordDescription();
                            monthAndYear.addElementhToCrosswordDescription(arrayWithAllCrosswords.get(k));
                            arrayWithMonthlyCrosswords.add(monthAndYear);
                        }
                    }
                }
            } finally {
                crosswordDBHelper.close();
            }
        }
    }

    /**
     * Returns the index of the bucket matching both month and year, or -1; an empty list returns
     * -1 straight away.
     */
    private int findIndexInMonthsArray(int year, int month){
        if (arrayWithMonthlyCrosswords.size() > 0){
            for (int k = 0; k < arrayWithMonthlyCrosswords.size(); k++){
                if (arrayWithMonthlyCrosswords.get(k).getMonth() == month && arrayWithMonthlyCrosswords.get(k).getYear() == year){
                    return k;
                }
            }
        }
        else {
            return -1;
        }

        return -1;
    }

    /**
     * The bucket is fetched without a check, so a position not below getCount() throws
     * IndexOutOfBoundsException.
     */
    public GridView getNewGrid(int position) {
        GridView grv = new GridView(mActivity);

        // Side padding is a 34th of the screen width, truncated by integer division: 1080 pixels
        // gives 31 pixels on each side.
        int paddingGrv = (int)(mActivity.getResources().getDisplayMetrics().widthPixels / 34);
        grv.setPadding(paddingGrv,0,paddingGrv, 0);
        grv.setNumColumns(7);
        // Each call replaces gridAdapter, so only the adapter of the most recent grid is kept and
        // released by callRelease().
        gridAdapter = new GridElementCalendarAdapter(mType, mActivity, arrayWithMonthlyCrosswords.get(position).getArrCrosswordDescription(), new CallbackCalendarMoveLeft() {
            @Override
            public void moveOnClick(boolean isLeft) {
                moveOnClickPressed(isLeft);
            }
        });
        gridAdapter.notifyDataSetChanged();

        grv.setAdapter(gridAdapter);

        return grv;
    }

    public void callRelease() {
        if (gridAdapter != null){
            gridAdapter.callRelease();
        }
    }

    public int getCount() {
        return arrayWithMonthlyCrosswords.size();
    }

    /**
     * The month name and year are joined with a space; a position at or past the end gives "No
     * Data".
     */
    public String getTitle(int position) {
        if (arrayWithMonthlyCrosswords.size() > position){
            return arrayWithMonthlyCrosswords.get(position).getMonthName()+" "+arrayWithMonthlyCrosswords.get(position).getYear();
        }else{
            return "No Data";
        }
    }

    /**
     * Weeks are counted from the first crossword in the bucket; an empty bucket or a bad position
     * returns 0 instead of throwing.
     */
    public int getWeeksCount(int position) {
        try {
            return Utils.getWeeksCountByMillis(arrayWithMonthlyCrosswords.get(position).getArrCrosswordDescription().get(0).getStartDate()+Const.DIFF_TIME_3);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns null instead of throwing for an out-of-range position.
     */
    public MonthAndYear getMonthAndYear(int position) {
        try {
            return arrayWithMonthlyCrosswords.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the same value as getCount().
     */
    public int getCommonSize() {
        return arrayWithMonthlyCrosswords.size();
    }

    private void moveOnClickPressed(boolean isLeft){
        callbackMoveLeftRight.moveOnClick(isLeft);
    }
}
