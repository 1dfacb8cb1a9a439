/*
 * Plain JUnit checks of the four Abbreviator kinds. Every case passes a decimal string through one
 * helper that also asserts the input number is left as it was. The cases pin down where each kind
 * stops showing whole digits, which suffix letter follows, and whether cut digits earn a '+'.
 */
package com.jalrinor.doublediamond.abbreviation;

import static org.junit.Assert.assertEquals;

import com.jalrinor.doublediamond.BigNumber;

import org.junit.Test;

public class AbbreviatorTest {

    private static String abbreviate(Abbreviator abbreviator, String value) {
        BigNumber number = new BigNumber(value);
        String result = abbreviator.abbreviate(number);
        // The abbreviators divide copies, so the value passed in stays as it was.
        assertEquals(value, number.toString());
        return result;
    }

    @Test
    public void betAbbreviatorCutsEveryThreeDigitsWithoutPlus() {
        Abbreviator bet = new BetAbbreviator();
        assertEquals("999", abbreviate(bet, "999"));
        // 1500 shows as 1K: the cut hundreds are dropped, not rounded, and this kind never adds
        // '+'.
        assertEquals("1K", abbreviate(bet, "1500"));
        assertEquals("999K", abbreviate(bet, "999999"));
        assertEquals("1M", abbreviate(bet, "1000000"));
        assertEquals("999M", abbreviate(bet, "999999999"));
        assertEquals("1B", abbreviate(bet, "1000000000"));
        assertEquals("1T", abbreviate(bet, "1000000000000"));
        assertEquals("12345Q", abbreviate(bet, "12345000000000000000"));
    }

    @Test
    public void winningsAbbreviatorShowsFiveDigitsWhole() {
        Abbreviator winnings = new WinningsAbbreviator();
        assertEquals("99999", abbreviate(winnings, "99999"));
        // 250999 has more than five digits, so it drops to thousands, 250K. The cut 999 is
        // discarded with no '+'.
        assertEquals("250K", abbreviate(winnings, "250999"));
        assertEquals("1M", abbreviate(winnings, "1999999"));
        assertEquals("999B", abbreviate(winnings, "999999999999"));
        assertEquals("1Q", abbreviate(winnings, "1000000000000000"));
    }

    @Test
    public void creditsAbbreviatorShowsEightDigitsWholeAndMarksCutDigits() {
        Abbreviator credits = new CreditsAbbreviator();
        assertEquals("99999999", abbreviate(credits, "99999999"));
        assertEquals("100M", abbreviate(credits, "100000000"));
        // 123456789 has nine digits, one past the limit, so it shows 123M, and the '+' marks the
        // nonzero 456789 that was cut. 100000000 above loses only zeros and so shows no '+'.
        assertEquals("123M+", abbreviate(credits, "123456789"));
        assertEquals("1B", abbreviate(credits, "1000000000"));
        assertEquals("1T+", abbreviate(credits, "1500000000000"));
        assertEquals("2Q+", abbreviate(credits, "2000000000000001"));
    }

    @Test
    public void startDialogAbbreviatorShowsSixDigitsWhole() {
        Abbreviator credits = new CreditsForStartDialogAbbreviator();
        assertEquals("999999", abbreviate(credits, "999999"));
        assertEquals("1M", abbreviate(credits, "1000000"));
        // 1500000 has more than six digits and the cut 500000 is nonzero, so it gets 1M+, unlike
        // the exact 1000000 just above.
        assertEquals("1M+", abbreviate(credits, "1500000"));
        assertEquals("10B+", abbreviate(credits, "10000000001"));
    }
}
