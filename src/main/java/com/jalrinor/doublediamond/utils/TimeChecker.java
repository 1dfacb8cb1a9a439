package com.jalrinor.doublediamond.utils;

public class TimeChecker {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * True when at least 24 hours have passed since the given time (0 for never).
     */
    public boolean isOlderThan24Hours(long timeMillis) {
        return System.currentTimeMillis() - timeMillis >= DAY_MILLIS;
    }
}
