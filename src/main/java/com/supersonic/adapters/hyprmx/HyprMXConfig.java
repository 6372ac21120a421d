/*
 * Reads the HyprMX settings from the provider JSON held in mProviderSettings and tells the base
 * class which keys are mandatory and which are optional. Each getter reads the JSON on every call
 * with an opt lookup, so a missing key gives a default instead of an exception. Mandatory keys are
 * checked as non-empty strings, while the optional-field check and the post-validation hook add no
 * check of their own.
 */
package com.supersonic.adapters.hyprmx;

import com.supersonic.b.a.BaseConfig;
import com.supersonic.b.a.ValidationCallback;
import com.supersonic.b.h.ErrorBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * HyprMX provider settings: distributorId and propertyId are mandatory, while maxVideos and
 * maxAdsPerIteration are optional.
 */
public class HyprMXConfig extends BaseConfig {
    /**
     * These key names serve both as JSON lookups in the getters and as the entries of the field
     * lists handed to the base class.
     */
    private final String DISTRIBUTOR_ID = "distributorId";
    private final String PROPERTY_ID = "propertyId";
    private final String MAX_VIDEOS = "maxVideos";
    private final String MAX_ADS_PER_ITERATION = "maxAdsPerIteration";

    private static final String PROVIDER_NAME = "HyprMX";

    /**
     * The constructor is package-private, so only code in this package can create the config. It
     * passes the provider name to the base class.
     */
    HyprMXConfig() {
        super(PROVIDER_NAME);
    }

    // Rewarded video: one ad per iteration unless the settings say otherwise.
    int getMaxAdsPerIteration() {
        // When the key is missing, or its value can't be read as a number, optInt returns the
        // default of 1.
        return mProviderSettings.getJSON().optInt(MAX_ADS_PER_ITERATION, 1);
    }

    // 0 (absent) means no cap on the number of videos.
    int getMaxVideos() {
        return mProviderSettings.getJSON().optInt(MAX_VIDEOS, 0);
    }

    public String getDistributorId() {
        // optString returns an empty string for a missing key, so callers get a string rather than
        // an exception.
        return mProviderSettings.getJSON().optString(DISTRIBUTOR_ID);
    }

    public String getPropertyId() {
        return mProviderSettings.getJSON().optString(PROPERTY_ID);
    }

    @Override
    protected ArrayList<String> initializeMandatoryFields() {
        ArrayList<String> mandatoryFields = new ArrayList<>();
        mandatoryFields.add(DISTRIBUTOR_ID);
        mandatoryFields.add(PROPERTY_ID);
        return mandatoryFields;
    }

    @Override
    protected ArrayList<String> initializeOptionalFields() {
        ArrayList<String> optionalFields = new ArrayList<>();
        optionalFields.add(MAX_VIDEOS);
        optionalFields.add(MAX_ADS_PER_ITERATION);
        return optionalFields;
    }

    @Override
    protected void validateOptionalField(JSONObject providerSettings, String fieldKey, ValidationCallback callback) {
    }

    @Override
    protected void validateMandatoryField(JSONObject providerSettings, String fieldKey, ValidationCallback callback) {
        try {
            // A missing key reaches the check as an empty string. Any Throwable raised during the
            // check is turned into an invalid-parameter error for this key on the callback, so it
            // does not propagate.
            validateNonEmptyString(fieldKey, providerSettings.optString(fieldKey), callback);
        } catch (Throwable e) {
            callback.onInvalid(ErrorBuilder.createInvalidParam(fieldKey, PROVIDER_NAME, null));
        }
    }

    @Override
    protected void adapterPostValidation(JSONObject providerSettings, ValidationCallback callback) {
    }
}
