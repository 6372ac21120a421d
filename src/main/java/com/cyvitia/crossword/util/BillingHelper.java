/*
 * Wraps the store's bound billing service for one-time products: startSetup binds it and records
 * whether billing is supported, and every other call is refused with ERROR_NOT_SET_UP until that
 * check succeeded. A purchase runs in two halves that share purchaseRequestCode and
 * purchaseListener: launchPurchaseFlow asks the service for a buy intent and starts it, and
 * handleActivityResult later checks the returned data and its signature before building a
 * Purchase. Consuming and listing owned purchases call the service on a new worker thread, set
 * asyncInProgress meanwhile, and post the result back to the main looper. Response bundles are
 * read through getResponseCode, and purchase data is checked through verifyPurchase.
 */
package com.cyvitia.crossword.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;
import com.cyvitia.crossword.helpers.ALog;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Talks to the store's in-app billing service (version 3 of its AIDL interface) for one-time
 * "inapp" products: setup, purchase, owned purchases and consume. Every purchase the store hands
 * back must carry a signature that verifies against the public key given to the constructor;
 * one that does not is reported as a failure and never reaches the listener as a purchase.
 */
public class BillingHelper {

    public interface OnSetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    // the store's response codes used here
    public static final int RESULT_OK = 0;
    /**
     * Used when the purchase screen returns without RESULT_OK while its bundle itself reports OK.
     */
    static final int RESULT_USER_CANCELED = 1;
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    // this helper's own codes
    static final int ERROR_REMOTE = -1001;
    static final int ERROR_BAD_RESPONSE = -1002;
    static final int ERROR_VERIFICATION_FAILED = -1003;
    static final int ERROR_SEND_INTENT_FAILED = -1004;
    static final int ERROR_NOT_SET_UP = -1005;

    /**
     * Passed to every service call; setup checks that the service supports this version for
     * "inapp" items.
     */
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    /**
     * Bundle keys of the version 3 interface. The purchase-data and signature keys come singly
     * with a purchase, and the LIST keys come as parallel lists from getPurchases.
     */
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String BUY_INTENT = "BUY_INTENT";
    private static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    private static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    private final Context context;
    private final String publicKey;
    /**
     * The worker threads post their results here, so listeners of consumeAsync and
     * queryInventoryAsync run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean debugLogging;
    /**
     * Set only by an OK isBillingSupported answer; the purchase, consume and query calls check it
     * together with service.
     */
    private boolean setupDone;
    private boolean disposed;
    /**
     * This is volatile because worker threads clear it while the main thread reads it through
     * isAsyncInProgress.
     */
    private volatile boolean asyncInProgress;
    private IInAppBillingService service;
    private ServiceConnection serviceConnection;

    /**
     * Together with purchaseListener, this describes the one pending purchase; an accepted
     * launchPurchaseFlow before the result arrives replaces both.
     */
    private int purchaseRequestCode;
    private OnPurchaseFinishedListener purchaseListener;

    public BillingHelper(Context context, String publicKey) {
        // The application context is used, so the binding and the package name do not hold on to
        // an activity.
        this.context = context.getApplicationContext();
        this.publicKey = publicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    private void log(String text) {
        if (debugLogging) {
            ALog.print("!!! billing " + text, 12);
        }
    }

    /**
     * Binds the store's billing service. The listener hears once: when the service has answered
     * whether it supports one-time products, or at once when the service cannot be bound.
     */
    public void startSetup(final OnSetupFinishedListener listener) {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Losing the service clears setupDone, so later purchase, consume and query calls
                // report ERROR_NOT_SET_UP until setup succeeds again.
                log("service disconnected");
                service = null;
                setupDone = false;
                disposed = true;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                BillingResult result;
                try {
                    // Any answer other than RESULT_OK, for example RESULT_BILLING_UNAVAILABLE (3),
                    // leaves setupDone false and reaches the listener unchanged.
                    int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
                    setupDone = response == RESULT_OK;
                    result = new BillingResult(response, setupDone ? "Setup successful" : "Billing not supported");
                } catch (Exception e) {
                    result = new BillingResult(ERROR_REMOTE, "Remote error during setup");
                }
                log(result.toString());
                if (listener != null) {
                    listener.onSetupFinished(result);
                }
            }
        };
        // The package is set explicitly, since bindService needs an explicit intent; only the
        // store's app can answer.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        boolean bound = false;
        try {
            // This returns false when no such service exists. A SecurityException or an intent
            // error lands in the catch and is treated the same way.
            bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            log("bind failed " + e.getMessage());
        }
        // When binding fails, no connection callback comes, so the listener is told here and only
        // here.
        if (!bound && listener != null) {
            listener.onSetupFinished(new BillingResult(RESULT_BILLING_UNAVAILABLE, "Billing service unavailable"));
        }
    }

    public boolean isSetupDone() {
        return setupDone;
    }

    public boolean isAsyncInProgress() {
        return asyncInProgress;
    }

    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Asks the store to buy one "inapp" product. The store's purchase screen answers through the
     * activity's onActivityResult, which must hand the result to handleActivityResult. A store
     * that answers with the purchase itself (no purchase screen) is handled the same way at once.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnPurchaseFinishedListener listener, String developerPayload) {
        // The refusal happens before the service is touched; listener must not be null, because
        // every path calls it.
        if (!setupDone || service == null) {
            listener.onPurchaseFinished(new BillingResult(ERROR_NOT_SET_UP, "Billing not set up"), null);
            return;
        }
        try {
            // developerPayload goes to the store with the request; Purchase reads a field of that
            // name back from the purchase data.
            Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, developerPayload);
            // A missing RESPONSE_CODE counts as OK, as getResponseCode explains.
            int response = getResponseCode(buyIntentBundle);
            if (response != RESULT_OK) {
                log("purchase of " + sku + " refused, response " + response);
                listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item"), null);
                return;
            }
            // These are stored only after the store has accepted, so a refused request leaves any
            // earlier pending purchase in place.
            purchaseRequestCode = requestCode;
            purchaseListener = listener;
            PendingIntent pendingIntent = buyIntentBundle.getParcelable(BUY_INTENT);
            if (pendingIntent != null) {
                // The screen's answer arrives in the activity's onActivityResult with this
                // requestCode, which must equal purchaseRequestCode when it is passed on.
                activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
            } else {
                // With no PendingIntent, the bundle is treated as the answer itself: it is wrapped
                // as extras with RESULT_OK so handleActivityResult reads its data and signature
                // the same way, and the listener hears before this method returns.
                handleActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtras(buyIntentBundle));
            }
        } catch (android.content.IntentSender.SendIntentException e) {
            // The pending purchase is cleared so that a later result with this request code is not
            // claimed for a listener already told of the failure.
            purchaseListener = null;
            listener.onPurchaseFinished(new BillingResult(ERROR_SEND_INTENT_FAILED, "Failed to send intent"), null);
        } catch (Exception e) {
            purchaseListener = null;
            listener.onPurchaseFinished(new BillingResult(ERROR_REMOTE, "Remote error during purchase"), null);
        }
    }

    /**
     * Claims the result of the purchase started with this request code and tells its listener.
     * Returns false for any other request code.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false for another screen's result, and for a repeat result after the pending one
        // was already handled; the caller keeps it.
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        OnPurchaseFinishedListener listener = purchaseListener;
        // The listener is cleared before any callback, so each purchase is reported once, even if
        // the listener starts another purchase.
        purchaseListener = null;
        if (data == null) {
            listener.onPurchaseFinished(new BillingResult(ERROR_BAD_RESPONSE, "No purchase data"), null);
            return true;
        }
        int response = getResponseCode(data.getExtras());
        // Example: the user backs out, so resultCode is RESULT_CANCELED with no RESPONSE_CODE
        // extra; response is 0 and the purchase is reported as RESULT_USER_CANCELED (1). Any store
        // code other than 0 is passed on unchanged.
        if (resultCode != Activity.RESULT_OK || response != RESULT_OK) {
            listener.onPurchaseFinished(new BillingResult(response != RESULT_OK ? response : RESULT_USER_CANCELED, "Purchase not completed"), null);
            return true;
        }
        String purchaseData = data.getStringExtra(INAPP_PURCHASE_DATA);
        String signature = data.getStringExtra(INAPP_DATA_SIGNATURE);
        // Missing data fails here, and a missing signature or public key makes verifyPurchase
        // return false, so unsigned data never becomes a Purchase.
        if (purchaseData == null || !verifyPurchase(purchaseData, signature)) {
            log("purchase signature not verified");
            listener.onPurchaseFinished(new BillingResult(ERROR_VERIFICATION_FAILED, "Signature verification failed"), null);
            return true;
        }
        try {
            listener.onPurchaseFinished(new BillingResult(RESULT_OK, "Success"), new Purchase(ITEM_TYPE_INAPP, purchaseData, signature));
        } catch (org.json.JSONException e) {
            listener.onPurchaseFinished(new BillingResult(ERROR_BAD_RESPONSE, "Bad purchase data"), null);
        }
        return true;
    }

    /**
     * Consumes the purchase on a worker thread; the listener hears on the main thread.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        // This is checked on the calling thread, so the refusal reaches the listener synchronously
        // rather than through mainHandler.
        if (!setupDone || service == null) {
            listener.onConsumeFinished(purchase, new BillingResult(ERROR_NOT_SET_UP, "Billing not set up"));
            return;
        }
        asyncInProgress = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                BillingResult result;
                try {
                    // The token is empty when the purchase JSON had neither token nor
                    // purchaseToken; the store's answer code is then reported as it is.
                    int response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
                    result = new BillingResult(response, response == RESULT_OK ? "Consumed" : "Error consuming " + purchase.getSku());
                } catch (Exception e) {
                    result = new BillingResult(ERROR_REMOTE, "Remote error consuming " + purchase.getSku());
                }
                // The flag is cleared before posting, so isAsyncInProgress is already false when
                // the listener runs.
                asyncInProgress = false;
                final BillingResult finalResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConsumeFinished(purchase, finalResult);
                    }
                });
            }
        }).start();
    }

    /**
     * Lists the owned, not yet consumed "inapp" purchases on a worker thread; the listener hears on
     * the main thread. Purchases whose signature does not verify are left out.
     */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        // As in consumeAsync, this refusal is delivered synchronously on the calling thread with a
        // null inventory.
        if (!setupDone || service == null) {
            listener.onQueryInventoryFinished(new BillingResult(ERROR_NOT_SET_UP, "Billing not set up"), null);
            return;
        }
        asyncInProgress = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One Inventory gathers every page. It is keyed by SKU, so a SKU listed twice
                // keeps its last entry.
                Inventory inventory = new Inventory();
                BillingResult result = new BillingResult(RESULT_OK, "Inventory refreshed");
                try {
                    // null asks for the first page; each answer's continuation token asks for the
                    // next page while it is non-empty.
                    String continuationToken = null;
                    do {
                        Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, continuationToken);
                        int response = getResponseCode(owned);
                        // A failing page stops the loop, and purchases from earlier pages stay in
                        // the inventory delivered with the error.
                        if (response != RESULT_OK) {
                            result = new BillingResult(response, "Error listing purchases");
                            break;
                        }
                        ArrayList<String> dataList = owned.getStringArrayList(INAPP_PURCHASE_DATA_LIST);
                        ArrayList<String> signatureList = owned.getStringArrayList(INAPP_DATA_SIGNATURE_LIST);
                        // Data and signatures are paired by index; if either list is missing, the
                        // page adds nothing.
                        for (int i = 0; dataList != null && signatureList != null && i < dataList.size(); i++) {
                            if (verifyPurchase(dataList.get(i), signatureList.get(i))) {
                                inventory.addPurchase(new Purchase(ITEM_TYPE_INAPP, dataList.get(i), signatureList.get(i)));
                            } else {
                                log("owned purchase signature not verified");
                            }
                        }
                        continuationToken = owned.getString(INAPP_CONTINUATION_TOKEN);
                    } while (!TextUtils.isEmpty(continuationToken));
                } catch (Exception e) {
                    // A remote failure, or a JSONException from verified but unparseable data,
                    // ends the listing as ERROR_REMOTE with whatever was gathered so far.
                    result = new BillingResult(ERROR_REMOTE, "Remote error listing purchases");
                }
                asyncInProgress = false;
                final BillingResult finalResult = result;
                final Inventory finalInventory = inventory;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult, finalInventory);
                    }
                });
            }
        }).start();
    }

    /**
     * The store leaves RESPONSE_CODE out when it is OK.
     */
    private int getResponseCode(Bundle bundle) {
        // Examples: no bundle or no key gives 0; Integer 6 gives 6; Long 6L gives 6; a String
        // gives ERROR_BAD_RESPONSE.
        Object code = bundle == null ? null : bundle.get(RESPONSE_CODE);
        if (code == null) {
            return RESULT_OK;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        if (code instanceof Long) {
            return (int) ((Long) code).longValue();
        }
        return ERROR_BAD_RESPONSE;
    }

    /**
     * SHA1withRSA over the purchase data, with the base64 X.509 public key. A missing signature,
     * or a key that does not parse, fails.
     */
    private boolean verifyPurchase(String purchaseData, String signature) {
        // An empty public key fails every check, so no purchase verifies.
        if (TextUtils.isEmpty(purchaseData) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(publicKey)) {
            return false;
        }
        try {
            // The key is parsed again on each call; a Base64 or key-spec error lands in the catch
            // and counts as not verified.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The signed bytes are the UTF-8 form of the data string exactly as received, so the
            // string must not be altered before verifying.
            verifier.update(purchaseData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }
}
