/*
 * Holds one picture puzzle grid cell, mapped by Gson from the number, letter, two_words and hint
 * keys. All four values are strings, including the number and the two-words marker, so callers
 * have to interpret them. Plain getters and setters read and replace each field.
 */
package com.cyvitia.crossword.data;

import com.google.gson.annotations.SerializedName;

public class PicturePuzzleDataGrid {

	@SerializedName("number")
	String number = "";

	@SerializedName("letter")
	String letter = "";

	/**
	 * The value is a string, not a boolean, and nothing here defines which values count as two
	 * words.
	 */
	@SerializedName("two_words")
	String isTwoWords = "";

	@SerializedName("hint")
	String hint = "";

	/**
	 * Arguments are stored as given, including null.
	 */
	public PicturePuzzleDataGrid(String number, String letter, String isTwoWords, String hint) {
		this.number = number;
		this.letter = letter;
		this.isTwoWords = isTwoWords;
		this.hint = hint;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public String getIsTwoWords() { return isTwoWords; }

	public void setIsTwoWords(String isTwoWords) { this.isTwoWords = isTwoWords; }


	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}
}
