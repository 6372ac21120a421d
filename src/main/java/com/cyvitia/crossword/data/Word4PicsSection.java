/*
 * Holds one section of a word puzzle: a word, a hint and three image variants, mapped by Gson from
 * the matching keys. getProperImage returns the 480 or 720 image depending on the device type from
 * ContentViewHelper. The generic image field is returned only by getImage.
 */
package com.cyvitia.crossword.data;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvitia.crossword.helpers.ContentViewHelper;

public class Word4PicsSection {

	@SerializedName("image")
	@Expose
	private Word4PicsImage image;

	@SerializedName("image480")
	@Expose
	private Word4PicsImage image480;

	@SerializedName("image720")
	@Expose
	private Word4PicsImage image720;

	@SerializedName("word")
	@Expose
	private String word;
	@SerializedName("hint")
	@Expose
	private String hint;

	/**
	 * Device type 0 returns image480, and any other value returns image720. The generic image is
	 * never a fallback, so a section that has only the image key returns null here.
	 */
	public Word4PicsImage getProperImage(Context c) {
		switch (ContentViewHelper.getDeviceType(c)) {
			case 0:
				return image480;
			default:
				return image720;
		}
	}

	public Word4PicsImage getImage() {
		return image;
	}

	public void setImage(Word4PicsImage image) {
		this.image = image;
	}

	public Word4PicsImage getImage720() {
		return image720;
	}

	public void setImage720(Word4PicsImage image720) {
		this.image720 = image720;
	}

	public Word4PicsImage getImage480() {
		return image480;
	}

	public void setImage480(Word4PicsImage image480) {
		this.image480 = image480;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

}
