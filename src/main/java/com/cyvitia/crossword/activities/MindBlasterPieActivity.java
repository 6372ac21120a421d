/*
 * Runs the pie word game screen. onCreate loads settings with the value 4, measures the display
 * and sizes the top pie from it. It gives the top pie a fixed 6x2 letter table and forwards text
 * from the bottom pie to the top pie for checking. When the top pie reports "finish", the finish
 * dialog opens. Loaded level data arrives through inCallback. A recursive layout routine packs
 * words, longest first, into rows of a letters table and grows the table until every word fits.
 */
package com.cyvitia.crossword.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.cyvitia.crossword.R;
import com.cyvitia.crossword.application.CrosswordApplication;
import com.cyvitia.crossword.custom_views.PieBottomGameView;
import com.cyvitia.crossword.custom_views.PieTopGameView;
import com.cyvitia.crossword.data.Letters;
import com.cyvitia.crossword.data.PieData;
import com.cyvitia.crossword.helpers.CallbackFromTextInput;
import com.cyvitia.crossword.helpers.ContentViewHelper;
import com.cyvitia.crossword.helpers.SaveDataHelper;

import java.util.ArrayList;

public class MindBlasterPieActivity extends BaseActivityWithInappsAndAd {
    private boolean isSquare = false;

    /**
     * Current table width (countX, the columns) and height (countY, the rows) tried by
     * setLettersTableRec; they change on each recursive attempt.
     */
    private int countX, countY;
    /**
     * Final table indexed [x][y], with x the column and y the row, written only when a layout
     * attempt places every word.
     */
    private Letters[][] mLettersTable;

    private long mLastFlipTime = 0;
    private boolean mShowingBack = false;

    private int displayHeightReal;
    private int displayWidthReal;
    private int displayWidth;

    /**
     * Limits checkMiddleLevel to one pass per activity instance, on top of the stored flag kept
     * for each level.
     */
    private boolean mWasMiddle = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // Settings must be loaded before super.onCreate, the same order the picture puzzle
        // activity uses.
        initLevelSettings();
        super.onCreate(savedInstanceState);
        setContentView(ContentViewHelper.getLayout(this, "activity_pie"));

        initLevelData();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Integer division followed by multiplication rounds the screen width down to the nearest
        // multiple of LINE_SIZE.
        displayWidth = (metrics.widthPixels / CrosswordApplication.LINE_SIZE)
                * CrosswordApplication.LINE_SIZE;
        displayWidthReal = metrics.widthPixels;
        displayHeightReal = metrics.heightPixels;

        getLevelData();

        ((PieBottomGameView) findViewById(R.id.bottom_pie)).setText("TESTING");


        PieTopGameView topPie = (PieTopGameView) findViewById(R.id.top_pie);

        // The height arguments are 306/840 of the screen height and half of that; for a 1680 px
        // screen these are 612 and 306. The third argument is one sixth of the width, 180 for a
        // 1080 px screen.
        topPie.setScreenWidth(metrics.widthPixels, metrics.heightPixels
            * 306 / 840, metrics.widthPixels / 6, metrics.heightPixels
                * 306 / 840 / 2, 2);

        // Indexed [column][row]: row 0 reads TEST followed by two black cells, and row 1 reads
        // SET, a black cell, then IN. The index is set only on the first letter of each word,
        // numbered 1 to 3.
        Letters[][] lettersTable = new Letters[6][2];

        Letters l1 = new Letters();
        l1.setInputText("");
        l1.setRealText("T");
        l1.setIndex(1);
        l1.setIsBlackField(false);
        lettersTable[0][0] = l1;

        l1 = new Letters();
        l1.setInputText("");
        l1.setRealText("E");
        l1.setIsBlackField(false);
        lettersTable[1][0] = l1;

        l1 = new Letters();
        l1.setInputText("");
        l1.setRealText("S");
        l1.setIsBlackField(false);
        lettersTable[2][0] = l1;

        l1 = new Letters();
        l1.setInputText("");
        l1.setRealText("T");
        l1.setIsBlackField(false);
        lettersTable[3][0] = l1;

        l1 = new Letters();
        l1.setInputText("");
        l1.setRealText("");
        l1.setIsBlackField(true);
        lettersTable[4][0] = l1;

        l1 = new Letters();
        l1.setInputText("");
        l1.setRealText("");
        l1.setIsBlackField(true);
        lettersTable[5][0] = l1;

        l1 = new Letters();
        l1.setInputText("");
        l1.setRealText("S");
        l1.setIndex(2);
        l1.setIsBlackField(false);
        lettersTable[0][1] = l1;

        l1 = new Letters();
        l1.setInputText("");
        l1.setRealText("E");
        l1.setIsBlackField(false);
        lettersTable[1][1] = l1;

        l1 = new Letters();
        l1.setInputText("");
        l1.setRealText("T");
        l1.setIsBlackField(false);
        lettersTable[2][1] = l1;

        l1 = new Letters();
        l1.setInputText("");
        l1.setRealText("");
        l1.setIsBlackField(true);
        lettersTable[3][1] = l1;

        l1 = new Letters();
        l1.setInputText("");
        l1.setRealText("I");
        l1.setIndex(3);
        l1.setIsBlackField(false);
        lettersTable[4][1] = l1;

        l1 = new Letters();
        l1.setInputText("");
        l1.setRealText("N");
        l1.setIsBlackField(false);
        lettersTable[5][1] = l1;

        topPie.setLettersTable(lettersTable);
        topPie.invalidate();

        ((PieBottomGameView) findViewById(R.id.bottom_pie)).
            setCallbackAfterInput(new CallbackFromTextInput() {
            @Override
            public void callbackWithText(String string)
            {
                // Each text entered in the bottom pie is passed to the top pie, which checks it
                // against its table.
                if (topPie != null)
                {
                    topPie.checkForLetters(string);
                }
            }
        });

        topPie.setCallbackAfterInput(new CallbackFromTextInput() {
            @Override
            public void callbackWithText(String string)
            {
                // The top pie signals that the level is done by passing back the exact string
                // "finish".
                if (string.equals("finish"))
                {
                    startFinishDialog();
                }
            }
        });

    }

    @Override
    protected void initLevelSettings() {
        getLevelSettingsData(4);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Except for level "0", the stored crossword progress is reset to 0 whenever the screen
        // pauses.
        if (!mLevelId.equals("0")) {
            SaveDataHelper.setPlayingCrossLastProgress(this, 0);
        }
    }


    @Override
    protected void initLevelData() {
        initButtons();
        // Any exception from hiding the tap-word view is swallowed, so setup still goes on to
        // getLevelData.
        try
        {
            mTextViewTapWord.setVisibility(View.GONE);
        }
        catch (Exception ex)
        {

        }
        getLevelData();
    }

    @Override
    protected void getLevelData() {
    }

    final void inCallback(final PieData puzzleData)
    {
        // A null puzzleData throws a NullPointerException inside the try. The exception is
        // ignored, and the progress has already been set to 100 and loading marked complete.
        try
        {
            updateProgress(100);
            setDataLoadingCompelte(true);
            initNewStrings(puzzleData.getMain(), puzzleData.getNormal());
        }
        catch (Exception ex)
        {

        }
    }

    private void initNewStrings(String mainWord, ArrayList<String> words) {
    }

    private void initLettersTable(ArrayList<String> wordsStr) {

        // sortByLength reorders the given list itself, and the caller's list comes back sorted.
        ArrayList<String> wrds = sortByLength(wordsStr);

        setLettersTableRec(wrds, 1, 1);
    }

    private void setLettersTableRec(ArrayList<String> wrds, int xSize, int ySize) {
        // wrd serves only as a counter: one entry is removed for each word placed. If it is
        // non-empty after the loop, at least one word did not fit.
        ArrayList<String> wrd = new ArrayList<String>(wrds);
        countX = xSize;
        countY = ySize;

        Letters[][] ltrs = new Letters[countX][countY];
        int wordCounter = 1;

        for (int i = 0; i < wrds.size(); i++) {
            // The appended "_" becomes a black cell after the word, so two words in the same row
            // stay separated.
            String word = wrds.get(i) + "_";

            boolean wasAdded = false;
            for (int y = 0; y < countY; y++) {
                if (wasAdded) {
                    break;
                }
                for (int x = 0; x < countX; x++) {
                    if (wasAdded) {
                        break;
                    }
                    // check if we can add
                    if (ltrs[x][y] == null && word.length() + x <= xSize) {
                        int temp = 0;
                        while (temp < word.length()) {

                            Letters l = new Letters();
                            l.setInputText("");

                            l.setRealText(word.substring(temp, temp + 1));

                            if (temp == 0) {
                                // we have new word
                                l.setIndex(wordCounter++);
                            }

                            if (word.substring(temp, temp + 1).equals("_")) {
                                l.setIsBlackField(true);
                            } else {
                                l.setIsBlackField(false);
                            }

                            ltrs[x + temp][y] = l;
                            temp++;
                        }
                        wrd.remove(0);
                        wasAdded = true;
                    }
                }
            }
        }

        if (wrd.size() > 0)
        {
            for (int temp = 0; temp < wrd.size(); temp++)
            {

            }

            // if we get here and there are still some words, we add one row or column
            if (countX == countY * 3) {
                // we need to add row
                countY = countY + 1;
                countX = countX - 2;
            } else if (countX > countY * 3) {
                // we just add row
                countY = countY + 1;

            } else if (countX >= (countY - 1) * 3) {
                // we add column, remove row
                countY = countY - 1;
                countX = countX + 1;
            } else {
                // we add column
                countX = countX + 1;
            }


            setLettersTableRec(wrds, countX, countY);
        } else {

            // The last column is dropped, which removes the "_" marker of any word that ended
            // exactly at the right edge.
            countX--;
            mLettersTable = new Letters[countX][countY];
            // cut table
            for (int x = 0; x < countX; x++) {
                for (int y = 0; y < countY; y++) {
                    if (ltrs[x][y] != null) {
                        mLettersTable[x][y] = ltrs[x][y];
                    } else {
                        // Any empty cell becomes a black field with empty text, so every entry in
                        // mLettersTable is non-null.
                        Letters l = new Letters();
                        l.setInputText("");
                        l.setRealText("");
                        l.setIsBlackField(true);
                        mLettersTable[x][y] = l;
                    }
                }
            }
        }
    }

    /**
     * Exchange sort that compares each position with every later one and swaps when the later word
     * is longer. For example, ["ab","abcd","abc"] becomes ["abcd","abc","ab"]. Words of equal
     * length are never swapped.
     */
    private ArrayList<String> sortByLength(ArrayList<String> wordsStr) {
        // sort words, longest first
        if (wordsStr.size() > 1) {
            // sort
            for (int i = 0; i < wordsStr.size(); i++) {
                for (int j = i + 1; j < wordsStr.size(); j++) {
                    if (wordsStr.get(i).length() < wordsStr.get(j).length()) {
                        // The remove and insert steps swap the words at i and j. Removing and
                        // reinserting at i shifts the words in between down and back up, so only i
                        // and j change.
                        String temp = wordsStr.get(j);
                        wordsStr.remove(j);
                        wordsStr.add(j, wordsStr.get(i));
                        wordsStr.remove(i);
                        wordsStr.add(i, temp);
                    }
                }
            }
        }

        return wordsStr;
    }

    @Override
    protected void useHint() {

    }

    @Override
    protected boolean canUseHint() {
        // Hints are never offered in this game, which matches the empty useHint.
        return false;
    }

    @Override
    protected void setAndSaveNextLevel() {
        super.setAndSaveNextLevel();
    }

    @Override
    protected void setNextLevel() {
        super.setNextLevel();
    }

    private void checkMiddleLevel() {
        // mWasMiddle is set before the stored flag is checked, so later calls in this activity
        // return at once.
        if (!mWasMiddle) {
            mWasMiddle = true;
            if (!SaveDataHelper.isMindMiddleLevel(this, mLevelId)) {
                showInter();
                SaveDataHelper.setMindMiddleLevel(this, mLevelId, true);
            }
        }
    }

    @Override
    protected String getHintTitle() {
        return "Medieval Mini Hint";
    }

    @Override
    protected String getHintDescription() {
        return "Use hint to open a letter";
    }
}
