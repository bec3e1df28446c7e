/* Stand-in for the in-app billing helper library: the purchases the store holds for this user. */
package com.android.vending.billing.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

    void addPurchase(Purchase purchase) {
        mPurchases.put(purchase.getSku(), purchase);
    }

    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }
}
