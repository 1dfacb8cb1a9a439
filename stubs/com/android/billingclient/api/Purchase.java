// Stand-in for the Play Billing Library 5 (com.android.billingclient:billing): a purchase the store granted.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String mProductId;
    final String mProductType;
    private final String mPurchaseToken;

    Purchase(String productId, String productType, String purchaseToken) {
        mProductId = productId;
        mProductType = productType;
        mPurchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(mProductId);
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public int getPurchaseState() {
        // Always PURCHASED here; the real library may also report PENDING or UNSPECIFIED_STATE.
        return PurchaseState.PURCHASED;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }
}
