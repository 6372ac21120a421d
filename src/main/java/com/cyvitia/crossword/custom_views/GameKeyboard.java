/*
 * Keyboard view that replaces the default key painting. On each draw every key gets a bitmap
 * background, a tall one for codes 30 and 38. Its label is then centered with one shared white
 * paint, or its icon is stretched over the key. The paint size is fixed once at construction from
 * the screen height minus width. enable and disable only toggle a flag read through getIsEnabled,
 * and onDraw does not consult it.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import java.util.List;

import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.FontCreateHelper;

public class GameKeyboard extends KeyboardView {

    private boolean isEnabled = true;
    private Context mContext;

    private int screenSize, screenSizeY, screenDpi;

    private Paint paint;

    public GameKeyboard(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
        init();
    }

    public GameKeyboard(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public void enable(){
        isEnabled = true;
    }

    public void disable(){
        isEnabled = false;
    }

    public boolean getIsEnabled(){
        return isEnabled;
    }

    private void init(){
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        screenSize = displaymetrics.widthPixels;
        screenSizeY = displaymetrics.heightPixels;
        screenDpi = displaymetrics.densityDpi;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);

        // The text size scales with the screen's height minus its width. For example, 1920x1080
        // gives 840*5/46*5/6≈76 px.
        paint.setTextSize((screenSizeY - screenSize) * 5f / 46f * 5f / 6f );
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(FontCreateHelper.get(mContext, "Text-Regular"));
    }

    @Override
    public void onDraw(Canvas canvas){
        List<Keyboard.Key> keys = getKeyboard().getKeys();
        for(Keyboard.Key key : keys){
            if(key.codes[0] == 30 || key.codes[0] == 38){
                // The background is looked up again for every key on every draw, and it must be a
                // BitmapDrawable for the cast to succeed.
                BitmapDrawable dial = (BitmapDrawable) mContext.getResources().getDrawable(ContentViewHelper.getDrawable(mContext, "btn_keyboard_tall"));
                dial.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                dial.draw(canvas);
            } else {
                BitmapDrawable dial = (BitmapDrawable) mContext.getResources().getDrawable(ContentViewHelper.getDrawable(mContext, "btn_keyboard"));
                dial.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                dial.draw(canvas);
            }
            if(key.label != null){
                // Subtracting half of descent plus ascent (ascent is negative) centers the glyphs
                // vertically. For example, ascent -56 and descent 14 put the baseline 21 px below
                // the key's middle.
                canvas.drawText(key.label.toString(), key.x + (key.width / 2), (int)(key.y + (key.height / 2) - ((paint.descent() + paint.ascent()) / 2)), paint);
            } else {
                // Keys without a label rely on their icon, which is scaled to fill the whole key
                // rectangle.
                key.icon.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
                key.icon.draw(canvas);
            }
        }
    }
}
