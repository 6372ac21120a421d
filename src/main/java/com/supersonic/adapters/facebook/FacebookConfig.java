/*
 * Describes the Facebook provider settings to the base config: one mandatory key, placementId, and
 * two optional keys, maxAdsPerIteration and appId. Values are read from the provider-settings
 * JSON. Validation only checks that placementId is a non-empty string, and any optional value is
 * accepted as it is.
 */
package com.supersonic.adapters.facebook;

import com.supersonic.b.a.BaseConfig;
import com.supersonic.b.a.ValidationCallback;
import com.supersonic.b.h.ErrorBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

public class FacebookConfig extends BaseConfig {
    /**
     * These are the JSON key names looked up in the provider settings.
     */
    private final String PLACEMENT_ID = "placementId";
    private final String APP_ID = "appId";

    private static final String PROVIDER_NAME = "Facebook";

    FacebookConfig() {
        super(PROVIDER_NAME);
    }

    // Interstitial
    int getMaxISAdsPerIteration() {
        return getMaxISAdsPerIterationToPresent();
    }

    // placement placementId
    public String getPlacementId() {
        // optString yields an empty string when the key is absent, rather than null.
        return mProviderSettings.getJSON().optString(PLACEMENT_ID);
    }

    @Override
    protected ArrayList<String> initializeMandatoryFields() {
        ArrayList<String> mandatoryFields = new ArrayList<>();
        // Only placementId can make the config invalid; the optional keys are never checked.
        mandatoryFields.add(PLACEMENT_ID);
        return mandatoryFields;
    }

    @Override
    protected ArrayList<String> initializeOptionalFields() {
        ArrayList<String> optionalFields = new ArrayList<>();
        optionalFields.add("maxAdsPerIteration");
        optionalFields.add(APP_ID);
        return optionalFields;
    }

    @Override
    protected void validateOptionalField(JSONObject providerSettings, String fieldKey, ValidationCallback callback) {
    }

    @Override
    protected void validateMandatoryField(JSONObject providerSettings, String fieldKey, ValidationCallback callback) {
        try {
            String fieldValue = providerSettings.optString(fieldKey);

            // Any mandatory key other than placementId passes without a check.
            if (PLACEMENT_ID.equals(fieldKey)) {
                validatePlacementId(fieldValue, callback);
            }
        } catch (Throwable e) {
            // Any exception while reading or checking the field is reported as an invalid
            // parameter for that key.
            callback.onInvalid(ErrorBuilder.createInvalidParam(fieldKey, PROVIDER_NAME, null));
        }

    }

    /**
     * There are no checks that span more than one field.
     */
    @Override
    protected void adapterPostValidation(JSONObject providerSettings, ValidationCallback callback) {
    }


    private void validatePlacementId(String placementId, ValidationCallback callback) {
        validateNonEmptyString(PLACEMENT_ID, placementId, callback);
    }

}
