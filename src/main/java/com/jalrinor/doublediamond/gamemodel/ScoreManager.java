package com.jalrinor.doublediamond.gamemodel;

import static com.jalrinor.doublediamond.utils.Constants.BAR;
import static com.jalrinor.doublediamond.utils.Constants.CHERRY;
import static com.jalrinor.doublediamond.utils.Constants.DIAMOND;
import static com.jalrinor.doublediamond.utils.Constants.DOUBLE_BAR;
import static com.jalrinor.doublediamond.utils.Constants.TRIPLE_BAR;

import com.jalrinor.doublediamond.BigNumber;

/**
 * Scores a spin with the pay table below. The diamond is wild: it stands in for any symbol and
 * doubles the win once for each diamond on the line; three diamonds are the jackpot.
 * Winnings are the pay times the bet times the multiplier.
 */
public class ScoreManager {

    private static final int JACKPOT_PAY = 1000;

    /** Three of a kind, by symbol index (cherries pay through CHERRY_PAYS). */
    private static final int[] THREE_OF_A_KIND_PAYS = {0, 10, 20, 40, 80};

    private static final int ANY_THREE_BARS_PAY = 5;

    /** Cherries on none, one, two or three reels. */
    private static final int[] CHERRY_PAYS = {0, 2, 5, 10};

    private Winning mWinning;

    private long mBet;

    private int mMultiplier = 1;

    public ScoreManager(Winning winning) {
        mWinning = winning;
    }

    public void setWinning(Winning winning) {
        mWinning = winning;
    }

    public void setBet(long bet) {
        mBet = bet;
    }

    public void setMultiplier(int multiplier) {
        mMultiplier = multiplier;
    }

    public int getMultiplier() {
        return mMultiplier;
    }

    public boolean isJackpot() {
        return mWinning.count(DIAMOND) == 3;
    }

    public BigNumber wonScores() {
        BigNumber won = new BigNumber(getPay());
        won.multiply(new BigNumber(mBet));
        won.multiply(new BigNumber(mMultiplier));
        return won;
    }

    /**
     * The best line pay per credit bet.
     */
    private long getPay() {
        int wilds = mWinning.count(DIAMOND);
        if (wilds == 3) {
            return JACKPOT_PAY;
        }
        int pay = CHERRY_PAYS[wilds + mWinning.count(CHERRY)];
        // A line with a blank holds no three of a kind.
        if (!mWinning.hasBlankSpace()) {
            for (int symbol = BAR; symbol < DIAMOND; symbol++) {
                if (wilds + mWinning.count(symbol) == 3) {
                    pay = Math.max(pay, THREE_OF_A_KIND_PAYS[symbol]);
                }
            }
            int bars = mWinning.count(BAR) + mWinning.count(DOUBLE_BAR) + mWinning.count(TRIPLE_BAR);
            if (wilds + bars == 3) {
                pay = Math.max(pay, ANY_THREE_BARS_PAY);
            }
        }
        return (long) pay << wilds;
    }
}
