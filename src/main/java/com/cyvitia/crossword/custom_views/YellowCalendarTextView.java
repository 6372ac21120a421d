/*
 * Draws the bold text twice: a drop-shadow pass, then a shadow-free vertical gradient over it. Its
 * shadow, gradient-start and gradient-end colours are the same ones YellowCalendarTextView2 loads,
 * and only the shadow offset differs. The colours are loaded once in the constructors.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class YellowCalendarTextView extends CustomFontBoldTextView {

    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public YellowCalendarTextView(Context context) {
        super(context);
        init(context);
    }

    public YellowCalendarTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public YellowCalendarTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorCalendarYellowShadow);
        gradientColorBegin = getResources().getColor(R.color.colorCalendarYellowGradientBegin);
        gradientColorEnd = getResources().getColor(R.color.colorCalendarYellowGradientEnd);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // shadow
        int shadowRadius = (int) (getHeight() / 6);
        // The radius is height/6 kept within 4..25. A 66 px view gives 11, under 30 px gives 4,
        // and 156 px or more gives 25.
        if (shadowRadius <= 4) {
            shadowRadius = 4;
        }
        if (shadowRadius > 25) {
            shadowRadius = 25;
        }
        // The drop is 2/11 of the height, multiplied before the integer division, so 66 px gives
        // 12.
        getPaint().setShadowLayer(shadowRadius, 0, getHeight() * 2 / 11, shadowColor);
        // Drops the previous frame's gradient so the shadow pass is drawn in solid colour.
        getPaint().setShader(null);
        super.onDraw(canvas);

        // Keeps the gradient pass from casting a shadow of its own.
        getPaint().clearShadowLayer();

        // The gradient covers a quarter to three quarters of the height, 16 to 50 for 66 px. CLAMP
        // fills the rest with the end colours.
        getPaint().setShader(new LinearGradient(
                0, getHeight() / 4,
                0, getHeight() - getHeight() / 4,
                gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
