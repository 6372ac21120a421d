/*
 * Gives bold text a shadow and a gradient fill by calling the parent draw twice per frame,
 * changing the shared paint between calls: shadow with no shader first, then gradient with no
 * shadow. Colours are fixed once by init from any constructor.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class WhiteTextViewWelcome4 extends CustomFontBoldTextView {

    private int shadowColor, gradientColorBegin, gradientColorEnd;

    public WhiteTextViewWelcome4(Context context) {
        super(context);
        init(context);
    }

    public WhiteTextViewWelcome4(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WhiteTextViewWelcome4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorShadowBrown);
        gradientColorBegin = getResources().getColor(R.color.colorGradientWhiteStart);
        gradientColorEnd = getResources().getColor(R.color.colorCalendarOrange2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is a tenth of the height held to 4..25, e.g. height 100 gives 10.
        int shadowRadius = getHeight() / 10 > 4 ? getHeight() / 10 : 4;
        if (shadowRadius > 25)
            shadowRadius = 25;

        getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 9, shadowColor);
        // Clears the gradient left from the last frame so the shadow pass is drawn plain.
        getPaint().setShader(null);
        super.onDraw(canvas);

        // gradient spans one line height (9/7 of the text size) around the vertically centred text
        int gradientHeight0 = (int) ((getHeight() - getTextSize()) / 2);
        // For height 100 and text size 42: start is (100-42)/2 = 29, end is 42*9/7 = 54 plus 29,
        // so 83; the float sum is truncated once by the int cast.
        int gradientHeight2 = (int)(getTextSize() * 9/7 + gradientHeight0);

        // Removing the shadow keeps the gradient pass from drawing a second shadow.
        getPaint().clearShadowLayer();
        getPaint().setShader(new LinearGradient(0, gradientHeight0, 0, gradientHeight2, gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
