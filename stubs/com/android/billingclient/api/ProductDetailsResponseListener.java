// Stand-in for the Play Billing Library 5 (com.android.billingclient:billing): told the products looked up.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
