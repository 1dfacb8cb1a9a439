/*
 * Checks that one install-referrer broadcast given to MasterInstallTrackerBroadcastReceiver
 * reaches each tracker it hands off to. It does this by reading each tracker's log lines from
 * Robolectric's ShadowLog.
 */
package com.jalrinor.doublediamond;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MasterInstallTrackerBroadcastReceiverTest {

    @Test
    public void handsOneReferrerBroadcastToEachTracker() {
        Intent intent = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test");

        new MasterInstallTrackerBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);

        for (String tracker : new String[]{"GetSocial", "AppsFlyer", "Appnext"}) {
            // Exactly one line is required per tag, so a tracker called twice or skipped fails.
            // The message must also carry the referrer extra unchanged.
            assertEquals(tracker, 1, ShadowLog.getLogsForTag(tracker).size());
            assertEquals("install referrer utm_source=test", ShadowLog.getLogsForTag(tracker).get(0).msg);
        }
    }
}
