/*
 * Holds a mini crossword: its id, width, height, and lists of grid cells and lines. The
 * constructor copies both lists, so later edits to the caller's lists do not show here. The
 * getters return the internal lists themselves, so edits made through them do.
 */
package com.cyvitia.crossword.data;

import java.util.ArrayList;

public class MiniCrossData {

	String crossId = "";
	int sizeX;
	int sizeY;

	ArrayList<MiniCrossDataGrid> grid;
	ArrayList<MiniCrossDataLines> lines;

	public MiniCrossData(String crossId, int sizeX, int sizeY, ArrayList<MiniCrossDataGrid> grid, ArrayList<MiniCrossDataLines> lines) {
		this.crossId = crossId;
		this.sizeX = sizeX;
		this.sizeY = sizeY;

		// The ArrayList copy constructor throws NullPointerException when grid or lines is null.
		this.grid = new ArrayList<MiniCrossDataGrid>(grid);
		this.lines = new ArrayList<MiniCrossDataLines>(lines);
	}

	public String getCrossId() {
		return crossId;
	}

	public int getSizeX() {
		return sizeX;
	}

	public int getSizeY() {
		return sizeY;
	}

	public ArrayList<MiniCrossDataGrid> getGrid() {
		return grid;
	}

	public ArrayList<MiniCrossDataLines> getLines() {
		return lines;
	}
}
