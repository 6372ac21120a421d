package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.inputmethodservice.Keyboard;

/**
 * Keyboard loaded from an xml keyboard whose total height can be fixed by the caller. With a
 * fixed height every key row is stretched (or shrunk) so the rows fill that height, and
 * getHeight reports it, so the keyboard view measures itself to it.
 */
public class MyKeyboard extends Keyboard {

    private final boolean mFixedHeight;
    private final int mHeight;

    /**
     * height is the whole keyboard's height in px; it is used only when fixedHeight is true.
     */
    public MyKeyboard(Context context, int xmlLayoutResId, boolean fixedHeight, int height) {
        super(context, xmlLayoutResId);
        mFixedHeight = fixedHeight;
        mHeight = height;
        if (fixedHeight) {
            int xmlHeight = super.getHeight();
            if (xmlHeight > 0) {
                // Positions and heights are scaled by the same factor, e.g. three 60 px rows (180
                // px) fixed to 495 px become rows of 165 px at y 0, 165 and 330.
                for (Key key : getKeys()) {
                    key.y = key.y * height / xmlHeight;
                    key.height = key.height * height / xmlHeight;
                }
            }
        }
    }

    @Override
    public int getHeight() {
        if (mFixedHeight) {
            return mHeight;
        }
        return super.getHeight();
    }
}
