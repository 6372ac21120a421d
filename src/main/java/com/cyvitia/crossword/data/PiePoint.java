/*
 * Holds a mutable point made of a position, a separate text position and selection state. x and y
 * can be changed later, while textX and textY are fixed at construction. Until they are set,
 * isInCurSelect is false and curSelectPosition is 0.
 */
package com.cyvitia.crossword.data;

public class PiePoint {

	private int x;

	private int y;

	private int textX;

	private int textY;

	/**
	 * The selection flag and the selection position are set independently, and nothing here keeps
	 * them consistent.
	 */
	private boolean isInCurSelect;

	private int curSelectPosition;

	public PiePoint(int x, int y, int textX, int textY) {
		this.x = x;
		this.y = y;
		this.textX = textX;
		this.textY = textY;
	}

	public int getX() {
		return x;
	}

	public int getTextX() {
		return textX;
	}

	public int getTextY() {
		return textY;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public boolean isInCurSelect() {
		return isInCurSelect;
	}

	public void setInCurSelect(boolean inCurSelect) {
		isInCurSelect = inCurSelect;
	}

	public int getCurSelectPosition() {
		return curSelectPosition;
	}

	public void setCurSelectPosition(int curSelectPosition) {
		this.curSelectPosition = curSelectPosition;
	}
}
