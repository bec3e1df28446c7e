/* Stand-in for the in-app billing helper library: a purchase, as the store would report it. */
package com.android.vending.billing.util;

public class Purchase {
    private final String mSku;
    private final String mOriginalJson;
    private final String mSignature;
    private final String mDeveloperPayload;
    private final int mPurchaseState;

    /**
     * Takes each field as given; the library's Purchase parses them from the store's JSON and
     * takes an item type as well.
     */
    public Purchase(String sku, String originalJson, String signature, String developerPayload, int purchaseState) {
        mSku = sku;
        mOriginalJson = originalJson;
        mSignature = signature;
        mDeveloperPayload = developerPayload;
        mPurchaseState = purchaseState;
    }

    public String getSku() {
        return mSku;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }
}
