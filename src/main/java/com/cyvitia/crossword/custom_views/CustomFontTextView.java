package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyvitia.crossword.helpers.FontCreateHelper;

/**
 * TextView in the regular-weight app font (FontCreateHelper.DEFAULT_FONT); the coloured text
 * views extend it and only add their own drawing passes.
 */
public class CustomFontTextView extends AppCompatTextView {
    public CustomFontTextView(Context context) {
        super(context);
        init(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor preview the typeface is not loaded, so the view shows the default
        // font there.
        if (!isInEditMode()) {
            setTypeface(FontCreateHelper.get(context));
        }
    }
}
