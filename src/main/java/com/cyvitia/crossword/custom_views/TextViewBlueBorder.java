/*
 * Draws a text view's glyphs in a blue stroke colour taken from resources, thickened by a 4-pixel
 * stroke with mitred joins.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyvitia.crossword.R;

public class TextViewBlueBorder extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * init replaces this starting value with the colorShadowBlueV2 resource colour, so after
     * construction it is never null.
     */
    private Integer strokeColor = 4756174;
    private float strokeWidth;
    private Paint.Join strokeJoin;
    private float strokeMiter;

    public TextViewBlueBorder(Context context) {
        super(context);
        init(null);
    }

    public TextViewBlueBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TextViewBlueBorder(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        strokeWidth = 4;
        strokeColor = getResources().getColor(R.color.colorShadowBlueV2);
        strokeJoin = Paint.Join.MITER;
        strokeMiter = 1;
    }

    /**
     * Every draw switches the shared text paint to fill-and-stroke and sets the text colour to
     * strokeColor before the single super.onDraw. The whole text, not just an outline, therefore
     * shows in the stroke colour.
     */
    @Override
    public void onDraw(Canvas canvas) {
        int textColor = getCurrentTextColor();
        if (strokeColor != null) {
            Paint textPaint = getPaint();
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setStrokeJoin(strokeJoin);
            setTextColor(strokeColor);
            textPaint.setStrokeWidth(strokeWidth);
        }
        super.onDraw(canvas);
    }
}
