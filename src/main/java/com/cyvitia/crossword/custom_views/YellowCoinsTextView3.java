/*
 * Draws bold text with a drop shadow and a gradient fill by calling the parent draw twice,
 * switching the shared paint from shadow-without-shader to gradient-without-shadow between calls.
 * Colours are loaded once in init from any constructor.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class YellowCoinsTextView3 extends CustomFontBoldTextView {

    private int shadowColor, gradientColorBegin, gradientColorEnd;

    public YellowCoinsTextView3(Context context) {
        super(context);
        init(context);
    }

    public YellowCoinsTextView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YellowCoinsTextView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorAwardsYellowShadow3);
        gradientColorBegin = getResources().getColor(R.color.colorYellow5);
        gradientColorEnd = getResources().getColor(R.color.colorYellow6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is a sixth of the height held to 4..25, e.g. 18 gives 4 and 180 gives 25.
        int shadowRadius = getHeight() / 6 > 4 ? getHeight() / 6 : 4;
        if (shadowRadius > 25)
            shadowRadius = 25;

        getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 16, shadowColor);
        // Removes the gradient left from the prior frame before the shadow pass.
        getPaint().setShader(null);
        super.onDraw(canvas);

        getPaint().clearShadowLayer();
        // Gradient spans from an eighth of the height to an eighth above the bottom, 8 to 56 at
        // height 64; CLAMP fills beyond both ends.
        getPaint().setShader(new LinearGradient(0, getHeight()/8, 0, getHeight() - getHeight()/8, gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
