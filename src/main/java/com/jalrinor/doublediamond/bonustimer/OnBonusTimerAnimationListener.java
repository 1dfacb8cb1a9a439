package com.jalrinor.doublediamond.bonustimer;

public interface OnBonusTimerAnimationListener {

    /**
     * Starts the blinking that shows a timer bonus waiting to be claimed.
     */
    void startBonusTimerAnimation();
}
