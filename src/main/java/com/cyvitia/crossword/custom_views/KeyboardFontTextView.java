/*
 * Text for keyboard keys: a TextView that, outside the layout editor, uses the "Text-Regular" font
 * and sets its text size from the application's base text size. It also records screen metrics and
 * builds a centred, anti-aliased Paint.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.helpers.FontCreateHelper;

public class KeyboardFontTextView extends AppCompatTextView {

    private Paint paint;
    private DisplayMetrics dm;
    private Context mContext;
    private int screenSize;
    private int screenSizeY;
    private int screenDpi;
    private boolean isEnabled = true;

    public KeyboardFontTextView(Context context) {
        // The chained constructors all end in the three-argument one, so its setup runs for every
        // creation path.
        this(context, null);
    }

    public KeyboardFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        dm = context.getResources().getDisplayMetrics();
        // The layout editor skips the font and size setup, so the preview shows default text.
        if (!this.isInEditMode()) {
            setTypeface(FontCreateHelper.get(context, "Text-Regular"));
            this.screenSize = dm.widthPixels;
            this.screenSizeY = dm.heightPixels;
            this.screenDpi = dm.densityDpi;

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextAlign(Paint.Align.CENTER);
            // TextView.setTextSize(float) takes scaled pixels; base / 26 / 2 is base / 52, so a
            // base of 1040 gives a size of 20.
            setTextSize(CrosswordApplication.getBaseTextSize() / 26 / 2);
        }
    }

    private void init() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        this.screenSize = dm.widthPixels;
        this.screenSizeY = dm.heightPixels;
        this.screenDpi = dm.densityDpi;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        // Scales with the screen height minus its width; for example, 2340 - 1080 = 1260, then
        // 1260 * 5 / 46 ≈ 137, then 137 * 5 / 6 ≈ 114.
        paint.setTextSize(((float) (this.screenSizeY - this.screenSize)) * 5f / 46f * 5f / 6f);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(FontCreateHelper.get(mContext, "Text-Regular"));
    }


}
