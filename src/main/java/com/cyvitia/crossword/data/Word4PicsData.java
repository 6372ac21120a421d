/*
 * Holds the top level of a Gson-mapped response: a method string and a result object. @Expose
 * takes effect only when Gson is built with excludeFieldsWithoutExposeAnnotation, and a missing
 * key leaves its field null.
 */
package com.cyvitia.crossword.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Word4PicsData {

	@SerializedName("method")
	@Expose
	private String method;
	@SerializedName("result")
	@Expose
	private Word4PicsResult result;

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public Word4PicsResult getResult() {
		return result;
	}

	public void setResult(Word4PicsResult result) {
		this.result = result;
	}

}
