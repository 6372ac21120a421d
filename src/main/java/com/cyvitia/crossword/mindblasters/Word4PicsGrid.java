/*
 * Lays out one row of CellView cells, one per character of the section's word, centred in the
 * view, and drives letter entry into them. A cursor cell (mode 5) receives letters from
 * letterClick or hint, and moveCursor advances it to the next empty cell. Once the word is full,
 * the grid either flashes and reports completion or shakes the cells. Cell modes and currentWord
 * (the span being typed) are the state the methods share. setGameAction must be called before
 * init, because init already activates the word and calls back into the listener; init also needs
 * onSizeChanged to have run so the centring uses real dimensions.
 */
package com.cyvitia.crossword.mindblasters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.data.PicturePuzzleDataLines;
import com.cyvitia.crossword.data.Word4PicsSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Отвечает за введение букв в ряд CellView. Так же выполняет все проверки введенного слова.
 * Класс сообщает с помощью методов GameAction об окончании слова.
 * ячейки CellView имеют следующие состояния: "(1)пустая буква", "(2)не активная", "(4)в активном слове", "(5)курсор", "(6)разгаданная",
 */
public class Word4PicsGrid extends FrameLayout {
    private static final String TAG = "Word4PicsGrid";

    /**
     * Cells of the span being typed, left to right; activateWord rebuilds it, and the cursor,
     * hint, check and count methods read it.
     */
    private List<CellView> currentWord = new ArrayList<>();
    private int sizeX, sizeY;
    /**
     * View size captured in onSizeChanged, used by init to size the cells and centre the row.
     */
    private int width, height;
    /**
     * Cells indexed by column; gaps (mode 1) split the row into separate spans.
     */
    private CellView[] letterArray;


    private GameAction gameAction;

    private Word4PicsSection data;


    /**
     * Callbacks from the grid to its host: letters entered or cleared, cursor activation with the
     * word and hint, word completion, and a click that leaves no cursor.
     */
    public interface GameAction {
        void onLetterAdd(String letter);

        void onLetterDelete(String letter);

        void onCellClick(PicturePuzzleDataLines level);

        void onWordCompleted();

        void onLevelComplete();

        void onNoActiveWord();
    }

    public Word4PicsGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldW, int oldH) {
        super.onSizeChanged(width, height, oldW, oldH);
        this.width = width;
        this.height = height;
    }

    public void setGameAction(GameAction gameAction) {
        this.gameAction = gameAction;
    }

    public void init(Word4PicsSection data) {
        this.data = data;
        this.sizeX = data.getWord().length();
        this.sizeY = 1;

        // Cell size is set before any cell is built, because initViews reads CellView.SIZE for
        // both the layout and the centring.
        CellView.setSize(width, height, sizeY, sizeX);

        letterArray = new CellView[sizeX];
        initViews(data.getWord());
    }

    private void initViews(String word) {
        // Centres the row. For example, with a width of 400, 5 letters and SIZE 60, startX = (400
        // - 300) / 2 = 50.
        int startX = (width - (CellView.SIZE * sizeX)) / 2;
        int startY = (height - (CellView.SIZE * sizeY)) / 2;

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/SFUIDisplay_Heavy.ttf");


        List<String> letterList = new ArrayList<>();

        for (char ch : word.toCharArray()) {
            letterList.add(String.valueOf(ch));
        }


        int index = 0;
        for (int x = 0; x < sizeX; x++) {
            CellView cellView = new CellView(getContext(), 0, x, letterList.get(index), typeface, true);
            LayoutParams layoutParams = new LayoutParams(CellView.SIZE, CellView.SIZE);
            layoutParams.setMargins(startX  + (x * CellView.SIZE), startY + (0 * CellView.SIZE), 0, 0);
            cellView.setLayoutParams(layoutParams);

            // A one-character string is never empty, so each cell of the word starts in mode 2
            // (inactive).
            int mode = TextUtils.isEmpty(letterList.get(index)) ? 1 : 2;
            cellView.setMode(mode);

            cellView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    performCellClick(view);
                }
            });
            addView(cellView);
            letterArray[x] = cellView;
            index++;
        }
        // Activates the whole row as one span and puts the cursor on the first empty cell. For a
        // one-letter word start equals end, so nothing is activated.
        activateWord(sizeX - 1);
    }

    /**
     * Only inactive (2) and active (4) cells react; the cursor cell, solved cells and gaps ignore
     * clicks.
     */
    private void performCellClick(View view) {
        CellView cellView = (CellView) view;
        switch (cellView.getMode()) {
            case 2:
                lineClick(cellView);
                break;
            case 4:
                lineActiveClick(cellView);
                break;

        }
    }

    /**
     * A typed letter is cleared and handed back to the listener; hint letters stay locked. The
     * cursor then moves to the first empty cell, which may be the one just cleared.
     */
    private void lineActiveClick(CellView cellView) {
        String currentLetter = cellView.getCurrentLetter();
        if (!TextUtils.isEmpty(currentLetter) && !cellView.isHint()) {
            cellView.setCurrentLetter("");
            setCursor();
            gameAction.onLetterDelete(currentLetter);
        }
    }

    /**
     * Makes the first empty cell of currentWord the cursor and every later cell mode 4, leaving
     * earlier cells untouched. Example: cells 0-2 filled and cursor at 3; clearing cell 1 makes 1
     * the cursor and 2 and 3 mode 4, so only one cursor remains.
     */
    private void setCursor() {
        boolean isCursorSet = false;
        for (CellView cellView : currentWord) {
            String currentLetter = cellView.getCurrentLetter();
            if (!isCursorSet && TextUtils.isEmpty(currentLetter)) {
                cellView.setMode(5);
                cellView.invalidate();
                isCursorSet = true;
            } else if (isCursorSet) {
                cellView.setMode(4);
                cellView.invalidate();
            }
        }
    }

    public boolean isCursorActive() {
        for (int i = 0; i < sizeX; i++) {
            if (letterArray[i].getMode() == 5) {
                return true;
            }

        }
        return false;
    }

    /**
     * All non-hint letters in the row are wiped first. If no cursor exists, modes are reset and
     * the span around the clicked column is activated; if that still finds no empty cell, the
     * listener gets onNoActiveWord. Finally the letters left in currentWord, which can only be
     * hints, are reported through onLetterAdd.
     */
    private void lineClick(CellView cellView) {
        int x = cellView.getCol();
        clearWrongCells();
        if (!isCursorActive()) {
            clearAllCells();
            activateWord(x);
        }
        if (!isCursorActive()) {
            gameAction.onNoActiveWord();
        }
        deactivateLetters();
    }

    private void clearWrongCells() {
        for (int i = 0; i < sizeX; i++) {
            CellView cellView = letterArray[i];
            if (!cellView.isHint()) {
                cellView.setCurrentLetter("");
                cellView.invalidate();
            }
        }
    }

    /**
     * Gaps keep mode 1 and solved cells keep mode 6; hint cells become solved and every other cell
     * becomes inactive.
     */
    private void clearAllCells() {
        for (int i = 0; i < sizeX; i++) {
            if (letterArray[i].getMode() != 1) {       //Если ячейка не пустая,
                if (letterArray[i].getMode() != 6) {    //Если ячейка не разгадана,
                    letterArray[i].setMode(letterArray[i].isHint() ? 6 : 2);
                    letterArray[i].invalidate();
                }
            }

        }
    }

    /**
     * Collects the non-gap cells of the span containing x into currentWord. The first empty one
     * becomes the cursor and triggers initInputAreaA; cells after it become mode 4, and those
     * before it keep their mode. Returns whether a cursor was placed.
     */
    private boolean activateWord(int x) {
        int start = getWordLeftIdx(x);
        int end = getWordRightIdx(x);
        currentWord.clear();

        boolean nextCharSet = false;

        // The start != end test skips single-cell spans entirely, leaving currentWord empty.
        for (int x1 = start; (x1 <= end) && (start != end); x1++) {
            CellView cellView = letterArray[x1];
            if (cellView.getMode() != 1) {
                currentWord.add(cellView);

                if (!nextCharSet && TextUtils.isEmpty(cellView.getCurrentLetter())) {
                    nextCharSet = true;
                    cellView.setMode(5);
                    cellView.invalidate();

                    initInputAreaA();
                } else if (nextCharSet) {
                    cellView.setMode(4);
                    cellView.invalidate();
                }
            }
        }
        return nextCharSet;
    }

    private void initInputAreaA() {

        // Runs once for each activation that places a cursor, handing the listener the section's
        // word and hint.
        PicturePuzzleDataLines item = new PicturePuzzleDataLines(null, null, data.getWord(), data.getHint());
        gameAction.onCellClick(item);
    }

    /**
     * Reports each letter already present in currentWord through onLetterAdd, so the listener
     * learns of hints and restored letters.
     */
    private void deactivateLetters() {
        for (CellView cellView : currentWord) {
            String currentLetter = cellView.getCurrentLetter();
            if (!TextUtils.isEmpty(currentLetter)) {
                gameAction.onLetterAdd(currentLetter);
            }
        }
    }

    /**
     * Walks left while the neighbour is not a gap. With no gaps this returns 0, and
     * getWordRightIdx likewise returns sizeX - 1.
     */
    private int getWordLeftIdx(int x) {
        while (x > 0 && letterArray[x - 1].getMode() != 1) {
            x--;
        }
        return x;
    }

    private int getWordRightIdx(int x) {

        while ((x < sizeX - 1) && (letterArray[x + 1].getMode() != 1)) {

            x++;
        }
        return x;

    }

    /**
     * Puts the typed letter into the cursor cell and advances the cursor; does nothing when no
     * cell is in mode 5.
     */
    public void letterClick(String letter) {
        for (int i = 0; i < sizeX; i++) {
            if (letterArray[i].getMode() == 5) {
                letterArray[i].setCurrentLetter(letter);
                letterArray[i].setMode(4);
                letterArray[i].invalidate();
                moveCursor(i);
                return;
            }
        }
    }

    /**
     * Scans the span from its left end, so the cursor goes to the leftmost empty cell, not
     * necessarily the next one to the right. The word is checked only when no empty cell remains:
     * all letters correct completes it, otherwise the cells shake and keep their letters.
     */
    private void moveCursor(int currMovingX) {
        int start = getWordLeftIdx(currMovingX);
        int end = getWordRightIdx(currMovingX);
        for (int i = start; i <= (end); i++) {
            CellView cellView = letterArray[i];
            if (cellView.getMode() != 1) {
                if (TextUtils.isEmpty(cellView.getCurrentLetter())) {
                    cellView.setMode(5);
                    cellView.invalidate();
                    return;
                }
            }
        }
        if (isAllLetterRight()) {
            completeWord();
        } else {
            startShakeAnimation();
        }
    }

    /**
     * Marks every word cell solved and lays a flashing ImageView over each one at its current
     * position. new Handler() binds to the calling thread's Looper, so this must run on a thread
     * that has one; onWordCompleted follows 1080 ms later.
     */
    private void completeWord() {
        for (CellView cellView : currentWord) {
            cellView.setMode(6);
            cellView.invalidate();

            float x = cellView.getX();
            float y = cellView.getY();
            ImageView imageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(CellView.SIZE, CellView.SIZE);
            params.setMargins((int) x, (int) y, 0, 0);
            imageView.setLayoutParams(params);
            addView(imageView);

            imageView.setVisibility(VISIBLE);
            imageView.setBackgroundResource(R.drawable.anim_square_flash_white);
            AnimationDrawable flashBackground = (AnimationDrawable) imageView.getBackground();
            flashBackground.start();
        }

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                gameAction.onWordCompleted();
            }
        }, 1080L);
    }

    private void startShakeAnimation() {
        for (CellView cellView : currentWord) {
            // Each cell gets its own Animation instance loaded from the resource.
            Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.view_shake);
            cellView.startAnimation(shake);
        }
    }

    /**
     * Compares the entered and correct letters cell by cell; an empty currentWord counts as all
     * right.
     */
    public boolean isAllLetterRight() {
        for (CellView cellView : currentWord) {
            String currentChar = cellView.getCurrentLetter();
            String rightChar = cellView.getLetter();
            if (!currentChar.equals(rightChar)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fills the cursor cell with its correct letter and marks it as a hint so a click cannot clear
     * it. It then reports the letter and advances the cursor, which completes the word if this was
     * the last empty cell.
     */
    public void hint() {
        for (CellView cell : currentWord) {
            if (cell.getMode() == 5) {
                cell.setCurrentLetter(cell.getLetter());
                cell.setHint(true);
                cell.setMode(4);
                cell.invalidate();
                gameAction.onLetterAdd(cell.getCurrentLetter());
                moveCursor(cell.getCol());
                break;
            }
        }
    }

    /**
     * One entry per column: 1 for a hint cell, 0 otherwise. Returns null when every non-gap cell
     * is a hint. Example: 4 letters with hints at 0 and 2 give [1, 0, 1, 0], while hints on all 4
     * give null.
     */
    public List<Integer> getProgress() {
        List<Integer> progress = new ArrayList<>();
        boolean isFull = true;
        for (int x = 0; x < sizeX; x++) {
            boolean isHint = letterArray[x].isHint();
            if (letterArray[x].getMode() != 1) {
                if (!isHint) {
                    isFull = false;
                }
            }
            progress.add(isHint ? 1 : 0);
        }
        return isFull ? null : progress;
    }

    /**
     * Restores hints saved by getProgress; progress must not be longer than the row, or indexing
     * letterArray fails. Hint cells are filled and marked solved, then the row is reactivated.
     * Example: [0, 1, 0] makes cell 0 the cursor and sets cell 1 back to mode 4, because it
     * follows the cursor.
     */
    public void setProgress(List<Integer> progress) {
        if (progress == null || progress.size() == 0) {
            return;
        }
        for (int i = 0; i < progress.size(); i++) {
            if (progress.get(i) == 1) {
                CellView cell = letterArray[i];
                cell.setCurrentLetter(cell.getLetter());
                cell.setMode(6);
                cell.setHint(true);
                cell.invalidate();
            }
        }

        activateWord(sizeX - 1);
        deactivateLetters();
    }

    /**
     * Clears the first active cell whose entered letter equals requestedLetter but is wrong for
     * that cell, then recomputes the cursor. At most one cell is cleared per call, and hint cells,
     * which hold their correct letter, never match.
     */
    public void deleteDuplicateLetter(String requestedLetter) {
        for (CellView cell : currentWord) {
            if (cell.getMode() == 4) {
                String currentLetter = cell.getCurrentLetter();
                if (currentLetter.equals(requestedLetter) && !cell.getLetter().equals(requestedLetter)) {
                    cell.setCurrentLetter("");
                    cell.invalidate();
                    setCursor();
                    break;
                }
            }
        }
    }

    /**
     * True when every cell of currentWord holds a letter, hints included; also true when
     * currentWord is empty.
     */
    public boolean isAllCellsFull() {
        for (CellView cell : currentWord) {
            if (TextUtils.isEmpty(cell.getCurrentLetter())) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when more than half the cells are filled, using integer division. For example, 5 cells
     * need 3 letters (5 / 2 = 2), and 4 cells also need 3.
     */
    public boolean isMiddleLevel() {
        int entered = 0;
        for (CellView cell : currentWord) {
            if (!TextUtils.isEmpty(cell.getCurrentLetter())) {
                entered++;
            }
        }
        return entered > (currentWord.size() / 2);
    }
}
