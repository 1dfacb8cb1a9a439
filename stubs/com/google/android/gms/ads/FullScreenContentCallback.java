// Stand-in for Google Mobile Ads' FullScreenContentCallback (com.google.android.gms:play-services-ads).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
