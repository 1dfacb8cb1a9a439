/*
 * Robolectric test of the work BonusAlarmReceiver does when its alarm fires. It calls onReceive
 * directly with an intent addressed to the receiver. It then checks the saved state through fresh
 * SharedPreferencesManager instances, and checks notification 6482 through the shadow
 * NotificationManager.
 */
package com.jalrinor.doublediamond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.jalrinor.doublediamond.utils.SharedPreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BonusAlarmReceiverTest {

    @Test
    public void zeroCoinsAlarmMarksTheBonusAndPostsNotification6482ThatOpensTheGame_andEndsTheCountdown() {
        Application context = RuntimeEnvironment.getApplication();
        // A countdown start time is saved first, so finding 0 afterwards shows the receiver
        // cleared it, not that it was empty all along.
        new SharedPreferencesManager(context).setLongLaunchTime(System.currentTimeMillis());
        new BonusAlarmReceiver().onReceive(context, new Intent(context, BonusAlarmReceiver.class));

        assertTrue(new SharedPreferencesManager(context).getIsBonusPending());
        // The countdown is over: the next zero-credits round starts a new one with its alarm.
        assertEquals(0L, new SharedPreferencesManager(context).getLongLaunchTime());
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(6482);
        // getSavedIntent returns the Intent the notification's PendingIntent was built from, so
        // the screen a tap would open can be checked without sending it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.jalrinor.doublediamond.activity.SplashActivity", tap.getComponent().getClassName());
    }
}
