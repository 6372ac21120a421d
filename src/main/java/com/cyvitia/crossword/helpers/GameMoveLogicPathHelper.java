/*
 * Keeps a cursor over a crossword grid as a column and row pair and moves it during navigation:
 * one cell at a time across the grid or within a word, or to a changeable cell of the next or
 * previous word. The grid is indexed letters[column][row], so horizontal words step the first
 * index and vertical words the second. The four grid methods and the two in-word methods read and
 * update the shared mLastRow and mLastCol, so callers set both before moving and read them back
 * after. The word-jump methods leave the cursor alone and return the target as a LetterPosition
 * instead.
 */
package com.cyvitia.crossword.helpers;

import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.LetterPosition;
import com.cyvitia.crossword.data.Letters;
import com.cyvitia.crossword.data.Words;

import java.util.ArrayList;
import java.util.Iterator;

public class GameMoveLogicPathHelper {

    /**
     * Row and column of the cursor cell. Both start at 0 and are used directly as indexes into
     * letters, so they must stay inside the grid.
     */
    private int mLastRow;
    private int mLastCol;

    public int getmLastRow() {
        return mLastRow;
    }

    public void setmLastRow(int lastRow) {
        this.mLastRow = lastRow;
    }

    public int getmLastCol() {
        return mLastCol;
    }

    public void setmLastCol(int lastCol) {
        this.mLastCol = lastCol;
    }

    /**
     * Moves the cursor down to the nearest non-black cell below it, but only when the current
     * cell's selection is horizontal. If every cell below is black, or the cursor is on the last
     * row, it returns false and leaves mLastRow unchanged. When the selection is not horizontal it
     * returns true without moving. Example: on row 2, with rows 3 and 4 black and row 5 open,
     * mLastRow becomes 5.
     */
    public boolean nextBottomInGrid(Letters[][] letters) {

        boolean hasEmpty = false;

        if (!letters[mLastCol][mLastRow].isSelectionDirectionHorizontal()) {
            hasEmpty = true;
        } else {

            // Rows past LINE_SIZE - 1 are never examined, so the grid is taken to be LINE_SIZE
            // cells high.
            for (int r = mLastRow + 1; r < CrosswordApplication.LINE_SIZE; r++) {

                if (letters[mLastCol][r].isBlackField()) {

                } else {

                    hasEmpty = true;
                    mLastRow = r;
                    break;

                }

            }

        }

        return hasEmpty;

    }

    /**
     * Mirror of nextBottomInGrid that scans upward toward row 0, with the same
     * horizontal-selection condition and the same return values.
     */
    public boolean nextTopInGrid(Letters[][] letters) {

        boolean hasEmpty = false;

        if (!letters[mLastCol][mLastRow].isSelectionDirectionHorizontal()) {
            hasEmpty = true;
        } else {

            for (int r = mLastRow - 1; r >= 0; r--) {

                if (letters[mLastCol][r].isBlackField()) {

                } else {

                    hasEmpty = true;
                    mLastRow = r;
                    break;

                }

            }

        }

        return hasEmpty;

    }

    /**
     * Moves the cursor left to the nearest non-black cell in the same row, but only when the
     * selection is not horizontal. A horizontal selection returns true without moving. If only
     * black cells lie to the left, it returns false and mLastCol is unchanged.
     */
    public boolean nextLeftInGrid(Letters[][] letters) {

        boolean hasEmpty = false;

        if (letters[mLastCol][mLastRow].isSelectionDirectionHorizontal()) {
            hasEmpty = true;
        } else {

            for (int c = mLastCol - 1; c >= 0; c--) {

                if (letters[c][mLastRow].isBlackField()) {

                } else {

                    hasEmpty = true;
                    mLastCol = c;
                    break;

                }

            }

        }

        return hasEmpty;

    }

    /**
     * Same as nextLeftInGrid, but it scans right up to column LINE_SIZE - 1.
     */
    public boolean nextRightInGrid(Letters[][] letters) {

        boolean hasEmpty = false;

        if (letters[mLastCol][mLastRow].isSelectionDirectionHorizontal()) {
            hasEmpty = true;
        } else {

            for (int c = mLastCol + 1; c < CrosswordApplication.LINE_SIZE; c++) {

                if (letters[c][mLastRow].isBlackField()) {

                } else {

                    hasEmpty = true;
                    mLastCol = c;
                    break;

                }

            }

        }

        return hasEmpty;

    }

    /**
     * Finds where the cursor should jump after the word value. When allFilled is set it returns
     * value's own start cell. Otherwise it takes the first changeable cell among the
     * same-orientation words that follow value, up to the end of the list. Failing that, it takes
     * the first changeable cell of any word in the other orientation and flags a direction change.
     * If neither search finds a cell, it uses the start cell of the next word, wrapping to the
     * first.
     */
    public LetterPosition moveToNextWord(ArrayList<Words> wordsArrayHorizontal, ArrayList<Words> wordsArrayVertical, Letters[][] letters, Words value, boolean allFilled, boolean clues, boolean cells) {

        // Position of value in its list, found with equals. If value is absent, the loop runs to
        // the end and currentIndex is the last index, so the forward scan below ends on its first
        // step.
        int currentIndex = -1;

        if (value.isHorizontal()) {

            for (Words v : wordsArrayHorizontal) {

                currentIndex++;

                if (v.equals(value)) {
                    break;
                }

            }

        } else {

            for (Words v : wordsArrayVertical) {

                currentIndex++;

                if (v.equals(value)) {
                    break;
                }

            }

        }

        int nextRow = -1;
        int nextCol = -1;
        boolean changeDirection = false;

        if (value.isHorizontal()) {

            for (int i = 0; i < wordsArrayHorizontal.size(); i++) {

                // allFilled is checked inside the loop, so it only applies when the list is
                // non-empty. Setting nextCol here also skips both later searches, so
                // changeDirection stays false.
                if (allFilled) {

                    nextRow = value.getRow();
                    nextCol = value.getCol();
                    break;

                }

                // Walks forward from the word after value. Example: with 5 words and currentIndex
                // 2, the pointers are 3, then 4, then 0, where the wrap check ends the scan; words
                // before value are never visited here.
                int currentPointer = (i + currentIndex + 1) % wordsArrayHorizontal.size();

                // stop when the search wraps around to the first word
                if (currentPointer == 0) {
                    break;
                }

                Words w = wordsArrayHorizontal.get(currentPointer);

                for (int k = 0; k < w.getWord().length(); k++) {

                    if (letters[w.getCol()+k][w.getRow()].getInputText().equals(" ")) {
                    } else {
                    }

                }

                // second pass: first cell that can still be changed
                for (int k = 0; k < w.getWord().length(); k++) {

                    // The first cell in reading order that can still be changed becomes the
                    // target.
                    if (letters[w.getCol()+k][w.getRow()].isCanBeChanged()) {
                        nextCol = w.getCol()+k;
                        nextRow = w.getRow();
                        break;
                    }

                }

                // nextCol starts at -1, so a non-negative value means this word supplied a target.
                if (nextCol >= 0) {
                    break;
                }

            }

            boolean nextInDifferentOrientation = false;

            // Runs only when no later horizontal word has a changeable cell. It searches every
            // vertical word from the first, and the labelled break leaves both loops at the first
            // hit.
            if (nextCol < 0) {

                loopHeightSearch:
                for (int i = 0; i < wordsArrayVertical.size(); i++) {
                    Words w = wordsArrayVertical.get(i);

                    for (int k = 0; k < w.getWord().length(); k++) {

                        if (letters[w.getCol()][w.getRow()+k].getInputText().equals(" ")) {
                        } else {
                        }

                    }

                    // second pass: first cell that can still be changed
                    for (int k = 0; k < w.getWord().length(); k++) {

                        if (letters[w.getCol()][w.getRow()+k].isCanBeChanged()) {
                            nextCol = w.getCol();
                            nextRow = w.getRow()+k;
                            nextInDifferentOrientation = true;
                            break loopHeightSearch;
                        }

                    }

                }

            }

            // Last resort: the start of the next horizontal word. The modulo turns the last word's
            // successor into index 0, and it needs a non-empty list.
            if (nextCol < 0) {
                Words w = wordsArrayHorizontal.get((currentIndex + 1) % wordsArrayHorizontal.size());
                nextCol = w.getCol();
                nextRow = w.getRow();
                nextInDifferentOrientation = false;
            }

            changeDirection = nextInDifferentOrientation;

        } else {

            // Same search for a vertical value: cells step down rows as letters[col][row + k], and
            // the cross-orientation search uses the horizontal words.
            for (int i = 0; i < wordsArrayVertical.size(); i++) {

                if (allFilled) {

                    nextRow = value.getRow();
                    nextCol = value.getCol();
                    break;

                }

                int currentPointer = (i + currentIndex + 1) % wordsArrayVertical.size();

                // stop when the search wraps around to the first word
                if (currentPointer == 0) {
                    break;
                }

                Words w = wordsArrayVertical.get(currentPointer);

                for (int k = 0; k < w.getWord().length(); k++) {

                    if (letters[w.getCol()][w.getRow()+k].getInputText().equals(" ")) {
                    } else {
                    }

                }

                // second pass: first cell that can still be changed
                for (int k = 0; k < w.getWord().length(); k++) {

                    if (letters[w.getCol()][w.getRow()+k].isCanBeChanged()) {
                        nextCol = w.getCol();
                        nextRow = w.getRow()+k;
                        break;
                    }

                }

                if (nextCol >= 0) {
                    break;
                }

            }

            boolean nextInDifferentOrientation = false;

            if (nextCol < 0) {

                loopHeightSearch:
                for (int i = 0; i < wordsArrayHorizontal.size(); i++) {
                    Words w = wordsArrayHorizontal.get(i);

                    for (int k = 0; k < w.getWord().length(); k++) {

                        if (letters[w.getCol()+k][w.getRow()].getInputText().equals(" ")) {
                        } else {
                        }

                    }

                    // second pass: first cell that can still be changed
                    for (int k = 0; k < w.getWord().length(); k++) {

                        if (letters[w.getCol()+k][w.getRow()].isCanBeChanged()) {
                            nextCol = w.getCol()+k;
                            nextRow = w.getRow();
                            nextInDifferentOrientation = true;
                            break loopHeightSearch;
                        }

                    }

                }

            }

            // Last resort for a vertical value: the start of the next vertical word, wrapping to
            // the first.
            if (nextCol < 0) {
                Words w = wordsArrayVertical.get((currentIndex + 1) % wordsArrayVertical.size());
                nextCol = w.getCol();
                nextRow = w.getRow();
                nextInDifferentOrientation = false;
            }

            changeDirection = nextInDifferentOrientation;

        }

        LetterPosition letterPosition = new LetterPosition();
        letterPosition.setRow(nextRow);
        letterPosition.setCol(nextCol);

        // setChangeDirection is called only when a target was found; otherwise the position keeps
        // row and column -1.
        if (nextCol >= 0) {

            if (changeDirection) {
                letterPosition.setChangeDirection(true);
            } else {
                letterPosition.setChangeDirection(false);
            }

        }

        return letterPosition;
    }

    /**
     * Backward counterpart of moveToNextWord, with no allFilled case. It scans the
     * same-orientation words before value, wrapping past the start of the list. If none has a
     * changeable cell, it scans the other orientation from its first word. Failing both, it falls
     * back to the start of the previous word.
     */
    public LetterPosition moveToPrevWord(ArrayList<Words> wordsArrayHorizontal, ArrayList<Words> wordsArrayVertical, Letters[][] letters, Words value, boolean clues, boolean cells) {

        int currentIndex = -1;

        if (value.isHorizontal()) {

            for (Words v : wordsArrayHorizontal) {

                currentIndex++;

                if (v.equals(value)) {
                    break;
                }

            }

        } else {

            for (Words v : wordsArrayVertical) {

                currentIndex++;

                if (v.equals(value)) {
                    break;
                }

            }

        }

        int nextRow = -1;
        int nextCol = -1;
        boolean changeDirection = false;

        if (value.isHorizontal()) {

            for (int i = 0; i < wordsArrayHorizontal.size(); i++) {

                // Any negative pointer wraps around to the end of the list.
                int currentPointer = currentIndex - i - 1;

                // Unlike the forward scan, this one does not stop at the wrap. With 4 words and
                // currentIndex 1 the pointers are 0, 3, 2, then 1, so value itself is checked
                // last.
                if (currentPointer < 0) {
                    currentPointer += wordsArrayHorizontal.size();
                }

                Words w = wordsArrayHorizontal.get(currentPointer);

                for (int k = 0; k < w.getWord().length(); k++) {

                    if (letters[w.getCol()+k][w.getRow()].getInputText().equals(" ")) {
                    } else {
                    }

                }

                // second pass: first cell that can still be changed
                for (int k = 0; k < w.getWord().length(); k++) {

                    if (letters[w.getCol()+k][w.getRow()].isCanBeChanged()) {
                        nextCol = w.getCol()+k;
                        nextRow = w.getRow();
                        break;
                    }

                }

                if (nextCol >= 0) {
                    break;
                }

            }

            boolean nextInDifferentOrientation = false;

            if (nextCol < 0) {

                loopHeightSearch:
                for (int i = 0; i < wordsArrayVertical.size(); i++) {
                    Words w = wordsArrayVertical.get(i);

                    for (int k = 0; k < w.getWord().length(); k++) {

                        if (letters[w.getCol()][w.getRow()+k].getInputText().equals(" ")) {
                        } else {
                        }

                    }

                    // second pass: first cell that can still be changed
                    for (int k = 0; k < w.getWord().length(); k++) {

                        if (letters[w.getCol()][w.getRow()+k].isCanBeChanged()) {
                            nextCol = w.getCol();
                            nextRow = w.getRow()+k;
                            nextInDifferentOrientation = true;
                            break loopHeightSearch;
                        }

                    }

                }

            }

            // Last resort: step currentIndex back by one, turning 0 into the last index, and
            // target that word's first cell. Example: currentIndex 0 in a list of 6 gives word 5.
            if (nextCol < 0) {
                currentIndex -= 1;

                if (currentIndex < 0) {

                    currentIndex = wordsArrayHorizontal.size() - 1;

                }

                Words w = wordsArrayHorizontal.get(currentIndex);
                nextCol = w.getCol();
                nextRow = w.getRow();
                nextInDifferentOrientation = false;
            }

            changeDirection = nextInDifferentOrientation;

        } else {

            for (int i = 0; i < wordsArrayVertical.size(); i++) {

                // Same backward walk over the vertical words, wrapping a negative pointer by
                // adding the list size.
                int currentPointer = currentIndex - i - 1;

                if (currentPointer < 0) {
                    currentPointer += wordsArrayVertical.size();
                }

                Words w = wordsArrayVertical.get(currentPointer);

                for (int k = 0; k < w.getWord().length(); k++) {

                    if (letters[w.getCol()][w.getRow()+k].getInputText().equals(" ")) {
                    } else {
                    }

                }

                // second pass: first cell that can still be changed
                for (int k = 0; k < w.getWord().length(); k++) {

                    if (letters[w.getCol()][w.getRow()+k].isCanBeChanged()) {
                        nextCol = w.getCol();
                        nextRow = w.getRow()+k;
                        break;
                    }

                }

                if (nextCol >= 0) {
                    break;
                }

            }

            boolean nextInDifferentOrientation = false;

            if (nextCol < 0) {

                loopHeightSearch:
                for (int i = 0; i < wordsArrayHorizontal.size(); i++) {
                    Words w = wordsArrayHorizontal.get(i);

                    for (int k = 0; k < w.getWord().length(); k++) {

                        if (letters[w.getCol()+k][w.getRow()].getInputText().equals(" ")) {
                        } else {
                        }

                    }

                    // second pass: first cell that can still be changed
                    for (int k = 0; k < w.getWord().length(); k++) {

                        if (letters[w.getCol()+k][w.getRow()].isCanBeChanged()) {
                            nextCol = w.getCol()+k;
                            nextRow = w.getRow();
                            nextInDifferentOrientation = true;
                            break loopHeightSearch;
                        }

                    }

                }

            }

            // Last resort for a vertical value: the previous vertical word's start, with 0
            // wrapping to the last index.
            if (nextCol < 0) {
                currentIndex -= 1;

                if (currentIndex < 0) {

                    currentIndex = wordsArrayVertical.size() - 1;

                }

                Words w = wordsArrayVertical.get(currentIndex);
                nextCol = w.getCol();
                nextRow = w.getRow();
                nextInDifferentOrientation = false;
            }

            changeDirection = nextInDifferentOrientation;

        }

        LetterPosition letterPosition = new LetterPosition();
        letterPosition.setRow(nextRow);
        letterPosition.setCol(nextCol);

        if (nextCol >= 0) {

            if (changeDirection) {
                letterPosition.setChangeDirection(true);
            } else {
                letterPosition.setChangeDirection(false);
            }

        }

        return letterPosition;

    }

    /**
     * Advances the cursor one cell along value: by column for a horizontal word, by row for a
     * vertical one. Past the end it wraps to the first cell. Example: a horizontal word at column
     * 3 with 4 letters covers columns 3 to 6; from 6 the cursor goes to 7, which equals 3 + 4, so
     * it returns to 3. The other coordinate is not checked, so the cursor should already lie
     * inside the word.
     */
    public void nextRightInWord(Words value) {

        if (value.isHorizontal()) {

            mLastCol++;

            if (mLastCol >= value.getCol() + value.getWord().length()) {
                mLastCol = value.getCol();
                return;
            }

        } else {

            mLastRow++;

            if (mLastRow >= value.getRow() + value.getWord().length()) {
                mLastRow = value.getRow();
                return;
            }

        }

    }

    /**
     * Steps the cursor back one cell along value, wrapping from the first cell to the last. For
     * the same word at column 3, moving left from 3 gives 2, which is below 3, so mLastCol becomes
     * 3 + 4 - 1 = 6.
     */
    public void nextLeftInWord(Words value) {

        if (value.isHorizontal()) {

            mLastCol--;

            if (mLastCol < value.getCol()) {
                mLastCol = value.getCol() + value.getWord().length() - 1;
                return;
            }

        } else {

            mLastRow--;

            if (mLastRow < value.getRow()) {
                mLastRow = value.getRow() + value.getWord().length() - 1;
                return;
            }

        }

    }

}
