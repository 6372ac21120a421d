/*
 * Holds a level id and its list of sections, filled by Gson or the setters.
 */
package com.cyvitia.crossword.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Word4PicsResult {

	@SerializedName("level_id")
	@Expose
	private String levelId;
	@SerializedName("sections")
	@Expose
	private List<Word4PicsSection> sections = null;

	public String getLevelId() {
		return levelId;
	}

	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}

	public List<Word4PicsSection> getSections() {
		return sections;
	}

	public void setSections(List<Word4PicsSection> sections) {
		this.sections = sections;
	}

}
