/*
 * Holds a puzzle id, one main string and two string lists named normal and extra.
 */
package com.cyvitia.crossword.data;

import java.util.ArrayList;

public class PieData {
	String crossId = "";
	String main = "";
	ArrayList<String> normal;

	ArrayList<String> extra;

	public PieData(String crossId, String main, ArrayList<String> normal, ArrayList<String> extra) {
		this.crossId = crossId;
		this.main = main;
		// The caller's lists are kept, not copied, so changes made by either side are shared, and
		// null is stored as is.
		this.normal = normal;
		this.extra = extra;
	}

	public String getCrossId() {
		return crossId;
	}

	public String getMain() {
		return main;
	}

	public ArrayList<String> getNormal() {
		return normal;
	}

	public ArrayList<String> getExtra() {
		return extra;
	}
}
