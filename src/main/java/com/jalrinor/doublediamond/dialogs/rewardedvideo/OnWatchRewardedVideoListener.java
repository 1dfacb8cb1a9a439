/*
 * Gets the player's answer to WatchRewardedVideoDialog.
 */
package com.jalrinor.doublediamond.dialogs.rewardedvideo;

public interface OnWatchRewardedVideoListener {
    void onWatchNow();

    void onNotNow();
}
