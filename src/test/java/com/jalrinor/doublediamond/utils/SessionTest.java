/*
 * Checks that Session starts from the configured starting credits and reports each credit change
 * to its listeners as old and new values. It also checks that spins and launches write logged
 * tracking events. Finally it checks that credits, total spins and launch count survive into a
 * Session built as if the process had restarted. The restart is imitated by clearing the singleton
 * field through reflection, so the next getInstance builds a new object from stored data.
 */
package com.jalrinor.doublediamond.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jalrinor.doublediamond.BigNumber;
import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;
import com.jalrinor.doublediamond.remoteconfig.RemoteDefaultValuesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private static Session newProcessSession(Context context) throws Exception {
        // Clears the private static sInstance so that getInstance must construct a new Session. If
        // the field is renamed, this throws NoSuchFieldException.
        Field instance = Session.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        return Session.getInstance(context);
    }

    private static long trackedEvents(String name) {
        // Counts the log lines under the given tag whose message contains the event name.
        // Robolectric's ShadowLog captures android.util.Log output.
        return ShadowLog.getLogsForTag("AppsFlyer").stream().filter(log -> log.msg.contains(name)).count();
    }

    @Test
    public void creditsAndCountsOutliveTheProcessAndReachTheTrackers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RemoteConfigManager.getInstance().setDefaultManager(
                new RemoteDefaultValuesManager(context.getResources().getXml(R.xml.remote_config_defaults)));
        Session session = newProcessSession(context);
        assertEquals(new BigNumber(RemoteConfigManager.getInstance().getStartingCredits()), session.getCredits());

        List<String> changes = new ArrayList<>();
        session.addOnCreditsChangeListener((oldScore, newScore) -> changes.add(oldScore + ">" + newScore));
        session.addCredits(new BigNumber(500));
        // The starting credits of 1000 plus 500 give a single change, written old>new as
        // "1000>1500". This depends on the XML default being 1000.
        assertEquals(List.of("1000>1500"), changes);

        // Twenty spins are expected to log "20_Spins" exactly once, and one launch to log
        // "App_Opened" once.
        for (int i = 0; i < 20; i++) {
            session.getSpinsCountManager().incrementSpinsCount();
        }
        session.increaseLaunchCount();
        // Credits and spin count are saved explicitly before the restart, and the restarted
        // Session must read them back.
        session.saveCredits();
        session.saveSpinsCount();
        assertEquals(1, trackedEvents("20_Spins"));
        assertEquals(1, trackedEvents("App_Opened"));

        Session restarted = newProcessSession(context);
        assertEquals(new BigNumber(1500), restarted.getCredits());
        assertEquals(20, restarted.getSpinsCountManager().getSpinsCount());
        // The per-session spin count starts again at 0, while the total of 20 and the launch count
        // of 1 are kept.
        assertEquals(0, restarted.getSpinsCountManager().getSpinsInThisSession());
        assertEquals(1, restarted.getLaunchCount());
    }
}
