/*
 * Draws text with a striped outline and drop shadow behind the normal fill, using colours read
 * from resources when constructed. onMeasure widens the view slightly, and onDraw paints the text
 * twice through the parent's drawing: first as a thick stroke, then as a plain fill on top.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.cyvitia.crossword.R;

public class OrangeBonusTextView extends CustomFontTextView {

    private int shadowColor;
    private int spacingColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public OrangeBonusTextView(Context context) {
        super(context);
        init(context);
    }

    public OrangeBonusTextView(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    public OrangeBonusTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        shadowColor = getResources().getColor(R.color.colorBonusShadowOrange);
        spacingColor = getResources().getColor(R.color.colorBonusStripeOrange);
        gradientColorBegin = getResources().getColor(R.color.colorBonusGradientOrangeStart);
        gradientColorEnd = getResources().getColor(R.color.colorBonusGradientOrangeEnd);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Extra width is a tenth of the measured width, truncated and capped at 6 pixels: 40 gives
        // 4 (44 total), 45 also gives 4, and 100 gives 10, cut to 6 (106 total).
        int space = (int) (width * 0.1f);
        if(space > 6) space = 6;
        setMeasuredDimension(width + space,getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The current text colour is saved because the first pass replaces it with the stripe
        // colour.
        final int textColor = getCurrentTextColor();
        final float y = getY();

        Paint paint = getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        setTextColor(spacingColor);
        setPadding(0,1,0,0);
        paint.setStrokeWidth(2);
        getPaint().setShadowLayer(2,0,1,shadowColor);
        super.onDraw(canvas);

        // The second pass fills the glyphs in the saved colour over the stroke; the shadow layer
        // and the 1 pixel top padding from the first pass are still in effect.
        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColor);
        super.onDraw(canvas);
    }
}
