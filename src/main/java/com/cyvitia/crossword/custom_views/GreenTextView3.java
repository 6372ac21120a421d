/*
 * Bold text view drawn in two passes. First it draws the text with a shadow in its plain color.
 * Then it draws it again without the shadow, filled with a green gradient that runs from the end
 * color at three quarters of the height up to the begin color at one eighth.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class GreenTextView3 extends CustomFontBoldTextView {

    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public GreenTextView3(Context context) {
        super(context);
        init(context);
    }

    public GreenTextView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GreenTextView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        shadowColor = getResources().getColor(R.color.colorProfileGreenGradiendShadow2);
        gradientColorBegin = getResources().getColor(R.color.colorProfileGreenGradiendBegin);
        gradientColorEnd = getResources().getColor(R.color.colorProfileGreenGradiendEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int shadowAmount;

        shadowAmount = (getHeight()/12 > 4) ? 8 :
                (getHeight()/8 > 4) ? 6 : 4;

        shadowAmount = (shadowAmount > 25) ? 25 : shadowAmount;

        // The shadow offset is a sixth of the height, for example 16 px for height 96. That is
        // deeper than GreenTextView's ninth and GreenTextView2's eighth.
        getPaint().setShadowLayer(shadowAmount, 0, getHeight() / 6, shadowColor);
        getPaint().setShader(null);
        super.onDraw(canvas);
        getPaint().clearShadowLayer();
        // For height 96 the gradient runs from y 72 up to y 12, clamping to solid colors beyond
        // both ends.
        getPaint().setShader(new LinearGradient(0, (getHeight() - (getHeight()/4)), 0, (getHeight()/8), gradientColorEnd, gradientColorBegin, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
