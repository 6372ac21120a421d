/*
 * Draws bold text with a strong shadow and then redraws it through a gradient whose two ends
 * resolve from the same color resource, so the second pass fills the text with one flat color. The
 * shadow size and offset scale with the view height, and the shader stays on the paint between
 * frames until the next shadow pass resets it.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class YellowShopTextView extends CustomFontBoldTextView {

	private int gradientColorBegin, gradientColorEnd;

	private int shadowColor;


	public YellowShopTextView(Context context) {
		super(context);
		init(context);
	}

	public YellowShopTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public YellowShopTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	private void init(Context context) {
		shadowColor = getResources().getColor(R.color.colorShadowShopYellow);
		gradientColorBegin = getResources().getColor(R.color.colorLightYellow);
		gradientColorEnd = getResources().getColor(R.color.colorLightYellow);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int shadowRadius = getHeight() / 6;
		// The radius is h/6 with a floor of 4 and a cap of 25, which is reached from 150px. The
		// offset is h*2/9, so a 60px view gets radius 10 and offset 13.
		shadowRadius = shadowRadius > 4 ? getHeight() / 6 : 4;
		shadowRadius = shadowRadius > 25 ? 25 : shadowRadius;
		getPaint().setShadowLayer(shadowRadius, 0, getHeight() * 2 / 9, shadowColor);
		getPaint().setShader(null);
		super.onDraw(canvas);

		// Removes the shadow so the fill pass does not cast a second one.
		getPaint().clearShadowLayer();
		float h = getHeight();
		float ts = getTextSize();
		float ths = getTextSize();
		// The gradient spans the middle half of the view, from y=h/4 to 3h/4, and CLAMP extends
		// the edge colors above and below.
		Shader textShader =
				new LinearGradient(0, getHeight() / 4, 0, getHeight() - getHeight() / 4,
						gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP);
		getPaint().setShader(textShader);
		super.onDraw(canvas);
	}
}
