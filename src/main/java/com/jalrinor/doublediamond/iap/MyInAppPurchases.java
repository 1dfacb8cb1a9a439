/*
 * Talks to the Google Play in-app billing service through its bound AIDL interface to launch
 * purchases, consume one-time items and check for an active remove-ads subscription. start binds
 * the service, and on connection mService is set and the connect listener is told, so purchase and
 * isSubscribed belong after that callback. purchase remembers the item and opens the Play buy
 * screen. The host Activity then forwards its result to onActivityResult, which parses the
 * purchase JSON with Gson, consumes one-time PURCHASE items and reports success. destroy unbinds
 * the connection that start made.
 */
package com.jalrinor.doublediamond.iap;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.Gson;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;

import java.util.ArrayList;
import java.util.Calendar;

public class MyInAppPurchases {
    private ServiceConnection mServiceConn;
    private IInAppBillingService mService;
    private Activity mActivity;
    private OnPurchaseResultListener mOnPurchaseResultListener;
    private OnIapConnectListener mOnIapConnectListener;
    /**
     * Holds the item from the latest purchase call; onActivityResult uses it to decide whether to
     * consume and to report which item succeeded.
     */
    private BasePurchaseItem mCurrentBasePurchaseItem;

    /**
     * These are the product type strings the billing API expects for one-time items and for
     * subscriptions.
     */
    private static final String TYPE_INAPP = "inapp";
    private static final String TYPE_SUBS = "subs";
    /**
     * The buy screen is launched with this request code, so the host Activity can recognise the
     * result before forwarding it here.
     */
    public static final int PURCHASE_REQUEST_CODE = 1001;
    private static final int API_VERSION = 3;
    private static final String GOOGLE_PLAY_INTENT_NAME = "com.android.vending";
    private static final String COM_ANDROID_VENDING_BILLING_IN_APP_BILLING_SERVICE_BIND = "com.android.vending.billing.InAppBillingService.BIND";

    /**
     * Only stores the activity and builds the connection callbacks; nothing is bound until start
     * is called.
     */
    public MyInAppPurchases(Activity activity) {
        mActivity = activity;

        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                // The connect listener must be set before start, because this callback calls it
                // without a check.
                mOnIapConnectListener.onIapConnected();
            }

            @Override public void onServiceDisconnected(ComponentName name) {
                // Clearing mService makes purchase do nothing until the service connects again.
                mService = null;
            }
        };
    }

    public void setOnPurchaseResultListener(OnPurchaseResultListener onPurchaseResultListener) {
        mOnPurchaseResultListener = onPurchaseResultListener;
    }

    public void setOnIapConnectListener(OnIapConnectListener onIapConnectListener) {
        mOnIapConnectListener = onIapConnectListener;
    }

    public void start() {
        Intent serviceIntent = new Intent(COM_ANDROID_VENDING_BILLING_IN_APP_BILLING_SERVICE_BIND);
        // Setting the package limits the bind to the billing service inside the Play store app.
        serviceIntent.setPackage(GOOGLE_PLAY_INTENT_NAME);

        mActivity.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
    }

    public void destroy() {
        // This must be paired with start, since unbinding a connection that was never bound
        // throws.
        mActivity.unbindService(mServiceConn);
    }

    public void purchase(BasePurchaseItem basePurchaseItem) {
        // When the service is not connected, the call does nothing and no listener is called.
        if (mService != null) {
            mCurrentBasePurchaseItem = basePurchaseItem;
            String sku = mCurrentBasePurchaseItem.getSku();
            BasePurchaseItem.PurchaseTypeEnum purchasableType = mCurrentBasePurchaseItem.getType();

            try {
                String type;
                // Only PURCHASE maps to "inapp"; every other type, SUBSCRIPTION included, is
                // bought as "subs".
                if (purchasableType == BasePurchaseItem.PurchaseTypeEnum.PURCHASE) {
                    type = TYPE_INAPP;
                }
                else {
                    type = TYPE_SUBS;
                }

                Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION,
                        mActivity.getPackageName(), sku, type, null);

                int responseCode = buyIntentBundle.getInt("BILLING_RESPONSE_RESULT_OK");
                // The billing API uses 0 for success; any other code ends the purchase without a
                // callback.
                if (responseCode == 0) {
                    PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

                    try {
                        // The result comes back through the Activity's onActivityResult. If
                        // BUY_INTENT is missing, getIntentSender throws NullPointerException,
                        // which is reported to the listener as an error.
                        mActivity.startIntentSenderForResult(pendingIntent.getIntentSender(),
                                PURCHASE_REQUEST_CODE, new Intent(), 0, 0, 0);
                    }
                    catch (NullPointerException e) {
                        mOnPurchaseResultListener.onError();
                    }
                }
            } catch (RemoteException | IntentSender.SendIntentException e) {
                // Binder and send failures are only printed; the result listener is not told about
                // them.
                e.printStackTrace();
            }
        }
    }

    /**
     * Invoke onActivityResult, in that way is controlled when the purchase has completed successfully,
     * so you provide the product to user when you receive in the onActivityResult the expected intent fields
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed buy screen returns without calling any listener.
        if (resultCode == Activity.RESULT_OK) {
            // A missing RESPONSE_CODE extra defaults to 0 and is treated as success.
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            if (responseCode == 0) {

                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");

                Gson gson = new Gson();
                PurchaseData purchaseDataItem = gson.fromJson(purchaseData, PurchaseData.class);

                // Consuming runs before success is reported, so a one-time item can be bought
                // again. If the consume fails, onError is called, but onPurchaseSuccessfulDone
                // still follows.
                consumeIfNeeded(purchaseDataItem);

                mOnPurchaseResultListener.onPurchaseSuccessfulDone(mCurrentBasePurchaseItem,
                        purchaseDataItem);
            }
        }
    }

    private void consumeIfNeeded(PurchaseData purchaseDataItem) {
        // Subscriptions are never consumed; only PURCHASE items are.
        if (mCurrentBasePurchaseItem.getType() == BasePurchaseItem.PurchaseTypeEnum.PURCHASE) {
            consume(purchaseDataItem);
        }
    }

    private void consume(PurchaseData purchaseDataItem) {
        try {
            mService.consumePurchase(API_VERSION, mActivity.getPackageName(),
                    purchaseDataItem.purchaseToken);
        } catch (RemoteException e) {
            mOnPurchaseResultListener.onError();
        }
    }

    /**
     * Returns true when either remote-config SKU has an active subscription. Auto-renewing entries
     * count at once; others count only until one month or one year after purchase. It needs a
     * connected service and returns false after a RemoteException.
     */
    public boolean isSubscribed() {
        RemoteConfigManager configManager = RemoteConfigManager.getInstance();
        String monthlySku = configManager.getRemoveAdsMonthlySku();
        String yearlySku = configManager.getRemoveAdsYearlySku();

        boolean subscribedMonthly = false;
        boolean subscribedYearly = false;

        Bundle activeSubs;
        try {
            activeSubs = mService.getPurchases(API_VERSION, mActivity.getPackageName(),
                    TYPE_SUBS, null);

            int resCode = activeSubs.getInt("RESPONSE_CODE");
            if (resCode == 0) {
                ArrayList<String> info = activeSubs.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

                ArrayList<SubscriptionData> subscriptionDataArrayList = toSubscriptionDataArrayList(info);

                // Each matching entry overwrites its flag, so when a SKU appears more than once,
                // the last entry decides.
                for (SubscriptionData subscriptionData : subscriptionDataArrayList) {
                    if (subscriptionData.productId.equals(monthlySku)) {
                        if (subscriptionData.autoRenewing) {
                            subscribedMonthly = true;
                        }
                        else {
                            subscribedMonthly = activeByTime(subscriptionData.purchaseTime, SubscriptionTypesEnum.MONTHLY);
                        }
                    }
                    else if (subscriptionData.productId.equals(yearlySku)) {
                        if (subscriptionData.autoRenewing) {
                            subscribedYearly = true;
                        }
                        else {
                            subscribedYearly = activeByTime(subscriptionData.purchaseTime, SubscriptionTypesEnum.YEARLY);
                        }
                    }
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return subscribedMonthly || subscribedYearly;
    }

    /**
     * Adds one period to the purchase time and compares it with now. For example, a monthly
     * purchase made on day 31 expires on day 30 of the next month when that month has 30 days,
     * because Calendar.add clamps the day.
     */
    private boolean activeByTime(long purchaseTimeMillis, SubscriptionTypesEnum type) {
        Calendar purchaseExpireTime = Calendar.getInstance();
        purchaseExpireTime.setTimeInMillis(purchaseTimeMillis);

        if (type == SubscriptionTypesEnum.MONTHLY) {
            purchaseExpireTime.add(Calendar.MONTH, 1);
        }
        else {
            purchaseExpireTime.add(Calendar.YEAR, 1);
        }

        Calendar now = Calendar.getInstance();

        // The equal instant still counts as active; the result turns false only once now is
        // strictly past the expiry.
        boolean stillActive = !(purchaseExpireTime.getTimeInMillis() < now.getTimeInMillis());
        return stillActive;
    }

    /**
     * Each JSON string becomes one SubscriptionData, and the input order is kept.
     */
    private ArrayList<SubscriptionData> toSubscriptionDataArrayList(ArrayList<String> stringArrayList) {
        Gson gson = new Gson();
        ArrayList<SubscriptionData> subscriptionDataArrayList = new ArrayList<>();

        for (String info : stringArrayList) {
            SubscriptionData subscriptionData = gson.fromJson(info, SubscriptionData.class);
            subscriptionDataArrayList.add(subscriptionData);
        }

        return subscriptionDataArrayList;
    }

    /**
     * Chooses whether activeByTime adds one month or one year.
     */
    private enum SubscriptionTypesEnum {
        MONTHLY,
        YEARLY
    }
}
