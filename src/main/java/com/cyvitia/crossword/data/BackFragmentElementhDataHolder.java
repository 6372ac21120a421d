/*
 * Holds the data for one crossword word's card back. The constructor copies the word's number,
 * direction, image link and description out of a Words object, and keeps its own copies of
 * parallel per-cell lists of background colours (plain, top and end), text colours and texts.
 * Callers read one cell's value by index: the background getters return -1 past the end of their
 * list, but the text getters do not check bounds. isCorrect tests the texts, and
 * getWordNumberAndDerection builds the clue label.
 */
package com.cyvitia.crossword.data;

import java.util.ArrayList;

public class BackFragmentElementhDataHolder {
    Letters[][] lettersTable;
    ArrayList<Integer> bgColors;
    ArrayList<Integer> bgColorsTop;
    ArrayList<Integer> bgColorsEnd;
    ArrayList<Integer> textColors;
    ArrayList<String> texts;
    private int bgCommonViewColor;
    private Words words;
    private String imageUrl;
    private String description;
    private int wordNumber;
    /**
     * True means across, which getWordNumberAndDerection turns into the "a." suffix; false gives
     * "d.".
     */
    private boolean wordHorizontalIndex; // "a" или "d"
    private boolean sendToAdd;
    /**
     * Throws NullPointerException if words is null, since it is read first. Each list is copied
     * into a fresh ArrayList, so later changes to the caller's lists do not reach this holder.
     */
    public BackFragmentElementhDataHolder(Words words,ArrayList<Integer> bgColor, ArrayList<Integer> bgColorEnd, ArrayList<Integer> bgColorTop, ArrayList<Integer> textColoe, ArrayList<String> textList){
        this.wordNumber = words.getWordIndex();
        this.wordHorizontalIndex = words.isHorizontal();
        this.imageUrl = words.getWordImage();
        this.description = words.getWordDescription();
        this.words = words;
        bgColors = new ArrayList<>();
        bgColorsEnd = new ArrayList<>();
        bgColorsTop = new ArrayList<>();
        textColors = new ArrayList<>();
        texts = new ArrayList<>();
        bgColors.addAll(bgColor);
        bgColorsEnd.addAll(bgColorEnd);
        bgColorsTop.addAll(bgColorTop);
        textColors.addAll(textColoe);
        texts.addAll(textList);
    }

    /**
     * Returns -1 when num is at or past the end: with 5 colours, num 4 gives the last colour and
     * num 5 gives -1.
     */
    public int getBgColors(int num) {
        if (bgColors.size()>num)
            return bgColors.get(num);
        else
            return -1;
    }

    public int getBgColorsTop(int num) {
        if (bgColorsTop.size()>num)
            return bgColorsTop.get(num);
        else
            return -1;
    }

    public int getBgColorsEnd(int num) {
        if (bgColorsEnd.size()>num)
            return bgColorsEnd.get(num);
        else
            return -1;
    }

    /**
     * Unlike the background getters, an index at or past the end throws IndexOutOfBoundsException
     * instead of returning -1.
     */
    public int getTextColors(int num) {
        return textColors.get(num);
    }

    public String getTexts(int num) {
        return texts.get(num);
    }

    public String getImageUrl(){
        return imageUrl;
    }

    /**
     * Fails on the first entry that is null, longer than one character or exactly " ", and any
     * exception while checking also gives false. Texts ["C","A","T"] give true, ["C"," ","T"] give
     * false.
     */
    public boolean isCorrect(){
        try {
            for (String str : texts) {
                if (str==null || str.length() > 1 || str.equals(" "))
                    return false;
            }
            return true;
        } catch (Exception e)
        {
            return false;
        }
    }

    public String getDescription() {
        return description;
    }

    public Words getWords() {
        return words;
    }

    /**
     * Replaces only the stored Words; the number, direction, image link and description taken by
     * the constructor are not refreshed.
     */
    public void setWords(Words words) {
        this.words = words;
    }

    /**
     * With wordNumber 12, an across word gives "12a." and a down word gives "12d.".
     */
    public String getWordNumberAndDerection(){
        if (wordHorizontalIndex)
        {
            return wordNumber + "a.";
        } else {
            return wordNumber + "d.";
        }
    }

    public void setSendToAdd(boolean sendToAdd){
        this.sendToAdd = sendToAdd;
    }

    public boolean isSendToAdd(){
        return sendToAdd;
    }

    public void setBgCommonViewColor(int bgCommonViewColor) {
        this.bgCommonViewColor = bgCommonViewColor;
    }

    public int getBgCommonViewColor() {
        return bgCommonViewColor;
    }
}
