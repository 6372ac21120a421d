/*
 * Renders the text twice per frame to get a pink gradient title with a soft drop shadow. The first
 * pass uses the plain paint colour with a shadow scaled to the view height; the second clears the
 * shadow and draws over it with a vertical gradient, so only the offset shadow shows past the
 * gradient glyphs. Colours are read once from resources when the view is built.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class PinkTextView extends CustomFontBoldTextView {

    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public PinkTextView(Context context) {
        super(context);

        init(context);
    }

    public PinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public PinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context){
        shadowColor = getResources().getColor(R.color.colorShadowWhite2);
        gradientColorBegin = getResources().getColor(R.color.colorProfilePinkGradiendBegin);
        gradientColorEnd = getResources().getColor(R.color.colorProfilePinkGradiendEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Shadow is pushed down by a ninth of the height, e.g. 10 px for a 90 px view.
        int grasDeltaY = getHeight() / 9;
        int grasDeltaX = 0;

        // Blur radius steps by height: under 40 px gives 4, 40 to 59 px gives 6, 60 px and up
        // gives 8.
        int shadowHeight = getHeight() / 12;
        if(shadowHeight <= 4){
            shadowHeight = getHeight() / 8;
            if(shadowHeight <= 4){
                shadowHeight = 4;
            }else{
                shadowHeight = 6;
            }
        }else{
            shadowHeight = 8;
        }

        if(shadowHeight > 25){
            shadowHeight = 25;
        }

        getPaint().setShadowLayer(shadowHeight, grasDeltaX, grasDeltaY, shadowColor);
        // Clears the gradient left from the previous frame so the shadow pass uses the plain
        // colour.
        getPaint().setShader(null);
        super.onDraw(canvas);

        getPaint().clearShadowLayer();
        // Runs from the end colour near the bottom (a quarter up) to the begin colour an eighth
        // down from the top.
        getPaint().setShader(new LinearGradient(0, getHeight() - (getHeight() / 4), 0, getHeight() / 8, gradientColorEnd, gradientColorBegin, Shader.TileMode.CLAMP));

        super.onDraw(canvas);
    }
}
