/*
 * Image view that carries two integers set by callers, a position in a list and a length, with
 * plain getters and setters. The class adds no drawing or layout behaviour of its own to the base
 * view.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CrossImage extends ImageView {
    /**
     * Both values read as 0 until a setter is called.
     */
    private int positionInList;
    private int length;

    public CrossImage(Context context) {
        super(context);
    }

    public CrossImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrossImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getPositionInList() {
        return positionInList;
    }

    public void setPositionInList(int positionInList) {
        this.positionInList = positionInList;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
