/*
 * Draws bold text with a shadow under a gradient fill by running the parent draw twice, switching
 * the shared paint between a shadow with no shader and a gradient with no shadow. Colours are
 * loaded once in init.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class YellowLowTextViewAnimate extends CustomFontBoldTextView {

    private int shadowColor, gradientColorBegin, gradientColorEnd;

    public YellowLowTextViewAnimate(Context context) {
        super(context);
        init(context);
    }

    public YellowLowTextViewAnimate(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YellowLowTextViewAnimate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorShadowWhite2);
        gradientColorBegin = getResources().getColor(R.color.colorProfileBlueGradiendBegin);
        gradientColorEnd = getResources().getColor(R.color.colorYellowLow);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the radius uses the view height, held to 5..25; the offset and gradient below
        // follow the text size.
        int shadowRadius = getHeight() / 8 > 5 ? getHeight() / 8 : 5;
        if (shadowRadius > 25)
            shadowRadius = 25;

        // Offset is a twelfth of the text size, 4 pixels at text size 48.
        getPaint().setShadowLayer(shadowRadius, 0, getTextSize() / 12, shadowColor);
        getPaint().setShader(null);
        super.onDraw(canvas);

        getPaint().clearShadowLayer();
        // With text size 48 the gradient runs from y 36 up to y 6, begin colour on top, measured
        // from the view's top and unaffected by its height.
        getPaint().setShader(new LinearGradient(0, getTextSize() - getTextSize()/4, 0, getTextSize() / 8, gradientColorEnd, gradientColorBegin, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
