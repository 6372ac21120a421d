/*
 * Draws outlined text: a TextView that first paints its text filled and stroked in a light stroke
 * colour with a small dark drop shadow, then paints it again filled in its own text colour on top.
 * It also reports a measured width up to 6 px wider than its parent measured.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class GreenTextViewSpacing extends CustomFontTextView {

    private int stroke1Color;
    private int shadowColor;

    public GreenTextViewSpacing(Context context) {
        super(context);
        init(context);
    }

    public GreenTextViewSpacing(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GreenTextViewSpacing(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        stroke1Color = getResources().getColor(R.color.colorStrokeWhiteGreen);
        shadowColor = getResources().getColor(R.color.colorShadowDarkBlue);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int viewWidth = getMeasuredWidth();
        // The extra width is 10% of the measured width, capped at 6 px: 40 px gives 4 more, while
        // 100 px gives only 6.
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
        // The vertical position is read before drawing so that it can be set back after the first
        // pass.
        float y = getY();

        Paint paint = getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        setTextColor(stroke1Color);
        setPadding(0, 0, 0, 0);
        // The 2 px stroke around the glyphs is the visible outline once the fill pass is drawn
        // over it.
        paint.setStrokeWidth(2);
        getPaint().setShadowLayer(2, 0, 1, shadowColor);

        super.onDraw(canvas);
        setPadding(0, 0, 0, 0);
        setY(y);

        // The shadow and shader are cleared so the fill pass has no shadow of its own and only the
        // outline pass casts one.
        getPaint().clearShadowLayer();
        getPaint().setShader(null);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(mainColor);

        super.onDraw(canvas);
    }

}
