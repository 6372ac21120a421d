/*
 * Lays out the calendar selection screen as three cards of equal size, one each for daily, pro and
 * premium, and scales them from the screen's pixel size and aspect ratio. It also sets their label
 * text sizes and letter spacing. Each card's button forwards a fixed number to the hosting
 * MenuActivity through handleClickBtnCalendar.
 */
package com.cyvitia.crossword.fragments;

import android.app.Fragment;
import android.os.Bundle;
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

public class FragmentCalendarSelector extends Fragment {

    private int mScreenSize;
    private int mScreenHeight;
    private int mScreenDpi;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view to the
        // container itself.
        this.view = inflater.inflate(R.layout.fragment_calendar_selector, container, false);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mScreenSize = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mScreenDpi = metrics.densityDpi;
        // The cast needs the daily container's parent to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutCont = (LinearLayout.LayoutParams) view.findViewById(R.id.container_daily).getLayoutParams();
        int size2 = metrics.widthPixels - 12;


        // on wide screens scale the container down relative to the aspect ratio
        if (((float)metrics.widthPixels/(float)metrics.heightPixels) > 0.5f) {
            // Keeps the card width at about half the screen height. For 1080x1920 the ratio is
            // 0.5625, so 1068 becomes (int)(1068 * 0.5 / 0.5625) = 949.
            size2 = (int)(size2 * 0.5f / ((float)metrics.widthPixels/(float)metrics.heightPixels));
        }
        size2 = size2 * 900/990;

        layoutCont.width = size2;
        layoutCont.height = size2 * 368/999;
        // One LayoutParams instance is given to all three containers, so they stay the same size,
        // and any later change to it affects all of them.
        view.findViewById(R.id.container_daily).setLayoutParams(layoutCont);
        view.findViewById(R.id.container_pro).setLayoutParams(layoutCont);

        view.findViewById(R.id.container_premium).setLayoutParams(layoutCont);

        ((TextView) view.findViewById(R.id.txt_daily)).setTextSize(CrosswordApplication.getBaseTextSize() / 45);
        ((TextView) view.findViewById(R.id.txt_pro)).setTextSize(CrosswordApplication.getBaseTextSize() / 45);
        ((TextView) view.findViewById(R.id.txt_premium)).setTextSize(CrosswordApplication.getBaseTextSize() / 45);

        ((TextView) view.findViewById(R.id.txt_daily)).setLetterSpacing(0.85f);
        ((TextView) view.findViewById(R.id.txt_pro)).setLetterSpacing(0.85f);
        ((TextView) view.findViewById(R.id.txt_premium)).setLetterSpacing(0.65f);


        initClicks(view);
        return view;
    }

    /**
     * The casts need the hosting activity to be a MenuActivity. The daily, pro and premium buttons
     * pass 4, 2 and 3.
     */
    private void initClicks(View view) {
        ((ImageButton) view.findViewById(R.id.btn_daily)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MenuActivity)getActivity()).handleClickBtnCalendar(4);
            }
        });
        ((ImageButton) view.findViewById(R.id.btn_pro)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MenuActivity)getActivity()).handleClickBtnCalendar(2);
            }
        });
        ((ImageButton) view.findViewById(R.id.btn_premium)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MenuActivity)getActivity()).handleClickBtnCalendar(3);
            }
        });
    }
}
