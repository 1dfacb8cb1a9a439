/*
 * Keeps the current bet and an ascending pool of bets the player may choose from, built from two
 * resource arrays and state saved in shared preferences. The constructor seeds the pool with the
 * primary bets, then adds advanced bets up to the saved max bet level. While the end-level flag is
 * set, updatePool adds each advanced bet whose credit threshold the session credits reach, saves
 * the new level and can notify the listener. The increase, decrease, betOne and betMax methods
 * move the current bet within this pool.
 */
package com.jalrinor.doublediamond.gamemodel;

import android.content.Context;

import com.jalrinor.doublediamond.BigNumber;
import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.utils.Session;
import com.jalrinor.doublediamond.utils.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.List;

public class BetManager {

    private static long[] PRIMARY_BETS = { 1, 2, 3 };

    /**
     * ADVANCED_BETS and CREDITS are parallel: CREDITS[i] is the credit count that unlocks
     * ADVANCED_BETS[i] in updateFromArray.
     */
    private long[] ADVANCED_BETS;
    private long[] CREDITS;

    private SharedPreferencesManager mSharedPreferencesManager;

    private Session mSession;

    private OnBetIncreaseListener mOnBetIncreaseListener;

    private int mMaxBetLevel;

    private List<Long> mMaxBetsPool;

    private boolean mIsEndLevel;

    private long mBet;

    public BetManager(Context context) {
        // Order matters: the arrays must be loaded and mIsEndLevel read before setupMaxBetsPool,
        // because setupFromArray indexes ADVANCED_BETS and branches on the flag.
        fetchArrays(context);
        mSharedPreferencesManager = new SharedPreferencesManager(context);
        mSession = Session.getInstance(context);
        mIsEndLevel = mSharedPreferencesManager.getIsEndLevel();
        setupMaxBetsPool();
        mBet = maxAvailableBet();
    }

    private void fetchArrays(Context context) {
        ADVANCED_BETS = transformToLongArray(context, R.array.advanced_bets);
        CREDITS = transformToLongArray(context, R.array.credits);
    }

    private long[] transformToLongArray(Context context, int arrayResId) {
        String[] stringValues = context.getResources().getStringArray(arrayResId);
        int length = stringValues.length;
        long[] longValues = new long[length];
        for (int i = 0; i < length; i++) {
            // A non-numeric resource entry makes parseLong throw NumberFormatException.
            longValues[i] = Long.parseLong(stringValues[i]);
        }
        return longValues;
    }

    private void setupMaxBetsPool() {
        mMaxBetsPool = new ArrayList<>();
        for (long value : PRIMARY_BETS) {
            mMaxBetsPool.add(value);
        }
        mMaxBetLevel = mSharedPreferencesManager.getMaxBetLevel();
        setupFromArray();
    }

    private void setupFromArray() {
        int finalSize;
        if (mIsEndLevel) {
            finalSize = mMaxBetLevel;
        } else {
            // Outside end level, the saved level counts the three primary bets plus one, so level
            // 5 gives finalSize 1 and adds ADVANCED_BETS[0] and [1]. Levels of 3 or lower make the
            // loop add nothing.
            finalSize = mMaxBetLevel - PRIMARY_BETS.length - 1;
        }
        // The bound is inclusive, so finalSize must stay below ADVANCED_BETS.length. The contains
        // check stops duplicates of bets already in the pool.
        for (int i = 0; i <= finalSize; i++) {
            if (!mMaxBetsPool.contains(ADVANCED_BETS[i])) {
                mMaxBetsPool.add(ADVANCED_BETS[i]);
            }
        }
    }

    public long maxAvailableBet() {
        // Outside end level the result is the last primary bet, 3. Otherwise the loop keeps the
        // last pool value the credits cover and stops at the first it cannot, which relies on
        // ascending order: credits 50 over 1,2,3,5,100 gives 5.
        long result = PRIMARY_BETS[PRIMARY_BETS.length - 1];
        if (mIsEndLevel) {
            BigNumber bigNumber = mSession.getCredits();
            for (long value : mMaxBetsPool) {
                if (bigNumber.compareTo(new BigNumber(value)) >= 0) {
                    result = value;
                } else {
                    break;
                }
            }
        }
        return result;
    }

    public long getBet() {
        return mBet;
    }

    @Deprecated
    public void setBet(long value) {
        mBet = value;
    }

    public void increaseBet() {
        // If the current bet is not in the pool, index stays at the last slot and the bet jumps to
        // the largest value. The clamp below keeps the top bet in place.
        int index = mMaxBetsPool.size() - 1;

        for (int i = 0; i < mMaxBetsPool.size(); i++) {
            if (mBet == mMaxBetsPool.get(i)) {
                index = i + 1;
                break;
            }
        }

        if (index >= mMaxBetsPool.size()) {
            index = mMaxBetsPool.size() - 1;
        }
        mBet = mMaxBetsPool.get(index);
    }

    public void decreaseBet() {
        // An unmatched bet also falls to the largest value, while decreasing from the first entry
        // clamps to index 0.
        int index = mMaxBetsPool.size() - 1;

        for (int i = 0; i < mMaxBetsPool.size(); i++) {
            if (mBet == mMaxBetsPool.get(i)) {
                index = i - 1;
                break;
            }
        }

        if (index < 0) {
            index = 0;
        }
        mBet = mMaxBetsPool.get(index);
    }

    public void updatePool(boolean shouldGrow) {
        if (!mIsEndLevel) {
            return;
        }
        BigNumber credits = mSession.getCredits();
        // The listener gets maxAvailableBet only when a new bet was added and shouldGrow is true.
        boolean increased = updateFromArray(credits);
        if (increased && shouldGrow) {
            mOnBetIncreaseListener.onBetIncreased(maxAvailableBet());
        }
    }

    private boolean updateFromArray(BigNumber credits) {
        boolean increased = false;
        for (int i = 0; i < CREDITS.length; i++) {
            if (credits.compareTo(new BigNumber(CREDITS[i])) >= 0) {
                if (!mMaxBetsPool.contains(ADVANCED_BETS[i])) {
                    increased = true;
                    mMaxBetsPool.add(ADVANCED_BETS[i]);
                    // The loop stops at the first unmet threshold, so the saved level becomes the
                    // highest newly added index.
                    mMaxBetLevel = i;
                    mSharedPreferencesManager.setMaxBetLevel(i);
                }
            } else {
                break;
            }
        }
        return increased;
    }

    public void setIsEndLevel(boolean isEndLevel) {
        // The flag is persisted so that the next constructor rebuilds the pool the same way.
        mIsEndLevel = isEndLevel;
        mSharedPreferencesManager.setIsEndLevel(isEndLevel);
    }

    public void betOne() {
        // indexOf gives -1 for a bet not in the pool, which makes the index 0. Stepping past the
        // last entry wraps to the first.
        int index = mMaxBetsPool.indexOf(mBet) + 1;
        if (index == mMaxBetsPool.size()) {
            index = 0;
        }
        mBet = mMaxBetsPool.get(index);
    }

    public void betMax() {
        mBet = maxAvailableBet();
    }

    public void setOnBetIncreaseListener(OnBetIncreaseListener listener) {
        mOnBetIncreaseListener = listener;
    }
}
