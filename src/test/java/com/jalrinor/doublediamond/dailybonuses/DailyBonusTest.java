/*
 * Tests the daily bonus from scheduling through collection. The first test listens for the
 * "openDailyBonusDialog" local broadcast, schedules the bonus and fires its alarm. It then checks
 * that the bonus is pending, that one broadcast reached the open game, and that the notification's
 * tap intent carries the "openFromNotification" flag. The second test marks a bonus pending,
 * clicks the dialog's collect button twice, and checks that exactly one bonus amount is paid and
 * that the related flags are updated.
 */
package com.jalrinor.doublediamond.dailybonuses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Button;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrinor.doublediamond.BigNumber;
import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.dialogs.dailyBonus.DailyBonusDialog;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;
import com.jalrinor.doublediamond.remoteconfig.RemoteDefaultValuesManager;
import com.jalrinor.doublediamond.utils.Session;
import com.jalrinor.doublediamond.utils.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DailyBonusTest {

    private Application mContext;
    private SharedPreferencesManager mPreferences;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        RemoteConfigManager.getInstance().setDefaultManager(
                new RemoteDefaultValuesManager(mContext.getResources().getXml(R.xml.remote_config_defaults)));
        mPreferences = new SharedPreferencesManager(mContext);
    }

    @Test
    public void alarmADayAheadMarksTheBonusNotifiesAndAsksTheOpenGameToShowIt() {
        // A one-element array lets the anonymous receiver bump a counter that the test reads
        // afterwards.
        int[] opened = {0};
        LocalBroadcastManager.getInstance(mContext).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                opened[0]++;
            }
        }, new IntentFilter("openDailyBonusDialog"));

        new DailyBonusScheduler(mPreferences).scheduleIfNeeded(mContext);
        ShadowAlarmManager alarms = shadowOf(mContext.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // A day is 24 × 3,600,000 = 86,400,000 ms. The 2000 ms delta allows for time passing
        // between scheduling and reading the clock.
        assertEquals(System.currentTimeMillis() + 24 * 3600_000L, alarm.triggerAtTime, 2000);

        alarms.fireAlarm(alarm);
        // Runs the work posted to the main thread while the alarm was handled, including delivery
        // of the local broadcast.
        ShadowLooper.idleMainLooper();
        assertTrue(mPreferences.getIsDailyBonusPending());
        assertEquals(1, opened[0]);
        NotificationManager notifications = mContext.getSystemService(NotificationManager.class);
        // The notification's contentIntent is a PendingIntent, and its shadow returns the Intent
        // it wraps, so the tap extras can be checked.
        Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertTrue(tap.getBooleanExtra("openFromNotification", false));
    }

    @Test
    public void collectingPaysThePendingBonusOnce() {
        mPreferences.setIsDailyBonusPending(true);
        // The expected value starts from a copy, because add changes the number in place and would
        // otherwise change the session's own credits.
        BigNumber expected = Session.getInstance(mContext).getCredits().copy();
        expected.add(new BigNumber(RemoteConfigManager.getInstance().getDailyBonusAmount()));

        DailyBonusDialog dialog = new DailyBonusDialog(Robolectric.buildActivity(Activity.class).setup().get());
        dialog.show();
        Button collect = dialog.findViewById(R.id.btn_collect_daily_bonus);
        collect.performClick();
        // The second click must pay nothing more; only one bonus is added to the expected value.
        collect.performClick();

        assertEquals(expected, Session.getInstance(mContext).getCredits());
        assertFalse(mPreferences.getIsDailyBonusPending());
        // Collecting also records that the bonus was taken and clears the first-open flag.
        assertTrue(mPreferences.getWasCollectedTheDayBefore());
        assertFalse(mPreferences.getOpenFirstTime());
    }
}
