/*
 * Draws the bold text twice: a drop-shadow pass, then a shadow-free vertical gradient over it. The
 * gradient's lower end is pulled up by half the gap between the view height and the text size. The
 * colours are set once in the constructors.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class WhiteTextViewSmall extends CustomFontBoldTextView {

    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public WhiteTextViewSmall(Context context) {
        super(context);
        init(context);
    }

    public WhiteTextViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public WhiteTextViewSmall(Context context, AttributeSet attrs, int defStyle) {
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

        // shadow
        int shadowRadius = (int) (getHeight() / 8);
        // The radius is height/8 kept within 3..25. A 48 px view gives 6, under 32 px gives 3, and
        // 208 px or more gives 25.
        if (shadowRadius <= 3) {
            shadowRadius = 3;
        }
        if (shadowRadius > 25) {
            shadowRadius = 25;
        }
        // The shadow drops 2/9 of the height, computed as height*2 before dividing, so 48 px gives
        // 10.
        getPaint().setShadowLayer(shadowRadius, 0, getHeight() * 2 / 9, shadowColor);
        // Clears the previous frame's gradient so the shadow pass uses the solid colour.
        getPaint().setShader(null);
        super.onDraw(canvas);

        getPaint().clearShadowLayer();

        // Half the vertical slack between the height and the text size. 48 px with 30 px text
        // gives 9. It is negative when the text is taller than the view.
        float offset = (getHeight() - getTextSize()) / 2;

        // Traced for 48 px and 30 px text: the gradient runs from 6 to 48 - 6 - 9 = 33. A negative
        // offset would move the end further down.
        getPaint().setShader(new LinearGradient(
                0, getHeight() / 8,
                0, getHeight() - getHeight() / 8 - offset,
                gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));
        super.onDraw(canvas);

    }
}
