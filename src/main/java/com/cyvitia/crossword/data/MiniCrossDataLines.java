package com.cyvitia.crossword.data;

import com.google.gson.annotations.SerializedName;

/**
 * One word of a mini crossword. Every value is kept as a String, as in the JSON; "letter" is "a"
 * (or "A") for across, anything else is down. "image" is the clue picture URL, if any.
 */
public class MiniCrossDataLines {

	@SerializedName("number")
	String number = "";

	@SerializedName("letter")
	String letter = "";

	@SerializedName("word")
	String word = "";

	@SerializedName("hint")
	String hint = "";

	@SerializedName("image")
	String image = "";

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

	public String getImage() {
		return image;
	}
}
