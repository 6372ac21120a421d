/*
 * Draws text twice, first with a height-scaled shadow in the plain paint color and then, with the
 * shadow removed, through a vertical gradient from the low yellow at the bottom to the begin color
 * near the top. Colors are resolved once in init, so onDraw reads only fields and the view height.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class YellowLowTextView extends CustomFontBoldTextView {

	private int gradientColorBegin, gradientColorEnd;

	private int shadowColor;

	public YellowLowTextView(Context context) {
		super(context);
		init(context);
	}

	public YellowLowTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public YellowLowTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	private void init(Context context) {
		shadowColor = getResources().getColor(R.color.colorShadowWhite2);
		gradientColorBegin = getResources().getColor(R.color.colorProfileBlueGradiendBegin);
		gradientColorEnd = getResources().getColor(R.color.colorYellowLow);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is h/8, raised to 5 when that is 5 or less and capped at 25, which is reached
		// from 200px. A 48px view gets radius 6 and an offset of 48/12 = 4.
		int shadowRadius = getHeight() / 8;
		shadowRadius = shadowRadius > 5 ? getHeight() / 8 : 5;
		shadowRadius = shadowRadius > 25 ? 25 : shadowRadius;
		getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 12, shadowColor);
		getPaint().setShader(null);
		super.onDraw(canvas);

		// Without this the gradient pass would cast a second shadow over the first.
		getPaint().clearShadowLayer();
		Shader textShader =
				new LinearGradient(0, getHeight() - getHeight() / 4, 0, getHeight() / 8, gradientColorEnd,
						gradientColorBegin, Shader.TileMode.CLAMP);
		getPaint().setShader(textShader);
		super.onDraw(canvas);
	}
}
