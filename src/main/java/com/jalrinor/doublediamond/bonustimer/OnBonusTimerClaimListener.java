package com.jalrinor.doublediamond.bonustimer;

/**
 * Two callbacks for a timer bonus: one claims it, the other puts the claim off.
 */
public interface OnBonusTimerClaimListener {

    void onClaimBonusTimer();

    void onPostponeClaimBonusTimer();
}
