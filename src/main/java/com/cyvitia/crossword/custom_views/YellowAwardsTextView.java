/*
 * Draws the bold text twice, in its own shadow and gradient colours. The first pass has a drop
 * shadow scaled to the view height, and the second, with no shadow, fills the glyphs with a
 * vertical gradient drawn over the first. The colours are loaded once in the constructors.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class YellowAwardsTextView extends CustomFontBoldTextView {

    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public YellowAwardsTextView(Context context) {
        super(context);
        init(context);
    }

    public YellowAwardsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public YellowAwardsTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorAwardsYellowShadow);
        gradientColorBegin = getResources().getColor(R.color.colorAwardsYellowGradientBegin);
        gradientColorEnd = getResources().getColor(R.color.colorAwardsYellowGradientEnd);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // shadow
        int shadowRadius = (int) (getHeight() / 6);
        // The radius is height/6 kept within 4..25. A 56 px view gives 9, under 30 px gives 4, and
        // 156 px or more gives 25.
        if (shadowRadius <= 4) {
            shadowRadius = 4;
        }
        if (shadowRadius > 25) {
            shadowRadius = 25;
        }
        // The shadow drops height/7, 8 px for a 56 px view.
        getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 7, shadowColor);
        // Clears the gradient left by the previous frame, so the shadow pass uses the solid text
        // colour.
        getPaint().setShader(null);
        super.onDraw(canvas);

        // Without this, the gradient pass would cast a second shadow.
        getPaint().clearShadowLayer();

        // The gradient spans height/8 to height - height/8, 7 to 49 for 56 px. CLAMP holds the end
        // colours beyond that.
        getPaint().setShader(new LinearGradient(
                0, getHeight() / 8,
                0, getHeight() - getHeight() / 8,
                gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
