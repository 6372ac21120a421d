/*
 * Draws profile text twice per frame. The first pass uses a height-dependent drop shadow and the
 * plain paint color. The second pass drops the shadow and fills with a vertical linear gradient,
 * so the gradient text lies over the shadowed copy. init loads all three colors from resources,
 * and every constructor calls it.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

/**
 * TextView for the profile, draws the text with a shadow and then again with a vertical gradient
 */
public class YellowTextViewProfile extends CustomFontBoldTextView {

    private int gradientColorBegin;
    private int gradientColorEnd;
    private int shadowColor;

    public YellowTextViewProfile(Context context) {
        super(context);

        init(context);
    }

    public YellowTextViewProfile(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public YellowTextViewProfile(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorShadowWhite2);
        gradientColorBegin = getResources().getColor(R.color.colorProfileGreenGradiendBegin);
        gradientColorEnd = getResources().getColor(R.color.colorProfileBlueGradiendBegin4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division picks the radius. Height 60 or more gives 60/12 = 5 > 4, so 8. Height
        // 40 to 59 gives for example 59/8 = 7 > 4, so 6. Height 39 or less gives 4.
        int shadowRadius = 8;
        if (getHeight() / 12 > 4) shadowRadius = 8;
        else {
            if (getHeight() / 8 > 4) shadowRadius = 6;
            else shadowRadius = 4;
        }
        shadowRadius = shadowRadius > 25 ? 25 : shadowRadius;

        // The shadow is offset straight down by a ninth of the height; height 90 moves it 10
        // pixels.
        getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 9, shadowColor);
        getPaint().setShader(null);

        super.onDraw(canvas);

        // second pass: gradient fill without shadow
        getPaint().clearShadowLayer();
        // The gradient runs from gradientColorEnd at y = height - height/4 up to
        // gradientColorBegin at y = height/8. CLAMP holds the end colors beyond that span. For
        // height 80 the span is y 60 to y 10.
        getPaint().setShader(new LinearGradient(0, getHeight() - getHeight() / 4, 0, getHeight() / 8, gradientColorEnd, gradientColorBegin, Shader.TileMode.CLAMP));

        // Draws the text a second time over the first pass.
        super.onDraw(canvas);
    }
}
