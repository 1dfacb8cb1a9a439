/*
 * Callback receiving the new maximum available bet after the pool grows.
 */
package com.jalrinor.doublediamond.gamemodel;

public interface OnBetIncreaseListener {
    void onBetIncreased(long increasedValue);
}
