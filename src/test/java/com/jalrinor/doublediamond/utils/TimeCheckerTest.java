/*
 * Checks that TimeChecker treats a timestamp exactly 24 hours old as older than 24 hours, one a
 * minute younger as not, and epoch 0 as older.
 */
package com.jalrinor.doublediamond.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeCheckerTest {

    @Test
    public void olderThan24HoursFromTheFullDayOn() {
        long day = 24L * 3600_000;
        long now = System.currentTimeMillis();
        assertTrue(new TimeChecker().isOlderThan24Hours(now - day));
        // The one-minute margin keeps this case false even if the test runs slowly.
        assertFalse(new TimeChecker().isOlderThan24Hours(now - day + 60_000));
        assertTrue(new TimeChecker().isOlderThan24Hours(0L));
    }
}
