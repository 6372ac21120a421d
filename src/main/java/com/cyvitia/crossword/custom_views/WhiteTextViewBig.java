/*
 * Draws the bold text with a drop-shadow pass and then a gradient pass over it. The shadow radius
 * is derived from the view height through a chain of checks. The colours are loaded once in the
 * constructors.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class WhiteTextViewBig extends CustomFontBoldTextView {

    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public WhiteTextViewBig(Context context) {
        super(context);
        init(context);
    }

    public WhiteTextViewBig(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public WhiteTextViewBig(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorShadowWhiteBig);
        gradientColorBegin = getResources().getColor(R.color.colorGradientWhiteStart);
        gradientColorEnd = getResources().getColor(R.color.colorGradientWhiteEnd);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // shadow
        int shadowRadius = getHeight() / 8;
        // Traced for 80 px: height/8 gives 10. Then 80/10 = 8 and 80/12 = 6 are not above 10, so
        // 10 stays. Under 56 px the floor gives 6, and 208 px or more hits the cap of 25.
        if (shadowRadius <= 6) {
            shadowRadius = 6;
        }
        if ((getHeight() / 10) > shadowRadius) {
            shadowRadius = getHeight() / 10;
        }
        if ((getHeight() / 12) > shadowRadius) {
            shadowRadius = getHeight() / 12;
        }
        if (shadowRadius > 25) {
            shadowRadius = 25;
        }
        // The shadow drops height/12, so 6 px for an 80 px view.
        getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 12, shadowColor);
        // Removes the gradient left from the last frame, so the shadow pass uses the plain text
        // colour.
        getPaint().setShader(null);
        super.onDraw(canvas);

        // Without this, the gradient pass would also cast a shadow.
        getPaint().clearShadowLayer();

        float offset = (getHeight() - getTextSize()) / 2;

        // The gradient spans a quarter to three quarters of the height, 20 to 60 for 80 px. CLAMP
        // holds the end colours outside that band.
        getPaint().setShader(new LinearGradient(
                0, getHeight() / 4,
                0, getHeight() - getHeight() / 4,
                gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
