// Stand-in for HyprMX's HyprMXHelper: the SDK instance set up with the distributor, property and
// user ids, the user information the publisher supplies, and the turning of a presentation's
// activity result into a HyprMXListener call (completed on RESULT_OK, cancelled otherwise).
package com.hyprmx.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hyprmx.android.sdk.api.data.Offer;

import java.util.HashMap;
import java.util.Map;

public class HyprMXHelper {
    private static HyprMXHelper sInstance;

    private final String mDistributorId;
    private final String mPropertyId;
    private final String mUserId;
    private final Map<String, String> mRequiredInformation = new HashMap<>();

    public interface HyprMXListener {
        void onOfferCompleted(Offer offer);

        void onOfferCancelled(Offer offer);

        void onNoContentAvailable();

        void onUserOptedOut();
    }

    private HyprMXHelper(String distributorId, String propertyId, String userId) {
        mDistributorId = distributorId;
        mPropertyId = propertyId;
        mUserId = userId;
    }

    public static synchronized HyprMXHelper getInstance(Context context, String distributorId, String propertyId, String userId) {
        sInstance = new HyprMXHelper(distributorId, propertyId, userId);
        return sInstance;
    }

    /** Null until the SDK was set up with the four-argument getInstance. */
    public static synchronized HyprMXHelper getInstance() {
        return sInstance;
    }

    public void setRequiredInformation(HashMap<String, String> information) {
        synchronized (mRequiredInformation) {
            mRequiredInformation.putAll(information);
        }
    }

    public static void processActivityResult(Activity activity, int requestCode, int resultCode, Intent data, HyprMXListener listener) {
        if (listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onOfferCompleted(new Offer());
        } else {
            listener.onOfferCancelled(new Offer());
        }
    }
}
