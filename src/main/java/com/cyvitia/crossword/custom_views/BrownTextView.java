/*
 * Draws regular custom-font text filled with a vertical brown gradient and no shadow, in one pass
 * through the parent's drawing.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class BrownTextView extends CustomFontTextView {

    private int shadowColor;

    private int gradientColorBegin;
    private int gradientColorEnd;

    public BrownTextView(Context context) {
        super(context);
        init(context);
    }

    public BrownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BrownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorShadowBrown);

        gradientColorBegin = getResources().getColor(R.color.colorGradientBrownStart);
        gradientColorEnd = getResources().getColor(R.color.colorGradientBrownEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int shadowSize = getHeight() / 6 > 4 ? getHeight() / 6 : 4;

        shadowSize = getHeight() / 40;

        // Removes any shadow layer on the shared Paint, so the text is always drawn flat.
        getPaint().clearShadowLayer();

        // The gradient starts at one eighth of the height and ends at seven eighths; for a
        // 40-pixel view that is 5 to 35, with CLAMP holding the edge colours above and below.
        getPaint().setShader(new LinearGradient(0, getHeight()/8, 0, getHeight()*7/8, gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));

        super.onDraw(canvas);
    }
}
