/*
 * Draws a crossword board as a square of LINE_SIZE by LINE_SIZE cells on a Canvas: grid lines, a
 * background fill for each cell, clue index numbers, and entered letters that can play two
 * frame-by-frame animations. setScreenWidth builds both text paints from the widths it is given,
 * so it has to run before the first draw that reaches a letter. setLettersTable keeps a private
 * copy of the board under the view's lock. onDraw reads that copy under the same lock, lowers the
 * animation counters stored on it, and calls invalidate until every counter has reached zero or
 * below.
 */
package com.cyvitia.crossword.custom_views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.Letters;
import com.cyvitia.crossword.helpers.ALog;
import com.cyvitia.crossword.helpers.FontCreateHelper;

public class GameGridViewWithCanvas extends View {

    protected Context mContext;
    protected Letters[][] mLettersTable;
    /**
     * Width of the drawn board; the integer cell size is screenWidth / LINE_SIZE, and it selects
     * the line thickness in getDiff.
     */
    protected int screenWidth;
    /**
     * Used for the outer padding in onDraw and for both text sizes.
     */
    protected int screenWidthReal;
    /**
     * Horizontal offset added to every x coordinate, and subtracted twice from screenWidthReal
     * when sizing text.
     */
    protected int screenPaddX;
    protected Paint mTextPaint;
    protected Paint mIndexTextPaint;
    /**
     * Passed to both colour lookups on Letters, so the same cell can be coloured differently when
     * wrong entries are shown.
     */
    protected boolean isShowWrongSelected = false;

    public GameGridViewWithCanvas(Context context) {
        super(context);
        // Clears the not-drawing flag so the framework calls onDraw for this plain View.
        setWillNotDraw(false);
        this.mContext = context;
    }

    public void setIsShowWrongSelected(boolean isShowWrongSelected) {
        this.isShowWrongSelected = isShowWrongSelected;
    }

    public void setScreenWidth(int screenWidthReal, int screenWidth, int screenPaddX) {
        this.screenWidth = screenWidth;
        this.screenWidthReal = screenWidthReal;
        this.screenPaddX = screenPaddX;
        this.mIndexTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndexTextPaint.setTypeface(FontCreateHelper.get(mContext));
        this.mIndexTextPaint.setTextSize((((float) screenWidthReal - screenPaddX * 2) / 13.0f / 8.0f) * 2.0f * 23.0f / 24.0f);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize((((float) screenWidthReal - screenPaddX * 2) / 13.0f / 8.0f) * 6.0f * 52.0f / 62.0f);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTypeface(FontCreateHelper.get(mContext));
    }

    public void setLettersTable(Letters[][] lettersTable) {
        synchronized (this) {
            // Every row is read with the first row's length, so the input must have at least one
            // row and no row shorter than the first.
            mLettersTable = new Letters[lettersTable.length][lettersTable[0].length];
            for (int i = 0; i < lettersTable.length; i++) {
                for (int j = 0; j < lettersTable[0].length; j++) {
                    Letters letter = lettersTable[i][j];

                    Letters copyLetter = new Letters();
                    // A null cell is drawn as a black, non-editable cell holding a single space,
                    // so onDraw never sees a gap from a null.
                    if (letter == null) {
                        letter = new Letters();
                        letter.setIsBlackField(true);
                        letter.setCanBeChanged(false);
                        letter.setIsSelected(false);
                        letter.setIsWordBeginningHorizontal(true);
                        letter.setRealText(" ");
                        letter.setInputText(" ");
                    }
                    if (letter.getInputText() != null) {
                        copyLetter.setInputText(letter.getInputText());
                    }
                    if (letter.getRealText() != null) {
                        copyLetter.setRealText(letter.getRealText());
                    }
                    copyLetter.setIsBlackField(letter.isBlackField());
                    copyLetter.setIndex(letter.getIndex());
                    copyLetter.setCanBeChanged(letter.isCanBeChanged());
                    copyLetter.setIsSelected(letter.isSelected());
                    copyLetter.setIsStrongSelected(letter.isStrongSelected());
                    copyLetter.setIsSelectionDirectionHorizontal(letter.isSelectionDirectionHorizontal());
                    copyLetter.setIsWordBeginningHorizontal(letter.isWordBeginningHorizontal());
                    copyLetter.setIsWordBeginningVertical(letter.isWordBeginningVertical());
                    copyLetter.setAnimRevialStep(letter.getAnimRevialStep());
                    copyLetter.setAnimTenStep(letter.getAnimTenStep());

                    // onDraw lowers the animation steps on these copies, so the caller's Letters
                    // objects are left untouched.
                    mLettersTable[i][j] = copyLetter;

                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (this) {
            boolean redrawNeeded = false;
            if (mLettersTable != null) {
                ALog.print("!!! onDraw called " + redrawNeeded, 12);
                // Half of what remains after fitting whole cells of width screenWidthReal /
                // LINE_SIZE; for example, a width of 1000 with a LINE_SIZE of 13 gives 76 * 13 =
                // 988, so the padding is 12 / 2 = 6. The same value is used for y.
                int validPaddingX = (screenWidthReal - (screenWidthReal / CrosswordApplication.LINE_SIZE * CrosswordApplication.LINE_SIZE)) / 2;
                int validPaddingY = validPaddingX;

                int diff = getDiff();

                try {
                    Paint paint = new Paint();
                    // Lines are 1 px wide, or 3 px when getDiff returns 1.
                    paint.setStrokeWidth(diff * 2 + 1);
                    paint.setColor(getResources().getColor(R.color.colorElementLine));

                    for (int i = 0; i <= CrosswordApplication.LINE_SIZE; i++) {
                        // LINE_SIZE + 1 vertical lines, each 1 px left of a cell edge, running the
                        // full height of the board.
                        canvas.drawLine(validPaddingX + screenWidth / CrosswordApplication.LINE_SIZE * i + screenPaddX - 1, validPaddingY, validPaddingX + screenWidth / CrosswordApplication.LINE_SIZE * i + screenPaddX - 1, validPaddingY + screenWidth / CrosswordApplication.LINE_SIZE * CrosswordApplication.LINE_SIZE, paint);
                    }
                    for (int i = 0; i <= CrosswordApplication.LINE_SIZE; i++) {
                        // Horizontal lines stretch by diff past both ends so their corners meet
                        // the thicker vertical lines.
                        canvas.drawLine(validPaddingX + screenPaddX - 1 - diff, validPaddingY + screenWidth / CrosswordApplication.LINE_SIZE * i - 1, validPaddingX + diff + screenWidth / CrosswordApplication.LINE_SIZE * CrosswordApplication.LINE_SIZE + screenPaddX, validPaddingY + screenWidth / CrosswordApplication.LINE_SIZE * i - 1, paint);
                    }
                    // The first index i is the x column and j is the y row, and LINE_SIZE entries
                    // are read in each direction regardless of the table's size.
                    for (int i = 0; i < CrosswordApplication.LINE_SIZE; i++) {
                        for (int j = 0; j < CrosswordApplication.LINE_SIZE; j++) {
                            Letters letters = mLettersTable[i][j];
                            if (letters == null) {
                                continue;
                            }
                            int color = letters.getBgColorV2(mContext, isShowWrongSelected, isMini());
                            paint.clearShadowLayer();
                            // A colour of -1 means the cell gets no fill, so the grid background
                            // shows through.
                            if (color != -1) {
                                paint.setColor(color);
                                // The fill is inset by diff on every side and stops 1 px short on
                                // the right and bottom, so it does not cover the grid lines.
                                canvas.drawRect(new RectF(validPaddingX + screenWidth / CrosswordApplication.LINE_SIZE * i + diff + screenPaddX,
                                        validPaddingY + screenWidth / CrosswordApplication.LINE_SIZE * j + diff,

                                        validPaddingX + screenWidth / CrosswordApplication.LINE_SIZE * (i + 1) - diff - 1 + screenPaddX,
                                        validPaddingY + screenWidth / CrosswordApplication.LINE_SIZE * (j + 1) - diff - 1),
                                        paint);
                            }
                            if (!letters.isBlackField()) {
                                if (letters.getIndex() > 0) {
                                    // The index number sits in the top-left corner, with its
                                    // baseline about a fifth of a cell down.
                                    canvas.drawText(letters.getIndex() + "", validPaddingX + screenWidth / CrosswordApplication.LINE_SIZE * i + 2 + diff + screenPaddX, validPaddingY + screenWidth / CrosswordApplication.LINE_SIZE * j + 3 + diff + screenWidth / CrosswordApplication.LINE_SIZE / 5, mIndexTextPaint);
                                }
                                mTextPaint.setColor(letters.getTextColor(mContext, isShowWrongSelected, isMini()));

                                int xForText = validPaddingX + screenWidth / CrosswordApplication.LINE_SIZE * i + screenWidth / CrosswordApplication.LINE_SIZE / 2 + screenPaddX;
                                // Because ascent is negative, subtracting half of descent + ascent
                                // moves the baseline down so the glyph is centred vertically; cell
                                // / 16 + 1 then lowers it slightly.
                                int yForText = validPaddingY + (int) (screenWidth / CrosswordApplication.LINE_SIZE * j + screenWidth / CrosswordApplication.LINE_SIZE / 2 + screenWidth / CrosswordApplication.LINE_SIZE / 16 - (mTextPaint.descent() + mTextPaint.ascent()) / 2 + 1);

                                // mTextPaint is shared by every cell, so alpha has to be reset
                                // after any earlier cell's animation changed it.
                                mTextPaint.setAlpha(255);
                                // Reveal animation: the step drops by 4 each frame, the text fades
                                // with alpha 255 - step * 4 and is raised by (screenWidth / 70) *
                                // step. For example, step 20 gives alpha 175 and step 16 on the
                                // next frame.
                                if (letters.getAnimRevialStep() > 0) {
                                    redrawNeeded = true;
                                    int animStep = letters.getAnimRevialStep();
                                    letters.setAnimRevialStep(animStep - 4);
                                    mTextPaint.setAlpha(255 - animStep * 4);
                                    yForText -= (screenWidth / 70 * animStep);
                                }

                                // Above 30 the letter fades in while rising; at 30 or below it
                                // sinks back at full opacity. For example, step 58 gives alpha 31
                                // and a rise of 2 * screenWidth / 800, step 34 gives alpha 223 and
                                // a rise of 26, and step 30 reaches the peak rise of 30, which
                                // then shrinks by 4 each frame.
                                if (letters.getAnimTenStep() > 0) {
                                    redrawNeeded = true;
                                    int animStep = letters.getAnimTenStep();
                                    letters.setAnimTenStep(animStep - 4);
                                    if (animStep > 30) {
                                        mTextPaint.setAlpha(255 - (animStep - 30) * 8);
                                        yForText -= ((60 - animStep) * screenWidth / 800);
                                    } else {
                                        yForText -= (animStep * screenWidth / 800);
                                    }
                                }

                                canvas.drawText(letters.getInputText() + "", xForText, yForText, mTextPaint);
                            }
                        }
                    }

                } catch (Exception exception) {
                }

            }
            ALog.print("!!! onDraw end " + redrawNeeded, 12);

            if (redrawNeeded) {
                // Schedules another onDraw, so the animations advance one step per frame until no
                // cell still has a positive step.
                invalidate();
            }
        }

    }

    /**
     * 1 on wide boards (screenWidth of 1400 or more), otherwise 0; it sets both the line thickness
     * and the fill inset.
     */
    protected int getDiff() {
        int diff = 0;
        if (screenWidth >= 1400) {
            diff = 1;
        } else {
            diff = 0;
        }
        return diff;
    }

    /**
     * Passed to both colour lookups on Letters; it is always false in this class.
     */
    public boolean isMini() {
        return false;
    }

}
