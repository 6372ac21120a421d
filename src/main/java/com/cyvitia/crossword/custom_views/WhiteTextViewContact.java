/*
 * Bold text drawn in two passes with its own shadow and gradient colors. A shadowed pass in the
 * plain text color comes first, then a gradient pass on top.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class WhiteTextViewContact extends CustomFontBoldTextView {

	private int gradientColorBegin, gradientColorEnd, shadowColor;

	public WhiteTextViewContact(Context context) {
		super(context);
		init(context);
	}

	public WhiteTextViewContact(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WhiteTextViewContact(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		shadowColor = getResources().getColor(R.color.colorShadowWhiteContact);
		gradientColorBegin = getResources().getColor(R.color.colorGradientWhiteStartContact);
		gradientColorEnd = getResources().getColor(R.color.colorGradientWhiteEndContact);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is height/6 within 4..25, with a large offset of height*2/7. A 90 px view
		// gives radius 15 and offset 25.
		if (getHeight()/6>4)
			getPaint().setShadowLayer((getHeight()/6>25)?25:(getHeight()/6), 0, getHeight()*2/7, shadowColor);
		else
			getPaint().setShadowLayer(4, 0, getHeight()*2/7,  shadowColor);

		// Removes the gradient kept on the paint from the last draw before the shadow pass.
		getPaint().setShader(null);
		super.onDraw(canvas);
		
		int height = getHeight();

		float txtSize = (getTextSize()+9)*9/10; 
		float textSize = getTextSize()*9/10;
		getPaint().clearShadowLayer();
		
		// The gradient runs from a quarter of the height to two thirds, 22 to 60 for 90 px, so the
		// end color covers the lower third.
		getPaint().setShader(new LinearGradient(0, height/4, 0, height-height/3, gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));
		super.onDraw(canvas);
	}
}
