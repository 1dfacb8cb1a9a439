package com.jalrinor.doublediamond.bonustimer;

import java.util.Locale;

public class TimeFormatter {

    /**
     * Fills the pattern with hours, minutes and seconds: 3,909,000 ms with "%02d:%02d:%02d" gives
     * "01:05:09".
     */
    public static String format(long millis, String pattern) {
        long seconds = millis / 1000;
        return String.format(Locale.US, pattern, seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
