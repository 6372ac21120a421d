/*
 * Bold custom-font text view with the popup blue shadow colour. It differs from the other shadowed
 * views in its offset: the shadow drops one tenth of the height. The radius and offset are
 * recomputed from the height on every draw.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class BlueShadowTextViewPopup extends CustomFontBoldTextView {

    private int shadowColor;

    public BlueShadowTextViewPopup(Context context) {
        super(context);
        init(context);
    }

    public BlueShadowTextViewPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BlueShadowTextViewPopup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorShadowBluePopup);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is height/12 kept within 3..25, so height 96 gives 8 and height 30 is raised
        // to 3.
        int shadowRadius = getHeight() / 12;
        if (shadowRadius < 3)
            shadowRadius = 3;
        if (shadowRadius > 25)
            shadowRadius = 25;

        // The offset is height/10, for example 9 pixels for a 96-pixel view. Setting the shader to
        // null before drawing makes the fill a solid colour.
        getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 10, shadowColor);
        getPaint().setShader(null);

        super.onDraw(canvas);
    }
}
