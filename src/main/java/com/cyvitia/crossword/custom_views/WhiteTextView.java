/*
 * Draws the bold text as a shadowed pass with a gradient pass over it, sized from the view height.
 * When the view is rendered in a layout editor, onDraw skips both passes, so the text is not drawn
 * there at all. The colours are loaded once in the constructors.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class WhiteTextView extends CustomFontBoldTextView {

    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public WhiteTextView(Context context) {
        super(context);
        init(context);
    }

    public WhiteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public WhiteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorShadowWhite);
        gradientColorBegin = getResources().getColor(R.color.colorGradientWhiteStart);
        gradientColorEnd = getResources().getColor(R.color.colorGradientWhiteEnd);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // In edit mode nothing is drawn, not even the plain text, because super.onDraw is only
        // called inside this branch.
        if(!isInEditMode()) {
            // shadow
            int shadowRadius = (int) (getHeight() / 6);
            // The radius is height/6 kept within 4..25. A 60 px view gives 10, under 30 px gives
            // 4, and 156 px or more gives 25.
            if (shadowRadius <= 4) {
                shadowRadius = 4;
            }
            if (shadowRadius > 25) {
                shadowRadius = 25;
            }
            // The shadow drops 2/9 of the height, computed as height*2 before dividing, so 60 px
            // gives 13.
            getPaint().setShadowLayer(shadowRadius, 0, getHeight() * 2 / 9, shadowColor);
            // Removes the previous frame's gradient so this pass uses the solid colour.
            getPaint().setShader(null);
            super.onDraw(canvas);

            // Stops the gradient pass from casting a shadow too.
            getPaint().clearShadowLayer();

            float offset = (getHeight() - getTextSize()) / 2;

            // The gradient runs over the middle half of the height, 15 to 45 for 60 px, and is
            // clamped outside it.
            getPaint().setShader(new LinearGradient(
                    0, getHeight() / 4,
                    0, getHeight() - getHeight() / 4,
                    gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));
            super.onDraw(canvas);
        }
    }
}
