/*
 * Draws the text once, in its plain color with a drop shadow. There is no gradient pass, and only
 * the shadow color is loaded.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class WhiteShadowTextView extends CustomFontTextView{

	private int gradientColorBegin, gradientColorEnd, shadowColor;
	
	public WhiteShadowTextView(Context context) {
		super(context);
		init(context);
	}
	
	public WhiteShadowTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WhiteShadowTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context){
		shadowColor = getResources().getColor(R.color.colorShadowWhiteGray);
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is height/8 kept within 3..25, and the offset is height/12. A 120 px view
		// gives radius 15 and offset 10.
		int nShadowRadius = (getHeight()/8>3)?(getHeight()/8):3;
		nShadowRadius = nShadowRadius>25?25:nShadowRadius;
		getPaint().setShadowLayer(nShadowRadius, 0, getHeight()/12,  shadowColor);
		// Drops any shader on the shared paint, so the text keeps its plain color.
		getPaint().setShader(null);
		super.onDraw(canvas);
		
	}
}
