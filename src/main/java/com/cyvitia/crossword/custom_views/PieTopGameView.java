/*
 * Draws a crossword grid of Letters cells as rounded gray tiles topped with letter bitmaps, and
 * fills in and scores words checked against the grid. The host calls setScreenWidth first to size
 * cells and build the paints, then setLettersTable to hand over the grid that onDraw and
 * checkForLetters read. checkForLetters copies the answer into the cells of a word that matches,
 * counts right and wrong open cells to set the flag returned by needShowInter, fires the
 * registered callback with "finish" once no open cell is wrong, and invalidates so onDraw
 * repaints. The grid is indexed [column][row], with every column taken to be as tall as the first.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.data.Letters;
import com.cyvitia.crossword.helpers.CallbackFromTextInput;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.FontCreateHelper;

public class PieTopGameView extends View {
    protected Paint mTextPaint;
    protected Paint mIndexTextPaint;
    /**
     * Indexed [column][row]: the first index moves along x and the second along y, both in drawing
     * and in word reading.
     */
    protected Letters[][] mLettersTable;
    /**
     * screenWidth/screenHeight are one cell's size in pixels; the Real pair is the whole area the
     * grid is centred in; screenPaddX is the horizontal padding used only to size text.
     */
    protected int screenWidth, screenHeight, screenWidthReal, screenHeightReal, screenPaddX;
    /**
     * Reset and then set by each checkForLetters call, so needShowInter reports only the latest
     * check.
     */
    private boolean mNeedShowInter;
    protected Context mContext;

    protected boolean isShowWrongSelected = false;

    public PieTopGameView(Context context) {
        super(context);
        init(context);
    }

    public PieTopGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PieTopGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setIsShowWrongSelected(boolean isShowWrongSelected) {
        this.isShowWrongSelected = isShowWrongSelected;
    }

    private CallbackFromTextInput callBackTextInput;

    public void setCallbackAfterInput(CallbackFromTextInput callback) {
        this.callBackTextInput = callback;
    }

    private void init(Context context) {
        // Clears the will-not-draw flag so the framework calls onDraw for this view.
        setWillNotDraw(false);
        mContext = context;
    }

    /**
     * Must run before a table is drawn, since it creates both paints used by onDraw; text sizes
     * come from a unit of (wMax - 2*pX) / 13 / 8, so wMax=1080 and pX=20 give a unit of 10.
     */
    public void setScreenWidth(int wMax, int hMax, int _w, int _h, int _pX) {
        screenWidth = _w;
        screenHeight = _h;
        screenWidthReal = wMax;
        screenHeightReal = hMax;
        screenPaddX = _pX;

        mIndexTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndexTextPaint.setTypeface(FontCreateHelper.get(mContext, "Text-Medium"));
        // With a unit of 10 this is 10 * 2 * 23 / 22, about 20.9 px.
        mIndexTextPaint.setTextSize(((float)((float)(wMax - (_pX * 2)) / 13.0f / 8.0f) * 2.0f) * 23.0f / 22.0f);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With a unit of 10 this is 10 * 6 * 52 / 59, about 52.9 px; centre alignment makes x the
        // middle of the glyph.
        mTextPaint.setTextSize(((float)((float)(wMax - (_pX * 2)) / 13.0f / 8.0f) * 6.0f) * 52.0f / 59.0f);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(FontCreateHelper.get(mContext, "Display-Black"));
    }

    public void setLettersTable(Letters[][] lettersTable) {
        // Locks on the view so a table swap cannot happen while onDraw is partway through the old
        // one.
        synchronized (this) {
            this.mLettersTable = lettersTable;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        synchronized (this) {
            if(mLettersTable == null) return;
            // Centres the grid: a 1080 px area holding 13 cells of 80 px leaves (1080 - 1040) / 2
            // = 20 px on each side.
            int allPosX = (screenWidthReal - (screenWidth * mLettersTable.length)) / 2;
            int allPosY = (screenHeightReal - (screenHeight * mLettersTable[0].length)) / 2;

            try {
                for (int colT = 0; colT < mLettersTable.length; colT++) {
                    // This inner catch covers one column, so an exception ends that column's
                    // drawing but later columns are still drawn.
                    try {
                        for (int rowT = 0; rowT < mLettersTable[0].length; rowT++) {
                            Paint paintt = new Paint();
                            Letters tmp = mLettersTable[colT][rowT];
                            // onDraw tolerates null cells and leaves a gap; checkForLetters does
                            // not.
                            if (tmp == null) continue;

                            int color = mContext.getResources().getColor(R.color.colorCalendarGridElementBGGray);

                            // Insets each tile by a twentieth of the cell on each side, so an 80
                            // px cell gets a 4 px gap all round.
                            int space = screenWidth / 20;
                            int space2 = screenHeight / 20;

                            getDiff();

                            paintt.clearShadowLayer();

                            if (!tmp.isBlackField() && color != -1) {

                                paintt.setColor(color);

                                RectF rect = new RectF(allPosX + (screenWidth * colT) + space,
                                        allPosY + (screenHeight * rowT) + space2,
                                        allPosX + (screenWidth * (colT + 1)) - space,
                                        allPosY + (screenHeight * (rowT + 1)) - space2);
                                canvas.drawRoundRect(rect, screenWidth / 20, screenWidth / 20, paintt);

                                int newSpace = screenWidth/30;
                            }

                            if (!tmp.isBlackField()) {
                                mTextPaint.setColor(tmp.getTextColor(mContext, isShowWrongSelected, isMini()));

                                // Letter bitmaps are two thirds of the cell width square; this
                                // offset centres them vertically, e.g. (80 - 53) / 2 = 13 px for
                                // an 80 px square cell.
                                int posYYYP = (screenHeight - ((screenWidth * 2) / 3)) / 2;
                                int posYYY = allPosY + (screenHeight * rowT) + posYYYP;

                                // An empty input or a single space draws no letter, leaving only
                                // the tile.
                                if (tmp.getInputText().length() > 0) {
                                    if (!tmp.getInputText().equals(" ")) {
                                        paintt.setAlpha(255);
                                        Bitmap image = getResourceByLetter("" + tmp.getInputText());
                                        // A new bitmap is decoded and scaled for every filled cell
                                        // on every draw; the x offset of a sixth of the cell
                                        // centres it, since 1/6 + 2/3 + 1/6 = 1.
                                        Bitmap axe = Bitmap.createScaledBitmap(image, (screenWidth * 2) / 3, (screenWidth * 2) / 3, false);
                                        canvas.drawBitmap(axe, allPosX + (screenWidth * colT) + (screenWidth / 6), posYYY, paintt);
                                    }
                                }
                            }
                        }
                    } catch (Exception ee) {
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Maps a one-letter uppercase string to a drawable named letters_01 to letters_26, numbered in
     * keyboard order Q W E R T Y ... M rather than alphabetically; matching is case-sensitive.
     */
    private Bitmap getResourceByLetter(String mText){
        if(mText.equals("Q")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_01"));
        }else
        if(mText.equals("W")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_02"));
        }else
        if(mText.equals("E")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_03"));
        }else
        if(mText.equals("R")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_04"));
        }else
        if(mText.equals("T")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_05"));
        }else
        if(mText.equals("Y")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_06"));
        }else
        if(mText.equals("U")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_07"));
        }else
        if(mText.equals("I")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_08"));
        }else
        if(mText.equals("O")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_09"));
        }else
        if(mText.equals("P")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_10"));
        }else
        if(mText.equals("A")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_11"));
        }else
        if(mText.equals("S")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_12"));
        }else
        if(mText.equals("D")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_13"));
        }else
        if(mText.equals("F")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_14"));
        }else
        if(mText.equals("G")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_15"));
        }else
        if(mText.equals("H")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_16"));
        }else
        if(mText.equals("J")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_17"));
        }else
        if(mText.equals("K")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_18"));
        }else
        if(mText.equals("L")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_19"));
        }else
        if(mText.equals("Z")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_20"));
        }else
        if(mText.equals("X")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_21"));
        }else
        if(mText.equals("C")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_22"));
        }else
        if(mText.equals("V")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_23"));
        }else
        if(mText.equals("B")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_24"));
        }else
        if(mText.equals("N")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_25"));
        }else
        if(mText.equals("M")){
            return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_26"));
        }

        // Any string not listed, including lowercase or multi-letter text, falls back to the same
        // drawable as "A".
        return BitmapFactory.decodeResource(getResources(), ContentViewHelper.getDrawable(mContext, "letters_11"));
    }

    /**
     * Returns 2 when a cell is at least 800 px wide, otherwise 1.
     */
    protected int getDiff() {
        int diff = new Integer(1);
        if (screenWidth >= 800) {
            diff = new Integer(2);
        }
        return diff;
    }

    /**
     * Fills in selectedWord wherever it matches a word read across the grid, then scores every
     * open cell; requires a non-null table with no null cells and a callback already set.
     */
    public void checkForLetters(String selectedWord) {
        mNeedShowInter = false;
        for (int colT = 0; colT < mLettersTable.length; colT++) {
            for (int rowT = 0; rowT < mLettersTable[0].length; rowT++) {
                Letters tmp = mLettersTable[colT][rowT];
            }
        }

        // An empty table skips filling and scoring, leaving the flag false and the callback
        // unfired.
        if (mLettersTable.length > 0) {
            for (int col = 0; col < mLettersTable.length; col++) {
                for (int row = 0; row < mLettersTable[0].length; row++) {
                    if(mLettersTable[col][row].getIndex() > 0) {
                        String gettedWord = "";
                        // A word starts at a cell with a positive index and runs along increasing
                        // column index until the next indexed cell, a cell whose real text is "_",
                        // or the grid edge.
                        for (int aa = col; aa < mLettersTable.length; aa++) {
                            if ((mLettersTable[aa][row].getIndex() > 0) && (aa != col)) {
                                break;
                            }
                            if(mLettersTable[aa][row].getRealText().equals("_")) {
                                break;
                            }
                            gettedWord += mLettersTable[aa][row].getRealText();
                        }
                        // On a match, real text is copied into the input from the start cell. This
                        // loop stops at the next indexed cell or at "_", like the read above.
                        if(gettedWord.equals(selectedWord)){
                            for (int aa = col; aa < mLettersTable.length; aa++) {
                                if ((mLettersTable[aa][row].getIndex() > 0) && (aa != col)) {
                                    break;
                                }
                                if(mLettersTable[aa][row].getRealText().equals("_")) {
                                    break;
                                }
                                mLettersTable[aa][row].setInputText(mLettersTable[aa][row].getRealText());
                            }
                        }
                    }
                }
            }

            // successRes becomes 1 as soon as any open cell is wrong; it stays 0 only when every
            // non-black cell matches.
            int cntSuccess = 0;
            int cntFail = 0;
            int successRes = 0;
            for (int col = 0; col < mLettersTable.length; col++) {
                for (int row = 0; row < mLettersTable[0].length; row++) {
                    // A cell counts as wrong when it is not black and its input differs from its
                    // real text; black cells are left out of both counts.
                    if ((!mLettersTable[col][row].getRealText().equals(mLettersTable[col][row].getInputText())) && (!mLettersTable[col][row].isBlackField())) {
                        cntFail++;
                        successRes = 1;
                    } else {
                        if (!mLettersTable[col][row].isBlackField()) {
                            cntSuccess++;
                        }
                    }
                }
            }

            // The flag is set when right cells are at least as many as wrong ones, or in the
            // single case of exactly 2 right and 3 wrong; 2 right and 4 wrong leave it false.
            if((cntSuccess >= cntFail) || ((cntSuccess == 2) && (cntFail == 3))) {
                mNeedShowInter = true;
            }

            if(successRes == 0){
                callBackTextInput.callbackWithText("finish");
            }
        }

        // Requests a redraw so letters copied in above are painted.
        invalidate();
    }

    public boolean needShowInter(){
        return mNeedShowInter;
    }

    /**
     * Fixed at true and passed to Letters.getTextColor for every cell.
     */
    public boolean isMini(){
        return true;
    }
}
