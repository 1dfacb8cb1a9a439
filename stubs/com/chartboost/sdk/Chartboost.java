// Stand-in for the Chartboost SDK (com.chartboost:chartboost-sdk), which serves no ads here: the
// activity lifecycle calls do nothing and it never handles the back button.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static boolean onBackPressed() {
        return false;
    }
}
