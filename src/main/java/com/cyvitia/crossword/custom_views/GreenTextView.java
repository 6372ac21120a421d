/*
 * Bold text view drawn in two passes. First it draws the text with a light shadow in its plain
 * color. Then it draws the same text again without the shadow, filled with a vertical green
 * gradient that runs from the end color near the bottom to the begin color near the top.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class GreenTextView extends CustomFontBoldTextView {

    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public GreenTextView(Context context) {
        super(context);
        init(context);
    }

    public GreenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GreenTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        shadowColor = getResources().getColor(R.color.colorShadowWhite2);
        gradientColorBegin = getResources().getColor(R.color.colorProfileGreenGradiendBegin);
        gradientColorEnd = getResources().getColor(R.color.colorProfileGreenGradiendEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int shadowAmount;

        // Blur radius steps with height: 8 from 60 px, 6 from 40 to 59 px, and 4 below that. For
        // example, height 48 gives 48/12=4, which fails the first test, and 48/8=6, which passes,
        // so the radius is 6.
        shadowAmount = (getHeight()/12 > 4) ? 8 :
                       (getHeight()/8 > 4) ? 6 : 4;

        shadowAmount = (shadowAmount > 25) ? 25 : shadowAmount;

        getPaint().setShadowLayer(shadowAmount, 0, getHeight() / 9, shadowColor);
        getPaint().setShader(null);
        super.onDraw(canvas);
        getPaint().clearShadowLayer();
        // For height 96 the gradient runs from y 72 up to y 12 and clamps outside that range. The
        // lowest quarter is therefore solid end color and the top eighth solid begin color.
        getPaint().setShader(new LinearGradient(0, (getHeight() - (getHeight()/4)), 0, (getHeight()/8), gradientColorEnd, gradientColorBegin, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
