/*
 * Draws text with a coloured outline. A stroked pass uses the colorShadowBlueV2 resource colour,
 * then a fill pass in the view's own text colour is drawn on top.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyvitia.crossword.R;

public class TextViewBlueBorderFilled extends androidx.appcompat.widget.AppCompatTextView {

    private Integer strokeColor = 4756174;
    private float strokeWidth;
    private Paint.Join strokeJoin;
    private float strokeMiter;

    public TextViewBlueBorderFilled(Context context) {
        super(context);
        init(null);
    }

    public TextViewBlueBorderFilled(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TextViewBlueBorderFilled(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        strokeWidth = 4;
        strokeColor = getResources().getColor(R.color.colorShadowBlueV2);
        strokeJoin = Paint.Join.MITER;
        strokeMiter = 1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The text colour is saved before it is swapped for the stroke colour, so that the fill
        // pass can restore it.
        int textColor = getCurrentTextColor();
        if (strokeColor != null) {
            Paint textPaint = getPaint();
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setStrokeJoin(strokeJoin);
            setTextColor(strokeColor);
            textPaint.setStrokeWidth(strokeWidth);
            // The stroke pass must come first, because the fill drawn afterwards covers the inner
            // half of the 4-pixel stroke and leaves a ring around each glyph.
            super.onDraw(canvas);
            textPaint.setStyle(Paint.Style.FILL);
            setTextColor(textColor);

        }
        // Draws with the style and colour the block above left behind: plain fill in the original
        // text colour once the stroke pass has run.
        super.onDraw(canvas);

    }
}
