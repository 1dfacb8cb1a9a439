/*
 * Scores hand-built spins through ScoreManager at bet 2. It checks the pay table, the way diamonds
 * act as wilds and double wins, the jackpot flag and the multiplier. Each case goes through
 * score(), which maps symbols to reel positions, flags any blank, puts a new Winning into the
 * manager and reads the win back as a long.
 */
package com.jalrinor.doublediamond.gamemodel;

import static com.jalrinor.doublediamond.utils.Constants.BAR;
import static com.jalrinor.doublediamond.utils.Constants.BLANK;
import static com.jalrinor.doublediamond.utils.Constants.CHERRY;
import static com.jalrinor.doublediamond.utils.Constants.DIAMOND;
import static com.jalrinor.doublediamond.utils.Constants.DOUBLE_BAR;
import static com.jalrinor.doublediamond.utils.Constants.SEVEN;
import static com.jalrinor.doublediamond.utils.Constants.TRIPLE_BAR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalrinor.doublediamond.BigNumber;
import com.jalrinor.doublediamond.utils.Constants;

import org.junit.Test;

public class ScoreManagerTest {

    /**
     * JUnit creates a new test instance for each test method, so a multiplier set in one test
     * never reaches the other. Within one test, the manager's state carries from call to call.
     */
    private final ScoreManager mScoreManager = new ScoreManager(new Winning());

    /** Scores a spin of the given symbols (BLANK for a reel stopped on a blank) at bet 2. */
    private long score(int first, int second, int third) {
        Winning winning = new Winning();
        winning.setItems(position(first), position(second), position(third));
        winning.setHasBlankSpace(first == BLANK || second == BLANK || third == BLANK);
        mScoreManager.setWinning(winning);
        mScoreManager.setBet(2);
        // wonScores gives a BigNumber. Its decimal text is parsed into a long, which holds every
        // result expected here.
        return Long.parseLong(mScoreManager.wonScores().toString());
    }

    private static int position(int symbol) {
        // Scans positions from 0 until getSymbol returns the wanted symbol. For BLANK the loop
        // never runs and -1 is returned, which is what score() passes for a reel stopped on a
        // blank.
        for (int i = 0; symbol != BLANK; i++) {
            if (Constants.getSymbol(i) == symbol) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void linesPayTheTableTimesTheBet() {
        // At bet 2, three sevens paying 160 implies a table value of 80. Mixed bars paying 10
        // implies 5. Seven, cherry, bar paying 4 implies 2, and two cherries paying 10 implies 5.
        assertEquals(160, score(SEVEN, SEVEN, SEVEN));
        assertEquals(0, score(SEVEN, BAR, SEVEN));
        assertEquals(10, score(BAR, TRIPLE_BAR, DOUBLE_BAR));
        assertEquals(4, score(SEVEN, CHERRY, BAR));
        assertEquals(10, score(CHERRY, BLANK, CHERRY));
        // A blank breaks a line of three.
        assertEquals(0, score(SEVEN, SEVEN, BLANK));
        assertEquals(0, score(BLANK, BLANK, BLANK));
        assertFalse(mScoreManager.isJackpot());
    }

    @Test
    public void diamondsAreWildDoubleTheWinAndMakeTheJackpot() {
        // One diamond among sevens doubles 160 to 320. Two diamonds double it twice, to 640.
        assertEquals(320, score(SEVEN, DIAMOND, SEVEN));
        assertEquals(640, score(DIAMOND, SEVEN, DIAMOND));
        // A lone diamond stands in for a cherry.
        assertEquals(8, score(BLANK, DIAMOND, BAR));
        assertFalse(mScoreManager.isJackpot());

        // Three diamonds pay 2000 at bet 2, and only this case is expected to set isJackpot.
        assertEquals(2000, score(DIAMOND, DIAMOND, DIAMOND));
        assertTrue(mScoreManager.isJackpot());

        // The multiplier stays on the manager, so the next jackpot pays 3 × 2000 = 6000. A new
        // manager with an empty Winning and no bet set scores 0.
        mScoreManager.setMultiplier(3);
        assertEquals(6000, score(DIAMOND, DIAMOND, DIAMOND));
        assertEquals(new BigNumber(0), new ScoreManager(new Winning()).wonScores());
    }
}
