/*
 * Platform TextView subclass that applies a Lato bold typeface and a text size derived from the
 * screen width and density. Both are skipped in the layout-editor preview. All constructors funnel
 * into the three-argument one.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.cyvitia.crossword.helpers.FontCreateHelper;
import com.cyvitia.crossword.utils.Const;

public class CustomFontTextViewLoginClone extends TextView {

    private DisplayMetrics dm;

    public CustomFontTextViewLoginClone(Context context) {
        this(context, null);
    }

    public CustomFontTextViewLoginClone(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFontTextViewLoginClone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        dm = context.getResources().getDisplayMetrics();
        if (isInEditMode()) {
        } else {
            Typeface tf = FontCreateHelper.get(context, "Lato-Bold");
            setTypeface(tf);
            // Each step truncates: a 1080-wide screen gives 1080/13=83, then /4=20, then times
            // DEFAULT_DPI over densityDpi. setTextSize treats the result as scaled pixels,
            // overriding any size set in XML.
            int dpi = dm.widthPixels / 13 / 4 * Const.DEFAULT_DPI / dm.densityDpi;
            setTextSize(dpi);
        }
    }

}
