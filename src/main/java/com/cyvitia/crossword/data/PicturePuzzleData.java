/*
 * Holds one picture puzzle level as read by Gson from keys such as level_id, image480, size_x and
 * grid. It stores an id, three image URLs, grid dimensions, and cell and line lists.
 * getProperImage returns the 480 or 720 URL depending on the device type ContentViewHelper
 * reports. The base image URL is returned only by its own getter.
 */
package com.cyvitia.crossword.data;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.cyvitia.crossword.helpers.ContentViewHelper;

import java.util.ArrayList;

public class PicturePuzzleData {

	/**
	 * The class has no no-argument constructor, so Gson creates instances without running field
	 * initializers. A key missing from the JSON therefore leaves these strings null, not empty.
	 */
	@SerializedName("level_id")
	String crossId = "";

	@SerializedName("image")
	String ImageUrl = "";

	@SerializedName("image480")
	String ImageUrl480 = "";

	@SerializedName("image720")
	String ImageUrl720 = "";

	@SerializedName("size_x")
	int sizeX;

	@SerializedName("size_y")
	int sizeY;

	@SerializedName("grid")
	ArrayList<PicturePuzzleDataGrid> grid;

	@SerializedName("lines")
	ArrayList<PicturePuzzleDataLines> lines;

	public PicturePuzzleData(String crossId, String imageUrl, String imageUrl480, String imageUrl720, int sizeX, int sizeY, ArrayList<PicturePuzzleDataGrid> grid, ArrayList<PicturePuzzleDataLines> lines) {
		this.crossId = crossId;
		this.ImageUrl = imageUrl;
		this.ImageUrl480 = imageUrl480;
		this.ImageUrl720 = imageUrl720;
		this.sizeX = sizeX;
		this.sizeY = sizeY;

		// Both lists are copied, and a null list throws NullPointerException here.
		this.grid = new ArrayList<PicturePuzzleDataGrid>(grid);
		this.lines = new ArrayList<PicturePuzzleDataLines>(lines);
	}

	/**
	 * Device type 0 gets ImageUrl480, and every other value gets ImageUrl720. For example, a type
	 * of 2 returns ImageUrl720.
	 */
	public String getProperImage(Context c) {
		switch (ContentViewHelper.getDeviceType(c)) {
			case 0:
				return ImageUrl480;
			default:
				return ImageUrl720;
		}
	}

	public String getCrossId() {
		return crossId;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public String getImageUrl480() {
		return ImageUrl480;
	}

	/**
	 * Only the 480 and 720 URLs have setters. Every other field keeps its constructed or parsed
	 * value.
	 */
	public void setImageUrl480(String imageUrl480) {
		ImageUrl480 = imageUrl480;
	}

	public String getImageUrl720() {
		return ImageUrl720;
	}

	public void setImageUrl720(String imageUrl720) {
		ImageUrl720 = imageUrl720;
	}

	public int getSizeX() {
		return sizeX;
	}

	public int getSizeY() {
		return sizeY;
	}

	public ArrayList<PicturePuzzleDataGrid> getGrid() {
		return grid;
	}

	public ArrayList<PicturePuzzleDataLines> getLines() {
		return lines;
	}
}
