/*
 * Uses the same shadow-then-gradient drawing as the other yellow views, but grows the measured
 * size in both directions. onMeasure lets the superclass measure the text and then adds up to 6
 * pixels to both width and height. onDraw sizes the shadow and places the gradient from the
 * laid-out height.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class YellowNoAdsTextView extends CustomFontBoldTextView {

	private int gradientColorBegin, gradientColorEnd;

	private int shadowColor;

	public YellowNoAdsTextView(Context context) {
		super(context);
		init(context);
	}

	public YellowNoAdsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	public YellowNoAdsTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	private void init(Context context) {
		shadowColor = getResources().getColor(R.color.colorShadowWhite2);
		gradientColorBegin = getResources().getColor(R.color.colorProfileBlueGradiendBegin);
		gradientColorEnd = getResources().getColor(R.color.colorYellowLow);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int extra;

		// grow each side by 10%, at most 6px
		final int measuredWidth = getMeasuredWidth();
		// Example: a 120x40 measurement gives an extra of 12, capped to 6, and an extraH of 4, so
		// the view reports 126x44.
		extra = (int) (measuredWidth * 0.1f);
		extra = extra > 6 ? 6 : extra;

		final int measuredHeight = getMeasuredHeight();
		int extraH = (int) (measuredHeight * 0.1f);
		extraH = extraH > 6 ? 6 : extraH;

		// The growth is applied after super has honoured the measure specs, so the reported size
		// can exceed an EXACTLY or AT_MOST limit.
		setMeasuredDimension(measuredWidth + extra, getMeasuredHeight() + extraH);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is h/8 with a floor of 5 and a cap of 25, and the shadow drops h/12 below the
		// text.
		int shadowRadius = getHeight() / 8;
		shadowRadius = shadowRadius > 5 ? getHeight() / 8 : 5;
		shadowRadius = shadowRadius > 25 ? 25 : shadowRadius;
		getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 12, shadowColor);
		// Drops the gradient kept on the paint from the previous frame so the shadow pass uses the
		// plain text color.
		getPaint().setShader(null);
		super.onDraw(canvas);

		getPaint().clearShadowLayer();
		Shader textShader =
				new LinearGradient(0, getHeight() - getHeight() / 4, 0, getHeight() / 8, gradientColorEnd,
						gradientColorBegin, Shader.TileMode.CLAMP);
		getPaint().setShader(textShader);
		super.onDraw(canvas);
	}
}
