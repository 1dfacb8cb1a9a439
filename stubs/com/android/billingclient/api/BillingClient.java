// Stand-in for the Play Billing Library 5 client (com.android.billingclient:billing), which is
// served only from Google's own repository. It is a store where nothing is paid: it connects,
// knows every product asked for, owns no purchase, and ends every purchase flow with
// USER_CANCELED. Only a test's own call to setGrantsPurchasesForTest(true) makes a flow end in a
// purchase, which this client then owns until consumed. Listeners run on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private static boolean sGrantsPurchasesForTest;

    private final PurchasesUpdatedListener mListener;
    private final List<Purchase> mOwned = new ArrayList<>();
    private boolean mReady;
    private int mPurchaseCount;

    private BillingClient(PurchasesUpdatedListener listener) {
        mListener = listener;
    }

    /**
     * The context is ignored here, whereas the real builder keeps it to bind the billing service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: while true, every purchase flow ends paid. */
    public static void setGrantsPurchasesForTest(boolean grants) {
        sGrantsPurchasesForTest = grants;
    }

    public void startConnection(BillingClientStateListener listener) {
        mReady = true;
        post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void endConnection() {
        mReady = false;
    }

    public boolean isReady() {
        return mReady;
    }

    /**
     * Every requested product is answered as known here. The real client returns only products
     * that Google Play has configured.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.mProducts) {
            details.add(new ProductDetails(product.mProductId, product.mProductType));
        }
        post(() -> listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    /**
     * Nothing is shown and isReady is not checked here. The real client opens the Play purchase
     * screen, and fails with a disconnected response when not connected.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (sGrantsPurchasesForTest) {
            ProductDetails details = params.mProductDetailsParams.get(0).mProductDetails;
            Purchase purchase = new Purchase(details.getProductId(), details.mProductType,
                    "token-" + ++mPurchaseCount);
            mOwned.add(purchase);
            post(() -> mListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                    Collections.singletonList(purchase)));
        } else {
            post(() -> mListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED), null));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        Purchase purchase = owned(params.mPurchaseToken);
        mOwned.remove(purchase);
        post(() -> listener.onConsumeResponse(result(purchase), params.mPurchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = owned(params.mPurchaseToken);
        post(() -> listener.onAcknowledgePurchaseResponse(result(purchase)));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : mOwned) {
            if (purchase.mProductType.equals(params.mProductType)) {
                purchases.add(purchase);
            }
        }
        post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases));
    }

    private Purchase owned(String purchaseToken) {
        for (Purchase purchase : mOwned) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    private static BillingResult result(Purchase purchase) {
        return new BillingResult(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class Builder {
        private PurchasesUpdatedListener mListener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Does nothing here. In the real library, this call is required before build().
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(mListener);
        }
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }
}
