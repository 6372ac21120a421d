/*
 * Loads a mini crossword into the shared grid state and runs its play. initData builds horizontal
 * and vertical word lists from MiniCrossData clue lines and grid numbers, and checkResult builds
 * them from a JSON result string. Both then convert the words to letters, restore the saved
 * selection through clicked, call resumeState and refresh the fragments. moveSelectedPosition
 * moves the selection by arrow direction. The finish checks count lettersTable cells to save
 * progress, request interstitials or end the game, casting mContext to
 * MindBlasterMiniCrossActivity.
 */
package com.cyvitia.crossword.helpers;

import android.app.Activity;
import android.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvitia.crossword.activities.MainActivity;
import com.cyvitia.crossword.activities.MindBlasterMiniCrossActivity;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.data.MiniCrossData;
import com.cyvitia.crossword.data.MiniCrossDataGrid;
import com.cyvitia.crossword.data.MiniCrossDataLines;
import com.cyvitia.crossword.data.Words;
import com.cyvitia.crossword.data.WordsArrays;
import com.cyvitia.crossword.utils.Utils;

import java.util.ArrayList;

public class GameDataHelperMini extends GameDataHelper {

    /**
     * Forwards all arguments to GameDataHelper and fixes its final flag to false.
     */
    public GameDataHelperMini(Fragment frame_full, Fragment frame_cross, TextView textQuestion, ImageView textImage, Activity context, String downloadFileName, boolean startedFromFinish, boolean isShortcutHere) {
        super(frame_full, frame_cross, textQuestion, textImage, context, downloadFileName, startedFromFinish, isShortcutHere, false);
    }

    @Override
    public void moveSelectedPosition(int direction) {
        // Nothing moves while the activity reports an open dialog; the move sound plays before the
        // null check, so it sounds even when no word is selected.
        if (((MindBlasterMiniCrossActivity) mContext).getDialogShowing())
            return;

        musicHelper.playMove();
        if (currentSelectedWord == null)
            return;

        currentSelectedWord.isHorizontal();

        //0 - left, 1 - right, 2 - up, 3 - down
        switch (direction) {
            case 0:
                // When the back side is showing, left and right step within the current word;
                // otherwise a false result from the grid step means no move, so the method returns
                // without calling clicked.
                if (isShowingBack)
                    path.nextLeftInWord(currentSelectedWord);
                else if (!path.nextLeftInGrid(lettersTable))
                    return;
                break;
            case 1:
                if (isShowingBack)
                    path.nextRightInWord(currentSelectedWord);
                else if (!path.nextRightInGrid(lettersTable))
                    return;
                break;
            case 2:
                // On the back side, up and down switch to the previous or next word and return at
                // once, skipping the clicked call at the end.
                if (isShowingBack) {
                    moveToPrevWord();
                    return;
                }
                if (!path.nextTopInGrid(lettersTable))
                    return;
                break;
            case 3:
                if (isShowingBack) {
                    moveToNextWord(true);
                    return;
                }
                if (!path.nextBottomInGrid(lettersTable))
                    return;
                break;
        }

        // Applies the move by selecting the cell the path last reached.
        clicked(path.getmLastRow(), path.getmLastCol(), false, true, false);
    }

    /**
     * Counts non-null, non-black cells as all and those whose input is not a single space as
     * filled. Example: all 40 and percent 50 give min 20 and max 20, so max becomes 21 and the
     * window runs from 20 up to 21 plus LINE_SIZE.
     */
    @Override
    protected void checkForFinishPercent(int percent, int correctPercent) {
        int limit, min, max, all = 0, filled = 0;

        for (int m = 0; m < CrosswordApplication.LINE_SIZE; m++) {
            for (int t = 0; t < CrosswordApplication.LINE_SIZE; t++) {
                if (lettersTable[m][t] != null && !lettersTable[m][t].isBlackField()) {
                    all++;
                    if (!lettersTable[m][t].getInputText().equals(" "))
                        filled++;
                }
            }
        }
        min = (all * percent) / 100;
        max =  ((percent + 1) * all) / 100;
        if (min == max)
            max++;

        limit = max + CrosswordApplication.LINE_SIZE;

        // Integer division makes the threshold 32 of 40 cells, so 33 filled cells set the saved
        // progress to 75.
        if (filled > all * 8 / 10)
            SaveDataHelper.setPlayingCrossLastProgress(mContext, 75);

        // percent is saved only when the fill count is inside the window and showInter returns
        // true.
        if (filled >= min && filled < limit)
            if (((MindBlasterMiniCrossActivity)mContext).showInter())
                SaveDataHelper.setPlayingCrossLastProgress(mContext, percent);
    }

    public void initData(MiniCrossData p) {
        // A null argument does nothing; any exception while parsing is caught by the outer try and
        // silently ends the load part-way.
        if (p == null)
            return;

        try {
            ArrayList<Words> wh = new ArrayList<>();
            ArrayList<Words> wv = new ArrayList<>();

            for (int row = 0; row < p.getLines().size(); row++) {
                MiniCrossDataLines cd = (MiniCrossDataLines) p.getLines().get(row);
                Words w = new Words();

                // An empty number leaves the word index unset here.
                if (cd.getNumber().length() > 0)
                    w.setWordIndex(Integer.parseInt(cd.getNumber()));

                w.setWordDescription(cd.getHint());
                // For hints holding the image marker the first ten characters and the last
                // character are cut off; hints of ten characters or fewer become empty, which also
                // keeps substring within range.
                if (w.getWordDescription().contains("[[IMAGE]]")) {
                    if (w.getWordDescription().length() > 10)
                        w.setWordDescription(w.getWordDescription().substring(10, w.getWordDescription().length() - 1));
                    else
                        w.setWordDescription("");
                }

                w.setWord(cd.getWord());
                w.setWordImage(cd.getImage());

                // Only a letter a or A marks a horizontal word; any other letter, including an
                // empty one, makes it vertical.
                if (cd.getLetter().equals("a") || cd.getLetter().equals("A")) {
                    w.setIsHorizontal(true);
                    wh.add(w);
                } else {
                    w.setIsHorizontal(false);
                    wv.add(w);
                }
            }

            for (int row = 0; row < p.getSizeX(); row++) {
                for (int col = 0; col < p.getSizeY(); col++) {
                    // The grid list is read at row + col * sizeX and the indices are stored
                    // swapped: for sizeX 5, row 2 and col 1 the entry at 7 gives the word row 1
                    // and col 2. A non-numeric number throws and aborts the load.
                    int numer = Integer.parseInt(((MiniCrossDataGrid) p.getGrid().get(row + col * p.getSizeX())).getNumber());
                    if (numer > 0) {
                        // Every word in either list with the matching index gets this start cell,
                        // so an across and a down word sharing a number start together.
                        for (Words w : wh) {
                            if (w.getWordIndex() == numer) {
                                w.setRow(col);
                                w.setCol(row);
                            }
                        }

                        for (Words w : wv) {
                            if (w.getWordIndex() == numer) {
                                w.setRow(col);
                                w.setCol(row);
                            }
                        }
                    }
                }
            }

            WordsArrays wa = new WordsArrays(wh, wv);
            wordsArrayHorizontal = wa.getWordsArrayHorizontal();
            wordsArrayVertical = wa.getWordsArrayVertical();
            // The saved selection is checked against lettersTable only after the new word arrays
            // are converted to letters.
            convertWordsToLetters();

            //if a black field was the last selection
            if (lettersTable[SaveDataHelper.getLastCol(mContext)][SaveDataHelper.getLastRow(mContext)].isBlackField()) {
                //check the first fields availability , if the first is black field then get the first available field
                if (lettersTable[0][0].isBlackField()) {
                    // row is declared outside the loop so its final value picks the cell; if every
                    // cell of column zero is black the scan ends at LINE_SIZE.
                    int row;
                    int lineSize;

                    lineSize = CrosswordApplication.LINE_SIZE;

                    for (row = 0; row < lineSize; row++) {
                        try {
                            // An exception here, such as from a null cell, is swallowed and falls
                            // through to break, so the scan stops at that row.
                            if (lettersTable[row][0].isBlackField())
                                continue;
                        } catch (Exception e) {}
                        break;
                    }

                    //this will set up the first available field as last selection
                    clicked(0, row, false, false, false);
                }
                else {
                    clicked(0, 0, false, false, false);
                }
            } else {
                //if the last selection was not a black field this should point at that last selection
                clicked(SaveDataHelper.getLastRow(mContext), SaveDataHelper.getLastCol(mContext), !SaveDataHelper.getLastHorizontal(mContext), false, false);
            }
            resumeState();

            try {
                updateFragments(true);
            } catch (Exception e) {}
            updateFragments(true);

        } catch (Exception e) {
        }
    }

    @Override
    protected void checkForFinish() {
        // A fully correct grid ends the game before any other check, passing whether it was
        // correct at start.
        if (isAllCorrect()) {
            ((MindBlasterMiniCrossActivity) mContext).finishGame(false, this.mCorrectAtStart);
        } else {
            // mStartedFromFinish acts as a once-only flag, so the interstitial is requested on the
            // first incorrect check only.
            if (!mStartedFromFinish) {
                mStartedFromFinish = true;
                ((MindBlasterMiniCrossActivity) mContext).getInterstitial(false);
            }

            if (isLetterInput) {
                if (isAllFilled()) {
                    ((MindBlasterMiniCrossActivity)mContext).finishError();
                    // Clearing isLetterInput keeps the error from being reported again until
                    // another letter input sets it.
                    isLetterInput = false;
                }
            }
        }
    }

    @Override
    protected void checkResult(final String results, final String url) {
        // Only the exact string finish skips processing; any other value, including null, goes to
        // the JSON parser, and a failure there ends the method silently through the outer catch.
        boolean yes = false;
        if (results != null)
            if (results.equals("finish"))
                yes = true;


        if (!yes) {
            try {
                WordsArrays wa = Utils.parseJson(results, mContext);
                // The coin count and ready state are updated through a MainActivity cast; if that
                // fails the words are still loaded.
                try {
                    ((MainActivity)mContext).updateCoinsCount(SaveDataHelper.getCoinsCount(mContext));
                    ((MainActivity) mContext).setReady();
                } catch (Exception e) {}

                wordsArrayHorizontal = wa.getWordsArrayHorizontal();
                wordsArrayVertical = wa.getWordsArrayVertical();
                convertWordsToLetters();

                //if a black field was the last selection
                if (lettersTable[SaveDataHelper.getLastCol(mContext)][SaveDataHelper.getLastRow(mContext)].isBlackField()) {
                    //check the first fields availability , if the first is black field then get the first available field
                    if (lettersTable[0][0].isBlackField()) {
                        int row;
                        // Unlike initData, this first-free-cell scan covers at least 13 rows, or
                        // LINE_SIZE when that is larger.
                        int lineSize = 13;

                        if (CrosswordApplication.LINE_SIZE > 13)
                            lineSize = CrosswordApplication.LINE_SIZE;

                        for (row = 0; row < lineSize; row++) {
                            try {
                                if (lettersTable[row][0].isBlackField())
                                    continue;
                            } catch (Exception e) {}
                            break;
                        }


                        //this will set up the first available field as last selection
                        clicked(0, row, false, false, false);
                    }
                    else {
                        clicked(0, 0, false, false, false);
                    }
                } else {
                    //if the last selection was not a black field this should point at that last selection
                    clicked(SaveDataHelper.getLastRow(mContext), SaveDataHelper.getLastCol(mContext), !SaveDataHelper.getLastHorizontal(mContext), false, false);
                }

                resumeState();
                // If refreshing the fragments throws, the timer is resumed through MainActivity
                // instead, and a failure there is ignored too.
                try {
                    updateFragments(true);
                } catch (Exception e) {
                    try {
                        ((MainActivity) mContext).resumeTimer(false, true, false);
                    } catch (Exception e2) {}
                }

                // Images are prepared only after the grid, selection and fragments are set up.
                prepearImages();
            } catch (Exception e) {
            }
        }
    }
}
