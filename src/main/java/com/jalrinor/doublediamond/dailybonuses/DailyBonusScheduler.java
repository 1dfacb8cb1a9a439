/*
 * Schedules the daily bonus broadcast to DailyBonusReceiver and stores its time in shared
 * preferences, so later calls do nothing until that time has passed.
 */
package com.jalrinor.doublediamond.dailybonuses;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jalrinor.doublediamond.utils.SharedPreferencesManager;

import java.util.Calendar;

/**
 * Sets the alarm for the next daily bonus, one day ahead.
 */
public class DailyBonusScheduler {

    private static final int ALARM_REQUEST_CODE = 6484;

    private final SharedPreferencesManager mSharedPreferencesManager;

    public DailyBonusScheduler(SharedPreferencesManager sharedPreferencesManager) {
        mSharedPreferencesManager = sharedPreferencesManager;
    }

    /**
     * Does nothing while the last alarm set is still ahead.
     */
    public void scheduleIfNeeded(Context context) {
        // A stored time of 0 (never set) or one already past falls through and schedules. Called
        // at 10:00 with tomorrow's 10:00 stored, the method returns at once.
        if (mSharedPreferencesManager.getDailyBonusAlarmTime() > System.currentTimeMillis()) {
            return;
        }
        Calendar cal = Calendar.getInstance();
        // Adding one day of the year keeps the clock time and rolls over at the year's end.
        cal.add(Calendar.DAY_OF_YEAR, 1);
        long alarmTime = cal.getTimeInMillis();

        Intent intent = new Intent(context, DailyBonusReceiver.class);
        // The same request code and intent give the same PendingIntent, so set replaces any alarm
        // still held for it.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, ALARM_REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pIntent);
        // Stored only after the alarm is set, so the next call compares against this time.
        mSharedPreferencesManager.setDailyBonusAlarmTime(alarmTime);
    }
}
