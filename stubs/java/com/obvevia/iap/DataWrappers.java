// Stand-in for the billing library's DataWrappers: PurchaseInfo, one completed purchase. The
// purchase token is the tenth field (component10, after the library's data-class field order).
package com.obvevia.iap;

public final class DataWrappers {
    private DataWrappers() {
    }

    public static final class PurchaseInfo {
        private final String mSku;
        private final String mOrderId;
        private final long mPurchaseTime;
        private final int mPurchaseState;
        private final String mPurchaseToken;
        private final String mOriginalJson;
        private final String mSignature;

        public PurchaseInfo(String sku, String orderId, long purchaseTime, int purchaseState, String purchaseToken,
                            String originalJson, String signature) {
            mSku = sku;
            mOrderId = orderId;
            mPurchaseTime = purchaseTime;
            mPurchaseState = purchaseState;
            mPurchaseToken = purchaseToken;
            mOriginalJson = originalJson;
            mSignature = signature;
        }

        public String getSku() {
            return mSku;
        }

        public String getOrderId() {
            return mOrderId;
        }

        public long getPurchaseTime() {
            return mPurchaseTime;
        }

        public int getPurchaseState() {
            return mPurchaseState;
        }

        /** The purchase token. */
        public String component10() {
            return mPurchaseToken;
        }

        public String getOriginalJson() {
            return mOriginalJson;
        }

        public String getSignature() {
            return mSignature;
        }
    }
}
