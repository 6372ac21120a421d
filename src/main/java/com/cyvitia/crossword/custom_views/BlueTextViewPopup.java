/*
 * Regular-weight custom-font text view drawn with the popup blue shadow. Only the shadow colour is
 * loaded in the constructors. onDraw applies a shadow whose size and drop both scale with the view
 * height, then defers to the superclass for the actual text rendering.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class BlueTextViewPopup extends CustomFontTextView {
    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public BlueTextViewPopup(Context context) {
        super(context);
        init(context);
    }

    public BlueTextViewPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BlueTextViewPopup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorShadowBluePopup);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius: height/12 clamped to 3..25, so a 60-pixel view gets 5.
        int shadowRadius = getHeight() / 12;
        if (shadowRadius < 3)
            shadowRadius = 3;
        if (shadowRadius > 25)
            shadowRadius = 25;

        // The drop equals the radius before clamping (height/12), so at height 60 the shadow sits
        // 5 pixels lower. A null shader keeps the text a solid fill.
        getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 12, shadowColor);
        getPaint().setShader(null);

        super.onDraw(canvas);
    }
}
