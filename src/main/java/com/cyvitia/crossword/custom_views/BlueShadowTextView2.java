/*
 * Bold custom-font text view drawn with a drop shadow in the second blue shadow colour. The colour
 * is loaded once in the constructors, and onDraw recomputes the shadow geometry from the current
 * height on every draw before calling the superclass.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class BlueShadowTextView2 extends CustomFontBoldTextView {

    private int shadowColor;

    public BlueShadowTextView2(Context context) {
        super(context);
        init(context);
    }

    public BlueShadowTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BlueShadowTextView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorShadowBlue2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One twelfth of the height, clamped to 3..25, so height 48 gives 4 and height 360 gives
        // 25.
        int shadowRadius = getHeight() / 12;
        if (shadowRadius < 3)
            shadowRadius = 3;
        if (shadowRadius > 25)
            shadowRadius = 25;

        // The vertical offset is height/7 in integer maths, so height 70 shifts the shadow 10
        // pixels down. The null shader removes any gradient left on the shared paint.
        getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 7, shadowColor);
        getPaint().setShader(null);

        super.onDraw(canvas);
    }
}
