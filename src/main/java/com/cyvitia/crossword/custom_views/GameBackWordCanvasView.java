/*
 * Draws one word as a row of square cells on its own canvas. For each letter, it draws an optional
 * top-colored rounded rect, then an inset gradient rect, then the centered letter, with all colors
 * and texts taken from the data holder. setScreenWidth must run before the first draw with words
 * set, because it creates the text paint and sets the width that every cell size is derived from.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.BackFragmentElementhDataHolder;
import com.cyvitia.crossword.helpers.FontCreateHelper;

public class GameBackWordCanvasView extends RelativeLayout {

    private BackFragmentElementhDataHolder mWords;
    private Context mContext;
    private Paint mTextPaint, mIndexTextPaint;
    private int positionInList;

    public int getPositionInList() {
        return positionInList;
    }

    public void setPositionInList(int positionInList) {
        this.positionInList = positionInList;
    }

    /**
     * No invalidate is called here, so the new words appear only on the next redraw that something
     * else requests.
     */
    public void setmWords(BackFragmentElementhDataHolder mWords) {
        this.mWords = mWords;

    }

    public GameBackWordCanvasView(Context context, BackFragmentElementhDataHolder words) {
        super(context);
        mWords = words;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.word_view, this);
        // A ViewGroup skips onDraw by default; without this line nothing would be painted.
        setWillNotDraw(false);
        mContext = context;
    }

    public BackFragmentElementhDataHolder getmWords() {
        return mWords;
    }


    private int screenWidth;

    /**
     * onDraw uses mTextPaint and screenWidth, so call this first. Calling it again replaces the
     * paint with one sized for the new width.
     */
    public void setScreenWidth(int screenWidth) {

        this.screenWidth = screenWidth;
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // For example width 1080: 1080/13 = 83, /8 = 10, *6 = 60 px.
        mTextPaint.setTextSize(screenWidth / 13 / 8 * 6);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(FontCreateHelper.get(mContext, "Display-Black"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mWords != null) {
            int length = mWords.getWords().getWord().length();
            int deltaSpace;
            // Cell width is screenWidth/(LINE_SIZE + deltaSpace), the width the row's touch
            // listener (BackFragmentListAdapter) maps taps with. Words close to LINE_SIZE in
            // length get 2 spare columns, other words none.
            if ( (CrosswordApplication.LINE_SIZE - length)< 3) {
                deltaSpace = 2;
            }else{
                deltaSpace = 0;
            }
            // Below 8 columns this overrides the rule above so that the divisor is always 13; for
            // example LINE_SIZE 7 gives deltaSpace 6.
            if(CrosswordApplication.LINE_SIZE < 8){
                deltaSpace = 13-CrosswordApplication.LINE_SIZE;
            }
            for (int i = 0; i < length; i++) {
                Paint paint = new Paint();
                int colorTop = mWords.getBgColorsTop(i);
                int strokeWidth =  2;
                // Wider screens get a 3 px inset instead of 2 px around each cell.
                if(screenWidth >= 800){
                    strokeWidth = 3;
                }
                int stroke = 0;
                paint.clearShadowLayer();
                // -1 marks a cell without a background
                if (colorTop != -1) {
                    paint.setColor(colorTop);
                    // For example, width 1080, LINE_SIZE 13 and a 12-letter word give deltaSpace 2
                    // and a cell of 1080/15 = 72. Cell i's top rect spans x from 72i+2 to
                    // 72(i+1)-3.
                    RectF rectTop = new RectF(screenWidth / (CrosswordApplication.LINE_SIZE + deltaSpace) * i + strokeWidth, strokeWidth, screenWidth / (CrosswordApplication.LINE_SIZE + deltaSpace) * (i + 1) - 1 - strokeWidth, (screenWidth / (CrosswordApplication.LINE_SIZE + deltaSpace)) - 1 - strokeWidth);
                    canvas.drawRoundRect(rectTop, screenWidth / (CrosswordApplication.LINE_SIZE + deltaSpace) / 16, screenWidth / (CrosswordApplication.LINE_SIZE + deltaSpace) / 16, paint);
                    // Half the corner radius, set only when a top rect was drawn, so the gradient
                    // rect is inset and the top color shows as a border; for example a cell of 72
                    // gives radius 4 and stroke 2.
                    stroke = (screenWidth / (CrosswordApplication.LINE_SIZE + deltaSpace) / 16) / 2;
                }
                int colorBottomStart = mWords.getBgColors(i);
                if (colorBottomStart != -1) {

                    // The gradient runs down the cell, from colorBottomStart at the top to the end
                    // color at the bottom, and is clamped outside that span.
                    paint.setShader(new LinearGradient(screenWidth / (CrosswordApplication.LINE_SIZE + deltaSpace) * i + strokeWidth, stroke + strokeWidth, screenWidth / (CrosswordApplication.LINE_SIZE + deltaSpace) * i + 1 - strokeWidth, (screenWidth / (CrosswordApplication.LINE_SIZE + deltaSpace)) - 1 - strokeWidth, colorBottomStart, mWords.getBgColorsEnd(i), Shader.TileMode.CLAMP));
                    RectF rect = new RectF(screenWidth / (CrosswordApplication.LINE_SIZE + deltaSpace) * i + strokeWidth + stroke, stroke + strokeWidth, screenWidth / (CrosswordApplication.LINE_SIZE + deltaSpace) * (i + 1) - 1 - strokeWidth - stroke, (screenWidth / (CrosswordApplication.LINE_SIZE + deltaSpace)) - 1 - strokeWidth - stroke);
                    canvas.drawRoundRect(rect, screenWidth / (CrosswordApplication.LINE_SIZE + deltaSpace) / 16, screenWidth / (CrosswordApplication.LINE_SIZE + deltaSpace) / 16, paint);
                }
                mTextPaint.setColor(mWords.getTextColors(i));
                int xPos = i * (screenWidth / (CrosswordApplication.LINE_SIZE + deltaSpace)) + (screenWidth / (CrosswordApplication.LINE_SIZE + deltaSpace) / 2);
                // Centers the glyphs vertically in the cell: ascent is negative, so subtracting
                // the average of descent and ascent moves the baseline down to the middle.
                int yPos = (int) ((screenWidth / (CrosswordApplication.LINE_SIZE + deltaSpace)) / 2 - ((mTextPaint.descent() + mTextPaint.ascent()) / 2) + 1);
                canvas.drawText("" + mWords.getTexts(i), xPos, yPos, mTextPaint);
            }
        }
    }
}
