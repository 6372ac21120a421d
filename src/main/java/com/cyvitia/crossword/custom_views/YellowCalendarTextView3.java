/*
 * Draws bold text with a shadow under a gradient fill: onDraw runs the parent draw once with a
 * shadow layer and no shader, then clears the shadow, sets a gradient and draws again on top.
 * Colours come from resources once in init.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class YellowCalendarTextView3 extends CustomFontBoldTextView {

    private int shadowColor, gradientColorBegin, gradientColorEnd;

    public YellowCalendarTextView3(Context context) {
        super(context);
        init(context);
    }

    public YellowCalendarTextView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YellowCalendarTextView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorCalendarYellowShadow3);
        gradientColorBegin = getResources().getColor(R.color.colorCalendarYellowGradientBegin3);
        gradientColorEnd = getResources().getColor(R.color.colorCalendarYellowGradientEnd3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is a sixth of the height held to 4..25: 18 gives 4 via the floor, 60 gives 10,
        // 180 gives 25.
        int shadowRadius = getHeight() / 6 > 4 ? getHeight() / 6 : 4;
        if (shadowRadius > 25)
            shadowRadius = 25;

        getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 10, shadowColor);
        // The previous frame's gradient is still on the paint and is cleared here.
        getPaint().setShader(null);
        super.onDraw(canvas);

        getPaint().clearShadowLayer();
        // Gradient covers the middle half of the height; at height 80 it runs 20 to 60, and CLAMP
        // keeps the end colours outside.
        getPaint().setShader(new LinearGradient(0, getHeight()/4, 0, getHeight() - getHeight()/4, gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
