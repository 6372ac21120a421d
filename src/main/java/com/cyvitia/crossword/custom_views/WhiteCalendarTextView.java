/*
 * Draws its text twice. The first pass uses the plain text color with a drop shadow. The second
 * pass clears the shadow and draws on top through a vertical gradient shader. The colors are read
 * from resources once, in init.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class WhiteCalendarTextView extends CustomFontTextView{

	private int gradientColorBegin, gradientColorEnd, shadowColor;
	
	public WhiteCalendarTextView(Context context) {
		super(context);
		init(context);
	}
	
	public WhiteCalendarTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WhiteCalendarTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context){
		shadowColor = getResources().getColor(R.color.colorShadowCalendarWhite);
		gradientColorBegin = getResources().getColor(R.color.colorGradientWhiteStart);
		gradientColorEnd = getResources().getColor(R.color.colorGradientWhiteEnd);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {

		// The shadow radius is height/10 limited to 4..25, and the offset is height*2/9 downward.
		// A 100 px view gives radius 10 and offset 22.
		if (getHeight()/10>4)
			getPaint().setShadowLayer((getHeight()/10>25)?25:(getHeight()/10), 0, getHeight()*2/9, shadowColor);
		else
			getPaint().setShadowLayer(4, 0, getHeight()*2/9,  shadowColor);

		// Clears the gradient left on the shared paint by the previous draw, so the shadow pass
		// uses the plain color.
		getPaint().setShader(null);
		super.onDraw(canvas);
		
		int height = getHeight();

		float txtSize = (getTextSize()+9)*9/10; 
		float textSize = getTextSize()*9/10;
		getPaint().clearShadowLayer();
		
		// The gradient runs from a quarter of the height to three quarters and clamps beyond that.
		// For 100 px, the start color fills above 25 and the end color below 75.
		getPaint().setShader(new LinearGradient(0, height/4, 0, height-height/4, gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));
		super.onDraw(canvas);
	}
}
