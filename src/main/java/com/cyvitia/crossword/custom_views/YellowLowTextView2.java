/*
 * Paints the text first with a shadow and no shader, then over it with the shadow cleared and a
 * vertical gradient set, so the gradient fill covers the text and the shadow stays beneath.
 * Colours are fixed in init, called by every constructor.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class YellowLowTextView2 extends CustomFontTextView {

    private int shadowColor, gradientColorBegin, gradientColorEnd;

    public YellowLowTextView2(Context context) {
        super(context);
        init(context);
    }

    public YellowLowTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YellowLowTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Radius is an eighth of the height held to 5..25, e.g. 32 gives 5, 80 gives 10, 240 gives
        // 25.
        int shadowRadius = getHeight() / 8 > 5 ? getHeight() / 8 : 5;
        if (shadowRadius > 25)
            shadowRadius = 25;

        getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 16, shadowColor);
        // The gradient from the last frame is cleared so the shadow pass is plain.
        getPaint().setShader(null);
        super.onDraw(canvas);

        getPaint().clearShadowLayer();
        // Gradient starts at three quarters of the height with the end colour and climbs to an
        // eighth of it with the begin colour, so begin sits on top; at height 80 it runs from y 60
        // to y 10.
        getPaint().setShader(new LinearGradient(0, getHeight() - getHeight()/4, 0, getHeight() / 8, gradientColorEnd, gradientColorBegin, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
