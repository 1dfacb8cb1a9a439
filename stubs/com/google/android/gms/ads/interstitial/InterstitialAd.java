// Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms:play-services-ads): a
// plain ad that shows and closes at once.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {

    private final String mAdUnitId;
    private FullScreenContentCallback mCallback;

    private InterstitialAd(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    /**
     * Context and request are ignored here.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        AdLoadCallback.serve(adUnitId, callback, InterstitialAd::new);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        mCallback = callback;
    }

    /**
     * The activity is ignored and no onAdShowedFullScreenContent is sent, unlike the real ad.
     */
    public void show(Activity activity) {
        Log.d("MobileAds", "interstitial " + mAdUnitId + " shown");
        FullScreenContentCallback callback = mCallback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
