package com.jalrinor.doublediamond.bonustimer;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;
import com.jalrinor.doublediamond.utils.BonusNotification;
import com.jalrinor.doublediamond.utils.SharedPreferencesManager;

/**
 * Counts down to the next timer bonus. The end time is stored, so the countdown goes on across
 * launches; an alarm announces the end when the game is closed, the timer itself when it is open.
 */
public class BonusTimer {

    private static final int NOTIFICATION_ID = 6483;
    private static final int ALARM_REQUEST_CODE = 6483;
    private static final String TIME_PATTERN = "%02d:%02d:%02d";

    private final Context mContext;
    private final SharedPreferencesManager mSharedPreferencesManager;
    private CountDownTimer mCountDownTimer;
    private OnBonusTimerListener mOnBonusTimerListener;
    private OnBonusTimerAnimationListener mOnBonusTimerAnimationListener;

    public BonusTimer(Context context) {
        mContext = context;
        mSharedPreferencesManager = new SharedPreferencesManager(context);
    }

    public void setOnBonusTimerListener(OnBonusTimerListener listener) {
        mOnBonusTimerListener = listener;
    }

    public void setOnBonusTimerAnimationListener(OnBonusTimerAnimationListener listener) {
        mOnBonusTimerAnimationListener = listener;
    }

    /**
     * Resumes the stored countdown, or begins a new one and sets its alarm. While a bonus waits
     * to be claimed nothing counts; the bar only blinks.
     */
    public void start() {
        cancelTimer();
        if (mSharedPreferencesManager.getBonusTimerPending()) {
            startAnimation();
            return;
        }
        long endTime = mSharedPreferencesManager.getBonusTimerEndTime();
        if (endTime == 0L) {
            long interval = RemoteConfigManager.getInstance().getBonusTimerIntervalMinutes() * 60L * 1000;
            endTime = System.currentTimeMillis() + interval;
            mSharedPreferencesManager.setBonusTimerEndTime(endTime);
            getAlarmManager().set(AlarmManager.RTC_WAKEUP, endTime, getAlarmIntent());
        }
        long timeLeft = Math.max(0L, endTime - System.currentTimeMillis());
        mCountDownTimer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mOnBonusTimerListener != null) {
                    mOnBonusTimerListener.onTimerTick(TimeFormatter.format(millisUntilFinished, TIME_PATTERN));
                }
            }

            @Override
            public void onFinish() {
                finish();
            }
        }.start();
    }

    private void finish() {
        mCountDownTimer = null;
        // The game is open: the notification is posted here instead of by the alarm.
        getAlarmManager().cancel(getAlarmIntent());
        markFinished(mContext);
        startAnimation();
        if (mOnBonusTimerListener != null) {
            mOnBonusTimerListener.onTimerFinished(mContext.getString(R.string.end_time_bonus_timer));
        }
    }

    /**
     * Marks the timer bonus pending and announces it.
     */
    static void markFinished(Context context) {
        new SharedPreferencesManager(context).setBonusTimerPending(true);
        BonusNotification.post(context, NOTIFICATION_ID, R.string.notification_bonus_timer,
                BonusNotification.openGameIntent(context));
    }

    private void startAnimation() {
        if (mOnBonusTimerAnimationListener != null) {
            mOnBonusTimerAnimationListener.startBonusTimerAnimation();
        }
    }

    /**
     * Stops the ticking only; the stored end and its alarm stay for the next start.
     */
    public void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Clears the pending bonus and the stored end, so the next start begins a new countdown.
     */
    public void setTimerBonusClaimed() {
        mSharedPreferencesManager.setBonusTimerPending(false);
        mSharedPreferencesManager.setBonusTimerEndTime(0L);
    }

    public void removeTimerBonusNotification() {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }

    private AlarmManager getAlarmManager() {
        return (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent getAlarmIntent() {
        Intent intent = new Intent(mContext, BonusTimerReceiver.class);
        return PendingIntent.getBroadcast(mContext, ALARM_REQUEST_CODE, intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
