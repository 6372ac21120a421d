package com.cyvitia.crossword.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it (its purchase data JSON). The screens check its developer
 * payload against the one they sent.
 */
public class Purchase {

    private final String developerPayload;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        developerPayload = new JSONObject(jsonPurchaseInfo).optString("developerPayload");
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
