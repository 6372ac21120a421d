/*
 * Inflates a line layout and gives its inner line view the requested minimum height in pixels, so
 * the line is at least that tall whatever its content.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.cyvitia.crossword.R;

public class VerticalLine extends RelativeLayout {

	public VerticalLine(Context context, int height) {
		super(context);
		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.vertical_line, this);
		((RelativeLayout)findViewById(R.id.line)).setMinimumHeight(height);
	}
}
