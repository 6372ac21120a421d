/*
 * Inflates the best-times list header, sets its text size from the application's base text size,
 * and gives three of its parts heights that are fixed fractions of the screen width, so the header
 * scales with the device.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;

public class BestTimesTopTitle extends RelativeLayout {

    private final TextView txtProfileBest;

    private final int mScreenDpi;
    private final int mScreenSize;

    public BestTimesTopTitle(Context context) {
        super(context);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mScreenSize = metrics.widthPixels;
        mScreenDpi = metrics.densityDpi;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.puzzle_best_times_list_top_view, this);
        txtProfileBest = (TextView) findViewById(R.id.profile_best_text);
        RelativeLayout bg = (RelativeLayout) findViewById(R.id.profile_best_bg);
        txtProfileBest.setTextSize(CrosswordApplication.getBaseTextSize() / 15 / 3 * 9 / 16);

        // The cast needs the background's parent in the inflated layout to be a LinearLayout.
        // Heights are thousandths of the screen width: on a 1080-pixel screen 82, 56 and 36 give
        // 88, 60 and 38 pixels.
        ViewGroup.LayoutParams params = (LinearLayout.LayoutParams) bg.getLayoutParams();
        params.height = mScreenSize * 82 / 1000;
        // Any exception from applying the params is caught and ignored, and construction goes on
        // to the next view.
        try {
            bg.setLayoutParams(params);
        } catch (Exception ex) {}

        params = findViewById(R.id.profile_best_bg_header).getLayoutParams();
        params.height = mScreenSize * 56 / 1000;
        try {
            findViewById(R.id.profile_best_bg_header).setLayoutParams(params);
        } catch (Exception ex) {}
        params = findViewById(R.id.best_container).getLayoutParams();
        params.height = mScreenSize * 36 / 1000;
        try {
            findViewById(R.id.best_container).setLayoutParams(params);
        } catch (Exception ex) {}

    }
}
