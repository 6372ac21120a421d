/*
 * Paints text with a stepped-size shadow and then repaints it through a gradient drawn on top. The
 * first super.onDraw uses the plain paint color with the shadow, and the second clears the shadow
 * and fills the text with the gradient.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class YellowGradientTextView extends CustomFontBoldTextView {

	private int gradientColorBegin, gradientColorEnd;

	private int shadowColor;

	public YellowGradientTextView(Context context) {
		super(context);
		init(context);
	}

	public YellowGradientTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public YellowGradientTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	private void init(Context context) {
		shadowColor = getResources().getColor(R.color.colorShadowWhite2);
		gradientColorBegin = getResources().getColor(R.color.colorProfileBlueGradiendBegin);
		gradientColorEnd = getResources().getColor(R.color.colorYellow);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int shadowRadius;
		// The radius steps with height: 8 from 60px up (h/12 > 4), 6 from 40px (h/8 > 4),
		// otherwise 4. The offset is h/9, so a 72px view gets radius 8 and offset 8.
		if (getHeight() / 12 > 4) {
			shadowRadius = 8;
		} else if (getHeight() / 8 > 4) {
			shadowRadius = 6;
		} else {
			shadowRadius = 4;
		}
		shadowRadius = shadowRadius > 25 ? 25 : shadowRadius;
		getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 9, shadowColor);
		// Clears the shader kept on the paint from the last frame so the shadow pass is drawn in
		// the plain color.
		getPaint().setShader(null);
		super.onDraw(canvas);

		getPaint().clearShadowLayer();
		// The gradient runs upward from 3h/4 to h/8, so the end color sits low and the begin color
		// high. For h=80 it spans y=60 to y=10.
		Shader textShader =
				new LinearGradient(0, getHeight() - getHeight() / 4, 0, getHeight() / 8, gradientColorEnd,
						gradientColorBegin, Shader.TileMode.CLAMP);
		getPaint().setShader(textShader);
		super.onDraw(canvas);
	}
}
