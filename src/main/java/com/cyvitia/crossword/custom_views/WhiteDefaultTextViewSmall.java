/*
 * Same two-pass drawing as the other white text views. A shadowed pass in the plain text color
 * comes first, then a gradient pass on top without the shadow.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class WhiteDefaultTextViewSmall extends CustomFontTextView {

	
	private int gradientColorBegin, gradientColorEnd, shadowColor;
	
	public WhiteDefaultTextViewSmall(Context context) {
		super(context);
		init(context);
	}
	public WhiteDefaultTextViewSmall(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WhiteDefaultTextViewSmall(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}	
	
	private void init(Context context){
		shadowColor = getResources().getColor(R.color.colorShadowWhiteGray);
		gradientColorBegin = getResources().getColor(R.color.colorGradientWhiteStart);
		gradientColorEnd = getResources().getColor(R.color.colorGradientWhiteEnd);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is height/8 kept within 3..25, and the offset is height/7. An 80 px view
		// gives radius 10 and offset 11.
		int nShadowRadius = getHeight()/8>3?getHeight()/8:3;
		nShadowRadius = nShadowRadius>25?25:nShadowRadius;
		getPaint().setShadowLayer(nShadowRadius, 0, getHeight()/7, shadowColor);

		// The shader from the previous draw must be removed first, or the shadow pass would also
		// use the gradient.
		getPaint().setShader(null);
		super.onDraw(canvas);
		

		getPaint().clearShadowLayer();
		
		int height = getHeight();

		float txtSize = (getTextSize()+9)*9/10; 
		float textSize = getTextSize()*9/10;
		// The gradient runs from height/4 to height - height/4, for example 20 to 60 for 80 px.
		// CLAMP keeps the end colors outside that band.
		getPaint().setShader(new LinearGradient(0, height/4, 0, height-height/4, gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));
		super.onDraw(canvas);
	}
}
