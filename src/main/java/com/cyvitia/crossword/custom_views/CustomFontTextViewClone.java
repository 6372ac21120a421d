/*
 * Platform TextView subclass that sets an Open Sans bold typeface from FontCreateHelper, except in
 * layout-editor preview. onDraw only delegates to the superclass, so drawing is standard TextView
 * behaviour.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyvitia.crossword.helpers.FontCreateHelper;

public class CustomFontTextViewClone extends TextView {
    private int shadowColor;
    private int gradientColorBegin;
    private int gradientColorEnd;

    public CustomFontTextViewClone(Context context) {
        // Chaining to the two-argument constructor gives code-built instances the same typeface
        // and default style.
        this(context, null);
    }

    public CustomFontTextViewClone(Context context, AttributeSet attrs) {
        // Passing textViewStyle as the default attribute keeps the theme's normal text view
        // styling.
        super(context, attrs, android.R.attr.textViewStyle);
        if (isInEditMode()) {
        } else {
            Typeface tf = FontCreateHelper.get(context, "Open-Sans-Bold");
            setTypeface(tf);
        }
    }

    public CustomFontTextViewClone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (isInEditMode()) {
        } else {
            Typeface tf = FontCreateHelper.get(context, "Open-Sans-Bold");
            setTypeface(tf);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

}
