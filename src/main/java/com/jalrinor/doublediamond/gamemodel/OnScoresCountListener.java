/*
 * Callback with no arguments, signalled when all scores are counted.
 */
package com.jalrinor.doublediamond.gamemodel;

public interface OnScoresCountListener {
    void onAllScoresCounted();
}
