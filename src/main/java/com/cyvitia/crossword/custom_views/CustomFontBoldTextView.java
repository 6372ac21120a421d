/*
 * Text view that, outside the layout editor preview, sets its typeface to the one FontCreateHelper
 * returns for "Lato-Black".
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyvitia.crossword.helpers.FontCreateHelper;

public class CustomFontBoldTextView extends AppCompatTextView {
    public CustomFontBoldTextView(Context context) {
        this(context, null);
    }

    public CustomFontBoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain into this one, so every creation path applies the font.
     */
    public CustomFontBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        // Skips the font helper in the IDE preview.
        if (!isInEditMode()) {
            Typeface typeface = FontCreateHelper.get(context, "Lato-Black");

            setTypeface(typeface);
        }
    }
}
