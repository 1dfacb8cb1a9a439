/*
 * Callback receiving the difficulty level after a spin-triggered increase.
 */
package com.jalrinor.doublediamond.gamemodel;

public interface OnLevelIncreaseListener {
    void onLevelIncreased(int level);
}
