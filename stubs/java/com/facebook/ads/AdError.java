// Stand-in for the Facebook Audience Network's AdError.
package com.facebook.ads;

public class AdError {
    /**
     * The SDK's AdError also offers getErrorCode(), which this stub lacks.
     */
    private final int mErrorCode;
    private final String mErrorMessage;

    public AdError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public String toString() {
        return "AdError{" + mErrorCode + ", " + mErrorMessage + "}";
    }
}
