package com.cyvitia.crossword.data;

import com.google.gson.annotations.SerializedName;

/**
 * One word of a picture puzzle. Every value is kept as a String, as in the JSON; "letter" is "a"
 * for across and "d" for down.
 */
public class PicturePuzzleDataLines {

	@SerializedName("number")
	String number = "";

	@SerializedName("letter")
	String letter = "";

	@SerializedName("word")
	String word = "";

	@SerializedName("hint")
	String hint = "";

	public PicturePuzzleDataLines(String number, String letter, String word, String hint) {
		this.number = number;
		this.letter = letter;
		this.word = word;
		this.hint = hint;
	}

	public String getNumber() {
		return number;
	}

	public String getLetter() {
		return letter;
	}

	public String getWord() {
		return word;
	}

	public String getHint() {
		return hint;
	}
}
