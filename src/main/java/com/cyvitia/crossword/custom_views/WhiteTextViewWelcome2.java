/*
 * Draws the text twice in each frame: first with a drop shadow and no shader, then without the
 * shadow but filled by a vertical gradient, so gradient text sits over its own shadow. The three
 * colours are read from resources once, when a constructor calls init.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class WhiteTextViewWelcome2 extends CustomFontBoldTextView {

    private int shadowColor, gradientColorBegin, gradientColorEnd;

    public WhiteTextViewWelcome2(Context context) {
        super(context);
        init(context);
    }

    public WhiteTextViewWelcome2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WhiteTextViewWelcome2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorShadowWhiteWelcome);
        gradientColorBegin = getResources().getColor(R.color.colorGradientWhiteStart);
        gradientColorEnd = getResources().getColor(R.color.colorGradientWhiteEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Shadow radius is a tenth of the height held to 4..25: height 60 gives 6, 30 gives 4, 300
        // gives 25.
        int shadowRadius = getHeight() / 10 > 4 ? getHeight() / 10 : 4;
        if (shadowRadius > 25)
            shadowRadius = 25;

        getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 9, shadowColor);
        // The paint still holds the last frame's gradient, so it is cleared to keep the shadow
        // pass plain.
        getPaint().setShader(null);
        super.onDraw(canvas);

        getPaint().clearShadowLayer();
        // Gradient runs from a quarter of the height to the bottom; CLAMP keeps the start colour
        // above that.
        getPaint().setShader(new LinearGradient(0, getHeight()/4, 0, getHeight(), gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
