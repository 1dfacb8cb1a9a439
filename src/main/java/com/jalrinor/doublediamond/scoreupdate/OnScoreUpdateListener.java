package com.jalrinor.doublediamond.scoreupdate;

/**
 * Told when a {@link ScoreUpdateAnimation} has counted up to its target.
 */
public interface OnScoreUpdateListener {

    void onScoresUpdateFinished();
}
