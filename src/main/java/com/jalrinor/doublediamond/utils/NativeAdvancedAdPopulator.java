package com.jalrinor.doublediamond.utils;

import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalrinor.doublediamond.R;

/**
 * Fills the native_ad_install layout with a native ad.
 */
public class NativeAdvancedAdPopulator {

    public void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        TextView headlineView = adView.findViewById(R.id.native_ad_headline);
        headlineView.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headlineView);
        // Registered last, after the views it is shown in.
        adView.setNativeAd(nativeAd);
    }
}
