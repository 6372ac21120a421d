/*
 * Builds the day cells of a one-month crossword calendar grid and binds each cell to a
 * CalendarGridBackgroundView. The constructor turns the month's CrosswordDescription list into one
 * flat DateDescription list in grid order: leading days before the month marked LEFT, the supplied
 * days marked ENTER, and trailing days after the month marked RIGHT. getView reads each day's
 * saved progress through SaveDataHelper under a key made of a type prefix plus the day's millis,
 * formats the times, and marks today and the tournament day. It also attaches a click handler that
 * opens a puzzle, offers a paid unlock dialog, or asks the callback to move months. mType picks
 * pro (2), premium (3) or daily for any other value.
 */
package com.cyvitia.crossword.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.CalendarActivity;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.custom_views.CalendarGridBackgroundView;
import com.cyvitia.crossword.data.CrosswordDescription;
import com.cyvitia.crossword.data.DateDescription;
import com.cyvitia.crossword.helpers.CallbackCalendarMoveLeft;
import com.cyvitia.crossword.helpers.CallbackFromPopup;
import com.cyvitia.crossword.helpers.DialogHelper;
import com.cyvitia.crossword.helpers.FontCreateHelper;
import com.cyvitia.crossword.helpers.MusicHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Const.gridMoveDirection;
import com.cyvitia.crossword.utils.ConstCommon;
import com.cyvitia.crossword.utils.Utils;

import java.util.ArrayList;
import java.util.Date;

public class GridElementCalendarAdapter extends BaseAdapter {

//Variables
	private CalendarActivity mActivity;
	/**
	 * getView returns the passed-in view untouched when asked again for this same position;
	 * starting at 100 keeps the first call for any position below 100 from taking that shortcut.
	 */
	private int mLastPosition = 100;

	private final int mNumberSize;
	private final int mElemHeight;
	/**
	 * Puzzle type: 2 pro, 3 premium, anything else daily; passed as a string to startCrossword and
	 * used to pick storage keys.
	 */
	private int mType;
	/**
	 * Receives true when a LEFT cell is clicked and false when a RIGHT cell is clicked.
	 */
	private CallbackCalendarMoveLeft callbackMoveLeftRight;
	private MusicHelper musicHelper;
	
//Constructor
	
	public GridElementCalendarAdapter(int type, CalendarActivity activity, ArrayList<CrosswordDescription> arrayWithCurrentMonthData, CallbackCalendarMoveLeft callbackMoveLeftRight) {
		mType = type;
		this.callbackMoveLeftRight = callbackMoveLeftRight;
		musicHelper = CrosswordApplication.getMusicHelper();
		
		final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Each integer step truncates left to right, so a base size of 990 gives 990/11=90, /9=10,
        // *2=20, *9=180, /16=11.
        mNumberSize = CrosswordApplication.getBaseTextSize() / 11 / 9 * 2 * 9 / 16;
        // Seven columns share 16/17 of the screen width: for 1080 px, 1080*16/17=1016, /7=145, and
        // getView then uses 145*5/4=181 as the row height.
        mElemHeight = metrics.widthPixels * 16 / 17 / 7;//default tile size
        
		// Cells are appended in grid order, so a list index equals a cell position for getCount
		// and getItem; get(0) below needs arrayWithCurrentMonthData to be non-empty.
		datesArray = new ArrayList<DateDescription>();
		
		// leading days from the previous month so the first row starts on the right weekday
		int dayAdd = Utils.getDayOfWeekByMillis(arrayWithCurrentMonthData.get(0).getStartDate() + Const.DIFF_TIME_3);
		if(Utils.getDayByMillis(arrayWithCurrentMonthData.get(0).getStartDate() + Const.DIFF_TIME_3) > 1)
		{
		    // When the first entry is not day 1, dayAdd grows by whole weeks from the gap between
		    // day and weekday: weekday 2 on day 10 gives (15-2)/7*7=7, so 9 leading cells.
		    dayAdd = dayAdd + ((Utils.getDayByMillis(arrayWithCurrentMonthData.get(0).getStartDate() +Const.DIFF_TIME_3) + 5) - dayAdd)/7*7;
		}
		if(dayAdd > 0)
		{
		    for(int i = 0;i < dayAdd; i++)
		    {
			// Leading cells step back whole days of 86400000 ms from the first entry, so i=0 is
			// the oldest; a spend time of -1 marks a cell with no puzzle record.
			long date = arrayWithCurrentMonthData.get(0).getStartDate() - ((long)(dayAdd - i)*86400000);
			DateDescription date1 = new DateDescription();
			date1.setDay(Utils.getDayByMillis(Const.DIFF_TIME_3 + date));
			date1.setDate(date);
			date1.setSpendTimeMillis(-1);
			date1.setMoveDirection(gridMoveDirection.LEFT);
			datesArray.add(date1);
		    }	
		}
		// One ENTER cell per supplied entry, carrying its recorded spent time.
		for(int i = 0; i < arrayWithCurrentMonthData.size(); i++)
		{
			DateDescription date = new DateDescription();
		    date.setDate(arrayWithCurrentMonthData.get(i).getStartDate());
			date.setDay(Utils.getDayByMillis(arrayWithCurrentMonthData.get(i).getStartDate() + Const.DIFF_TIME_3));
			date.setSpendTimeMillis(arrayWithCurrentMonthData.get(i).getSpentTime());
			date.setMoveDirection(gridMoveDirection.ENTER);
			datesArray.add(date);
		}
		int iMon = Utils.getMonthByMillis(arrayWithCurrentMonthData.get(arrayWithCurrentMonthData.size()-1).getStartDate() + Const.DIFF_TIME_3);
		int iMon2 = Utils.getMonthByMillis(arrayWithCurrentMonthData.get(arrayWithCurrentMonthData.size()-1).getStartDate() + 86400000L + Const.DIFF_TIME_3);
		int i = 1;
		// Days after the last entry are appended while adding one more day stays in the same
		// month, so a list ending on the 28th of a 30-day month gains the 29th and the 30th.
		while(iMon == iMon2)
		{
		    
		    long date = arrayWithCurrentMonthData.get(arrayWithCurrentMonthData.size()-1).getStartDate() + ((long)i*86400000L);
				DateDescription date1 = new DateDescription();
			    date1.setDate(date);
				date1.setDay(Utils.getDayByMillis(date + Const.DIFF_TIME_3));
				date1.setSpendTimeMillis(-1);
				date1.setMoveDirection(gridMoveDirection.RIGHT);
				datesArray.add(date1);
		    
		    i++;
		    iMon2 = Utils.getMonthByMillis(arrayWithCurrentMonthData.get(arrayWithCurrentMonthData.size()-1).getStartDate()
			    + ((long)i*86400000L) + Const.DIFF_TIME_3);
		    
		}
		// The loop leaves i one past the month's last day; after decrementing, last entry +
		// i*86400000 is that final day.
		i--;
		// trailing days from the next month to fill the last row
		int dayAdd2 = Utils.getDayOfWeekByMillis(arrayWithCurrentMonthData.get(arrayWithCurrentMonthData.size()-1).getStartDate() + ((long)i*86400000L) + Const.DIFF_TIME_3);		
		if(dayAdd2<6)
		{
		    // Trailing cells continue up to weekday value 6: if the month's last day has weekday
		    // 3, i2 runs 3, 4 and 5 and adds the next three days.
		    for(int i2 = dayAdd2;i2 < 6; i2++)
		    {
			long date = arrayWithCurrentMonthData.get(arrayWithCurrentMonthData.size()-1).getStartDate() + ((long)i*86400000L) + ((long)(i2-dayAdd2+1)*86400000L);
				DateDescription date1 = new DateDescription();
			    date1.setDate(date);
				date1.setDay(Utils.getDayByMillis(date + Const.DIFF_TIME_3));
				date1.setSpendTimeMillis(-1);
				date1.setMoveDirection(gridMoveDirection.RIGHT);
				datesArray.add(date1);
		    }	
		}
		
		mActivity = activity;
	}

//Destructor
	
	public void callRelease() {
		
	}
	
//Functions
	
	@Override
	public int getCount() {
		return datesArray.size();
	}

	@Override
	public DateDescription getItem(int position) {
		return datesArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// Every cell reports id 0.
		return 0;
	}
	/**
	 * These ids and startNow are filled by the first getView that finds them empty or zero and
	 * then kept for the adapter's life, so later changes to the saved tournament only show up in a
	 * new adapter.
	 */
	private String dailyTournId = "";
	private String proTournId = "";
	private String premiumTournId = "";
	private long startNow = 0L;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    
		final DateDescription dateDescription = getItem(position);
		// Taking this shortcut skips all rebinding, so the view keeps whatever it last showed.
		if (mLastPosition == position && convertView != null) {
			return convertView;
		}
		mLastPosition = position;
		
		Date today = new Date();
		
		final LayoutInflater layoutInflator = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View tileView = convertView;

		if (convertView == null) {
			tileView = layoutInflator.inflate(R.layout.calendar_day_elementh, null);
		}

		// The row height is a quarter larger than the tile width; any exception from
		// setLayoutParams is ignored.
		final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mElemHeight * 5/4);
		layoutParams.height = mElemHeight * 5/4;
		try{
			tileView.setLayoutParams(layoutParams);
		} catch (Exception ex){
			
		}

		final CalendarGridBackgroundView percent = (CalendarGridBackgroundView) tileView.findViewById(R.id.img_percent);
		percent.setSoundEffectsEnabled(false);
		percent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    // Clicks act only when both calendar step flags are off; with the help step flag
			    // on, any cell opens the crossword with -1 and true instead.
			    if(!SaveDataHelper.getShowCalendarStep(mActivity) && !SaveDataHelper.getShowCalendarStep2(mActivity))
			    {
				if(!SaveDataHelper.getHelpStepCalendar(mActivity)) {
				    if(dateDescription.getMoveDirection().equals(gridMoveDirection.ENTER)) {
	
					// An ENTER cell is silently ignored when its month is not unlocked for mType
					// and isTwoMonth holds for it.
					if(!Utils.isUnlocked(mActivity,Utils.getYearByMillis(dateDescription.getDate() + Const.DIFF_TIME_3),
						Utils.getMonthByMillis(dateDescription.getDate() + Const.DIFF_TIME_3), mType) 
						    && Utils.isTwoMonth(mActivity,Utils.getYearByMillis(dateDescription.getDate() + Const.DIFF_TIME_3),
						    Utils.getMonthByMillis(dateDescription.getDate() + Const.DIFF_TIME_3)))
					{
					    return;
					}
					mActivity.startDialogLocked();
					// The puzzle opens straight away when the cell is today, the tournament day,
					// already has spent time, or was paid for; otherwise the paid dialog is
					// offered.
					if((percent.isNowTourn() || percent.isNow()) || percent.getSpentTime() > 0 || SaveDataHelper.getWasPaid(mActivity,
						SaveDataHelper.getCrosswordIdByDate(mActivity, percent.getCrossId(), mType), mType))
					{
					    
					    mActivity.startCrossword(dateDescription.getDate()-Const.DIFF_TIME_2, false, "" + mType);
					}
					else 
					{
					    // The showing flag keeps a second tap from stacking dialogs; positive and
					    // cancel clear it, negative leaves it set.
					    if (!mActivity.getDialogShowing()) {
			            	mActivity.setDialogShowing(true);
			            	musicHelper.playActivity(0);
					    	
					    	DialogHelper.showPuzzlePaidNew(mActivity, mType, percent.getCrossId(), SaveDataHelper.getCalendarOld(mActivity, mType), new CallbackFromPopup() {
								
								@Override
								public void callbackPositive() {
									mActivity.setDialogShowing(false);
									
									// The price comes from getCalendarOld for mType; when there
									// are too few coins, startDialogs runs instead of the
									// crossword.
									if(decCoinsCount(SaveDataHelper.getCalendarOld(mActivity, mType),
											SaveDataHelper.getCrosswordIdByDate(mActivity, percent.getCrossId(), mType))) {
										
										mActivity.startCrossword(dateDescription.getDate()-Const.DIFF_TIME_2, false, "" + mType);
									}
									else {
										mActivity.startDialogs();
									}
								}
								
								@Override
								public void callbackNegative() {
								}
								
								@Override
								public void callbackCancel() {
									mActivity.setDialogShowing(false);
								}
							});
					    }
				    }
				
				}
				else if(dateDescription.getMoveDirection().equals(gridMoveDirection.LEFT))
				{
				    callbackMoveLeftRight.moveOnClick(true);
				}
				else if(dateDescription.getMoveDirection().equals(gridMoveDirection.RIGHT))
				{
				    callbackMoveLeftRight.moveOnClick(false);
				}	
			    	}
				else
				{
				    mActivity.startCrossword(-1, true, "" + mType);
				}
			    }
			}
		});


		percent.setTypeface(FontCreateHelper.get(mActivity, "SFU-Display-Bold"));
		percent.setTextSize(mNumberSize);

		// Key millis for this day, shifted by DIFF_TIME_2 from the stored date, the same shift
		// startCrossword receives.
		long todayMillis = datesArray.get(position).getDate() - Const.DIFF_TIME_2;
		
		String month = "";
		// month and d hold a "0" prefix for single-digit values so the URL date reads year-MM-DD;
		// a month value of 2 prints as 03 after the +1.
		if((Utils.getMonthByMillis(Const.DIFF_TIME_3 + todayMillis) + 1 + "").length() < 2)
		{
		    month = "0";
		}
		String d = "";
		if((Utils.getDayByMillis(Const.DIFF_TIME_3 + todayMillis) + "").length() < 2)
		{
		    d = "0";
		}
		
		long spentTime = datesArray.get(position).getSpendTimeMillis();
		long allTime;

		// All three branches follow the same steps with their own prefix and type number: percent
		// from saved input tied to the URL, spent seconds rounded to nearest (1499 ms gives 1,
		// 1500 gives 2), and remaining seconds as the type's start seconds minus (spent ms +
		// 1000)/1000, floored at 0, so 600 with 59500 ms leaves 540.
		if(mType == 2)
		{
		    String url = ConstCommon.CROSSWORD_URL + "?pro_date="+ Utils.getYearByMillis(todayMillis + Const.DIFF_TIME_3) + "-" 
			    + month + (Utils.getMonthByMillis(todayMillis + Const.DIFF_TIME_3) + 1)  + "-" 
			    + d + Utils.getDayByMillis(todayMillis + Const.DIFF_TIME_3);
		    
		    percent.setPercent(SaveDataHelper.getInputPercent(mActivity.getApplicationContext(), "_pro_"+todayMillis, url.toString()));
		    spentTime = (SaveDataHelper.getSpentTimeById(mActivity.getApplicationContext(), "_pro_"+todayMillis) + 500) / 1000;
		    percent.setSpentTime(spentTime);
		    allTime = Math.max( 0, SaveDataHelper.getSecondsAtStart(mActivity.getApplicationContext(), 2) - (SaveDataHelper.getSpentTimeById(mActivity.getApplicationContext(), "_pro_"+todayMillis)+1000)/ 1000);
		    percent.setLeftTime(allTime);
		    percent.setCrossId("_pro_"+todayMillis);
		}
		
		else if(mType == 3)
		{
		    String url = ConstCommon.CROSSWORD_URL + "?premium_date="+ Utils.getYearByMillis(todayMillis + Const.DIFF_TIME_3) + "-" 
			    + month + (Utils.getMonthByMillis(todayMillis + Const.DIFF_TIME_3) + 1)  + "-" 
			    + d + Utils.getDayByMillis(Const.DIFF_TIME_3 + todayMillis);
		    
		    percent.setPercent(SaveDataHelper.getInputPercent(mActivity.getApplicationContext(), "_premium_"+todayMillis, url.toString()));
		    spentTime = (SaveDataHelper.getSpentTimeById(mActivity.getApplicationContext(), "_premium_"+todayMillis) + 500) / 1000;
		    percent.setSpentTime(spentTime);
		    allTime = Math.max( 0, SaveDataHelper.getSecondsAtStart(mActivity.getApplicationContext(), 3) - (SaveDataHelper.getSpentTimeById(mActivity.getApplicationContext(), "_premium_"+todayMillis)+1000)/ 1000);
		    percent.setLeftTime(allTime);
		    percent.setCrossId("_premium_"+todayMillis);
		}
		else
		{
		    String url = ConstCommon.CROSSWORD_URL + "?date="+ Utils.getYearByMillis(todayMillis + Const.DIFF_TIME_3) + "-" 
				+ month + (Utils.getMonthByMillis(todayMillis + Const.DIFF_TIME_3) + 1)  + "-" 
				+ d + Utils.getDayByMillis(Const.DIFF_TIME_3 + todayMillis);
		    
		    percent.setPercent(SaveDataHelper.getInputPercent(mActivity.getApplicationContext(), "_daily_"+todayMillis, url.toString()));
		    spentTime = (SaveDataHelper.getSpentTimeById(mActivity.getApplicationContext(), "_daily_"+todayMillis) + 500) / 1000;
		    percent.setSpentTime(spentTime);
		    allTime = Math.max( 0, SaveDataHelper.getSecondsAtStart(mActivity.getApplicationContext(), 1) - (SaveDataHelper.getSpentTimeById(mActivity.getApplicationContext(), "_daily_"+todayMillis)+1000)/ 1000);
		    percent.setLeftTime(allTime);
		    percent.setCrossId("_daily_"+todayMillis);
		}
		
		// Minutes and seconds are zero-padded to two digits, so 125 seconds reads 02:05; minutes
		// above 99 print all their digits.
		percent.setTimeTextLeft(""+(allTime / 60 > 9 ? "" : "0")
					+allTime / 60 + ":"
					+ (allTime % 60 > 9 ? "" : "0")
					+ allTime % 60);
		// ENTER cells with zero seconds, and other cells without positive time, show 00:00 when
		// the puzzle was paid for and a blank otherwise.
		if (datesArray.get(position).getMoveDirection() == gridMoveDirection.ENTER) {
			percent.setTimeText(""+(spentTime / 60 > 9 ? "" : "0")
					+spentTime / 60 + ":"
					+ (spentTime % 60 > 9 ? "" : "0")
					+ spentTime % 60);
			if(spentTime == 0)
			{
			    if(SaveDataHelper.getWasPaid(mActivity, SaveDataHelper.getCrosswordIdByDate(mActivity, percent.getCrossId(), mType), mType))
				percent.setTimeText("00:00");
			    else
				percent.setTimeText("");
			}
		} else {
			if(spentTime > 0)
			{
			    percent.setTimeText(""+(spentTime / 60 > 9 ? "" : "0")
					+spentTime / 60 + ":"
					+ (spentTime % 60 > 9 ? "" : "0")
					+ spentTime % 60);
			}			
			else{
			    if(SaveDataHelper.getWasPaid(mActivity, SaveDataHelper.getCrosswordIdByDate(mActivity, percent.getCrossId(), mType), mType))
			    percent.setTimeText("00:00");
			    else
				percent.setTimeText("");
			}
		}

		if (datesArray.get(position).getMoveDirection() != gridMoveDirection.ENTER) {
			percent.setIsOpen(false);
			percent.setIsNow(false);
		} else {
			// cor is the time elapsed since the cell's date after the saved correction and
			// DIFF_TIME_4; a value strictly between 0 and one day marks today. Cells outside the
			// month are never open.
			long cor = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mActivity) - Const.DIFF_TIME_4 - datesArray.get(position).getDate();
			if(cor > 0 && cor < 86400000) {
				percent.setIsNow(true);
				percent.setIsOpen(true);
			} else {
				percent.setIsNow(false);
			    	percent.setIsOpen(true);
			}
		}
		boolean now = false;
		if(dailyTournId.length()<1) dailyTournId = "_daily_" + SaveDataHelper.getCurrentTourn(mActivity, "1");
		if(proTournId.length()<1) proTournId = "_pro_" + SaveDataHelper.getCurrentTourn(mActivity, "2");
		if(premiumTournId.length()<1) premiumTournId = "_premium_" + SaveDataHelper.getCurrentTourn(mActivity, "3");
		if(startNow == 0L) {
		    startNow = Utils.getTodayBeginTime(mActivity);
		    
		}
		String dailyStartId = "_daily_" + startNow;
		String proStartId = "_pro_" + startNow;
		String premiumStartId = "_premium_" + startNow;

		if(dailyTournId != null)
		{
		    // These compare the prefix plus getDate(), without the DIFF_TIME_2 shift used for
		    // crossId, against the saved tournament day and today's begin time.
		    if(mType == 2 && (("_pro_"+datesArray.get(position).getDate()).equals(proTournId) || ("_pro_"+datesArray.get(position).getDate()).equals(proStartId)))
		    {
			now = true; //(type/1_daily/2_pro/3_premium)
		    }
		    if(mType != 2 && mType != 3 && (("_daily_"+datesArray.get(position).getDate()).equals(dailyTournId) || ("_daily_"+datesArray.get(position).getDate()).equals(dailyStartId)))
		    {
			now = true; //(type/1_daily/2_pro/3_premium)
		    }
		    if(mType == 3 && (("_premium_"+datesArray.get(position).getDate()).equals(premiumTournId) || ("_premium_"+datesArray.get(position).getDate()).equals(premiumStartId)))
		    {
			now = true; //(type/1_daily/2_pro/3_premium)
		    }
		}
		if (now)
		{
			percent.setIsNowTourn(true);
		}
		else
		{
			percent.setIsNowTourn(false);
		}
		
		// The cell label is the bare day number, without padding.
		percent.setDateText(""+datesArray.get(position).getDay());
		return tileView;
		
		
	}
	
	/**
	 * Returns true when the stored coin balance is at least count: a balance of 5 with count 5
	 * gives true, with count 6 false. The balance is only read here.
	 */
	private boolean decCoinsCount(int count, String crosswordID) {
		boolean result = false;

		long coinsCount = SaveDataHelper.getCoinsCount(mActivity);
		if (coinsCount >= count) {
			result = true;
		} else {
			result = false;
		}
		
		return result;
	}

//Fields
	private ArrayList<DateDescription> datesArray;
}
