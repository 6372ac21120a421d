// Stand-in for the Facebook SDK's FacebookRequestError: why a Graph request got no answer.
package com.facebook;

public final class FacebookRequestError {
    private final String mErrorMessage;

    public FacebookRequestError(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "FacebookRequestError{" + mErrorMessage + "}";
    }
}
