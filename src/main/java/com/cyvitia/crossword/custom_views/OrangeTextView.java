/*
 * Draws bold text with a soft shadow and a vertical orange gradient by painting it twice: once
 * with the shadow and no shader, then again with the gradient shader and no shadow.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class OrangeTextView extends CustomFontBoldTextView {

    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public OrangeTextView(Context context) {
        super(context);
        init(context);
    }

    public OrangeTextView(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    public OrangeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        shadowColor = getResources().getColor(R.color.colorShadowOrange);
        gradientColorBegin = getResources().getColor(R.color.colorGradientOrangeStart);
        gradientColorEnd = getResources().getColor(R.color.colorGradientOrangeEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Shadow radius is an eighth of the height clamped to 5..25, and the offset is a quarter
        // of the height; e.g. height 80 gives radius 10 and offset 20, while height 24 gives
        // radius 5 and offset 6.
        int shadow = getHeight()/8;
        if(shadow <= 5) shadow = 5;
        if(shadow > 25) shadow = 25;
        getPaint().setShadowLayer(shadow,0,(getHeight()*2)/8,shadowColor);
        getPaint().setShader(null);
        super.onDraw(canvas);
        getPaint().clearShadowLayer();

        // The gradient runs from y 0 to the text size, and CLAMP keeps the end colour below that.
        getPaint().setShader(new LinearGradient(0, 0, 0, this.getTextSize(), gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
