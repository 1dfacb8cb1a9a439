/*
 * Shortens credits with a later start than bets: up to 8 digits are returned whole, 9 digits
 * become millions, then billions, trillions and quadrillions by digit group, and addPlusIfNeeded
 * marks any non-zero digits that were cut.
 */
package com.jalrinor.doublediamond.abbreviation;

import com.jalrinor.doublediamond.BigNumber;

public class CreditsAbbreviator extends Abbreviator {
    @Override
    public String abbreviate(BigNumber value) {
        String creditsString = value.toString();
        int numberOfDigits = creditsString.length();
        BigNumber bigNumber = new BigNumber(creditsString);
        if (numberOfDigits < 9) {
            return creditsString;
        }
        // Only exactly 9 digits take the M branch; e.g. 123456789 is divided by 1000000 and,
        // because 456789 past the kept prefix is non-zero, gets '+'.
        if (numberOfDigits == 9) {
            bigNumber.divide(new BigNumber("1000000"));
            creditsString = bigNumber.toString() + MILLION;
        } else if (numberOfDigits < 13) {
            bigNumber.divide(new BigNumber("1000000000"));
            creditsString = bigNumber.toString() + BILLION;
        } else if (numberOfDigits < 16) {
            bigNumber.divide(new BigNumber("1000000000000"));
            creditsString = bigNumber.toString() + TRILLION;
        } else {
            bigNumber.divide(new BigNumber("1000000000000000"));
            creditsString = bigNumber.toString() + QUADRILLION;
        }

        return addPlusIfNeeded(creditsString, value.toString());
    }

}
