/*
 * Declares one callback, purchase, which takes the BasePurchaseItem involved.
 */
package com.jalrinor.doublediamond.iap;

public interface OnPurchaseListener {
    void purchase(BasePurchaseItem purchaseItem);
}
