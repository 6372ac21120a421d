/*
 * Smaller variant of the canvas grid view that reports itself as mini and rebuilds both of its
 * text paints from the screen widths whenever setScreenWidth is called.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Paint;

import com.cyvitia.crossword.helpers.FontCreateHelper;

public class GameGridViewWithCanvasMini extends GameGridViewWithCanvas{

    public GameGridViewWithCanvasMini(Context context){
        super(context);
    }

    @Override
    public void setScreenWidth(int screenWidth, int screenWidthGrid, int screenWidthPadd) {
        // The field gets the grid width while the full width goes to screenWidthReal, and the font
        // sizes below use the full-width parameter.
        this.screenWidth = screenWidthGrid;
        this.screenWidthReal = screenWidth;
        this.screenPaddX = screenWidthPadd;
        mIndexTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndexTextPaint.setTypeface(FontCreateHelper.get(mContext, "Text-Medium"));
        // With width 1080 and padding 40, 1000/7/8≈17.86, so index text is ≈37.3 px and the
        // letters below are ≈94.4 px.
        mIndexTextPaint.setTextSize((screenWidth - 2*screenWidthPadd)/7f/8f*2*23/22f);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize((screenWidth - 2*screenWidthPadd)/7f/8f*6*52/59f);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(FontCreateHelper.get(mContext, "Display-Black"));
    }

    @Override
    protected int getDiff() {
        if(screenWidth >= 800){
            return 5;
        } else {
            return 3;
        }
    }

    @Override
    public boolean isMini() {
        return true;
    }
}
