// Stand-in for HyprMX's OffersAvailableResponse: the answer to preparing a presentation.
package com.hyprmx.android.sdk.api.data;

public class OffersAvailableResponse {
}
