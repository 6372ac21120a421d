package com.cyvitia.crossword.data;

import org.json.JSONObject;

/**
 * A server reply paired with a text tag. The request code puts the parsed reply in json and the
 * request's method name (or a plain reply text) in string, so the caller can tell which request
 * answered.
 */
public class JSONAndString {

    private JSONObject json;
    private String string;

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
