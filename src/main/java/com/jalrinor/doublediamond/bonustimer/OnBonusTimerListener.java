package com.jalrinor.doublediamond.bonustimer;

public interface OnBonusTimerListener {

    /**
     * Once a second with the time left, formatted HH:MM:SS.
     */
    void onTimerTick(String timeRemaining);

    /**
     * The countdown ended and its bonus is pending.
     */
    void onTimerFinished(String timeRemaining);
}
