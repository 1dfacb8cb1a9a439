/*
 * Wraps one private SharedPreferences file with a getter and a setter per key, so every value the
 * game keeps between launches goes through the key constants here. Each getter supplies its own
 * default for a key that was never written: mostly 0, false or null, but -1 for difficulty, true
 * for the first-open flag and an empty string for the invite date. Callers recognize "never saved"
 * by those defaults. Every setter ends with apply, which updates the in-memory values at once and
 * writes the file in the background.
 */
package com.jalrinor.doublediamond.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the values the game keeps between launches.
 */
public class SharedPreferencesManager {

    /**
     * Renaming the file or any key below leaves the saved values unread. The getters would then
     * return their defaults, so a returning player would start with fresh credits and counts.
     */
    private static final String PREFERENCES_NAME = "double_diamond";

    private static final String CREDITS = "credits";
    private static final String SPINS_COUNT = "spins_count";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String SOUND_MUTED = "sound_muted";
    private static final String DIFFICULTY_LEVEL = "difficulty_level";
    private static final String MAX_BET_LEVEL = "max_bet_level";
    private static final String IS_END_LEVEL = "is_end_level";
    private static final String IS_BONUS_PENDING = "is_bonus_pending";
    private static final String BONUS_TIMER_PENDING = "bonus_timer_pending";
    private static final String BONUS_TIMER_END_TIME = "bonus_timer_end_time";
    private static final String IS_DAILY_BONUS_PENDING = "is_daily_bonus_pending";
    private static final String DAILY_BONUS_ALARM_TIME = "daily_bonus_alarm_time";
    private static final String WAS_COLLECTED_THE_DAY_BEFORE = "was_collected_the_day_before";
    private static final String OPEN_FIRST_TIME = "open_first_time";
    private static final String LAST_INVITE_FRIENDS_DATE = "last_invite_friends_date";
    private static final String LONG_LAUNCH_TIME = "long_launch_time";
    private static final String FREE_COINS_VIDEO_COUNT_LEFT = "free_coins_video_count_left";
    private static final String ZERO_COINS_VIDEO_COUNT_LEFT = "zero_coins_video_count_left";
    private static final String LAST_TIME_WATCHED_FREE_COINS_VIDEOS = "last_time_watched_free_coins_videos";
    private static final String LAST_TIME_WATCHED_ALL_ZERO_COINS_VIDEOS = "last_time_watched_all_zero_coins_videos";

    /**
     * Every manager opened on the same file name shares the same underlying preferences. A value
     * set through one manager is therefore seen at once through another, which the tests rely on
     * when they build a fresh manager to check a value.
     */
    private final SharedPreferences mPreferences;

    public SharedPreferencesManager(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null until credits were first saved.
     */
    public String getCredits() {
        return mPreferences.getString(CREDITS, null);
    }

    public void setCredits(String credits) {
        // apply updates the in-memory copy before returning, so a getCredits right after this
        // already returns the new text even while the disk write is still running.
        mPreferences.edit().putString(CREDITS, credits).apply();
    }

    public int getSpinsCount() {
        // 0 for a new player, which is also the total that SpinsCountManager starts counting its
        // milestones from.
        return mPreferences.getInt(SPINS_COUNT, 0);
    }

    public void setSpinsCount(int spinsCount) {
        mPreferences.edit().putInt(SPINS_COUNT, spinsCount).apply();
    }

    public int getLaunchCount() {
        // 0 before any launch was counted. Session adds 1 and saves the result, so the first
        // launch stores 1.
        return mPreferences.getInt(LAUNCH_COUNT, 0);
    }

    public void setLaunchCount(int launchCount) {
        mPreferences.edit().putInt(LAUNCH_COUNT, launchCount).apply();
    }

    public boolean getSoundMuted() {
        // Sound plays unless the player muted it, since the default is not muted.
        return mPreferences.getBoolean(SOUND_MUTED, false);
    }

    public void setSoundMuted(boolean muted) {
        mPreferences.edit().putBoolean(SOUND_MUTED, muted).apply();
    }

    /**
     * -1 when no level was saved.
     */
    public int getDifficultyLevel() {
        return mPreferences.getInt(DIFFICULTY_LEVEL, -1);
    }

    public void setDifficultyLevel(int level) {
        mPreferences.edit().putInt(DIFFICULTY_LEVEL, level).apply();
    }

    public int getMaxBetLevel() {
        return mPreferences.getInt(MAX_BET_LEVEL, 0);
    }

    public void setMaxBetLevel(int maxBetLevel) {
        mPreferences.edit().putInt(MAX_BET_LEVEL, maxBetLevel).apply();
    }

    public boolean getIsEndLevel() {
        return mPreferences.getBoolean(IS_END_LEVEL, false);
    }

    public void setIsEndLevel(boolean isEndLevel) {
        mPreferences.edit().putBoolean(IS_END_LEVEL, isEndLevel).apply();
    }

    public boolean getIsBonusPending() {
        return mPreferences.getBoolean(IS_BONUS_PENDING, false);
    }

    public void setIsBonusPending(boolean isBonusPending) {
        mPreferences.edit().putBoolean(IS_BONUS_PENDING, isBonusPending).apply();
    }

    public boolean getBonusTimerPending() {
        return mPreferences.getBoolean(BONUS_TIMER_PENDING, false);
    }

    public void setBonusTimerPending(boolean bonusTimerPending) {
        mPreferences.edit().putBoolean(BONUS_TIMER_PENDING, bonusTimerPending).apply();
    }

    /**
     * When the running bonus timer ends; 0 when none runs.
     */
    public long getBonusTimerEndTime() {
        return mPreferences.getLong(BONUS_TIMER_END_TIME, 0L);
    }

    public void setBonusTimerEndTime(long endTime) {
        // Storing 0 matches the getter's default and so reads the same as no timer running.
        mPreferences.edit().putLong(BONUS_TIMER_END_TIME, endTime).apply();
    }

    public boolean getIsDailyBonusPending() {
        return mPreferences.getBoolean(IS_DAILY_BONUS_PENDING, false);
    }

    public void setIsDailyBonusPending(boolean isDailyBonusPending) {
        mPreferences.edit().putBoolean(IS_DAILY_BONUS_PENDING, isDailyBonusPending).apply();
    }

    /**
     * When the daily bonus alarm is set to go off; 0 when none was set.
     */
    public long getDailyBonusAlarmTime() {
        return mPreferences.getLong(DAILY_BONUS_ALARM_TIME, 0L);
    }

    public void setDailyBonusAlarmTime(long alarmTime) {
        mPreferences.edit().putLong(DAILY_BONUS_ALARM_TIME, alarmTime).apply();
    }

    public boolean getWasCollectedTheDayBefore() {
        return mPreferences.getBoolean(WAS_COLLECTED_THE_DAY_BEFORE, false);
    }

    public void setWasCollectedTheDayBefore(boolean wasCollected) {
        mPreferences.edit().putBoolean(WAS_COLLECTED_THE_DAY_BEFORE, wasCollected).apply();
    }

    /**
     * True until the first daily bonus was collected.
     */
    public boolean getOpenFirstTime() {
        // Unlike the other flags this one defaults to true, so a player with nothing saved counts
        // as opening the game for the first time until false is stored.
        return mPreferences.getBoolean(OPEN_FIRST_TIME, true);
    }

    public void setOpenFirstTime(boolean openFirstTime) {
        mPreferences.edit().putBoolean(OPEN_FIRST_TIME, openFirstTime).apply();
    }

    /**
     * Empty when the invite dialog was never shown.
     */
    public String getLastInviteFriendsDate() {
        // The default is an empty string rather than null, so callers get a non-null String even
        // before the first save.
        return mPreferences.getString(LAST_INVITE_FRIENDS_DATE, "");
    }

    public void setLastInviteFriendsDate(String date) {
        mPreferences.edit().putString(LAST_INVITE_FRIENDS_DATE, date).apply();
    }

    /**
     * When the zero-coins countdown started; 0 when none runs.
     */
    public long getLongLaunchTime() {
        return mPreferences.getLong(LONG_LAUNCH_TIME, 0L);
    }

    public void setLongLaunchTime(long launchTime) {
        // BonusAlarmReceiver sets this back to 0 when its alarm ends the countdown, as its test
        // checks.
        mPreferences.edit().putLong(LONG_LAUNCH_TIME, launchTime).apply();
    }

    public int getFreeCoinsVideoCountLeft() {
        // 0 when never saved, which reads the same as a stored count of zero videos left.
        return mPreferences.getInt(FREE_COINS_VIDEO_COUNT_LEFT, 0);
    }

    public void setFreeCoinsVideoCountLeft(int countLeft) {
        mPreferences.edit().putInt(FREE_COINS_VIDEO_COUNT_LEFT, countLeft).apply();
    }

    public int getZeroCoinsVideoCountLeft() {
        return mPreferences.getInt(ZERO_COINS_VIDEO_COUNT_LEFT, 0);
    }

    public void setZeroCoinsVideoCountLeft(int countLeft) {
        mPreferences.edit().putInt(ZERO_COINS_VIDEO_COUNT_LEFT, countLeft).apply();
    }

    /**
     * 0 when never watched, which counts as older than 24 hours.
     */
    public long getLastTimeWatchedFreeCoinsVideos() {
        return mPreferences.getLong(LAST_TIME_WATCHED_FREE_COINS_VIDEOS, 0L);
    }

    public void setLastTimeWatchedFreeCoinsVideos(long time) {
        mPreferences.edit().putLong(LAST_TIME_WATCHED_FREE_COINS_VIDEOS, time).apply();
    }

    public long getLastTimeWatchedAllZeroCoinsVideos() {
        // Also 0 when never saved. System.currentTimeMillis() minus 0 is far larger than any day,
        // so an elapsed-time check treats this as long ago.
        return mPreferences.getLong(LAST_TIME_WATCHED_ALL_ZERO_COINS_VIDEOS, 0L);
    }

    public void setLastTimeWatchedAllZeroCoinsVideos(long time) {
        mPreferences.edit().putLong(LAST_TIME_WATCHED_ALL_ZERO_COINS_VIDEOS, time).apply();
    }
}
