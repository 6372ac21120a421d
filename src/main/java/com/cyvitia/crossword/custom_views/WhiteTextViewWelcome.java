/*
 * Draws the bold text with a drop-shadow pass, then a shadow-free gradient pass over it. The
 * gradient is tied to the text size, not the view height. The colours are loaded once in the
 * constructors.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class WhiteTextViewWelcome extends CustomFontBoldTextView {

    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public WhiteTextViewWelcome(Context context) {
        super(context);
        init(context);
    }

    public WhiteTextViewWelcome(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public WhiteTextViewWelcome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorShadowWhiteWelcome);
        gradientColorBegin = getResources().getColor(R.color.colorGradientWhiteStart);
        gradientColorEnd = getResources().getColor(R.color.colorGradientWhiteEnd);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // shadow
        int shadowRadius = (int) (getHeight() / 10);
        // The radius is height/10 kept within 4..25. A 100 px view gives 10, under 50 px gives 4,
        // and 260 px or more gives 25.
        if (shadowRadius <= 4) {
            shadowRadius = 4;
        }
        if (shadowRadius > 25) {
            shadowRadius = 25;
        }
        // The shadow drops height/9, 11 px for a 100 px view.
        getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 9, shadowColor);
        // Removes the gradient kept on the paint from the last frame, so the shadow pass is drawn
        // solid.
        getPaint().setShader(null);
        super.onDraw(canvas);

        float offset = getHeight() - getTextSize();

        // Stops the gradient pass from casting its own shadow.
        getPaint().clearShadowLayer();

        // The gradient runs from y 0 to the text size, 0 to 40 for 40 px text, whatever the view
        // height is. CLAMP paints everything below that in the end colour.
        getPaint().setShader(new LinearGradient(
                0,0,
                0, getTextSize(),
                gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
