/*
 * Text view in a bold Raleway face that paints its text twice on each draw. The first pass draws
 * it with a soft drop shadow and no shader. The second pass draws it again on top, with no shadow
 * and a vertical two-color gradient. The three colors are read from resources once in init during
 * construction, and the typeface is skipped in the layout editor.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.helpers.FontCreateHelper;

public class FbBlueTextViewClone extends TextView {

    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public FbBlueTextViewClone(Context context) {
        super(context, null);
        if(!isInEditMode()){
            this.setTypeface(FontCreateHelper.get(context, "Raleway-Bold"));
        }
        init(context);
    }

    public FbBlueTextViewClone(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        if(!isInEditMode()){
            this.setTypeface(FontCreateHelper.get(context, "Raleway-Bold"));
        }
        init(context);
    }

    public FbBlueTextViewClone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(!isInEditMode()){
            this.setTypeface(FontCreateHelper.get(context, "Raleway-Bold"));
        }
        init(context);
    }

    private void init(Context context){
        shadowColor = getResources().getColor(R.color.colorShadowWhiteFB);
        gradientColorBegin = getResources().getColor(R.color.colorProfileBlueGradiendBegin);
        gradientColorEnd = getResources().getColor(R.color.colorProfileBlueGradiendEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int shadowAmount;

        // Blur radius follows the text size while the guard uses the height. For example, height
        // 60 and text size 48 give 60/6=10>3, so the radius is 48/6=8. Heights under 24 fall back
        // to 3, and the radius is capped at 25. The offset below is 48*2/9≈10.7 px.
        shadowAmount = (getHeight()/6 > 3) ? (int) (getTextSize() / 6) : 3;
        shadowAmount = (shadowAmount > 25) ? 25 : shadowAmount;

        getPaint().setShadowLayer(shadowAmount, 0, ((float) (getTextSize() * 2)/(float) 9), shadowColor);
        getPaint().setShader(null);
        super.onDraw(canvas);
        getPaint().clearShadowLayer();
        // The gradient spans from y 0 to the text size and clamps beyond it. The shadow is cleared
        // first so the gradient pass does not cast a second shadow over the first.
        getPaint().setShader(new LinearGradient(0, 0, 0, getTextSize(), gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));
        super.onDraw(canvas);
    }
}
