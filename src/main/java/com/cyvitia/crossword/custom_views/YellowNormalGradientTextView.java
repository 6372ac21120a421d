/*
 * Regular-weight counterpart of the bold gradient views: a shadowed pass in the plain paint color,
 * then a gradient pass over it with the shadow cleared. The shadow radius and its downward offset
 * both come from h/8, so they stay equal until the radius hits its floor of 5 or its cap of 25.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class YellowNormalGradientTextView extends CustomFontTextView {

	private int gradientColorBegin, gradientColorEnd;

	private int shadowColor;

	public YellowNormalGradientTextView(Context context) {
		super(context);
		init(context);
	}

	public YellowNormalGradientTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public YellowNormalGradientTextView(Context context, AttributeSet attrs, int defStyle) {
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
		// Example: h=64 gives radius 8 and offset 8, while h=24 gives 3, which is raised to a
		// radius of 5 as the offset stays 3.
		int shadowRadius = getHeight() / 8;
		shadowRadius = shadowRadius > 5 ? getHeight() / 8 : 5;
		shadowRadius = shadowRadius > 25 ? 25 : shadowRadius;
		getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 8, shadowColor);
		getPaint().setShader(null);
		super.onDraw(canvas);

		// Without clearing, the gradient pass would cast its own shadow on top of the first.
		getPaint().clearShadowLayer();
		Shader textShader =
				new LinearGradient(0, getHeight() - getHeight() / 4, 0, getHeight() / 8, gradientColorEnd,
						gradientColorBegin, Shader.TileMode.CLAMP);
		getPaint().setShader(textShader);
		super.onDraw(canvas);
	}
}
