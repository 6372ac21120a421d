/*
 * Text span that replaces its characters with a drawable used as an inline button icon. getSize
 * reserves horizontal and upward space from the drawable's current bounds. draw resizes the
 * drawable to a square whose side is the padding value and paints it near the baseline.
 */
package com.cyvitia.crossword.custom_views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

public class ButtonSpan extends ReplacementSpan {
    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_BASELINE = 1;

    protected final int valign;
    protected final Drawable d;
    private final int bottomPadding;

    public ButtonSpan(Drawable b, int verticalAlignment, int padding) {
        bottomPadding = padding;
        d = b;
        valign = verticalAlignment;
    }

    /**
     * Returns the alignment of this image.
     */
    public int getValign() {
        return valign;
    }

    /**
     * Returns the drawable of this image.
     */
    public Drawable getDrawable() {
        return d;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the bounds' right edge. When metrics are requested, the line rises above
        // the baseline by the bounds' bottom and has no descent.
        Rect rect = d.getBounds();

        if (fm != null) {
            fm.ascent = -rect.bottom;
            fm.descent = 0;

            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        try {
            // Saving and restoring the canvas keeps the translation from shifting the rest of the
            // text.
            canvas.save();
            // The bounds are reset to a padding-sized square here, so later getSize calls measure
            // that square. With padding 30, the top sits 20 pixels above baseline y (30*2/3 in
            // integer maths) and the bottom sits 10 below.
            d.setBounds(0, 0, bottomPadding, bottomPadding);
            canvas.translate(x, y - bottomPadding * 2/3);
            d.draw(canvas);
            canvas.restore();
        } catch (Exception e) {

        }
    }
}
