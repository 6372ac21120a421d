// Stand-in for HyprMX's Offer: the offer a presentation showed.
package com.hyprmx.android.sdk.api.data;

public class Offer {
}
