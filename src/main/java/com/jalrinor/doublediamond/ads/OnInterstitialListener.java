package com.jalrinor.doublediamond.ads;

/**
 * Told by Interstitial only when an ad that was shown has been dismissed.
 */
public interface OnInterstitialListener {
    void onClosed();
}
