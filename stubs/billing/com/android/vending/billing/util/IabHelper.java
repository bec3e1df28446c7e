/*
 * Stand-in for the in-app billing helper library and the store behind it. There is no store here:
 * setup succeeds, the inventory holds no purchase and every purchase flow ends unpaid (response 6,
 * an error), so the app shows its billing error. Only a test's own call to setTestPurchase makes
 * the store sell a purchase. Answers arrive on the main thread, as the store's would.
 */
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class IabHelper {
    public static final String ITEM_TYPE_INAPP = "inapp";
    static final int RESPONSE_ERROR = 6;

    private static Purchase sTestPurchase;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /** For tests only: the store sells this purchase (null: nothing is paid). */
    public static void setTestPurchase(Purchase purchase) {
        sTestPurchase = purchase;
    }

    /**
     * Ignores both arguments; the library's helper keeps the key to verify purchase signatures.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        mHandler.post(new Runnable() {
            public void run() {
                listener.onIabSetupFinished(new IabResult(0, "Setup successful"));
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory();
        mHandler.post(new Runnable() {
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(0, "Inventory refreshed"), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, final String sku, String itemType, int requestCode,
            OnIabPurchaseFinishedListener listener, String developerPayload) {
        mPurchaseListener = listener;
        final Purchase purchase = sTestPurchase;
        mHandler.post(new Runnable() {
            public void run() {
                if (purchase != null && purchase.getSku().equalsIgnoreCase(sku)) {
                    mPurchaseListener.onIabPurchaseFinished(new IabResult(0, "Purchased"), purchase);
                } else {
                    mPurchaseListener.onIabPurchaseFinished(new IabResult(RESPONSE_ERROR, "Not paid"), null);
                }
            }
        });
    }

    /**
     * Always false, so no activity result reaches the purchase listener; the library's helper
     * returns true and completes the purchase when the request code is the one its flow started
     * with.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        mPurchaseListener = null;
    }
}
