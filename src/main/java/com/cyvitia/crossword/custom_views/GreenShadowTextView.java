/*
 * Bold text view that draws its text in a single pass under a blue-toned drop shadow whose blur
 * and offset grow with the view height.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class GreenShadowTextView extends CustomFontBoldTextView {

    private int shadowColor;

    public GreenShadowTextView(Context context) {
        super(context);
        init(context);
    }

    public GreenShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GreenShadowTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        shadowColor = getResources().getColor(R.color.colorShadowBlue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int shadowAmount;

        // Height 96 gives radius 96/12=8 and offset 96/7=13. Heights under 48 use radius 3, and
        // the radius is capped at 25.
        shadowAmount = (getHeight()/12 > 3) ? getHeight() / 12 : 3;
        shadowAmount = (shadowAmount > 25) ? 25 : shadowAmount;

        getPaint().setShadowLayer(shadowAmount, 0, (getHeight() / 7), shadowColor);
        // Clearing the shader makes the text draw in its plain color.
        getPaint().setShader(null);
        super.onDraw(canvas);
    }
}
