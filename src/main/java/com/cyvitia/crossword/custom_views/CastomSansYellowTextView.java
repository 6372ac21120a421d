/*
 * Text view on the platform TextView that renders its text twice. The first pass draws a yellow
 * shadow with a plain fill. The second pass draws the same text on top with a vertical yellow
 * gradient and no shadow. The three colours are loaded in the constructors, and both passes size
 * themselves from the current height.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyvitia.crossword.R;

public class CastomSansYellowTextView extends TextView {

    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public CastomSansYellowTextView(Context context) {
        super(context);
        init(context);
    }

    public CastomSansYellowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CastomSansYellowTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        shadowColor = getResources().getColor(R.color.colorCalendarYellowShadow);
        gradientColorBegin = getResources().getColor(R.color.colorCalendarYellowGradientEnd3);
        gradientColorEnd = getResources().getColor(R.color.colorCalendarYellowGradientEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is height/6 clamped to 4..25. Height 60 gives 10, and height 18 is raised to
        // 4.
        int shadowRadius = getHeight() / 6;
        if (shadowRadius < 4)
            shadowRadius = 4;
        if (shadowRadius > 25)
            shadowRadius = 25;

        // The shadow drops height/10, so height 60 gives 6 pixels.
        getPaint().setShadowLayer(shadowRadius, 0, getHeight() / 10, shadowColor);
        getPaint().setShader(null);

        // This first pass mainly leaves the shadow behind. The gradient pass drawn over it covers
        // the solid glyph fill.
        super.onDraw(canvas);

        getPaint().clearShadowLayer();
        // The gradient covers the middle half of the height. Height 60 runs from y=15 to y=45,
        // with the end colours clamped outside that band.
        getPaint().setShader(new LinearGradient(0, getHeight() / 4, 0, getHeight() - getHeight() / 4, gradientColorBegin, gradientColorEnd, Shader.TileMode.CLAMP));          //  Text gradient

        super.onDraw(canvas);
    }
}
