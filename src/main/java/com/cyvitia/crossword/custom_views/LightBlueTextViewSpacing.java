/*
 * A text view drawn twice per frame: first as a thick outline with a shadow in the base color,
 * then as a normal fill in its own text color on top. Its measured width is widened to leave room
 * for the outline.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class LightBlueTextViewSpacing extends CustomFontTextView {

    private int shadowColor;

    private int stroke1Color;


    public LightBlueTextViewSpacing(Context context) {
        super(context);
        init(context);
    }

    public LightBlueTextViewSpacing(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public LightBlueTextViewSpacing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);

    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int measuredWidth = getMeasuredWidth();
        // Widens the view by 10% of its width, capped at 6 pixels: 40 px gains 4, while 100 px
        // gains only 6.
        float spacing = measuredWidth*0.1f;

        spacing = spacing > 6 ? 6 : spacing;
        setMeasuredDimension(measuredWidth + (int)spacing, getMeasuredHeight());
    }

    private void init(Context context) {



        stroke1Color = getResources().getColor(R.color.colorBase);
        shadowColor = getResources().getColor(R.color.colorShadowDarkBlue);

    }

    @Override
    protected void onDraw(Canvas canvas) {


        // Save current color
        int color = getCurrentTextColor();

        // The first pass strokes 4 pixels wide in the base color under a shadow. The second pass
        // resets the style, shadow and color, so the fill is drawn over the stroke and leaves it
        // visible as an outline.
        float y = getY();
        Paint textPaint = getPaint();
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setStrokeJoin(Paint.Join.MITER);

        setTextColor(stroke1Color);

        setPadding(0, 0, 0, 0);

        textPaint.setStrokeWidth(4);

        getPaint().setShadowLayer(2,0,1,shadowColor);

        super.onDraw(canvas);



        setPadding(0, 0, 0, 0);
        setY(y);

        getPaint().clearShadowLayer();
        getPaint().setShader(null);

        textPaint.setStyle(Paint.Style.FILL);
        setTextColor(color);
        super.onDraw(canvas);
    }
}
