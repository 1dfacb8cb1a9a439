package com.jalrinor.doublediamond.iap;

/**
 * Whether ads are shown. They are until a remove-ads subscription is found or bought.
 */
public class AdsPolicy {
    private static boolean sShowAds = true;

    public static boolean doShowAds() {
        return sShowAds;
    }

    public static void setShowAds(boolean showAds) {
        sShowAds = showAds;
    }
}
