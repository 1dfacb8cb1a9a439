package com.jalrinor.doublediamond.ads;

/**
 * RewardedVideo's callbacks: the reward earned, a failure to load or show, and dismissal.
 */
public interface OnRewardedVideoListener {
    void onRewarded();

    void onFailedToLoad();

    void onClosed();
}
