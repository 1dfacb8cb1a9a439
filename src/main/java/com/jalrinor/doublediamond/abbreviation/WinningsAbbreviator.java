/*
 * Shortens winnings by digit count like the bet abbreviator, but only from 6 digits up, and never
 * adds the '+' marker.
 */
package com.jalrinor.doublediamond.abbreviation;

import com.jalrinor.doublediamond.BigNumber;

public class WinningsAbbreviator extends Abbreviator {

    @Override
    public String abbreviate(BigNumber value) {
        String winningsString = value.toString();
        // A copy receives the divide so value itself is never divided.
        BigNumber bigNumber = new BigNumber(value.toString());
        // Under 6 digits the string is kept, so the inner < 7 test leaves only 6-digit values for
        // K; e.g. 99999 stays whole and 123456 is divided by 1000.
        if (winningsString.length() >= 6) {
            if (winningsString.length() < 7) {
                bigNumber.divide(new BigNumber(1000L));
                winningsString = bigNumber.toString() + KILO;
            } else if (winningsString.length() < 10) {
                bigNumber.divide(new BigNumber(1000000L));
                winningsString = bigNumber.toString() + MILLION;
            } else if (winningsString.length() < 13) {
                bigNumber.divide(new BigNumber(1000000000L));
                winningsString = bigNumber.toString() + BILLION;
            } else if (winningsString.length() < 16) {
                bigNumber.divide(new BigNumber(1000000000000L));
                winningsString = bigNumber.toString() + TRILLION;
            } else {
                bigNumber.divide(new BigNumber("1000000000000000"));
                winningsString = bigNumber.toString() + QUADRILLION;
            }
        }
        return winningsString;
    }

}
