package com.cyvitia.crossword.data;

import com.google.gson.annotations.SerializedName;

/**
 * One cell of a mini crossword grid. "number" is the clue number of the words starting here, "0"
 * for none, kept as a String as in the JSON.
 */
public class MiniCrossDataGrid {

	@SerializedName("number")
	String number = "";

	public String getNumber() {
		return number;
	}
}
