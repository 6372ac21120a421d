/*
 * Draws the text twice on each frame. The first pass has a drop shadow and the solid text colour,
 * and the second, with no shadow, paints over it with a vertical linear gradient. Two colour sets
 * swap the shadow and gradient colours and set the selected flag, which picks the shadow shape in
 * onDraw: initAsNotPressed loads one set and initAsPressed the other. Every constructor starts in
 * the not-pressed set. Neither setter calls invalidate, so a switch shows on the next draw.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class WhiteDefaultTextViewCoast extends CustomFontTextView {

    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;
    /**
     * Picks the onDraw shadow branch. It is true only after initAsPressed and before the next
     * initAsNotPressed.
     */
    private boolean selected = false;


    public WhiteDefaultTextViewCoast(Context context) {
        super(context);
        init(context);
    }

    public WhiteDefaultTextViewCoast(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public WhiteDefaultTextViewCoast(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        initAsNotPressed();
    }


    public void initAsNotPressed() {
        shadowColor = getResources().getColor(R.color.colorShadowWhiteGray);
        gradientColorBegin = getResources().getColor(R.color.colorGradientWhiteStart);
        gradientColorEnd = getResources().getColor(R.color.colorGradientWhiteEnd);

        selected = false;
    }

    public void initAsPressed() {
        shadowColor = getResources().getColor(R.color.colorShadowWhiteBrown);
        gradientColorBegin = getResources().getColor(R.color.colorGradientWhiteBrownStart);
        gradientColorEnd = getResources().getColor(R.color.colorGradientWhiteBrownEnd);

        selected = true;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Not pressed casts a soft shadow below the text. Pressed uses radius 1 and shifts the
        // shadow up by 1 + height/20, so a 48 px view gets a y offset of -3.
        if(!selected) {
            // shadow
            int shadowRadius = (int) (getHeight() / 8);
            // The radius is height/8 kept within 3..25. A 48 px view gives 6, anything under 32 px
            // gives 3, and 208 px or more gives 25.
            if (shadowRadius <= 3) {
                shadowRadius = 3;
            }
            if (shadowRadius > 25) {
                shadowRadius = 25;
            }
            getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 7, shadowColor);
            // Removes the gradient that the previous frame's second pass left on the shared paint,
            // so the shadow pass is drawn in the solid text colour.
            getPaint().setShader(null);

        } else {
            // shadow
            getPaint().setShadowLayer(1, 0, -(1+getHeight() / 20), shadowColor);
            getPaint().setShader(null);
        }
        super.onDraw(canvas);

        // Without this, the gradient pass would also cast a shadow.
        getPaint().clearShadowLayer();

        // The gradient runs from height/8 to height - height/8, which is 6 to 42 for a 48 px view.
        // CLAMP holds the start colour above that band and the end colour below it.
        getPaint().setShader(new LinearGradient(
                0, getHeight() / 8,
                0, getHeight() - getHeight() / 8,
                gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
