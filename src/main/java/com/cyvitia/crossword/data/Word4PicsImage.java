/*
 * Holds the four picture URLs of one size entry, read by Gson from the keys image1 to image4. The
 * getters return the fields as read, and a key absent from the JSON leaves its field null.
 */
package com.cyvitia.crossword.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The four picture URLs of one Word4Pics section, in one size.
 */
public class Word4PicsImage {

	@SerializedName("image1")
	@Expose
	private String image1;

	@SerializedName("image2")
	@Expose
	private String image2;

	@SerializedName("image3")
	@Expose
	private String image3;

	@SerializedName("image4")
	@Expose
	private String image4;

	public String getImage1() {
		return image1;
	}

	public String getImage2() {
		return image2;
	}

	public String getImage3() {
		return image3;
	}

	public String getImage4() {
		return image4;
	}
}
