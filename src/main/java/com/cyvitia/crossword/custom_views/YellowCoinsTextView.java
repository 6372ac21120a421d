/*
 * Draws bold text twice per frame, first with a drop shadow in the plain paint color and then
 * through a vertical yellow gradient laid over it, and reports a slightly wider size than the text
 * needs. init resolves the three colors once. The gradient shader stays on the paint after onDraw,
 * so each frame resets it before its shadow pass.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class YellowCoinsTextView extends CustomFontBoldTextView {

	private int gradientColorBegin, gradientColorEnd;

	private int shadowColor;

	public YellowCoinsTextView(Context context) {
		super(context);
		init(context);
	}

	public YellowCoinsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public YellowCoinsTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	private void init(Context context) {
		shadowColor = getResources().getColor(R.color.colorShadowWhite2);
		gradientColorBegin = getResources().getColor(R.color.colorDialogYellow);
		gradientColorEnd = getResources().getColor(R.color.colorYellow);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// widen by 10% of the measured width, at most 4px
		final int measuredWidth = getMeasuredWidth();
		// Example: a measured width of 30 gives 3 extra pixels, and 200 gives 20, which the next
		// line caps to 4.
		int extra = (int) (measuredWidth * 0.1f);
		extra = extra > 4 ? 4 : extra;

		// The extra is added after super has honoured the measure specs, so the reported width can
		// exceed an EXACTLY or AT_MOST limit.
		setMeasuredDimension(measuredWidth + extra, getMeasuredHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is h/26 in integer division, raised to 4 when that is 4 or less and capped at
		// 25. A 130px view gets radius 5 and an offset of 5*2/3 = 3.
		int shadowRadius = getHeight() / 26;
		shadowRadius = shadowRadius > 4 ? getHeight() / 26 : 4;
		shadowRadius = shadowRadius > 25 ? 25 : shadowRadius;
		getPaint().setShadowLayer(shadowRadius, 0, shadowRadius * 2 / 3, shadowColor);
		// Drops the gradient left from the previous frame so the shadow pass uses the plain text
		// color.
		getPaint().setShader(null);
		super.onDraw(canvas);

		getPaint().clearShadowLayer();
		// The gradient runs from h/8 down to h-h/8 with the begin color on top, and CLAMP fills
		// the outer eighths with the edge colors. For h=80 it spans y=10 to y=70.
		Shader textShader =
				new LinearGradient(0, getHeight() / 8, 0, getHeight() - getHeight() / 8,
						gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP);
		getPaint().setShader(textShader);
		super.onDraw(canvas);
	}
}
