/*
 * Draws its text through the parent font view with one downward drop shadow whose blur grows with
 * the view's height, and removes any paint shader so the body is a flat fill. The shadow color is
 * read once at construction, and every draw recomputes the blur and offset from the current
 * height.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class OrangeSplashTextView2 extends CustomFontTextView {

    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public OrangeSplashTextView2(Context context) {
        super(context);
        init(context);
    }

    public OrangeSplashTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public OrangeSplashTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {

        shadowColor = getResources().getColor(R.color.colorShadowOrangeSplash);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Blur is height/12, held between 3 and 25: a 120 px view gets 10, a 24 px view gets 3 and
        // a 600 px view gets 25.
        int shadowRadius = getHeight() / 12 > 3 ? getHeight() / 12 : 3;
        shadowRadius = shadowRadius > 25 ? 25 : shadowRadius;

        // установка тени
        getPaint().setShadowLayer(shadowRadius, 0f, getHeight() / 7, shadowColor);
        // без градиентной закраски
        getPaint().setShader(null);

        // прорисовка основного тела с тенью
        super.onDraw(canvas);
    }
}
