/*
 * Draws popup text with a drop shadow whose blur radius and downward offset grow with the view's
 * height. Each constructor loads the shadow color from resources through init. onDraw then sets
 * the shadow on the shared paint and removes any shader before the parent class draws the text.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

/**
 * TextView for yellow popups, draws the text with a shadow
 */
public class YellowTextViewPopup extends CustomFontTextView {

    private int gradientColorBegin;
    private int gradientColorEnd;
    private int shadowColor;

    public YellowTextViewPopup(Context context) {
        super(context);
        init(context);
    }

    public YellowTextViewPopup(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public YellowTextViewPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorShadowYellowPopup);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // shadow radius follows the view height, kept between 3 and 25
        int shadowRadius = getHeight() / 12 > 3 ? getHeight() / 12 : 3;
        // Example: height 60 gives 60/12 = 5. Height 400 gives 33, which is capped to 25. Height
        // 24 gives 2, which is raised to 3.
        shadowRadius = shadowRadius > 25 ? 25 : shadowRadius;

        // The offset is height/12 without the cap, so on tall views the shadow keeps moving down
        // after the radius has stopped growing.
        getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 12, shadowColor);
        // Removing the shader makes the text fill with the plain paint color.
        getPaint().setShader(null);

        super.onDraw(canvas);
    }
}
