/*
 * Draws text with an orange outline and shadow under the normal fill, using the same two-pass
 * scheme as the other spacing views: a widened measure, a stroked pass in the stroke colour, then
 * a filled pass in the saved text colour.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class OrangeDefaultTextViewSpacing extends CustomFontTextView {

    private int shadowColor;
    private int stroke1Color;

    public OrangeDefaultTextViewSpacing(Context context) {
        super(context);
        init(context);
    }

    public OrangeDefaultTextViewSpacing(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    public OrangeDefaultTextViewSpacing(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        stroke1Color = getResources().getColor(R.color.colorStrokeOrange);
        shadowColor = getResources().getColor(R.color.colorShadowDarkOrange);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Adds 10% of the width, truncated, up to 6 pixels; e.g. 30 becomes 33 and 200 becomes
        // 206.
        int space = (int) (width * 0.1f);
        if(space > 6) space = 6;
        setMeasuredDimension(width + space,getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int textColor = getCurrentTextColor();
        final float y = getY();

        Paint paint = getPaint();
        // Stroke width 2 with FILL_AND_STROKE grows each glyph by about one pixel on every side,
        // mitred at corners, and the shadow sits 1 pixel lower with radius 2.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        setTextColor(stroke1Color);
        setPadding(0,1,0,0);
        paint.setStrokeWidth(2);
        getPaint().setShadowLayer(2,0,1,shadowColor);
        super.onDraw(canvas);

        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColor);
        super.onDraw(canvas);
    }
}
