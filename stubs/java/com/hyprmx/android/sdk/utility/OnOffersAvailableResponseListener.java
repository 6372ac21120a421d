// Stand-in for HyprMX's OnOffersAvailableResponseListener.
package com.hyprmx.android.sdk.utility;

import com.hyprmx.android.sdk.api.data.OffersAvailableResponse;

public interface OnOffersAvailableResponseListener {
    void onOffersAvailable(OffersAvailableResponse response);

    void onNoOffersAvailable(OffersAvailableResponse response);

    void onError(int httpStatusCode, Exception exception);
}
