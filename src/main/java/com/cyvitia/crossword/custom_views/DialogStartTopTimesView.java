/*
 * Builds the header row of the top-times list. It inflates its layout, sets the header text size,
 * and sizes a background strip, a header strip and a footer strip from the screen width and the
 * height-to-width ratio. Passing bottom=true makes the background invisible, though it still takes
 * its space.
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

public class DialogStartTopTimesView extends RelativeLayout {

	private final int mScreenSize;
	private final int mScreenDpi;

	public DialogStartTopTimesView(Context context, boolean bottom) {
		super(context);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		mScreenSize = metrics.widthPixels;
		mScreenDpi = metrics.densityDpi;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.dialog_tart_list_top_view, this);

		LinearLayout backBg = (LinearLayout) findViewById(R.id.profile_best_bg);
		TextView txtViewHeader = (TextView) findViewById(R.id.txt_top_times);

		txtViewHeader.setTextSize((CrosswordApplication.getBaseTextSize() / 13 / 4 * 5 / 4) * 9 / 16);

		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) backBg.getLayoutParams();
		// For example 1080x1920: 84240/1000 = 84, *1920 = 161280, /1080 = 149, *9 = 1341, /16 = 83
		// px.
		lp.height = mScreenSize * 78 / 1000 * metrics.heightPixels / metrics.widthPixels * 9 / 16;

		try {
			backBg.setLayoutParams(lp);
		} catch (Exception ignored) {
		}
		
		if(bottom){
			// INVISIBLE rather than GONE, so the strip keeps its measured height and the rows
			// below do not shift.
			backBg.setVisibility(View.INVISIBLE);
		}

		ViewGroup.LayoutParams lpHeader = findViewById(R.id.profile_best_bg_header).getLayoutParams();
		lpHeader.height = mScreenSize * 40 / 1000 * metrics.heightPixels / metrics.widthPixels * 9 / 16;

		try {
			findViewById(R.id.profile_best_bg_header).setLayoutParams(lpHeader);
		} catch (Exception ignored) {
		}
		ViewGroup.LayoutParams lpFooter = findViewById(R.id.profile_best_bg_footer).getLayoutParams();
		// The last divisor is 160, not 16, for example 1080x1920: 12960/100 = 129, *1920/1080 =
		// 229, *9 = 2061, /160 = 12 px.
		lpFooter.height = mScreenSize * 12 / 100 * metrics.heightPixels / metrics.widthPixels * 9 / 160;

		try {
			findViewById(R.id.profile_best_bg_footer).setLayoutParams(lpFooter);
		} catch (Exception ignored) {
		}
	}
}
