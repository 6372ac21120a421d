/*
 * Bold text view that draws its text in a single pass under an orange-toned drop shadow whose blur
 * and offset scale with the view height. Only the shadow color is loaded in init.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class OrangeSplashTextView extends CustomFontBoldTextView {

    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public OrangeSplashTextView(Context context) {
        super(context);
        init(context);
    }

    public OrangeSplashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrangeSplashTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        shadowColor = getResources().getColor(R.color.colorShadowOrangeSplash);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int shadowAmount;

        // Height 120 gives radius 120/12=10 and offset 120/7=17. Under 48 px the radius stays 3,
        // and it is capped at 25.
        shadowAmount = (getHeight()/12 > 3) ? getHeight() / 12 : 3;
        shadowAmount = (shadowAmount > 25) ? 25 : shadowAmount;

        getPaint().setShadowLayer(shadowAmount, 0, (getHeight() / 7), shadowColor);
        // The shader is cleared so this pass draws in the paint's plain text color.
        getPaint().setShader(null);
        super.onDraw(canvas);
    }
}
