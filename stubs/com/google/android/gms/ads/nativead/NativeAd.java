// Stand-in for Google Mobile Ads' NativeAd (com.google.android.gms:play-services-ads): a plain ad
// whose headline is its unit id.
package com.google.android.gms.ads.nativead;

public class NativeAd {

    private final String mHeadline;

    public NativeAd(String headline) {
        mHeadline = headline;
    }

    public String getHeadline() {
        return mHeadline;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
