/*
 * Callback given a score's value before and after each change.
 */
package com.jalrinor.doublediamond.utils;

import com.jalrinor.doublediamond.BigNumber;

public interface OnScoreChangeListener {
    void onScoreChanged(BigNumber oldScore, BigNumber newScore);
}
