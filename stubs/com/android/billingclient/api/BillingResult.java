// Stand-in for the Play Billing Library 5 (com.android.billingclient:billing): the outcome of a billing call.
package com.android.billingclient.api;

public class BillingResult {
    private final int mResponseCode;

    BillingResult(int responseCode) {
        mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }
}
