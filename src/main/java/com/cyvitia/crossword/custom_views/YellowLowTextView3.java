/*
 * Draws bold text twice per frame on one paint: a shadowed pass with no shader, then a gradient
 * pass with the shadow removed, so gradient text lies over its shadow. Colours are loaded from
 * resources once in init.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class YellowLowTextView3 extends CustomFontBoldTextView {

    private int shadowColor, gradientColorBegin, gradientColorEnd;

    public YellowLowTextView3(Context context) {
        super(context);
        init(context);
    }

    public YellowLowTextView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YellowLowTextView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorShadowWhiteGray);
        gradientColorBegin = getResources().getColor(R.color.colorProfileBlueGradiendBegin);
        gradientColorEnd = getResources().getColor(R.color.colorYellowLow);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is height/8 held to 5..25: 32 gives 5, 120 gives 15, 240 gives 25.
        int shadowRadius = getHeight() / 8 > 5 ? getHeight() / 8 : 5;
        if (shadowRadius > 25)
            shadowRadius = 25;

        getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 16, shadowColor);
        // Clears the previous frame's shader so the shadow pass uses the plain colour.
        getPaint().setShader(null);
        super.onDraw(canvas);

        getPaint().clearShadowLayer();
        // The gradient is given bottom to top with its colours swapped, putting the begin colour
        // at the top; at height 64 it runs from y 48 up to y 8.
        getPaint().setShader(new LinearGradient(0, getHeight() - getHeight()/4, 0, getHeight() / 8, gradientColorEnd, gradientColorBegin, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
