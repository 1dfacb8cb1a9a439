/*
 * A single no-argument callback; InAppPurchaseV5 calls it after billing setup succeeds.
 */
package com.jalrinor.doublediamond.iap;

public interface OnIapConnectListener {
    void onIapConnected();
}
