/*
 * Draws regular-weight text in a single pass with a yellow-tinted shadow whose size follows the
 * display width instead of the view height, and applies no gradient fill.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.cyvitia.crossword.R;

public class YellowPaidTextView extends CustomFontTextView {

	private int gradientColorBegin, gradientColorEnd;

	private int shadowColor;

	private DisplayMetrics dm;

	public YellowPaidTextView(Context context) {
		super(context);

		init(context);
	}

	public YellowPaidTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public YellowPaidTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	private void init(Context context) {
		shadowColor = getResources().getColor(R.color.colorShadowYellow);
		// The display metrics are captured once here, and onDraw reads only widthPixels from them.
		dm = context.getResources().getDisplayMetrics();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// shadow scales with the screen width rather than the view height
		int shadowRadius = dm.widthPixels / 300;
		// On a 1080px-wide screen the radius is 3 and the offset 5. Below 300px the radius is 0,
		// which makes setShadowLayer remove the shadow.
		shadowRadius = shadowRadius > 25 ? 25 : shadowRadius;
		int shadowY = dm.widthPixels / 200;
		getPaint().setShadowLayer(shadowRadius, 0, shadowY, shadowColor);
		// Clears any shader so the text draws in its plain color.
		getPaint().setShader(null);
		super.onDraw(canvas);
	}
}
