package com.jalrinor.doublediamond.iap;

import android.app.Activity;

/**
 * The store: connects, buys coin packs and remove-ads subscriptions, and tells whether the player
 * is subscribed.
 */
public interface InAppPurchases {
    void setOnPurchaseResultListener(OnPurchaseResultListener onPurchaseResultListener);

    void setOnIapConnectListener(OnIapConnectListener onIapConnectListener);

    void start();

    void isSubscribed(OnSubscriptionCheckListener onSubscriptionCheckListener);

    void purchase(Activity activity, BasePurchaseItem purchaseItem);

    void destroy();

    interface OnSubscriptionCheckListener {
        void onSubscriptionChecked(boolean isSubscribed);
    }
}
