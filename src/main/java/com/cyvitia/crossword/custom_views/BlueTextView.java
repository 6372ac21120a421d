/*
 * Draws bold custom-font text twice per frame: first with a drop shadow and the plain text colour,
 * then again on top with a vertical gradient fill.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class BlueTextView extends CustomFontBoldTextView {

    private int shadowColor;

    private int gradientColorBegin;
    private int gradientColorEnd;

    public BlueTextView(Context context) {
        super(context);
        init(context);
    }

    public BlueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BlueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorShadowWhite2);

        gradientColorBegin = getResources().getColor(R.color.colorProfileBlueGradiendBegin);
        gradientColorEnd = getResources().getColor(R.color.colorProfileBlueGradiendEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // The blur radius steps with height: 60 pixels or more gives 8, 40 to 59 gives 6, below 40
        // gives 4; height 48 gives 48/12 = 4, not over 4, then 48/8 = 6, so 6.
        int shadowSize = (getHeight() / 12 > 4) ? 8 : (getHeight() / 8 > 4) ? 6 : 4;

        shadowSize = shadowSize > 25 ? 25 : shadowSize;

        getPaint().setShadowLayer(shadowSize, 0, getHeight() / 9, shadowColor);
        // The shader is cleared because the second pass leaves the gradient on the shared Paint,
        // and the shadow pass must use the plain colour.
        getPaint().setShader(null);

        super.onDraw(canvas);

        getPaint().clearShadowLayer();

        // The gradient runs from the end colour at three quarters of the height up to the begin
        // colour at one eighth, with CLAMP filling beyond both.
        getPaint().setShader(new LinearGradient(0, getHeight() - getHeight() / 4, 0, getHeight() / 8, gradientColorEnd, gradientColorBegin, Shader.TileMode.CLAMP));

        super.onDraw(canvas);
    }
}
