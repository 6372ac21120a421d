/*
 * Draws the text twice each frame to give a promo gradient label with a drop shadow. The first
 * pass paints solid glyphs with a shadow whose radius and offset scale with view height; the
 * second removes the shadow and overlays the same text with a top-to-bottom gradient. Colours come
 * from resources once at construction.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class Promo1TextView extends CustomFontTextViewClone {

    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public Promo1TextView(Context context) {
        super(context);

        init(context);
    }

    public Promo1TextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public Promo1TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context){
        shadowColor = getResources().getColor(R.color.colorGradientPromo1Shadow);
        gradientColorBegin = getResources().getColor(R.color.colorGradientPromo1Begin);
        gradientColorEnd = getResources().getColor(R.color.colorGradientPromo1End);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Shadow offset is a twelfth of the height, e.g. 10 px for 120 px.
        int grasDeltaY = getHeight() / 12;
        int grasDeltaX = 0;

        // Radius is a sixth of the height, held between 4 and 25: 120 px gives 20, 180 px gives 30
        // capped to 25.
        int shadowHeight = getHeight() / 6;
        if(shadowHeight <= 4){
            shadowHeight = getHeight() / 6;
            if(shadowHeight <= 4){
                shadowHeight = 4;
            }
        }

        if(shadowHeight > 25){
            shadowHeight = 25;
        }

        getPaint().setShadowLayer(shadowHeight, grasDeltaX, grasDeltaY, shadowColor);
        // Drops last frame's gradient so the shadow pass paints the plain colour.
        getPaint().setShader(null);
        super.onDraw(canvas);

        getPaint().clearShadowLayer();
        // Begin colour at an eighth of the height, end colour at seven eighths, clamped beyond
        // both.
        getPaint().setShader(new LinearGradient(0, getHeight() / 8, 0, getHeight() * 7 / 8, gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));

        super.onDraw(canvas);
    }
}
