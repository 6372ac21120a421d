/*
 * Bold custom-font text view with a shadow colour taken from resources. It gives the smallest drop
 * of the shadowed views: one sixteenth of the height. The colour is resolved once at construction,
 * and the geometry is resolved on each draw.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class BrownLevelTextView extends CustomFontBoldTextView {

    private int shadowColor;

    public BrownLevelTextView(Context context) {
        super(context);
        init(context);
    }

    public BrownLevelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BrownLevelTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorShadowLowOrange);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The height is divided by 12, then clamped to 3..25. Height 160 gives 13.
        int shadowRadius = getHeight() / 12;
        if (shadowRadius < 3)
            shadowRadius = 3;
        if (shadowRadius > 25)
            shadowRadius = 25;

        // The drop is height/16, so height 160 shifts the shadow 10 pixels down. Clearing the
        // shader keeps the text a single solid colour under the shadow.
        getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 16, shadowColor);
        getPaint().setShader(null);

        super.onDraw(canvas);
    }
}
