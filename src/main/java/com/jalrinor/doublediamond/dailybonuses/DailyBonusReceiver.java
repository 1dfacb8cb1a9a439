package com.jalrinor.doublediamond.dailybonuses;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.utils.BonusNotification;
import com.jalrinor.doublediamond.utils.SharedPreferencesManager;

/**
 * The daily bonus alarm: the day's bonus is due.
 */
public class DailyBonusReceiver extends BroadcastReceiver {

    private static final int NOTIFICATION_ID = 6485;

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferencesManager manager = new SharedPreferencesManager(context);
        // The last bonus is still pending: it was not collected the day before.
        if (manager.getIsDailyBonusPending()) {
            manager.setWasCollectedTheDayBefore(false);
        }
        manager.setIsDailyBonusPending(true);

        Intent openGame = BonusNotification.openGameIntent(context).putExtra("openFromNotification", true);
        BonusNotification.post(context, NOTIFICATION_ID, R.string.notification_daily_bonus, openGame);
        // Heard only while MainActivity is in the foreground; it then shows the bonus at once.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("openDailyBonusDialog"));
    }
}
