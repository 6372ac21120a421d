/*
 * Widens the measured size a little, then draws the text in three stacked passes on one paint. The
 * first is a dark, shadowed stroke, the second a wider light stroke with no shadow, and the third
 * a plain fill in the view's own text colour. Each pass changes the shared paint, text colour and
 * padding, so the order of the steps below decides which outline ends up on top.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class WhiteDefaultTextViewSpacing extends CustomFontTextView {

    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;
    private int stroke1Color;
    private int stroke2Color;

    public WhiteDefaultTextViewSpacing(Context context) {
        super(context);
        init(context);
    }

    public WhiteDefaultTextViewSpacing(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public WhiteDefaultTextViewSpacing(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        stroke1Color = getResources().getColor(R.color.colorStrokeBlue);
        stroke2Color = getResources().getColor(R.color.colorStrokeDarkBlue);
        shadowColor = getResources().getColor(R.color.colorShadowDarkBlue);
        gradientColorBegin = getResources().getColor(R.color.colorGradientWhiteStart);
        gradientColorEnd = getResources().getColor(R.color.colorGradientWhiteEnd);
    }


    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        float px = width * 0.1f;
        // Adds 10% of the width, capped at 6 px. A 40 px width becomes 44, and 100 px becomes 106.
        // The cast truncates, so 45 px adds 4.
        int newWidth = width + (int)(px > 6 ? 6 : px);
        setMeasuredDimension(newWidth, getMeasuredHeight());
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Saves the view's own colour before the stroke passes overwrite it. It is put back at the
        // fill pass, so the next frame reads the original colour here again and not a stroke
        // colour.
        int defaultTextColor = getCurrentTextColor();
        // Captures the Y position before the padding changes, so it can be set again before the
        // stroke pass.
        float y = getY();

        // shadow
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setStrokeJoin(Paint.Join.MITER);
        setTextColor(stroke2Color);
        // The 1,2,1,0 padding offsets this dark pass from the later passes, which run with zero
        // padding.
        setPadding(1,2,1,0);
        getPaint().setStrokeWidth(2);

        // A 2 px blur shifted 1 px down, drawn under the 2 px dark stroke.
        getPaint().setShadowLayer(2, 0, 1, shadowColor);
        super.onDraw(canvas);

        // stroke
        setPadding(0,0,0,0);
        setY(y);
        // Keeps the shadow off the stroke and fill passes.
        getPaint().clearShadowLayer();
        getPaint().setShader(null);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setStrokeJoin(Paint.Join.MITER);
        setTextColor(stroke1Color);
        // At 4 px this light stroke is twice as wide as the dark one. It is drawn afterwards, so
        // it covers the dark one apart from the offset edges.
        getPaint().setStrokeWidth(4);
        super.onDraw(canvas);

        // fill
        getPaint().setStyle(Paint.Style.FILL);

        // With FILL style and the restored colour, only the glyph bodies are painted, on top of
        // both outlines.
        setTextColor(defaultTextColor);
        super.onDraw(canvas);
    }
}
