/*
 * Bold text view drawn twice. The first pass has a shadow and no shader. The second clears the
 * shadow and applies a gradient that uses its own end color.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class WhiteDialogTextView2 extends CustomFontBoldTextView{

	private int gradientColorBegin, gradientColorEnd, shadowColor;
	
	public WhiteDialogTextView2(Context context) {
		super(context);
		init(context);
	}
	
	public WhiteDialogTextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WhiteDialogTextView2(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context){
		shadowColor = getResources().getColor(R.color.colorShadowWhite3);
		gradientColorBegin = getResources().getColor(R.color.colorGradientWhiteStart);
		gradientColorEnd = getResources().getColor(R.color.colorGradientWhiteEnd2);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		// The radius is height/6 within 4..25, and the offset is height/16. A 60 px view gives
		// radius 10 and offset 3.
		if (getHeight()/6>4)
			getPaint().setShadowLayer((getHeight()/6>25)?25:(getHeight()/6), 0, getHeight()/16, shadowColor);
		else
			getPaint().setShadowLayer(4, 0, getHeight()/16,  shadowColor);

		getPaint().setShader(null);
		super.onDraw(canvas);
		

		getPaint().clearShadowLayer();
		
		
		int height = getHeight();

		// This gradient ends at the bottom edge instead of above it: 15 to 60 for a 60 px view.
		getPaint().setShader(new LinearGradient(0, height/4, 0, height, gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));
		super.onDraw(canvas);
	}
}
