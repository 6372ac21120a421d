/*
 * Draws text in three stacked passes: a dark red stroke with a shadow, shifted 3 pixels down by
 * top padding, then a red stroke at the normal position, and finally a fill in the view's own text
 * colour. Measuring widens the view by up to 6 pixels like the other spacing views. Colours come
 * from resources once, in init.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class RedDefaultTextViewSpacing extends CustomFontTextView {

    private int stroke1Color;
    private int stroke2Color;
    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public RedDefaultTextViewSpacing(Context context) {
        super(context);
        init(context);
    }

    public RedDefaultTextViewSpacing(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    public RedDefaultTextViewSpacing(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs, defStyle);
        init(context);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Ten percent of the width, truncated and capped at 6: width 50 adds 5, width 120 adds 6.
        int space = (int) (width * 0.1f);
        if(space > 6) space = 6;
        setMeasuredDimension(width + space,getMeasuredHeight());
    }

    private void init(Context context){
        stroke1Color = getResources().getColor(R.color.colorStrokeRed);
        stroke2Color = getResources().getColor(R.color.colorStrokeDarkRed);
        shadowColor = getResources().getColor(R.color.colorShadowDarkRed);
        gradientColorBegin = getResources().getColor(R.color.colorGradientWhiteStart);
        gradientColorEnd = getResources().getColor(R.color.colorGradientWhiteEnd);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Saved before the passes recolour the text, so the last pass can restore it.
        final int textColor = getCurrentTextColor();
        final float y = getY();



        Paint paint = getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        setTextColor(stroke2Color);
        setPadding(0,3,0,0);
        paint.setStrokeWidth(4);
        getPaint().setShadowLayer(2,0,1,shadowColor);
        super.onDraw(canvas);
        // Padding goes back to zero and the shadow and shader are removed, so the second and third
        // passes sit at the original position without a shadow.
        setPadding(0,0,0,0);
        setY(y);
        getPaint().clearShadowLayer();
        getPaint().setShader(null);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        setTextColor(stroke1Color);
        paint.setStrokeWidth(4);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColor);
        super.onDraw(canvas);
    }
}
