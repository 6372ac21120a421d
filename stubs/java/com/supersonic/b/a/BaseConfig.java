// Stand-in for the old Supersonic mediation core's BaseConfig (com.supersonic.b.a): an adapter's
// provider settings (a JSON object the mediation server would supply; empty here, since there is
// no such server) and their validation: every mandatory field must be present and pass the
// adapter's check, present optional fields pass the adapter's optional check, then the adapter's
// post-validation runs.
package com.supersonic.b.a;

import android.text.TextUtils;

import com.supersonic.b.d.AdapterError;
import com.supersonic.b.h.ErrorBuilder;

import org.json.JSONObject;

import java.util.ArrayList;

public abstract class BaseConfig {
    private static final String MAX_ADS_PER_ITERATION = "maxAdsPerIteration";
    /** Ads per iteration when the settings name none. */
    private static final int DEFAULT_MAX_ADS_PER_ITERATION = 1;

    protected ProviderSettings mProviderSettings = new ProviderSettings();
    private final String mProviderName;

    public BaseConfig(String providerName) {
        mProviderName = providerName;
    }

    protected abstract ArrayList<String> initializeMandatoryFields();

    protected abstract ArrayList<String> initializeOptionalFields();

    protected abstract void validateOptionalField(JSONObject providerSettings, String fieldKey, ValidationCallback callback);

    protected abstract void validateMandatoryField(JSONObject providerSettings, String fieldKey, ValidationCallback callback);

    protected abstract void adapterPostValidation(JSONObject providerSettings, ValidationCallback callback);

    protected int getMaxISAdsPerIterationToPresent() {
        return mProviderSettings.getJSON().optInt(MAX_ADS_PER_ITERATION, DEFAULT_MAX_ADS_PER_ITERATION);
    }

    protected void validateNonEmptyString(String fieldKey, String value, ValidationCallback callback) {
        if (TextUtils.isEmpty(value)) {
            callback.onInvalid(ErrorBuilder.createInvalidParam(fieldKey, mProviderName, "empty value"));
        }
    }

    /**
     * Runs the validation. Returns the first error found, or null when the settings are valid.
     */
    public AdapterError validate() {
        final AdapterError[] first = new AdapterError[1];
        ValidationCallback callback = new ValidationCallback() {
            @Override
            public void onInvalid(AdapterError error) {
                if (first[0] == null) {
                    first[0] = error;
                }
            }
        };
        JSONObject settings = mProviderSettings.getJSON();
        for (String key : initializeMandatoryFields()) {
            if (!settings.has(key)) {
                callback.onInvalid(ErrorBuilder.createInvalidParam(key, mProviderName, "missing"));
            } else {
                validateMandatoryField(settings, key, callback);
            }
        }
        for (String key : initializeOptionalFields()) {
            if (settings.has(key)) {
                validateOptionalField(settings, key, callback);
            }
        }
        adapterPostValidation(settings, callback);
        return first[0];
    }

    public static class ProviderSettings {
        private final JSONObject mJson = new JSONObject();

        public JSONObject getJSON() {
            return mJson;
        }
    }
}
