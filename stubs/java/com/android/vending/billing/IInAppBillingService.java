// Stand-in for Google Play's in-app billing AIDL interface IInAppBillingService (+ Stub). There is
// no Play Store here: Stub.asInterface answers, for any binder, the stand-in store, which answers
// unpaid. Billing is reported supported, but no product details or purchases exist, a purchase
// request answers RESULT_USER_CANCELED and a consume answers RESULT_ITEM_NOT_OWNED.
// Only tests may switch it to paid (Stub.setPaidForTests): then a purchase request answers
// RESULT_OK and carries the purchase itself (INAPP_PURCHASE_DATA, INAPP_DATA_SIGNATURE; there is
// no purchase screen, so no BUY_INTENT), getPurchases lists the owned products, and consuming one
// answers RESULT_OK. No signature is made (there is no key): signatures are empty.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public interface IInAppBillingService extends IInterface {

    int RESULT_OK = 0;
    int RESULT_USER_CANCELED = 1;
    int RESULT_ERROR = 6;
    int RESULT_ITEM_NOT_OWNED = 8;

    String RESPONSE_CODE = "RESPONSE_CODE";
    String DETAILS_LIST = "DETAILS_LIST";
    String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    String INAPP_PURCHASE_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        private static volatile boolean sPaidForTests;
        /** Products bought while paid (tests only): purchase token -> purchase data JSON. */
        private static final Map<String, String> sOwned = new LinkedHashMap<>();

        public static IInAppBillingService asInterface(IBinder binder) {
            if (binder instanceof IInAppBillingService) {
                return (IInAppBillingService) binder;
            }
            // Any binder that does not itself implement this interface, null included, gets a new
            // local store here; the generated AIDL Stub instead returns null for a null binder and
            // otherwise a proxy that forwards each call over the binder.
            return new Store();
        }

        /** Test-only switch; no app code calls it. Default: unpaid. */
        public static void setPaidForTests(boolean paid) {
            sPaidForTests = paid;
            if (!paid) {
                synchronized (sOwned) {
                    sOwned.clear();
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class Store extends Stub {

            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                // Answers RESULT_OK for any apiVersion and type, whereas the Play service answers
                // an error code for an API version or product type it does not support.
                return RESULT_OK;
            }

            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
                Bundle answer = new Bundle();
                answer.putInt(RESPONSE_CODE, RESULT_OK);
                answer.putStringArrayList(DETAILS_LIST, new ArrayList<String>());
                return answer;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                Bundle answer = new Bundle();
                if (!sPaidForTests) {
                    answer.putInt(RESPONSE_CODE, RESULT_USER_CANCELED);
                    return answer;
                }
                String token = UUID.randomUUID().toString();
                JSONObject purchase = new JSONObject();
                try {
                    purchase.put("orderId", "test." + token);
                    purchase.put("packageName", packageName);
                    purchase.put("productId", sku);
                    purchase.put("purchaseTime", System.currentTimeMillis());
                    purchase.put("purchaseState", 0);
                    purchase.put("developerPayload", developerPayload);
                    purchase.put("purchaseToken", token);
                } catch (JSONException e) {
                    answer.putInt(RESPONSE_CODE, RESULT_ERROR);
                    return answer;
                }
                synchronized (sOwned) {
                    sOwned.put(token, purchase.toString());
                }
                answer.putInt(RESPONSE_CODE, RESULT_OK);
                answer.putString(INAPP_PURCHASE_DATA, purchase.toString());
                answer.putString(INAPP_DATA_SIGNATURE, "");
                return answer;
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                ArrayList<String> items = new ArrayList<>();
                ArrayList<String> data = new ArrayList<>();
                ArrayList<String> signatures = new ArrayList<>();
                // packageName, type and continuationToken are ignored: every owned product is
                // listed in one page, and no continuation token is ever returned.
                if (sPaidForTests) {
                    synchronized (sOwned) {
                        for (String json : sOwned.values()) {
                            try {
                                items.add(new JSONObject(json).getString("productId"));
                            } catch (JSONException e) {
                                continue;
                            }
                            data.add(json);
                            signatures.add("");
                        }
                    }
                }
                Bundle answer = new Bundle();
                answer.putInt(RESPONSE_CODE, RESULT_OK);
                answer.putStringArrayList(INAPP_PURCHASE_ITEM_LIST, items);
                answer.putStringArrayList(INAPP_PURCHASE_DATA_LIST, data);
                answer.putStringArrayList(INAPP_DATA_SIGNATURE_LIST, signatures);
                return answer;
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                synchronized (sOwned) {
                    // packageName is ignored, so only the token decides whether a product is
                    // owned.
                    return sPaidForTests && sOwned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
                }
            }
        }
    }
}
