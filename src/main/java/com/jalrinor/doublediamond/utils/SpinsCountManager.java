/*
 * Keeps two spin counters. The first is a lifetime total, started from the saved value, whose
 * milestones are sent to AppsFlyer. The second is a per-session count that callers raise and reset
 * themselves. Only the total is saved, and Session does the saving.
 */
package com.jalrinor.doublediamond.utils;

/**
 * Counts all spins ever made (saved by Session) and the spins of this session.
 */
public class SpinsCountManager {

    private final AppsFlyerEventSender mAppsFlyerEventSender;
    private int mSpinsCount;
    private int mSpinsInThisSession;

    /**
     * Package-private, so code outside this package gets its instance from
     * Session.getSpinsCountManager.
     */
    SpinsCountManager(int spinsCount, AppsFlyerEventSender appsFlyerEventSender) {
        mSpinsCount = spinsCount;
        mAppsFlyerEventSender = appsFlyerEventSender;
    }

    public int getSpinsCount() {
        return mSpinsCount;
    }

    public void incrementSpinsCount() {
        mSpinsCount++;
        // The milestones compare for equality right after the increment, so each one fires once as
        // the total reaches it. A total loaded from storage already past a milestone never sends
        // that milestone.
        if (mSpinsCount == AppsFlyerEventSender.TWENTY_SPINS_COUNT_TO_SEND_EVENT) {
            mAppsFlyerEventSender.sendTwentySpinsEvent();
        } else if (mSpinsCount == AppsFlyerEventSender.SPINS_COUNT_TO_SEND_EVENT) {
            mAppsFlyerEventSender.sendUserSpunManyTimes();
        }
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
