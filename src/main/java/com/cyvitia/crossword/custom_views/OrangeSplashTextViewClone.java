/*
 * Draws text in two passes on the same paint. The first pass uses a height-scaled drop shadow and
 * no shader; the second clears the shadow and sets a vertical gradient shader, so the gradient
 * body sits over its own shadow. Outside the layout editor it applies a bold font from
 * FontCreateHelper, and init reads the three colors once.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.helpers.FontCreateHelper;

public class OrangeSplashTextViewClone extends TextView {

    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public OrangeSplashTextViewClone(Context context) {
        // Passing null attributes routes through the two-argument constructor, so the font and
        // colors are set up here too.
        this(context, null);
    }

    public OrangeSplashTextViewClone(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);

        if (!isInEditMode()) {
            Typeface tf = FontCreateHelper.get(context, "Raleway-Bold");

            setTypeface(tf);
        }

        init(context);
    }

    public OrangeSplashTextViewClone(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            Typeface tf = FontCreateHelper.get(context, "Raleway-Bold");

            setTypeface(tf);
        }

        init(context);
    }

    private void init(Context context) {

        shadowColor = getResources().getColor(R.color.colorShadowOrangeSplashClone);
        gradientColorBegin = getResources().getColor(R.color.colorGradientOrangeStartClone);
        gradientColorEnd = getResources().getColor(R.color.colorGradientOrangeEndClone);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Blur is height/8 held between 5 and 25, and the shadow drops by height*1/8 in integer
        // math: an 80 px view gets blur 10 and offset 10, a 240 px view gets blur 25 and offset
        // 30.
        int shadowRadius = getHeight() / 8 > 5 ? getHeight() / 8 : 5;
        shadowRadius = shadowRadius > 25 ? 25 : shadowRadius;

        // установка тени
        getPaint().setShadowLayer(shadowRadius, 0f, getHeight() * 1/8, shadowColor);
        // без градиентной закраски
        getPaint().setShader(null);

        // прорисовка тени
        super.onDraw(canvas);

        // установка градиентной закраски без тени
        // прорисовка основного тела в градиенте
        getPaint().clearShadowLayer();
        // The gradient runs from y 0 to y equal to the text size in canvas coordinates, and CLAMP
        // repeats the end color past that point.
        getPaint().setShader(new LinearGradient(0, 0, 0, getTextSize(), gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
