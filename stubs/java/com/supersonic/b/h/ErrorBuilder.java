// Stand-in for the old Supersonic mediation core's ErrorBuilder (com.supersonic.b.h): builds the
// errors adapters report.
package com.supersonic.b.h;

import com.supersonic.b.d.AdapterError;

public class ErrorBuilder {
    private static final int INVALID_PARAM = 505;
    private static final int NOT_AVAILABLE = 509;
    private static final int LOAD_FAILURE = 510;

    private ErrorBuilder() {
    }

    public static AdapterError createInvalidParam(String key, String providerName, String reason) {
        return new AdapterError(INVALID_PARAM, providerName + " - invalid " + key + (reason != null ? ": " + reason : ""));
    }

    public static AdapterError createNotAvailable(String adUnit) {
        return new AdapterError(NOT_AVAILABLE, adUnit + " - no ads to show");
    }

    public static AdapterError createLoadFailure(String message) {
        return new AdapterError(LOAD_FAILURE, message);
    }
}
