/*
 * Builds the home menu: four cards for progress, today's puzzle, jackpots and bonus, sized like
 * the other menu screens, plus a label showing today's date taken from the corrected clock. On
 * each resume it rebuilds the date label and shows or hides the progress card from the saved
 * in-progress count. It repeats that check 2.7 seconds later and starts the appearance animation.
 * Button clicks send a FragmentsEnum value to MenuActivity.handleClickToday.
 */
package com.cyvitia.crossword.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.activities.MenuActivity;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.FragmentsEnum;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.GetIconByDayHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

import java.util.ArrayList;

public class FragmentHome extends Fragment {


    private int mScreenSize;
    private int mScreenHeight;
    private int mScreenDpi;
    /**
     * Keeps the inflated root so that onResume and the delayed Handler callback can reach its
     * children after onCreateView returns.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        this.view = inflater.inflate(R.layout.fragment_home, container, false);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mScreenSize = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mScreenDpi = metrics.densityDpi;

        LinearLayout.LayoutParams layoutCont = (LinearLayout.LayoutParams) view.findViewById(R.id.container_daily).getLayoutParams();
        int size2 = metrics.widthPixels - 12;


        // on wide screens scale the container down relative to the aspect ratio
        if (((float)metrics.widthPixels/(float)metrics.heightPixels) > 0.5f) {
            // Same scaling as the other menu screens. A 1080x1920 screen gives 949, then 862 wide
            // and 317 high.
            size2 = (int)(size2 * 0.5f / ((float)metrics.widthPixels/(float)metrics.heightPixels));
        }
        size2 = size2 * 900/990;

        layoutCont.width = size2;
        layoutCont.height = size2 * 368/999;

        // All four containers share one LayoutParams object, so they are always the same size.
        view.findViewById(R.id.container_progress).setLayoutParams(layoutCont);
        view.findViewById(R.id.container_daily).setLayoutParams(layoutCont);
        view.findViewById(R.id.container_jackpots).setLayoutParams(layoutCont);
        view.findViewById(R.id.container_bonus).setLayoutParams(layoutCont);

        ((TextView) view.findViewById(R.id.txt_monday)).setTextSize(CrosswordApplication.getBaseTextSize() / 45);
        ((TextView) view.findViewById(R.id.txt_jackpots)).setTextSize(CrosswordApplication.getBaseTextSize() / 45);
        ((TextView) view.findViewById(R.id.txt_bonus)).setTextSize(CrosswordApplication.getBaseTextSize() / 45);
        ((TextView) view.findViewById(R.id.txt_progress)).setTextSize(CrosswordApplication.getBaseTextSize() / 45);

        ((TextView) view.findViewById(R.id.txt_monday_top)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);
        ((TextView) view.findViewById(R.id.txt_monday_bottom)).setTextSize(CrosswordApplication.getBaseTextSize() / 65);

        ((TextView) view.findViewById(R.id.txt_jackpots)).setLetterSpacing(0.65f);
        ((TextView) view.findViewById(R.id.txt_progress)).setLetterSpacing(0.38f);
        ((TextView) view.findViewById(R.id.txt_bonus)).setLetterSpacing(0.65f);

        // Also called in onResume, so the date label is refreshed whenever the screen comes back
        // into view, not only when it is first built.
        initTodayButton(view);

        initClicks(view);

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        initTodayButton(view);

        ALog.print("!!! PROGRESS getInProgressCount pre 41", 1);
        // Runs at once and again after 2700 ms, so a count saved shortly after resume is still
        // reflected. The Handler is created on the main thread, so the delayed run also touches
        // views there.
        checkForInProgress();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ALog.print("!!! PROGRESS getInProgressCount pre 42", 1);
                checkForInProgress();
            }
        }, 2700);


        // The order of the four appearance views is the order in which they are passed to
        // Utils.animateAppearance.
        ArrayList<View> listViews = new ArrayList<>();
        listViews.add(view.findViewById(R.id.appearance_1));
        listViews.add(view.findViewById(R.id.appearance_2));
        listViews.add(view.findViewById(R.id.appearance_3));
        listViews.add(view.findViewById(R.id.appearance_4));
        ALog.print("animateAppearance 1 ", 2);
        Utils.animateAppearance(listViews);
    }

    /**
     * The guard stops the delayed run from touching a detached or dying activity. A count of 0
     * hides the progress card and any other count shows it. If the count lookup throws, the error
     * is logged and visibility stays as it was.
     */
    private void checkForInProgress() {
        if(getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
            ALog.print("!!! PROGRESS getInProgressCount pre 4", 1);
            try {
                if(SaveDataHelper.getInProgressCount(getActivity()) == 0) {
                    view.findViewById(R.id.container_progress).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.container_progress).setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                ALog.print("!!! PROGRESS getInProgressCount Exception " + e.getMessage(), 1);
            }
        }
    }

    private void initClicks(View view) {
        ((ImageButton) view.findViewById(R.id.btn_bonus)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MenuActivity)getActivity()).handleClickToday(FragmentsEnum.HOME_BONUS);
            }
        });
        ((ImageButton) view.findViewById(R.id.btn_monday)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MenuActivity)getActivity()).handleClickToday(FragmentsEnum.HOME_DAILY);
            }
        });
        ((ImageButton) view.findViewById(R.id.btn_jackpots)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MenuActivity)getActivity()).handleClickToday(FragmentsEnum.HOME_JACKPOTS);
            }
        });
        ((ImageButton) view.findViewById(R.id.btn_progress)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MenuActivity)getActivity()).handleClickToday(FragmentsEnum.HOME_PROGRESS);
            }
        });
    }

    private void initTodayButton(View view) {

        // Takes the device clock minus the stored correction, and uses that same value for every
        // date part below, so they stay consistent.
        long _currentMillis1 = System.currentTimeMillis() - SaveDataHelper.getTimeCorrection(getActivity());

        System.currentTimeMillis();
        SaveDataHelper.getTimeCorrection(getActivity());

        String dayStr = "" + Utils.getDayByMillis(_currentMillis1);
        String weekDay = Const.WEEK_NAME_ARRAY_LIST.get(Utils.getDayOfWeekByMillis(_currentMillis1));
        String yearStr = "" + Utils.getYearByMillis(_currentMillis1);
        // Produces "Live, <day> <month>, <year>", with month and weekday names looked up by index
        // in the Const lists.
        String _currentDate = "Live, " + dayStr + " " + Const.MONTH_NAME_ARRAY_LIST.get(Utils.getMonthByMillis(_currentMillis1)) + ", " + yearStr;

        // A negative corrected time replaces the date text with "Loading...". The icon and weekday
        // are still derived from it.
        if(_currentMillis1 < 0 )
            _currentDate = "Loading...";




        ((ImageButton)view.findViewById(R.id.btn_monday)).setImageDrawable(getResources().getDrawable(GetIconByDayHelper.getIconRes(getActivity(), Utils.getDayOfWeekByMillis(_currentMillis1))));
        String top = Const.WEEK_NAME_ARRAY_LIST.get(Utils.getDayOfWeekByMillis(_currentMillis1)).toUpperCase();
        ((TextView) view.findViewById(R.id.txt_monday_bottom)).setText(_currentDate);

        ((TextView) view.findViewById(R.id.txt_monday)).setText(top);
        // Letter spacing shrinks as the weekday name grows. A 6-letter name gets 0.78, a 7-letter
        // name 0.65, and 8 or more letters 0.4.
        if(top.length() < 7)
            ((TextView) view.findViewById(R.id.txt_monday)).setLetterSpacing(0.78f);
        else if(top.length() < 8)
            ((TextView) view.findViewById(R.id.txt_monday)).setLetterSpacing(0.65f);
        else
            ((TextView) view.findViewById(R.id.txt_monday)).setLetterSpacing(0.4f);
    }
}
