// Stand-in for the Play Billing Library 5 (com.android.billingclient:billing): told when a purchase is consumed.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
