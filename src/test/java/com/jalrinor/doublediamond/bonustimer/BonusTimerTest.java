/*
 * Tests a bonus timer against Robolectric's shadow alarm and notification managers and the app's
 * preferences. newTimer routes tick, finish and blink callbacks into mEvents, and idle advances
 * the main looper's clock so delayed timer ticks run as if real time had passed. The first test
 * follows a full cycle: start schedules an alarm one interval ahead, finishing marks the bonus
 * pending, posts a notification and drops the alarm, and claiming clears both so a restart can
 * schedule again. The second test fires the alarm while no timer is running, then checks that a
 * fresh timer only blinks.
 */
package com.jalrinor.doublediamond.bonustimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.os.Looper;

import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;
import com.jalrinor.doublediamond.remoteconfig.RemoteDefaultValuesManager;
import com.jalrinor.doublediamond.utils.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BonusTimerTest {

    private Application mContext;
    private ShadowAlarmManager mAlarms;
    private ShadowNotificationManager mNotifications;
    private SharedPreferencesManager mPreferences;
    private final List<String> mEvents = new ArrayList<>();

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        // RemoteConfigManager is a singleton, and the defaults are installed before any timer
        // exists because the interval is read from it.
        RemoteConfigManager.getInstance().setDefaultManager(
                new RemoteDefaultValuesManager(mContext.getResources().getXml(R.xml.remote_config_defaults)));
        mAlarms = shadowOf(mContext.getSystemService(AlarmManager.class));
        mNotifications = shadowOf(mContext.getSystemService(NotificationManager.class));
        mPreferences = new SharedPreferencesManager(mContext);
    }

    private BonusTimer newTimer() {
        BonusTimer timer = new BonusTimer(mContext);
        timer.setOnBonusTimerListener(new OnBonusTimerListener() {
            @Override
            public void onTimerTick(String timeRemaining) {
                mEvents.add(timeRemaining);
            }

            @Override
            public void onTimerFinished(String timeRemaining) {
                mEvents.add("finished " + timeRemaining);
            }
        });
        timer.setOnBonusTimerAnimationListener(() -> mEvents.add("blink"));
        return timer;
    }

    private void idle(long millis) {
        // idleFor moves the looper clock forward and runs every task due within that span,
        // including chains of delayed ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void finishesMarksItsBonusPendingAndNotifies_claimingClearsItAndStartsAgain() {
        // The setting is in minutes and is converted to milliseconds; for example, 30 minutes
        // gives 30 × 60,000 = 1,800,000 ms.
        long interval = RemoteConfigManager.getInstance().getBonusTimerIntervalMinutes() * 60_000L;
        BonusTimer timer = newTimer();
        timer.start();
        // The alarm time is taken from the clock when start runs and is compared with a later
        // reading, so a 2000 ms tolerance absorbs the gap.
        assertTrue(Math.abs(System.currentTimeMillis() + interval - mAlarms.peekNextScheduledAlarm().triggerAtTime) <= 2000);

        // One extra second carries the clock past the end, so the finishing tick has run.
        idle(interval + 1000);
        assertTrue(mEvents.contains("00:30:00"));
        // Only the last two events are checked: the blink must come just before the finish, which
        // reports "Collect!" instead of a time.
        assertEquals(List.of("blink", "finished Collect!"), mEvents.subList(mEvents.size() - 2, mEvents.size()));
        assertTrue(mPreferences.getBonusTimerPending());
        assertEquals(1, mNotifications.size());
        // Announced by the open game, so the alarm is no longer needed.
        assertTrue(mAlarms.getScheduledAlarms().isEmpty());

        // The pending flag and the notification are cleared by separate calls, so both are made
        // before the checks.
        timer.setTimerBonusClaimed();
        timer.removeTimerBonusNotification();
        assertFalse(mPreferences.getBonusTimerPending());
        assertEquals(0, mNotifications.size());
        // After the claim, starting again schedules exactly one alarm.
        timer.start();
        assertEquals(1, mAlarms.getScheduledAlarms().size());
    }

    @Test
    public void alarmAnnouncesAnEndWhileClosed_thenStartOnlyBlinks() {
        BonusTimer closing = newTimer();
        closing.start();
        // The timer runs briefly and is cancelled, leaving only the alarm to report the end.
        idle(5000);
        closing.cancelTimer();
        // Clearing here means the final assertion sees only the second timer's events.
        mEvents.clear();

        mAlarms.fireAlarm(mAlarms.peekNextScheduledAlarm());
        // Runs the tasks the alarm handling posted, without advancing time.
        idle(0);
        assertTrue(mPreferences.getBonusTimerPending());
        assertEquals(1, mNotifications.size());

        // With the bonus already pending, a new timer must produce only a blink in five seconds,
        // with no ticks.
        newTimer().start();
        idle(5000);
        assertEquals(List.of("blink"), mEvents);
    }
}
