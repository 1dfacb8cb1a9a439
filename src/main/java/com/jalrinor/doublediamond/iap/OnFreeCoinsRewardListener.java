/*
 * Declares one callback that passes two int values, winAmount and nextTimeWinCoins.
 */
package com.jalrinor.doublediamond.iap;

public interface OnFreeCoinsRewardListener {
    void onFreeCoinsRewarded(int winAmount, int nextTimeWinCoins);
}
