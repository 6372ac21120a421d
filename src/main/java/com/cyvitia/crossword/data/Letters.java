/*
 * Models one crossword grid cell: its expected and typed letters, whether it is a blocked square,
 * how it is highlighted, whether it starts an across or down word, its index and whether it may be
 * edited. The colour methods turn this state into Android colour values read from the app's
 * resources. They apply a fixed precedence: blocked square first, then strong selection, then
 * selection, then the plain state. The gradient, V2 and type methods also split cells into a group
 * that is correct or locked and a group for all other cells. A typed letter counts as correct only
 * when the caller's show-wrong setting is on.
 */
package com.cyvitia.crossword.data;

import android.content.Context;

import com.cyvitia.crossword.R;

public class Letters {
    private String inputText; // вводимый текст
    private String realText; // реальный текст
    private boolean isBlackField; // пустое поле
    private boolean isSelected; // выделенное поле
    private boolean isStrongSelected; // сильно выделенное поле
    private boolean isWordBeginningHorizontal; // начало горизонтального слова
    private boolean isWordBeginningVertical; // начало вертикального слова
    private boolean isSelectionDirectionHorizontal; // признак какое слово выдеялем, горизонатальное или веритальное
    private int index = -1; // индекс буквы в массиве
    /**
     * When this is false and the caller passes isMinigrid, the colour methods put the cell in the
     * correct-or-locked group whatever letter it holds.
     */
    private boolean canBeChanged = true; // букву можно изменять
    /**
     * Both step counters start at 0; this class only stores and returns them.
     */
    private int animTenStep = 0;
    private int animRevialStep = 0;

    public boolean isCanBeChanged() {
        return canBeChanged;
    }

    public int getAnimTenStep() {
        return animTenStep;
    }

    public void setAnimTenStep(int animTenStep) {
        this.animTenStep = animTenStep;
    }

    public int getAnimRevialStep() {
        return animRevialStep;
    }

    public void setAnimRevialStep(int animRevialStep) {
        this.animRevialStep = animRevialStep;
    }

    public void setCanBeChanged(boolean canBeChanged) {
        this.canBeChanged = canBeChanged;
    }

    public boolean isStrongSelected() {
        return isStrongSelected;
    }

    public void setIsStrongSelected(boolean strongSelected) {
        isStrongSelected = strongSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public String getRealText() {
        return realText;
    }

    /**
     * Upper-cases before storing, so the later equals checks against the input text ignore letter
     * case; a null argument throws NullPointerException.
     */
    public void setRealText(String realText) {
        this.realText = realText.toUpperCase();
    }

    public String getInputText() {
        return inputText;
    }

    /**
     * Stored upper-cased like the real text, so isCorrect and getTextColor can compare the two
     * with equals; a null argument throws NullPointerException.
     */
    public void setInputText(String inputText) {
        int index = this.index;
        this.inputText = inputText.toUpperCase();
    }

    public boolean isWordBeginningHorizontal() {
        return isWordBeginningHorizontal;
    }

    public void setIsWordBeginningHorizontal(boolean wordBeginningHorizontal) {
        isWordBeginningHorizontal = wordBeginningHorizontal;
    }

    public boolean isWordBeginningVertical() {
        return isWordBeginningVertical;
    }

    public void setIsWordBeginningVertical(boolean wordBeginningVertical) {
        isWordBeginningVertical = wordBeginningVertical;
    }

    public boolean isBlackField() {
        return isBlackField;
    }

    public void setIsBlackField(boolean blackField) {
        isBlackField = blackField;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelectionDirectionHorizontal() {
        return isSelectionDirectionHorizontal;
    }

    public void setIsSelectionDirectionHorizontal(boolean selectionDirectionHorizontal) {
        isSelectionDirectionHorizontal = selectionDirectionHorizontal;
    }

    /**
     * Returns the blocked-square colour whatever the cell's state.
     */
    public int getBlackColor(Context context){
        return context.getResources().getColor(R.color.colorSpace);
    }

    /**
     * A blocked square wins over any highlight, and strong selection wins over plain selection; a
     * cell with none of these gets the base colour. Correctness plays no part here.
     */
    public int getBgColor(Context context){
        if (isBlackField())
            return context.getResources().getColor(R.color.colorSpace);
        else if(isStrongSelected())
            return context.getResources().getColor(R.color.colorSelectLetter);
        else if (isSelected())
            return context.getResources().getColor(R.color.colorSelectWord);
        else return context.getResources().getColor(R.color.colorBase);
    }

    /**
     * Returns -1 for a blocked square. Gold colours are used when the typed letter matches and
     * showWrongSelectedSetting is on, or when isMinigrid is set and the cell cannot be changed.
     * Other cells get red, pink or white for strong selection, selection or neither. For example,
     * a selected, editable cell gets the pink colour when the setting is off, even if its letter
     * is right.
     */
    public int getBgColorGradientBegin(Context context, boolean showWrongSelectedSetting, boolean isMinigrid){
        if (isBlackField())
            return -1;
        else if ((isCorrect(showWrongSelectedSetting)) || (isMinigrid && !canBeChanged)){
            if(isStrongSelected())
                return context.getResources().getColor(R.color.colorCalendarGridElementBGGoldStrongSelectedGradientBegin);
            else if (isSelected())
                return context.getResources().getColor(R.color.colorCalendarGridElementBGGoldSelectedGradientBegin);
            else return context.getResources().getColor(R.color.colorMainGridGoldGradientBegin);
        }else {
            if(isStrongSelected())
                return context.getResources().getColor(R.color.colorMainGridRedGradientBegin);
            else if (isSelected())
                return context.getResources().getColor(R.color.colorMainGridPinkGradientBegin);
            else return context.getResources().getColor(R.color.colorMainGridWhiteGradientBegin);
        }
    }

    /**
     * Uses the same branching as the gradient methods, mapped to the six element colours. Its
     * cases line up with the codes 1 to 6 returned by getBgType.
     */
    public int getBgColorV2(Context context, boolean showWrongSelectedSetting, boolean isMinigrid){
        if (isBlackField())
            return -1;
        else if ((isCorrect(showWrongSelectedSetting)) || (isMinigrid && !canBeChanged)){
            if(isStrongSelected())
                return context.getResources().getColor(R.color.colorElementBG1);
            else if (isSelected())
                return context.getResources().getColor(R.color.colorElementBG2);
            else return context.getResources().getColor(R.color.colorElementBG3);
        }else {
            if(isStrongSelected())
                return context.getResources().getColor(R.color.colorElementBG4);
            else if (isSelected())
                return context.getResources().getColor(R.color.colorElementBG5);
            else return context.getResources().getColor(R.color.colorElementBG6);
        }
    }

    /**
     * Same branching as getBgColorGradientBegin, returning the matching end colours.
     */
    public int getBgColorGradientEnd(Context context, boolean showWrongSelectedSetting, boolean isMinigrid){
        if (isBlackField())
            return -1;
        else if ((isCorrect(showWrongSelectedSetting)) || (isMinigrid && !canBeChanged)){
            if(isStrongSelected())
                return context.getResources().getColor(R.color.colorCalendarGridElementBGGoldStrongSelectedGradientEnd);
            else if (isSelected())
                return context.getResources().getColor(R.color.colorCalendarGridElementBGGoldSelectedGradientEnd);
            else return context.getResources().getColor(R.color.colorMainGridGoldGradientEnd);
        }
        else {
            if(isStrongSelected())
                return context.getResources().getColor(R.color.colorMainGridRedGradientEnd);
            else if (isSelected())
                return context.getResources().getColor(R.color.colorMainGridPinkGradientEnd);
            else return context.getResources().getColor(R.color.colorMainGridWhiteGradientEnd);
        }
    }

    /**
     * Encodes the chosen branch as a number instead of a colour: -1 for a blocked square. In the
     * correct-or-locked group it gives 1, 2 and 3 for strong, plain and no selection. The other
     * group gets 4, 5 and 6 in the same order.
     */
    public int getBgType(Context context, boolean showWrongSelectedSetting, boolean isMinigrid){
        if (isBlackField())
            return -1;
        else if ((isCorrect(showWrongSelectedSetting)) || (isMinigrid && !canBeChanged)){
            if(isStrongSelected())
                return 1;
            else if (isSelected())
                return 2;
            else return 3;
        }else {
            if(isStrongSelected())
                return 4;
            else if (isSelected())
                return 5;
            else return 6;
        }
    }

    /**
     * Unlike the other gradient methods, the correct-or-locked group has a top colour only when
     * strongly selected. Its selected and plain cases return -1, the same value a blocked square
     * gets.
     */
    public int getBgColorGradientTop(Context context, boolean showWrongSelectedSetting, boolean isMinigrid){
        if (isBlackField())
            return -1;
        else if ((isCorrect(showWrongSelectedSetting)) || (isMinigrid && !canBeChanged)){
            if(isStrongSelected())
                return context.getResources().getColor(R.color.colorCalendarGridElementBGGoldStrongSelectedGradientTop);
            else if (isSelected())
                return -1;
            else return -1;
        } else {
            if(isStrongSelected())
                return context.getResources().getColor(R.color.colorMainGridRedGradientTop);
            else if (isSelected())
                return context.getResources().getColor(R.color.colorMainGridPinkGradientTop);
            else return context.getResources().getColor(R.color.colorMainGridWhiteGradientTop);
        }
    }

    /**
     * False whenever the setting is off or nothing was typed, so with the setting off no cell
     * counts as correct. With the setting on, input "a" (stored as "A") against real "A" gives
     * true.
     */
    private boolean isCorrect(boolean showWrongSelectedSetting){
        return (showWrongSelectedSetting && getInputText()!=null && getInputText().equals(getRealText()));
    }

    /**
     * Unlike isCorrect, the match test also runs for a locked minigrid cell with the setting off.
     * Such a cell with input "A" and real "A" gets brown, and with no input it gets red. Any other
     * cell gets blue when the setting is off, whatever it holds.
     */
    public int getTextColor(Context context, boolean showWrongSelectedSetting, boolean isMinigrid){
        if ((showWrongSelectedSetting) || (isMinigrid && !canBeChanged)){
            if(getInputText()!=null && getInputText().equals(getRealText()))
                return context.getResources().getColor(R.color.colorBrown);
            else return context.getResources().getColor(R.color.colorTextRed);
        }else {
            return context.getResources().getColor(R.color.colorBlueText);
        }
    }


}
