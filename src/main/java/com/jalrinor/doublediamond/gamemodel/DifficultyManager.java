/*
 * Tracks a difficulty level that is kept in shared preferences, with its start, end and
 * one-trillion values read from remote config. changeLevelIfNeeded first jumps to the end level
 * once the spin count exceeds the configured step and notifies the listener. It then moves from
 * the end level to the one-trillion level once credits exceed 10^12. Each change is saved right
 * away.
 */
package com.jalrinor.doublediamond.gamemodel;

import android.content.Context;

import com.jalrinor.doublediamond.BigNumber;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;
import com.jalrinor.doublediamond.utils.SharedPreferencesManager;

public class DifficultyManager {

    private int mLevel;

    private int mSpinsStepToIncrement;

    private static final long TRILLION = 1000_000_000_000L;

    private SharedPreferencesManager mSharedPreferencesManager;

    private OnLevelIncreaseListener mOnLevelIncreaseListener;

    public DifficultyManager(Context context) {
        mLevel = getLevelFromSharedPreferences(context);
        mSpinsStepToIncrement = RemoteConfigManager.getInstance().getDifficultyLevelStepNumberOfSpins();
    }

    private int getLevelFromSharedPreferences(Context context) {
        mSharedPreferencesManager = new SharedPreferencesManager(context);
        int savedValue = mSharedPreferencesManager.getDifficultyLevel();
        // A saved value of -1 means no level is stored yet, so the remote-config start level is
        // used.
        if (savedValue == -1) {
            savedValue = RemoteConfigManager.getInstance().getDifficultyLevelStart();
        }
        return savedValue;
    }

    public int getLevel() {
        return mLevel;
    }

    public void changeLevelIfNeeded(BigNumber creditsCount, int spinsCount) {
        increaseLevelAtSpinsIfNeeded(spinsCount);
        changeLevelAtOneTrillionIfNeeded(creditsCount);
    }

    private void increaseLevelAtSpinsIfNeeded(int spinsCount) {
        // Skipped at the end or trillion level, so a higher level is never reset back to the end
        // level.
        if (mLevel != RemoteConfigManager.getInstance().getDifficultyLevelEnd()
                && mLevel != RemoteConfigManager.getInstance().getDifficultyLevelAtOneTrillion()) {
            // The check is strict, so exactly mSpinsStepToIncrement spins does not trigger. The
            // level jumps straight to the end value rather than going up by one.
            if (spinsCount > mSpinsStepToIncrement) {
                mLevel = RemoteConfigManager.getInstance().getDifficultyLevelEnd();
                saveLevelToSharedPreferences();
                if (mOnLevelIncreaseListener != null) {
                    mOnLevelIncreaseListener.onLevelIncreased(mLevel);
                }
            }
        }
    }

    public void changeLevelAtOneTrillionIfNeeded(BigNumber creditsCount) {
        if (creditsCount.compareTo(new BigNumber(TRILLION)) > 0) {
            // Only the end level is promoted, and the spin check runs first, so both changes can
            // happen in one call.
            if (mLevel == RemoteConfigManager.getInstance().getDifficultyLevelEnd()) {
                mLevel = RemoteConfigManager.getInstance().getDifficultyLevelAtOneTrillion();
                saveLevelToSharedPreferences();
            }
        }
    }

    public void setOnLevelIncreaseListener(OnLevelIncreaseListener listener) {
        mOnLevelIncreaseListener = listener;
    }

    private void saveLevelToSharedPreferences() {
        mSharedPreferencesManager.setDifficultyLevel(mLevel);
    }
}
