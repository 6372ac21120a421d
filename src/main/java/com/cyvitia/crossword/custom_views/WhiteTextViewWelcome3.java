/*
 * Paints the text in two passes per frame, a shadowed pass with a plain paint and then a
 * shadow-free pass under a vertical gradient, so the gradient fill covers the text while the
 * shadow shows around it. Colours are loaded once in init.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class WhiteTextViewWelcome3 extends CustomFontTextView {

    private int shadowColor, gradientColorBegin, gradientColorEnd;

    public WhiteTextViewWelcome3(Context context) {
        super(context);
        init(context);
    }

    public WhiteTextViewWelcome3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WhiteTextViewWelcome3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorShadowWhiteGray);
        gradientColorBegin = getResources().getColor(R.color.colorYellow5);
        gradientColorEnd = getResources().getColor(R.color.colorYellow7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is height/10 held to 4..25, e.g. height 48 gives 4 and height 120 gives 12.
        int shadowRadius = getHeight() / 10 > 4 ? getHeight() / 10 : 4;
        if (shadowRadius > 25)
            shadowRadius = 25;

        getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 11, shadowColor);
        // Drops the previous frame's gradient so this pass uses the plain paint colour.
        getPaint().setShader(null);
        super.onDraw(canvas);

        getPaint().clearShadowLayer();
        // Gradient spans y 0 to the text size in pixels, not the view height; CLAMP extends the
        // end colour below it.
        getPaint().setShader(new LinearGradient(0, 0, 0, getTextSize(), gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
