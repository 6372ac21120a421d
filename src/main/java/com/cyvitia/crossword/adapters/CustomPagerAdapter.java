/*
 * Pages a ViewPager through calendar grids built on demand by a grid helper, which also supplies
 * the page count, titles, week counts, month and year and the common size. The helper is created
 * once in the constructor with the calendar type read from the activity intent's "CALENDAR_TYPE"
 * extra (default 0). Move requests raised by the helper are forwarded through moveLeft to the
 * callback given by the caller, and callRelease passes release on to the helper.
 */
package com.cyvitia.crossword.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.cyvitia.crossword.activities.CalendarActivity;
import com.cyvitia.crossword.data.MonthAndYear;
import com.cyvitia.crossword.helpers.CalendarGridCreateHelper;
import com.cyvitia.crossword.helpers.CallbackCalendarMoveLeft;

public class CustomPagerAdapter extends PagerAdapter {

    private CalendarActivity mActivity;
    private CalendarGridCreateHelper calendarGridCreateHelper;
	private final CallbackCalendarMoveLeft callbackCalendarMoveLeft;
	
	public void callRelease(){
		if(calendarGridCreateHelper != null){
			calendarGridCreateHelper.callRelease();
		}
	}

    private void moveLeft(boolean isLeft) {
    	callbackCalendarMoveLeft.moveOnClick(isLeft);
    }

    public CustomPagerAdapter(CalendarActivity activity, CallbackCalendarMoveLeft callbackCalendarMoveLeft) {
        mActivity = activity;
		this.callbackCalendarMoveLeft = callbackCalendarMoveLeft;
        // The caller's callback field is assigned first, so moves forwarded by the helper reach
        // it.
        calendarGridCreateHelper = new CalendarGridCreateHelper(activity, new CallbackCalendarMoveLeft() {
			@Override
			public void moveOnClick(boolean isLeft) {
				moveLeft(isLeft);
				
			}
		}, mActivity.getIntent().getIntExtra("CALENDAR_TYPE", 0));
    }
    
    @Override
    public Object instantiateItem(ViewGroup collection, int position) {

        LayoutInflater.from(mActivity);
        // A new grid is built per instantiated page and used as its own key, which is why
        // isViewFromObject compares by identity and destroyItem removes the same object.
        GridView currentGrid = calendarGridCreateHelper.getNewGrid(position);
        collection.addView(currentGrid);
        return currentGrid;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        // Returns 0 pages whenever no helper exists.
        if(calendarGridCreateHelper == null){
        	return 0;
        } else {
        return calendarGridCreateHelper.getCount();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object );
    }
    
    @Override
    public CharSequence getPageTitle(int position){
    	return calendarGridCreateHelper.getTitle(position);
    }
    
    public int getWeeksCount(int position) {
    	return calendarGridCreateHelper.getWeeksCount(position);
    }
    
    /**
     * Any exception from the helper is swallowed and turned into null, so callers must accept
     * null.
     */
    public MonthAndYear getMonthAndYear(int position) {
    	try{
    	return calendarGridCreateHelper.getMonthAndYear(position);
    	} catch (Exception e){
    		return null;
    	}
    }

    public int getCommonSize(){
    	return calendarGridCreateHelper.getCommonSize();
    }
}
