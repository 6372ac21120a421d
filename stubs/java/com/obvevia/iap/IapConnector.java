// Stand-in for the billing library's IapConnector. There is no Play Store here, so it answers
// unpaid: a purchase never completes and the listeners hear nothing of it (the listener interface
// has no failure callback); no prices and no purchases to restore are reported.
// Only tests may switch it to paid (setPaidForTests): then a purchase completes at once and every
// listener hears onProductPurchased on the main thread. No signature is made (there is no key):
// the signature is empty.
package com.obvevia.iap;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class IapConnector {
    private static final String TAG = "IapConnector";
    /** Purchase state of a completed purchase. */
    private static final int PURCHASED = 0;

    private static volatile boolean sPaidForTests;

    private final Context mContext;
    private final List<String> mConsumableKeys;
    private final List<String> mNonConsumableKeys;
    private final List<String> mSubscriptionKeys;
    private final boolean mEnableLogging;
    private final CopyOnWriteArrayList<PurchaseServiceListener> mPurchaseListeners = new CopyOnWriteArrayList<>();

    public IapConnector(Context context, List<String> consumableKeys, List<String> nonConsumableKeys,
                        List<String> subscriptionKeys, String key, boolean enableLogging) {
        mContext = context.getApplicationContext();
        mConsumableKeys = new ArrayList<>(consumableKeys);
        mNonConsumableKeys = new ArrayList<>(nonConsumableKeys);
        mSubscriptionKeys = new ArrayList<>(subscriptionKeys);
        mEnableLogging = enableLogging;
    }

    /** Test-only switch; no app code calls it. Default: unpaid. */
    public static void setPaidForTests(boolean paid) {
        sPaidForTests = paid;
    }

    public void addPurchaseListener(PurchaseServiceListener listener) {
        mPurchaseListeners.addIfAbsent(listener);
    }

    public void removePurchaseListener(PurchaseServiceListener listener) {
        mPurchaseListeners.remove(listener);
    }

    public void purchase(Activity activity, String sku) {
        if (!sPaidForTests) {
            if (mEnableLogging) {
                Log.d(TAG, "purchase of " + sku + " not completed: billing is unpaid");
            }
            return;
        }
        if (!mConsumableKeys.contains(sku) && !mNonConsumableKeys.contains(sku) && !mSubscriptionKeys.contains(sku)) {
            if (mEnableLogging) {
                Log.d(TAG, "purchase of " + sku + " not completed: not a product of this connector");
            }
            return;
        }
        String token = UUID.randomUUID().toString();
        String orderId = "test." + token;
        long purchaseTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
            json.put("packageName", mContext.getPackageName());
            json.put("productId", sku);
            json.put("purchaseTime", purchaseTime);
            json.put("purchaseState", PURCHASED);
            json.put("purchaseToken", token);
        } catch (JSONException e) {
            return;
        }
        final DataWrappers.PurchaseInfo info = new DataWrappers.PurchaseInfo(sku, orderId, purchaseTime, PURCHASED, token,
                json.toString(), "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (PurchaseServiceListener listener : mPurchaseListeners) {
                    listener.onProductPurchased(info);
                }
            }
        });
    }
}
