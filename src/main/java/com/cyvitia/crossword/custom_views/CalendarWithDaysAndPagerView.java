/*
 * Displays a month calendar: it inflates a layout with a header, a weekday row, a ViewPager of
 * month pages and a two-layer countdown to the next puzzle. Construction wires the pager adapter
 * and opens on its last page, scales every text from the application's base text size, routes the
 * prev and next buttons through moveLeft, and starts a half-second timer that repaints the
 * countdown until the view is detached. Each page selection updates the header title, tells the
 * activity which months to lock, resizes the pager and, after the first selection, asks the
 * activity to close its help.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.CalendarActivity;
import com.cyvitia.crossword.adapters.CustomPagerAdapter;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.CallbackCalendarMoveLeft;
import com.cyvitia.crossword.helpers.FontCreateHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;

public class CalendarWithDaysAndPagerView extends LinearLayout {

    /**
     * Created in initAdapter; the null checks in callRelease, moveToItem and moveLeft guard
     * against its absence.
     */
    private CustomPagerAdapter pagerAdapter;
    /**
     * Set true just before the page listener is registered, so the selection event from the
     * initial jump to the last page skips closeHelp and only later selections reach it.
     */
    private boolean firstSelection;



    // =============================================================================================
    // Members
    // =============================================================================================

    private CalendarActivity mActivity;
    private LinearLayout header;
    private TextView txtDate;
    private TextView txtNextPuzzle;
    private TextView txtNextPuzzleBack;
    private ViewPager pager;
    private GridView grid;
    private YellowTextView txtClear;

    public CalendarWithDaysAndPagerView(final CalendarActivity context) {
        super(context);
        this.initControl(context);
    }

    private ImageButton btnPrev;
    private ImageButton btnNext;

    private void initControl(final CalendarActivity context) {
        // Load and inflate the calendar grid xml
        this.mActivity = context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.control_calendar, this);
        this.header = (LinearLayout) findViewById(R.id.calendar_header);
        this.txtDate = (TextView)findViewById(R.id.calendar_date_display);
        this.txtClear = (YellowTextView)findViewById(R.id.calendar_clear_all);
        pager = (ViewPager)findViewById(R.id.calendar_grid_container);
        txtNextPuzzle = (TextView)findViewById(R.id.txt_next_puzzle);
        txtNextPuzzleBack = (TextView)findViewById(R.id.txt_next_puzzle_back);

        initAdapter();

        getResources().getDisplayMetrics();

        // Java evaluates the chain left to right, so each division runs before the following
        // multiplication; if the base size is an integer type, each division truncates.
        float baseFontSize = (CrosswordApplication.getBaseTextSize())/13/70*40*9/16;
        this.txtDate.setTextSize(baseFontSize);
        this.txtClear.setTextSize((CrosswordApplication.getBaseTextSize())/13/4*9/16);
        ((TextView)findViewById(R.id.calendar_date_sun)).setTextSize((CrosswordApplication.getBaseTextSize())/12/8*5/2*9/16);
        ((TextView)findViewById(R.id.calendar_date_mon)).setTextSize((CrosswordApplication.getBaseTextSize())/12/8*5/2*9/16);
        ((TextView)findViewById(R.id.calendar_date_tue)).setTextSize((CrosswordApplication.getBaseTextSize())/12/8*5/2*9/16);
        ((TextView)findViewById(R.id.calendar_date_wed)).setTextSize((CrosswordApplication.getBaseTextSize())/12/8*5/2*9/16);
        ((TextView)findViewById(R.id.calendar_date_thu)).setTextSize((CrosswordApplication.getBaseTextSize())/12/8*5/2*9/16);
        ((TextView)findViewById(R.id.calendar_date_fri)).setTextSize((CrosswordApplication.getBaseTextSize())/12/8*5/2*9/16);
        ((TextView)findViewById(R.id.calendar_date_sat)).setTextSize((CrosswordApplication.getBaseTextSize())/12/8*5/2*9/16);
        this.txtNextPuzzle.setTextSize((CrosswordApplication.getBaseTextSize())/13/7*19/8*9/16);
        this.txtNextPuzzleBack.setTextSize((CrosswordApplication.getBaseTextSize())/13/7*19/8*9/16);

        txtNextPuzzle.setTypeface(FontCreateHelper.get(context, "Lato-Bold"));
        txtNextPuzzleBack.setTypeface(FontCreateHelper.get(context, "Lato-Bold"));


        // The weekday labels and countdown views have their sizes set above; these buttons are
        // fetched after that and only get listeners and visibility.
        btnNext = findViewById(R.id.btn_next);
        btnPrev = findViewById(R.id.btn_prev);

        // Each click plays the click sound, then goes through moveLeft, so it is subject to the
        // same page bounds and help-step checks as adapter-driven moves.
        btnNext.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CrosswordApplication.getMusicHelper().playClick();
                moveLeft(false);
            }
        });

        btnPrev.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CrosswordApplication.getMusicHelper().playClick();
                moveLeft(true);
            }
        });

        // The pager opens on its last page, where moveLeft(false) has no later page to move to.
        btnNext.setVisibility(View.INVISIBLE);
        // A zero delay runs the first update on the handler's next message loop; the runnable then
        // keeps rescheduling itself.
        weeklyTimerHandler.postDelayed(weeklyTimerRunnable, 0);
    }

    /**
     * Field initializers run before the constructor body, so this runnable and the handler below
     * already exist when initControl posts to them.
     */
    private Runnable weeklyTimerRunnable = new Runnable() {

        @Override
        public void run() {
            // currentTimeMillis counts from the UTC epoch, so the remainder modulo one day is the
            // milliseconds elapsed in the current day after the saved time correction is applied.
            long millis = (System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(mActivity)) % (24*60*60*1000);

            // Milliseconds left in the day minus Const.DIFF_TIME; for example, 72,000,000 ms
            // elapsed and a difference of zero leaves 14,400,000 ms, which yields 4 h, 0 m, 0 s
            // and shows "04h:00m:00s".
            millis = (24*60*60*1000) - millis - Const.DIFF_TIME;
            int seconds = (int) (millis / 1000);
            int minutes = seconds / 60;
            int hours = minutes / 60;
            minutes = minutes % 60;
            seconds = seconds % 60;

            if (txtNextPuzzle != null) {

                // The front view shows the label in low gray and the time in yellow.
                SpannableString txt1 =  new SpannableString("Tomorrow's puzzle will be\npublished in ");
                txt1.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.colorTextLowGray)),
                        0, txt1.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString txt2 =  new SpannableString(String.format("%02dh:%02dm:%02ds", hours, minutes, seconds));
                txt2.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.colorYellow)),
                        0, txt2.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The back view gets the same text, all in the shadow blue color.
                SpannableString txt3 =  new SpannableString("Tomorrow's puzzle will be\npublished in ");
                txt3.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.colorShadowBlueV2)),
                        0, txt3.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString txt4 =  new SpannableString(String.format("%02dh:%02dm:%02ds", hours, minutes, seconds));
                txt4.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.colorShadowBlueV2)),
                        0, txt4.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                SpannableStringBuilder builder = new SpannableStringBuilder("");
                builder.append(txt1);
                builder.append(txt2);

                SpannableStringBuilder builderBack = new SpannableStringBuilder("");
                builderBack.append(txt3);
                builderBack.append(txt4);

                txtNextPuzzle.setText(builder , TextView.BufferType.SPANNABLE);
                txtNextPuzzleBack.setText(builderBack , TextView.BufferType.SPANNABLE);

            }
            // A period shorter than one second keeps the seconds field from visibly skipping.
            weeklyTimerHandler.postDelayed(this, 500);

        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so the
     * runnable runs on that thread.
     */
    private Handler weeklyTimerHandler = new Handler();

    /**
     * The pager takes 18/19 of the screen height with a top padding of 10/42 of it; at a height of
     * 1920 px that gives 1818 px and 457 px, because the multiplication runs before the integer
     * division.
     */
    private void updateHeight(int numWeeks) {
        // Get the screen width
        DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        // Use the screen size to calculate the height of a row
        int rowHeight = (screenWidth * 16/17) / 7;

        // Apply the new height as layout parameters
        ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
        layoutParams.height = displayMetrics.heightPixels * 18/19;


        try {
            // Any exception from applying the layout or padding is swallowed, leaving the previous
            // size.
            pager.setLayoutParams(layoutParams);
            pager.setPadding(0, displayMetrics.heightPixels * 10 / 42, 0, 0);
        }
        catch(Exception t) {
        }
    }

    /**
     * Re-enables both navigation buttons, looking them up by id each time; failures are ignored.
     */
    public void enableClicks() {
        try {
            this.findViewById(R.id.btn_next).setEnabled(true);
            this.findViewById(R.id.btn_prev).setEnabled(true);

        } catch (Exception ex) {
        }
    }


    public void disableClicks() {
        try {
            this.findViewById(R.id.btn_next).setEnabled(false);
            this.findViewById(R.id.btn_prev).setEnabled(false);

        } catch (Exception ex) {
        }
    }

    /**
     * Like disableClicks, disables both buttons regardless of side.
     */
    public void disableClicksRight() {
        try {
            this.findViewById(R.id.btn_prev).setEnabled(false);
            this.findViewById(R.id.btn_next).setEnabled(false);

        } catch (Exception ex) {
        }
    }

    /**
     * Also disables both buttons; the order of the two calls is the only difference from
     * disableClicksRight.
     */
    public void disableClicksLeft() {
        try {
            this.findViewById(R.id.btn_next).setEnabled(false);
            this.findViewById(R.id.btn_prev).setEnabled(false);

        } catch (Exception ex) {
        }
    }

    /**
     * Forwards release to the adapter when one exists; does nothing otherwise.
     */
    public void callRelease() {
        if (pagerAdapter != null) {
            pagerAdapter.callRelease();
        }
    }

    /**
     * Removing the pending callback stops the self-rescheduling timer; without it the handler
     * would keep posting and keep this view reachable.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        weeklyTimerHandler.removeCallbacks(weeklyTimerRunnable);
    }

    private void initAdapter()
    {
        // The adapter gets a callback into moveLeft, so navigation triggered from a page obeys the
        // same checks as the buttons.
        final CustomPagerAdapter adapter = pagerAdapter = new CustomPagerAdapter(mActivity, new CallbackCalendarMoveLeft() {

            @Override
            public void moveOnClick(boolean prev) {
                moveLeft(prev);
            }
        });
        pager.setAdapter(adapter);
        firstSelection = true;
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int selectedPage) {
                txtDate.setText(pagerAdapter.getPageTitle(selectedPage));

                // Passes the month and year of the selected page and of the next one, plus whether
                // another page follows: with getCommonSize() returning 5, page 3 gives true and
                // page 4 gives false.
                mActivity.updateLocked(pagerAdapter.getMonthAndYear(selectedPage),
                        pagerAdapter.getMonthAndYear(selectedPage + 1), pagerAdapter.getCommonSize() - selectedPage > 1);

                updateHeight(adapter.getWeeksCount(selectedPage));

                try {
                    if (!firstSelection) {
                        // Tells the activity whether the newly selected page is the last one;
                        // exceptions from the activity are swallowed.
                        mActivity.closeHelp((selectedPage == pagerAdapter.getCount() - 1));
                    }
                    else {
                        firstSelection = false;
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Opens on the newest page; when this changes the current item, the resulting selection
        // event consumes firstSelection.
        if (adapter.getCount() > 0)
            pager.setCurrentItem(adapter.getCount() - 1);
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    /**
     * Uses the adapter's page count, or the pager's child count when no adapter exists, and
     * ignores an index past the last page.
     */
    public void moveToItem(int index) {
        int total = pager.getChildCount();

        if (pagerAdapter != null) {
            total = pagerAdapter.getCount();
        }

        if (index <= total - 1) {
            try {
                pager.setCurrentItem(index);
            }
            catch (Exception ex) {
            }
        }
    }

    /**
     * True moves to the previous page and false to the next; only one of the two branches can
     * match for a given direction.
     */
    public void moveLeft(boolean direction) {
        int pagerCurrent = pager.getCurrentItem();
        int pagerChildCount = pager.getChildCount() - 1;

        if (pagerAdapter != null) {
            pagerChildCount = pagerAdapter.getCount() - 1;
        }

        // Backward moves need a page before the current one, either step-two help not yet shown or
        // step-one help shown, and the calendar help step flag clear.
        if (direction && pagerCurrent > 0 && (!SaveDataHelper.getShowCalendarStep2(mActivity) || SaveDataHelper.getShowCalendarStep(mActivity)) && !SaveDataHelper.getHelpStepCalendar(mActivity)) {
            pager.setCurrentItem(pagerCurrent - 1);
        }

        // Forward moves need a page after the current one, step-one help not shown, and the
        // calendar help step flag clear.
        if (!direction && pagerCurrent < pagerChildCount && (!SaveDataHelper.getShowCalendarStep(mActivity)) && !SaveDataHelper.getHelpStepCalendar(mActivity)) {
            pager.setCurrentItem(pagerCurrent + 1);
        }
    }
}
