/*
 * Builds the header for the weekly leaderboard. The constructor inflates its layout into this
 * view, scales the two title texts from the application's base text size, and sets two background
 * heights as fractions of the screen width.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;

public class WeeklyTopTitle extends RelativeLayout {

    private final int mScreenSize;
    private final int mScreenDpi;

    public WeeklyTopTitle(Context context) {
        super(context);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mScreenSize = metrics.widthPixels;
        mScreenDpi = metrics.densityDpi;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.weekly_list_top_view, this);

        // Both titles use base/15/3*9/16, which is about base/80 when nothing truncates.
        View profileBg = (LinearLayout) findViewById(R.id.profile_best_bg);
        ((TextView) findViewById(R.id.txt_weekly_leaderboards)).setTextSize(CrosswordApplication.getBaseTextSize() / 15 / 3 * 9 / 16);
        ((TextView) findViewById(R.id.txt_weekly_puzzles)).setTextSize(CrosswordApplication.getBaseTextSize() / 15 / 3 * 9 / 16);

        // Each height is set inside its own try, so a failure in one, such as a missing view or a
        // different LayoutParams type, is swallowed without skipping the other. For a 1000 px
        // width the heights are 82 and 56 px.
        try {
            LinearLayout.LayoutParams paramsProfileBg = (LinearLayout.LayoutParams) profileBg.getLayoutParams();
            paramsProfileBg.height = mScreenSize * 82 / 1000;
            profileBg.setLayoutParams(paramsProfileBg);

        }catch (Exception e){}
        try {
            ViewGroup.LayoutParams paramsHeader =  findViewById(R.id.profile_best_bg_header).getLayoutParams();
            paramsHeader.height = mScreenSize*56/1000;
            findViewById(R.id.profile_best_bg_header).setLayoutParams(paramsHeader);
        }catch (Exception e){}

    }
}
