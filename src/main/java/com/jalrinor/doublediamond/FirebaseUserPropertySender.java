package com.jalrinor.doublediamond;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sets the user properties the app reports to Firebase Analytics.
 */
public class FirebaseUserPropertySender {

    private final FirebaseAnalytics mFirebaseAnalytics;

    public FirebaseUserPropertySender(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Marks users whose app version opens links passed by notifications.
     */
    public void sendCanOpenLinksFromNotification() {
        mFirebaseAnalytics.setUserProperty("can_open_notif_links", "true");
    }

    public void sendFirstOpenUserProperty(String date) {
        mFirebaseAnalytics.setUserProperty("first_open_date", date);
    }

    public void sendLastOpenDateUserProperty(String date) {
        mFirebaseAnalytics.setUserProperty("last_open_date", date);
    }
}
