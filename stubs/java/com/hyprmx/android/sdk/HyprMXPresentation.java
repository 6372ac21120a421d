// Stand-in for HyprMX's HyprMXPresentation. prepare() finds an offer at once (onOffersAvailable);
// show() plays it at once: the hosting activity, when it is a HyprMXListener, hears that the
// offer was completed. Callbacks are posted on the main thread.
package com.hyprmx.android.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.hyprmx.android.sdk.api.data.Offer;
import com.hyprmx.android.sdk.api.data.OffersAvailableResponse;
import com.hyprmx.android.sdk.utility.OnOffersAvailableResponseListener;

public class HyprMXPresentation {

    public HyprMXPresentation() {
    }

    public void prepare(final OnOffersAvailableResponseListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onOffersAvailable(new OffersAvailableResponse());
                }
            }
        });
    }

    public void show(final Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof HyprMXHelper.HyprMXListener) {
                    ((HyprMXHelper.HyprMXListener) activity).onOfferCompleted(new Offer());
                }
            }
        });
    }
}
