/*
 * Bold custom-font text view that draws its text with a blue drop shadow. Each constructor reads
 * the shadow colour from resources, and onDraw sizes the shadow from the view height before the
 * normal text drawing runs.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class BlueShadowTextView extends CustomFontBoldTextView {

    private int shadowColor;

    public BlueShadowTextView(Context context) {
        super(context);
        init(context);
    }

    public BlueShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BlueShadowTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorShadowBlue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is one twelfth of the height, clamped to 3..25: height 120 gives 10, height
        // 24 gives 3, and height 600 gives 25.
        int shadowRadius = getHeight() / 12;
        if (shadowRadius < 3)
            shadowRadius = 3;
        if (shadowRadius > 25)
            shadowRadius = 25;

        // The shadow falls straight down by one seventh of the height, using integer division, so
        // height 120 gives 17. Clearing the shader makes the text fill with its plain colour.
        getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 7, shadowColor);
        getPaint().setShader(null);

        super.onDraw(canvas);
    }
}
