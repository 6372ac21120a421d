/*
 * Paints bold text twice each frame: first with a shadow and no shader, then with the shadow
 * cleared and a vertical gradient set, so the gradient fill lies over the shadow. The three
 * colours are resolved once in init, which every constructor calls.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class YellowShopTextView2 extends CustomFontBoldTextView {

    private int shadowColor, gradientColorBegin, gradientColorEnd;

    public YellowShopTextView2(Context context) {
        super(context);
        init(context);
    }

    public YellowShopTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YellowShopTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorShadowYellowPopup2);
        gradientColorBegin = getResources().getColor(R.color.colorGradientShopYellowStart);
        gradientColorEnd = getResources().getColor(R.color.colorGradientShopYellowEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is a sixth of the height held to 4..25: 18 gives 4, 60 gives 10, 180 gives 25.
        int shadowRadius = getHeight() / 6 > 4 ? getHeight() / 6 : 4;
        if (shadowRadius > 25)
            shadowRadius = 25;

        // Offset is a ninth of the height, 6 pixels at height 60.
        getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 9, shadowColor);
        // Clears the last frame's gradient before the shadow pass.
        getPaint().setShader(null);
        super.onDraw(canvas);

        getPaint().clearShadowLayer();

        // Gradient covers the middle half of the height, 15 to 45 at height 60, with CLAMP holding
        // the end colours outside it.
        getPaint().setShader(new LinearGradient(0, getHeight()/4, 0, getHeight() - getHeight()/4, gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
