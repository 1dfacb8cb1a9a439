package com.jalrinor.doublediamond;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrinor.doublediamond.utils.BonusNotification;
import com.jalrinor.doublediamond.utils.SharedPreferencesManager;

/**
 * The zero-coins alarm that ZeroCoinsTimerDialog sets: the free coins are due. MainActivity pays
 * them on its next start and cancels the notification.
 */
public class BonusAlarmReceiver extends BroadcastReceiver {

    /**
     * MainActivity.cancelNotification cancels the notification by this id.
     */
    public static final int NOTIFICATION_ID = 6482;

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager(context);
        sharedPreferencesManager.setIsBonusPending(true);
        // The countdown is over: the next zero-credits round starts a new one with its alarm.
        sharedPreferencesManager.setLongLaunchTime(0L);
        BonusNotification.post(context, NOTIFICATION_ID, R.string.notification_zero_coins_bonus,
                BonusNotification.openGameIntent(context));
    }
}
