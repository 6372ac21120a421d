/*
 * Builds a centered grid of InputView tiles, two rows deep, holding the letters of a puzzle line's
 * hint string. Each tile listens for taps. Tapping a mode-1 tile sets it to mode 2 and reports the
 * letter through InputAction, but only while fewer mode-2 tiles exist than the line's word has
 * letters. activateLetter and deactivateLetter let other code flip a tile back or forward by its
 * letter. width and height come from onSizeChanged, so init needs the view to be laid out first
 * and setInputAction to be called before any tap.
 */
package com.cyvitia.crossword.mindblasters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvitia.crossword.data.PicturePuzzleDataLines;

public class InputGrid extends FrameLayout {
    private static final String TAG = "CrossWordLayout";

    public interface InputAction {
        void onLetterClick(String letter);

        void onDuplicateHint(String letter);
    }

    private PicturePuzzleDataLines line;

    private InputAction inputAction;

    /**
     * Indexed [column][row], with sizeX columns and sizeY (always 2) rows.
     */
    private InputView[][] letterArray;

    private int sizeX;

    private int sizeY;

    private int width;

    private int height;

    public InputGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInputAction(InputAction inputAction) {
        this.inputAction = inputAction;
    }

    public void init(PicturePuzzleDataLines line) {
        Log.d(TAG, "width=" + width + " height=" + height);
        this.line = line;
        this.removeAllViews();
        String hint = line.getHint();
        // hint letters are laid out in two rows
        if (hint.length() % 2 == 0) {
            // The column count is the hint length halved and rounded up. A 7-letter hint gives 4
            // columns and 8 tiles, and the last tile receives no letter.
            sizeX = hint.length() / 2;
        } else {
            sizeX = hint.length() / 2 + 1;
        }
        sizeY = 2;
        InputView.setSize(width, height, sizeY, sizeX);
        letterArray = new InputView[sizeX][sizeY];

        // These offsets center the grid in the view; they become negative if the grid is wider or
        // taller than the view.
        int startX = (width - sizeX * InputView.SIZE) / 2;
        int startY = (height - sizeY * InputView.SIZE) / 2;

        int hintCharId = 0;
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/SFUIDisplay_Heavy.ttf");
        for (int j = 0; j < sizeY; j++) {
            for (int i = 0; i < sizeX; i++) {
                InputView letterView = new InputView(getContext(), tf);
                LayoutParams layoutParams = new LayoutParams(InputView.SIZE, InputView.SIZE);
                layoutParams.setMargins(startX + i * InputView.SIZE, startY + j * InputView.SIZE, 0, 0);
                letterView.setLayoutParams(layoutParams);
                // Letters are handed out row by row: the first row left to right, then the second.
                if (hint.length() > hintCharId && !TextUtils.isEmpty(Character.toString(hint.charAt(0)))) {
                    letterView.setCurrentLetter(Character.toString(hint.charAt(hintCharId)));
                    letterView.setMode(1);
                    hintCharId++;
                }
                letterView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performLetterClick(v);
                    }
                });
                letterArray[i][j] = letterView;
                this.addView(letterView);
            }
        }
    }

    private void performLetterClick(View v) {
        InputView letterView = (InputView) v;
        // Mode-2 tiles count as used letters. With a 5-letter word and 5 tiles already in mode 2,
        // further taps are ignored.
        if (letterView.getMode() == 1 && line.getWord().length() > getInactiveCount()) {
            letterView.setMode(2);
            inputAction.onLetterClick(letterView.getCurrentLetter());
            letterView.invalidate();
        }
    }

    /**
     * Counts the tiles currently in mode 2.
     */
    private int getInactiveCount() {
        int count = 0;
        for (int i = 0; i < sizeX; i++) {
            for (int j = 0; j < sizeY; j++) {
                InputView letterView = letterArray[i][j];
                if (letterView.getMode() == 2) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    public void onCellClick(PicturePuzzleDataLines line) {
        init(line);
    }

    public void clearValue() {
        this.removeAllViews();
    }

    /**
     * Only the first matching mode-2 tile, in row order, returns to mode 1, so a duplicated letter
     * frees one tile per call.
     */
    public void activateLetter(String letter) {
        for (int j = 0; j < sizeY; j++) {
            for (int i = 0; i < sizeX; i++) {
                InputView letterView = letterArray[i][j];
                if (TextUtils.equals(letterView.getCurrentLetter(), letter) && letterView.getMode() == 2) {
                    letterView.setMode(1);
                    letterView.invalidate();
                    return;
                }
            }
        }
    }

    public void deactivateLetter(String letter) {
        for (int j = 0; j < sizeY; j++) {
            for (int i = 0; i < sizeX; i++) {
                InputView letterView = letterArray[i][j];
                if (TextUtils.equals(letterView.getCurrentLetter(), letter) && letterView.getMode() == 1) {
                    letterView.setMode(2);
                    letterView.invalidate();
                    return;
                }
            }
        }
        // Reached only when no mode-1 tile holds this letter, including when every copy is already
        // in mode 2.
        inputAction.onDuplicateHint(letter);
    }
}
