// Stand-in for the Play Billing Library 5 (com.android.billingclient:billing): told when a purchase is acknowledged.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
