/*
 * Bold custom-font text view drawn in two passes. The first pass draws a white shadow under a
 * plain fill. The second pass draws the text again with a vertical blue gradient and no shadow. It
 * follows the same shadow and gradient rules as the login clone view, but uses the bold base class
 * and different colour resources.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class FbBlueTextView extends CustomFontBoldTextView {
    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public FbBlueTextView(Context context) {
        super(context);
        init(context);
    }

    public FbBlueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FbBlueTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorShadowWhiteFB);
        gradientColorBegin = getResources().getColor(R.color.colorProfileBlueGradiendBegin);
        gradientColorEnd = getResources().getColor(R.color.colorProfileBlueGradiendEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The height chooses the branch. If height/6 is 3 or less, the radius is 3. Otherwise it
        // is textSize/6, capped at 25, so text size 60 gives 10.
        int shadowRadius = getHeight() / 6;
        if (shadowRadius <= 3)
            shadowRadius = 3;
        else
            shadowRadius = (int) (getTextSize() / 6);

        if (shadowRadius > 25)
            shadowRadius = 25;

        // The offset is 2/9 of the text size as a float, for example 8 pixels at text size 36. The
        // null shader makes this pass a solid fill under the shadow.
        getPaint().setShadowLayer(shadowRadius, 0, getTextSize() * 2 / 9, shadowColor);
        getPaint().setShader(null);

        super.onDraw(canvas);

        getPaint().clearShadowLayer();

        // The second pass spans the gradient from the view's top to textSize pixels down. CLAMP
        // paints anything lower in the end colour.
        getPaint().setShader(new LinearGradient(0, 0, 0, getTextSize(), gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));

        super.onDraw(canvas);
    }

}
