// Stand-in for the old Supersonic mediation core's adapter error (obfuscated package
// com.supersonic.b.d): an error code and message an adapter reports to a manager.
package com.supersonic.b.d;

public class AdapterError {
    private final int mErrorCode;
    private final String mErrorMessage;

    public AdapterError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "AdapterError{" + mErrorCode + ", " + mErrorMessage + "}";
    }
}
