/*
 * Renders the text twice each frame on the same paint, first plain with a drop shadow and then,
 * with the shadow cleared, under a vertical gradient so the fill sits over the shadow. The colours
 * are read once in init, which every constructor calls.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class YellowCoinsTextView2 extends CustomFontTextViewClone {

    private int shadowColor, gradientColorBegin, gradientColorEnd;

    public YellowCoinsTextView2(Context context) {
        super(context);
        init(context);
    }

    public YellowCoinsTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YellowCoinsTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorProfileGreenGradiendShadow2);
        gradientColorBegin = getResources().getColor(R.color.colorMainGridGoldGradientBegin);
        gradientColorEnd = getResources().getColor(R.color.colorYellow4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is height/6 held to 4..25, e.g. 60 gives 10.
        int shadowRadius = getHeight() / 6 > 4 ? getHeight() / 6 : 4;
        if (shadowRadius > 25)
            shadowRadius = 25;

        // Shadow drops a sixteenth of the height, 4 pixels at height 64.
        getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 16, shadowColor);
        // Clears the last frame's gradient so this pass is plain.
        getPaint().setShader(null);
        super.onDraw(canvas);

        getPaint().clearShadowLayer();
        // Gradient runs from an eighth to six eighths of the height, 8 to 48 at height 64; the
        // multiply happens before the divide, so 6/8 is not lost to integer division.
        getPaint().setShader(new LinearGradient(0, getHeight()/8, 0, getHeight() * 6/8, gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
