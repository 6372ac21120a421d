package com.cyvitia.crossword.data;

/**
 * A grid cell chosen as the next cursor position, and whether moving there also switches the
 * word direction (across/down).
 */
public class LetterPosition {

    private int row;
    private int col;
    private boolean changeDirection;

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

    public boolean isChangeDirection() {
        return changeDirection;
    }

    public void setChangeDirection(boolean changeDirection) {
        this.changeDirection = changeDirection;
    }
}
