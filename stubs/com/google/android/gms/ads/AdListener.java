// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms:play-services-ads).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }
}
