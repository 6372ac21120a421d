/*
 * Inflates a single header row that shows the given text in the given color, with its height and
 * text size derived from the display metrics.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.utils.Const;
import com.cyvitia.crossword.utils.Utils;

public class TopTimesListText extends LinearLayout {

	public TopTimesListText(Context context, String text, int color) {
		super(context);
		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.top_times_list_text, this);
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		try {
			ViewGroup.LayoutParams params = ((LinearLayout) findViewById(R.id.container_header))
					.getLayoutParams();
			
			// The height scales with the screen height plus the value from Utils.getNavBarHeight:
			// a total of 1920 px gives 86 px. Any exception leaves the inflated height.
			params.height = (displayMetrics.heightPixels+Utils.getNavBarHeight(context,displayMetrics.widthPixels,displayMetrics.heightPixels)) *86/1920;
			((LinearLayout) findViewById(R.id.container_header))
			.setLayoutParams(params);
		} catch (Exception e) {}
		((TextView)findViewById(R.id.txt_scroll_top_times)).setTextSize((float) displayMetrics.widthPixels / 44f
				* (float) Const.DEFAULT_DPI / (float) displayMetrics.densityDpi
				* (float) displayMetrics.heightPixels / (float) displayMetrics.widthPixels
				* (float) 9 / (float) 16);
		((TextView)findViewById(R.id.txt_scroll_top_times)).setText(text);
        ((TextView)findViewById(R.id.txt_scroll_top_times)).setTextColor(color);
	}
}
