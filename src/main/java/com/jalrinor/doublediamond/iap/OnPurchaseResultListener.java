/*
 * The two outcomes InAppPurchaseV5 reports: the granted item, or an error with no detail.
 */
package com.jalrinor.doublediamond.iap;

public interface OnPurchaseResultListener {
    void onPurchaseSuccessfulDone(BasePurchaseItem purchaseItem);

    void onError();
}
