/*
 * Draws regular-weight text once with a yellow-tinted shadow sized from the view height, with no
 * gradient pass.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class YellowTextView extends CustomFontTextView {

	private int gradientColorBegin, gradientColorEnd;

	private int shadowColor;

	public YellowTextView(Context context) {
		super(context);
		init(context);
	}

	public YellowTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public YellowTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	private void init(Context context) {
		shadowColor = getResources().getColor(R.color.colorShadowYellow);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is h/12 with a floor of 3 and a cap of 25. The offset is h/7, so a 48px view
		// gets radius 4 and offset 6.
		int shadowRadius = getHeight() / 12;
		shadowRadius = shadowRadius > 3 ? getHeight() / 12 : 3;
		shadowRadius = shadowRadius > 25 ? 25 : shadowRadius;
		getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 7, shadowColor);
		// Resets any shader left on the paint so the text draws in its plain color.
		getPaint().setShader(null);
		super.onDraw(canvas);
	}
}
