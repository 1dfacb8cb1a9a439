package com.jalrinor.doublediamond.utils;

/**
 * Counts all spins ever made (saved by Session) and the spins of this session.
 */
public class SpinsCountManager {

    private int mSpinsCount;
    private int mSpinsInThisSession;

    SpinsCountManager(int spinsCount) {
        mSpinsCount = spinsCount;
    }

    public int getSpinsCount() {
        return mSpinsCount;
    }

    public void incrementSpinsCount() {
        mSpinsCount++;
    }

    public int getSpinsInThisSession() {
        return mSpinsInThisSession;
    }

    public void incrementSpinsCountInThisSession() {
        mSpinsInThisSession++;
    }

    public void resetSpinsInThisSession() {
        mSpinsInThisSession = 0;
    }
}
