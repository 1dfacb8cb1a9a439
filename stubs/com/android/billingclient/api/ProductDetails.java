// Stand-in for the Play Billing Library 5 (com.android.billingclient:billing): a product in the store; a subscription has one offer.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class ProductDetails {
    private final String mProductId;
    final String mProductType;

    ProductDetails(String productId, String productType) {
        mProductId = productId;
        mProductType = productType;
    }

    public String getProductId() {
        return mProductId;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        if (!BillingClient.ProductType.SUBS.equals(mProductType)) {
            return null;
        }
        // This stub makes up one offer whose token is the product id plus "-offer"; the real
        // library lists the store's offers.
        return Collections.singletonList(new SubscriptionOfferDetails(mProductId + "-offer"));
    }

    public static class SubscriptionOfferDetails {
        private final String mOfferToken;

        SubscriptionOfferDetails(String offerToken) {
            mOfferToken = offerToken;
        }

        public String getOfferToken() {
            return mOfferToken;
        }
    }
}
