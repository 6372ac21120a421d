/*
 * Draws outlined text by running the parent's onDraw three times per frame. The first pass is a
 * dark, thick stroke with a drop shadow, shifted 3 px down; the second is a lighter stroke at the
 * normal position; the third is the fill in the view's own text color. Every constructor calls
 * init, which loads the colors from resources.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class WhiteDefaultTextView extends CustomFontTextView {

    private int stroke1Color,
            stroke2Color,
            shadowColor,
            gradientColorBegin,
            gradientColorEnd;


    public WhiteDefaultTextView(Context context) {
        super(context);
        init(context);
    }

    public WhiteDefaultTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WhiteDefaultTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        stroke1Color = getResources().getColor(R.color.colorStrokeBlue);
        stroke2Color = getResources().getColor(R.color.colorStrokeDarkBlue);
        shadowColor = getResources().getColor(R.color.colorShadowDarkBlue);
        gradientColorBegin = getResources().getColor(R.color.colorGradientWhiteStart);
        gradientColorEnd = getResources().getColor(R.color.colorGradientWhiteEnd);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Saved so the final pass can restore the color that setTextColor overwrites during the
        // two stroke passes.
        int textColor = getCurrentTextColor();
        float heightStart = this.getY();
        TextPaint paint = getPaint();

        // A 4 px stroke with mitred corners thickens each glyph to form the outline.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        setTextColor(stroke2Color);

        // An extra 3 px of top padding moves the dark pass down, so it shows below the lighter stroke.
        int padLeft = getPaddingLeft(), padTop = getPaddingTop(),
                padRight = getPaddingRight(), padBottom = getPaddingBottom();
        this.setPadding(padLeft, padTop + 3, padRight, padBottom);
        paint.setStrokeWidth(4);
        getPaint().setShadowLayer(2, 0, 1, shadowColor);

        super.onDraw(canvas);

        // Padding, Y position, shadow and shader are restored before the second pass, so the
        // lighter stroke is drawn at the text's normal place without a shadow.
        this.setPadding(padLeft, padTop, padRight, padBottom);
        this.setY(heightStart);
        getPaint().clearShadowLayer();
        getPaint().setShader(null);

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        setTextColor(stroke1Color);
        paint.setStrokeWidth(4);
        super.onDraw(canvas);

        // Fill only, so the final pass paints the glyph body inside the two outlines.
        paint.setStyle(Paint.Style.FILL);

        setTextColor(textColor);

        // Make sure to call the super method at the end
        super.onDraw(canvas);

    }
}
