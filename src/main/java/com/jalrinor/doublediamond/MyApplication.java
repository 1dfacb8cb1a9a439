/*
 * Application subclass that holds one Google Analytics tracker for the whole process, built from
 * the ga_tracking_id string resource.
 */
package com.jalrinor.doublediamond;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MyApplication extends Application {

    private Tracker mTracker;

    /**
     * The app's one Google Analytics tracker, made on first use.
     */
    public synchronized Tracker getDefaultTracker() {
        // The method is synchronized, so two threads calling at once still get the same tracker.
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
        return mTracker;
    }
}
