package com.cyvitia.crossword.data;

/**
 * One word of a crossword: its clue number (wordIndex), the answer, the clue text, the clue
 * picture URL and where it lies. row and col are the start cell; an across (horizontal) word runs
 * to the right from there, a down word runs downwards, one cell per letter of the answer. Words
 * whose number is on no grid cell keep row 0 and col 0.
 */
public class Words {

    private int wordIndex;
    private String word;
    private String wordDescription;
    private String wordImage;
    private boolean isHorizontal;
    private int row;
    private int col;

    public int getWordIndex() {
        return wordIndex;
    }

    public void setWordIndex(int wordIndex) {
        this.wordIndex = wordIndex;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getWordDescription() {
        return wordDescription;
    }

    public void setWordDescription(String wordDescription) {
        this.wordDescription = wordDescription;
    }

    public String getWordImage() {
        return wordImage;
    }

    public void setWordImage(String wordImage) {
        this.wordImage = wordImage;
    }

    public boolean isHorizontal() {
        return isHorizontal;
    }

    public void setIsHorizontal(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }
}
