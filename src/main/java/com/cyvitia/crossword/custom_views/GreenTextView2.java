/*
 * Bold text view drawn in two passes. First it draws the text with a shadow in its plain color.
 * Then it draws the same text again without the shadow, filled with a green gradient running from
 * the top eighth of the view to its bottom eighth.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class GreenTextView2 extends CustomFontBoldTextView {

    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public GreenTextView2(Context context) {
        super(context);
        init(context);
    }

    public GreenTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GreenTextView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        shadowColor = getResources().getColor(R.color.colorProfileGreenGradiendShadow2);
        // The resource named Begin2 fills the end field and End2 fills the begin field. Because
        // the gradient below starts with the end field at the top, Begin2 shows at the top.
        gradientColorEnd = getResources().getColor(R.color.colorProfileGreenGradiendBegin2);
        gradientColorBegin = getResources().getColor(R.color.colorProfileGreenGradiendEnd2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int shadowAmount;

        // The radius uses the same height steps as the other green views: 8 from 60 px, 6 from 40
        // px, otherwise 4. None of these values reaches the 25 cap.
        shadowAmount = (getHeight()/12 > 4) ? 8 :
                       (getHeight()/8 > 4) ? 6 : 4;

        shadowAmount = (shadowAmount > 25) ? 25 : shadowAmount;

        getPaint().setShadowLayer(shadowAmount, 0, getHeight() / 8, shadowColor);
        getPaint().setShader(null);
        super.onDraw(canvas);
        getPaint().clearShadowLayer();
        // Height 96 puts the gradient between y 12 and y 84, clamped outside, while the shadow
        // above is offset by 96/8=12 px.
        getPaint().setShader(new LinearGradient(0, getHeight()/8, 0, getHeight()*7/8, gradientColorEnd, gradientColorBegin, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
