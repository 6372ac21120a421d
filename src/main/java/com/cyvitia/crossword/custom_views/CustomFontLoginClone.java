/*
 * Text view on the platform TextView that loads a bold font through FontCreateHelper and then
 * draws its text in two passes. The first pass draws a solid fill with a drop shadow. The second
 * pass draws the same text again with a vertical blue gradient and no shadow. The colours are
 * resolved once in the constructors, and the shadow and gradient are sized from the text size on
 * each draw.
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

public class CustomFontLoginClone extends TextView {
    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public CustomFontLoginClone(Context context) {
        super(context, null);
        if (isInEditMode()) {
        } else {
            // The font is skipped in edit mode, where isInEditMode is true for layout previews, so
            // the preview does not load font assets.
            Typeface tf = FontCreateHelper.get(context, "Raleway-Bold");
            setTypeface(tf);
        }
        // init is called after the typeface from every constructor, so the colours are always set
        // before the first draw.
        init(context);
    }

    public CustomFontLoginClone(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        if (isInEditMode()) {
        } else {
            Typeface tf = FontCreateHelper.get(context, "Raleway-Bold");
            setTypeface(tf);
        }
        init(context);
    }

    public CustomFontLoginClone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (isInEditMode()) {
        } else {
            Typeface tf = FontCreateHelper.get(context, "Raleway-Bold");
            setTypeface(tf);
        }
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorShadowWhiteFBClone);
        gradientColorBegin = getResources().getColor(R.color.colorProfileBlueGradiendBeginClone);
        gradientColorEnd = getResources().getColor(R.color.colorProfileBlueGradiendEndClone);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The height only picks the branch. A short view (height/6 of 3 or less) gets 3. Otherwise
        // the radius is textSize/6, capped at 25. Height 60 with text size 48 gives 8.
        int shadowRadius = getHeight() / 6;
        if (shadowRadius <= 3)
            shadowRadius = 3;
        else
            shadowRadius = (int) (getTextSize() / 6);

        if (shadowRadius > 25)
            shadowRadius = 25;

        // The shadow drops 2/9 of the text size, computed as a float, so text size 45 drops 10
        // pixels.
        getPaint().setShadowLayer(shadowRadius, 0, getTextSize() * 2 / 9, shadowColor);
        getPaint().setShader(null);

        super.onDraw(canvas);

        // The shadow is cleared so the gradient pass does not add a second shadow.
        getPaint().clearShadowLayer();

        // The gradient spans from y=0 to y=textSize. With text size 48, glyph parts below 48
        // pixels take the clamped end colour.
        getPaint().setShader(new LinearGradient(0, 0, 0, getTextSize(), gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));

        super.onDraw(canvas);
    }

}
