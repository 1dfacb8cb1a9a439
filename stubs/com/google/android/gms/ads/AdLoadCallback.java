// Stand-in for Google Mobile Ads' AdLoadCallback (com.google.android.gms:play-services-ads): the
// answer to a full-screen ad's load.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.function.Function;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /**
     * No ad network is reachable here: any non-empty unit id is served a plain ad, an empty one
     * fails with no fill. The answer comes on the main looper.
     */
    public static <AdT> void serve(String adUnitId, AdLoadCallback<AdT> callback, Function<String, AdT> newAd) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "no ad for an empty unit id"));
            } else {
                callback.onAdLoaded(newAd.apply(adUnitId));
            }
        });
    }
}
