/*
 * Inflates the header shown above the awards list and sizes it from the screen. The header height
 * scales with the full screen height plus the navigation bar, and both labels take a size derived
 * from the application's base text size.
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
import com.cyvitia.crossword.utils.Utils;

public class AwardsListTop extends RelativeLayout {

    public AwardsListTop(Context context) {
        super(context);
        LayoutInflater layoutInflater
                = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.awards_list_top, this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenSize = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        ViewGroup.LayoutParams layoutParams = ((LinearLayout) findViewById(R.id.container_header)).getLayoutParams();
        // At 150 per 1920 pixels, a 1920 px screen with a 0 px bar gives a 150 px header. Failures
        // when applying the size are ignored.
        layoutParams.height = (screenHeight + Utils.getNavBarHeight(context, screenSize, screenHeight)) * 150 / 1920;
        try {
            ((LinearLayout) findViewById(R.id.container_header)).setLayoutParams(layoutParams);
        } catch (Exception e){
        }
        ((TextView) findViewById(R.id.txt_scroll_awards)).setTextSize(CrosswordApplication.getBaseTextSize() / 44 * 9 / 16);
        ((TextView) findViewById(R.id.txt_scroll_progress)).setTextSize(CrosswordApplication.getBaseTextSize() / 44 * 9 / 16);
    }
}
