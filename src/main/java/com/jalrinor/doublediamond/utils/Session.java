/*
 * Holds the player's credits and last winnings in memory for the process, on top of
 * SharedPreferencesManager, which stores credits, the spin total and the launch count. Credits are
 * read once at construction. After that they change only in memory until saveCredits or
 * saveValuesToSharedPreferences writes them. Every change made through setCredits or addCredits is
 * passed to the registered listeners. Launch and spin counts also feed AppsFlyerEventSender, which
 * sends an event when a count equals one of the thresholds it defines.
 */
package com.jalrinor.doublediamond.utils;

import android.content.Context;

import com.jalrinor.doublediamond.BigNumber;
import com.jalrinor.doublediamond.gamemodel.BetManager;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's credits, last winnings, spin counts and launch count for this process. Credits and
 * counts are loaded from and saved to SharedPreferencesManager.
 */
public class Session {

    private static Session sInstance;

    private final SharedPreferencesManager mSharedPreferencesManager;
    private final AppsFlyerEventSender mAppsFlyerEventSender;
    private final SpinsCountManager mSpinsCountManager;
    private final List<OnScoreChangeListener> mOnCreditsChangeListeners = new ArrayList<>();
    private BigNumber mCredits;
    private BigNumber mWinnings = new BigNumber();

    private Session(Context context) {
        mSharedPreferencesManager = new SharedPreferencesManager(context);
        // Credits are stored as the text of a BigNumber, the same form saveCredits writes, and are
        // rebuilt from that text here.
        String credits = mSharedPreferencesManager.getCredits();
        // A new player starts with the credits remote config names.
        mCredits = credits == null
                ? new BigNumber(RemoteConfigManager.getInstance().getStartingCredits())
                : new BigNumber(credits);
        mAppsFlyerEventSender = new AppsFlyerEventSender(context);
        // The spin counter starts from the saved total, so its AppsFlyer milestones are counted
        // across launches and not just within this process.
        mSpinsCountManager = new SpinsCountManager(mSharedPreferencesManager.getSpinsCount(), mAppsFlyerEventSender);
    }

    public static synchronized Session getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept instead of the caller's, so the long-lived singleton
            // does not hold on to an activity after that activity is gone.
            sInstance = new Session(context.getApplicationContext());
        }
        return sInstance;
    }

    public BigNumber getCredits() {
        return mCredits;
    }

    public void setCredits(BigNumber credits) {
        BigNumber oldCredits = mCredits;
        mCredits = credits;
        // Listeners are called on a copy of the list, so a listener that adds or removes itself
        // inside the callback does not break the loop with a ConcurrentModificationException.
        for (OnScoreChangeListener listener : new ArrayList<>(mOnCreditsChangeListeners)) {
            listener.onScoreChanged(oldCredits, credits);
        }
    }

    public void addCredits(BigNumber amount) {
        // add is applied to copy() and the result goes through setCredits. That way mCredits
        // itself is not the object added to, and listeners still receive the previous object as
        // oldScore.
        BigNumber newCredits = mCredits.copy();
        newCredits.add(amount);
        setCredits(newCredits);
    }

    public BigNumber getWinnings() {
        return mWinnings;
    }

    public void setWinnings(BigNumber winnings) {
        mWinnings = winnings;
    }

    public void addOnCreditsChangeListener(OnScoreChangeListener listener) {
        mOnCreditsChangeListeners.add(listener);
    }

    public void removeOnCreditsChangeListener(OnScoreChangeListener listener) {
        mOnCreditsChangeListeners.remove(listener);
    }

    public void increaseLaunchCount() {
        // The new count is saved before the checks. Each milestone fires only when the count
        // equals it exactly, so each one is sent a single time as long as the saved count only
        // grows.
        int launchCount = mSharedPreferencesManager.getLaunchCount() + 1;
        mSharedPreferencesManager.setLaunchCount(launchCount);
        if (launchCount == AppsFlyerEventSender.ONE_TIME_COUNT_USER_OPEN_APP) {
            mAppsFlyerEventSender.sendAppOpenedEvent();
        } else if (launchCount == AppsFlyerEventSender.TIMES_COUNT_USER_OPEN_APP) {
            mAppsFlyerEventSender.sendUserOpenedAppManyTimes();
        }
    }

    public int getLaunchCount() {
        return mSharedPreferencesManager.getLaunchCount();
    }

    public SpinsCountManager getSpinsCountManager() {
        return mSpinsCountManager;
    }

    public void saveCredits() {
        mSharedPreferencesManager.setCredits(mCredits.toString());
    }

    public void saveSpinsCount() {
        mSharedPreferencesManager.setSpinsCount(mSpinsCountManager.getSpinsCount());
    }

    /**
     * Credits are written first, then the spin total. The launch count is not written here because
     * increaseLaunchCount saves it as soon as it changes.
     */
    public void saveValuesToSharedPreferences(BetManager betManager) {
        saveCredits();
        saveSpinsCount();
    }
}
