/*
 * Regular-weight custom-font text view that paints its text with a vertical brown gradient and no
 * shadow. The constructors load three colours from resources. onDraw builds a fresh gradient sized
 * to the current height before each draw, so the gradient follows any resize.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class BrownTextView2 extends CustomFontTextView {
    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public BrownTextView2(Context context) {
        super(context);
        init(context);
    }

    public BrownTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BrownTextView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Each colour is resolved once here. Later resource or theme changes are only seen by views
     * built afterwards.
     */
    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorShadowBrown2);
        gradientColorBegin = getResources().getColor(R.color.colorGradientBrownStart2);
        gradientColorEnd = getResources().getColor(R.color.colorGradientBrownEnd2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int shadowRadius = getHeight() / 6;
        if (shadowRadius < 4)
            shadowRadius = 4;

        int offset = getHeight() / 40;

        // The shadow layer is removed so that a shadow set earlier on the shared paint does not
        // draw under the gradient text.
        getPaint().clearShadowLayer();
        // The gradient runs from 1/8 to 7/8 of the height. With height 80 it goes from y=10 to
        // y=70, and CLAMP fills above 10 with the start colour and below 70 with the end colour.
        getPaint().setShader(new LinearGradient(0, getHeight() / 8, 0, getHeight() * 7 / 8, gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));          //  Text gradient

        super.onDraw(canvas);
    }
}
