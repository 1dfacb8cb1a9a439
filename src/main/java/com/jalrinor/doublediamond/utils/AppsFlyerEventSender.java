/*
 * Reports analytics events to AppsFlyer through the shared AppsFlyerLib instance, using the
 * Context given at construction for every call. Each method builds a value map and passes it to
 * trackEvent under a fixed event name. The purchase event carries price, SKU and a currency, while
 * the other four events send an empty map. The public count constants are thresholds for these
 * events, but nothing in this class counts or compares against them.
 */
package com.jalrinor.doublediamond.utils;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.jalrinor.doublediamond.iap.PurchaseCoinsItem;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerEventSender {

    //Counts to send events
    public static final int ONE_TIME_COUNT_USER_OPEN_APP = 1;
    public static final int TIMES_COUNT_USER_OPEN_APP = 4;
    public static final int SPINS_COUNT_TO_SEND_EVENT = 400;
    public static final int TWENTY_SPINS_COUNT_TO_SEND_EVENT = 20;

    //AppsFlyer Event Keys
    private static final String APP_OPENED_EVENT_KEY = "App_Opened";
    private static final String SPINS_COUNT_EVENT_KEY = "400Spins";
    private static final String TIMES_USER_OPEN_APP_EVENT_KEY = "4XAppOpen";
    private static final String SPINS_TWENTY_EVENT_KEY = "20_Spins";

    /**
     * Held for the sender's whole lifetime and passed to every trackEvent call.
     */
    private Context mContext;

    public AppsFlyerEventSender(Context context) {
        this.mContext = context;
    }

    public void sendAppsFlyerPurchaseEvent(PurchaseCoinsItem item) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // Revenue comes from the item's price and the content id from its SKU, while the currency
        // is always USD whatever the item.
        eventValue.put("af_revenue", item.getPrice());
        eventValue.put("af_content_id", item.getSku());
        eventValue.put("af_currency", "USD");
        AppsFlyerLib.getInstance().trackEvent(mContext, "af_purchase", eventValue);
    }

    public void sendAppOpenedEvent() {
        Map<String, Object> eventValue = new HashMap<>();
        // No parameters are attached, so the event name alone identifies the event.
        AppsFlyerLib.getInstance().trackEvent(mContext, APP_OPENED_EVENT_KEY, eventValue);
    }

    public void sendTwentySpinsEvent() {
        Map<String, Object> eventValue = new HashMap<>();
        AppsFlyerLib.getInstance().trackEvent(mContext, SPINS_TWENTY_EVENT_KEY, eventValue);
    }

    public void sendUserSpunManyTimes() {
        Map<String, Object> eventValue = new HashMap<>();
        AppsFlyerLib.getInstance().trackEvent(mContext, SPINS_COUNT_EVENT_KEY, eventValue);
    }

    public void sendUserOpenedAppManyTimes() {
        Map<String, Object> eventValue = new HashMap<>();
        AppsFlyerLib.getInstance().trackEvent(mContext, TIMES_USER_OPEN_APP_EVENT_KEY, eventValue);
    }
}
