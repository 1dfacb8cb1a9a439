/*
 * Buys store items through one Play Billing client and reports the outcome to two listeners. start
 * connects the client and tells the connect listener once setup succeeds. purchase stores the item
 * in mCurrentPurchaseItem, queries its product details and launches the flow. Play then calls
 * onPurchasesUpdated, where a paid purchase matching that item is consumed or acknowledged before
 * deliver reports success or error. isSubscribed asks Play separately for owned subscriptions.
 * Both listeners are used without null checks, so they must be set before start and purchase.
 */
package com.jalrinor.doublediamond.iap;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;
import com.jalrinor.doublediamond.utils.AppsFlyerEventSender;

import java.util.Collections;
import java.util.List;

/**
 * The store on Play Billing Library 5. Coin packs are consumed once granted, so they can be bought
 * again; subscriptions are acknowledged and stay owned while active.
 */
public class InAppPurchaseV5 implements InAppPurchases, PurchasesUpdatedListener {
    private static final int OK = BillingClient.BillingResponseCode.OK;

    /**
     * Used only as the context for the AppsFlyer sender; billing flows launch on the activity
     * passed to purchase.
     */
    private final Activity mActivity;
    /**
     * This object is the client's purchase listener, so every flow result comes back through
     * onPurchasesUpdated.
     */
    private final BillingClient mBillingClient;
    private OnPurchaseResultListener mOnPurchaseResultListener;
    private OnIapConnectListener mOnIapConnectListener;
    /** The item of the flow in progress: a granted purchase is matched to it by sku. */
    private BasePurchaseItem mCurrentPurchaseItem;

    public InAppPurchaseV5(Activity activity) {
        mActivity = activity;
        // With pending purchases enabled, Play can report a purchase that is not paid yet;
        // handlePurchase ignores those.
        mBillingClient = BillingClient.newBuilder(activity).setListener(this)
                .enablePendingPurchases().build();
    }

    @Override
    public void setOnPurchaseResultListener(OnPurchaseResultListener onPurchaseResultListener) {
        mOnPurchaseResultListener = onPurchaseResultListener;
    }

    @Override
    public void setOnIapConnectListener(OnIapConnectListener onIapConnectListener) {
        mOnIapConnectListener = onIapConnectListener;
    }

    @Override
    public void start() {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A failed setup or a later disconnect calls nothing here; the client is then not
                // ready, and purchase reports onError.
                if (billingResult.getResponseCode() == OK) {
                    mOnIapConnectListener.onIapConnected();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void destroy() {
        // After this the client is no longer ready, so a later purchase call ends in onError.
        mBillingClient.endConnection();
    }

    @Override
    public void purchase(Activity activity, BasePurchaseItem purchaseItem) {
        // No item when the shop shows no pack.
        if (purchaseItem == null || !mBillingClient.isReady()) {
            mOnPurchaseResultListener.onError();
            return;
        }
        // Set before the asynchronous query so the flow's result can be matched by sku. A second
        // purchase call overwrites it, and a later result for the first sku is then ignored.
        mCurrentPurchaseItem = purchaseItem;
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(purchaseItem.getSku())
                .setProductType(productType(purchaseItem))
                .build();
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(product)).build();

        // Runs later on the client's callback. An unknown sku or a failed query gives an empty
        // list or a non-OK code, and both are reported as onError.
        mBillingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) -> {
            if (billingResult.getResponseCode() != OK || productDetailsList.isEmpty()) {
                mOnPurchaseResultListener.onError();
                return;
            }
            launchBillingFlow(activity, productDetailsList.get(0));
        });
    }

    /**
     * What the flow yields arrives in onPurchasesUpdated; the result of launchBillingFlow is not
     * read here.
     */
    private void launchBillingFlow(Activity activity, ProductDetails productDetails) {
        BillingFlowParams.ProductDetailsParams.Builder builder =
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
        // The list is null for one-time products, so only subscriptions get an offer token, taken
        // from the first offer.
        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
        if (offers != null) {
            // A subscription is bought through one of its offers.
            builder.setOfferToken(offers.get(0).getOfferToken());
        }
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(builder.build())).build();
        mBillingClient.launchBillingFlow(activity, flowParams);
    }

    /**
     * OK with a list handles each purchase, USER_CANCELED reports nothing, and any other code
     * reports onError. OK with a null list falls to the second branch and also reports onError.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            mOnPurchaseResultListener.onError();
        }
    }

    /**
     * Grants only a paid purchase whose products include the current item's sku; any other
     * purchase in the list passes with no report.
     */
    private void handlePurchase(Purchase purchase) {
        // Read once into a local, so the callbacks below deliver this item even if a new purchase
        // call changes the field in the meantime.
        BasePurchaseItem item = mCurrentPurchaseItem;
        // A pending purchase is not paid yet and grants nothing.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED
                || item == null || !purchase.getProducts().contains(item.getSku())) {
            return;
        }
        String token = purchase.getPurchaseToken();

        // The cast in the consume callback needs every PURCHASE item reaching here to be a
        // PurchaseCoinsItem.
        if (item.getType() == BasePurchaseItem.PurchaseTypeEnum.PURCHASE) {
            ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(token).build();
            // The AppsFlyer event is sent only after a successful consume; deliver runs either way
            // and reports onError for a failed consume.
            mBillingClient.consumeAsync(params, (billingResult, purchaseToken) -> {
                if (billingResult.getResponseCode() == OK) {
                    new AppsFlyerEventSender(mActivity).sendAppsFlyerPurchaseEvent((PurchaseCoinsItem) item);
                }
                deliver(billingResult, item);
            });
        } else {
            // Play refunds a subscription that is not acknowledged within three days.
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(token).build();
            mBillingClient.acknowledgePurchase(params, billingResult -> deliver(billingResult, item));
        }
    }

    /**
     * Every grant reports through here: OK passes the item to onPurchaseSuccessfulDone, and any
     * other code gives onError.
     */
    private void deliver(BillingResult billingResult, BasePurchaseItem item) {
        if (billingResult.getResponseCode() == OK) {
            mOnPurchaseResultListener.onPurchaseSuccessfulDone(item);
        } else {
            mOnPurchaseResultListener.onError();
        }
    }

    /**
     * Play lists only the subscriptions still active, so owning the monthly or the yearly
     * remove-ads sku is enough.
     */
    @Override
    public void isSubscribed(OnSubscriptionCheckListener onSubscriptionCheckListener) {
        // The skus are read on every check, so a changed value applies from the next check.
        RemoteConfigManager configManager = RemoteConfigManager.getInstance();
        String monthlySku = configManager.getRemoveAdsMonthlySku();
        String yearlySku = configManager.getRemoveAdsYearlySku();
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build();

        // A non-OK query reports false, and so does a subscription that is still pending; the
        // listener is called once per query.
        mBillingClient.queryPurchasesAsync(params, (billingResult, purchases) -> {
            boolean subscribed = false;
            if (billingResult.getResponseCode() == OK) {
                for (Purchase purchase : purchases) {
                    List<String> products = purchase.getProducts();
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                            && (products.contains(monthlySku) || products.contains(yearlySku))) {
                        subscribed = true;
                    }
                }
            }
            onSubscriptionCheckListener.onSubscriptionChecked(subscribed);
        });
    }

    private static String productType(BasePurchaseItem purchaseItem) {
        if (purchaseItem.getType() == BasePurchaseItem.PurchaseTypeEnum.PURCHASE) {
            return BillingClient.ProductType.INAPP;
        }
        return BillingClient.ProductType.SUBS;
    }
}
