/*
 * Draws text with a layered outline: three passes of the parent's bold TextView drawing, first a
 * dark 2 px stroke with a drop shadow under custom padding, then a lighter 4 px stroke at zero
 * padding, then a plain fill in the view's own text colour. Each pass changes the shared Paint and
 * the text colour before calling super.onDraw, and the final pass puts the original colour back.
 * Measured width grows by 10% of itself, at most 6 px.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class GreenTextViewSpacingLongDark extends CustomFontBoldTextView {

    private int stroke1Color;
    private int stroke2Color;
    private int shadowColor;

    public GreenTextViewSpacingLongDark(Context context) {
        super(context);
        init(context);
    }

    public GreenTextViewSpacingLongDark(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GreenTextViewSpacingLongDark(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        stroke1Color = getResources().getColor(R.color.colorStrokeWhiteGreen);
        stroke2Color = getResources().getColor(R.color.colorStrokeWhiteGreenDark);
        shadowColor = getResources().getColor(R.color.colorShadowDarkBlue);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewWidth = getMeasuredWidth();
        float letterSpacingPx = viewWidth * 0.1f;
        if (letterSpacingPx > 6) {
            letterSpacingPx = 6;
        }
        int newMeasuredWidth = viewWidth + (int) letterSpacingPx;
        setMeasuredDimension(newMeasuredWidth, getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int mainColor = getCurrentTextColor();
        float y = getY();

        Paint paint = getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        setTextColor(stroke2Color);
        setPadding(1, 2, 1, 0);
        paint.setStrokeWidth(2);
        getPaint().setShadowLayer(2, 0, 1, shadowColor);

        super.onDraw(canvas);
        setPadding(0, 0, 0, 0);
        setY(y);

        getPaint().clearShadowLayer();
        getPaint().setShader(null);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        setTextColor(stroke1Color);
        // The light stroke is wider than the dark one, so only the dark layer's edge and its
        // shadow show around it.
        paint.setStrokeWidth(4);
        super.onDraw(canvas);

        // The fill keeps the style FILL with the 4 px stroke width still set and no shadow, so it
        // sits inside both outlines.
        paint.setStyle(Paint.Style.FILL);
        setTextColor(mainColor);

        super.onDraw(canvas);
    }

}
