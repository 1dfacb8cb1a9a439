// Stand-in for Google Analytics' Tracker (com.google.android.gms:play-services-analytics): it
// logs each hit instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String mTrackingId;
    private String mScreenName;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    /**
     * Only logged here; the real tracker applies this to later hits.
     */
    public void enableAdvertisingIdCollection(boolean enabled) {
        Log.d("GoogleAnalytics", mTrackingId + " advertising id collection " + enabled);
    }

    public void send(Map<String, String> hit) {
        Log.d("GoogleAnalytics", mTrackingId + " " + mScreenName + " " + hit);
    }
}
