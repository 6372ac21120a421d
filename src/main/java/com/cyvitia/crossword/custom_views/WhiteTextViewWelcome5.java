/*
 * Draws the text first with a drop shadow and a plain paint, then again over it with the shadow
 * removed and a vertical gradient shader set on the same paint. Colours are loaded from resources
 * once in init and reused by every onDraw.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class WhiteTextViewWelcome5 extends CustomFontBoldTextView {

    private int shadowColor, gradientColorBegin, gradientColorEnd;

    public WhiteTextViewWelcome5(Context context) {
        super(context);
        init(context);
    }

    public WhiteTextViewWelcome5(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WhiteTextViewWelcome5(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorShadowWhiteWelcome);
        gradientColorBegin = getResources().getColor(R.color.colorCalendarOrange2);
        // Both gradient ends read the same colour resource, so the second pass fills the text with
        // one flat colour.
        gradientColorEnd = getResources().getColor(R.color.colorCalendarOrange2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int shadowRadius = getHeight() / 10 > 4 ? getHeight() / 10 : 4;
        if (shadowRadius > 25)
            shadowRadius = 25;

        // Vertical shadow offset is a twelfth of the height, e.g. 5 pixels at height 60, by
        // integer division.
        getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 12, shadowColor);
        getPaint().setShader(null);
        super.onDraw(canvas);

        getPaint().clearShadowLayer();
        // Gradient spans y 0 to the text size; CLAMP holds the end colour below it.
        getPaint().setShader(new LinearGradient(0, 0, 0, getTextSize(), gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
