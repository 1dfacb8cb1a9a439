/*
 * Same scheme as the credits abbreviator but for the start dialog, where shortening begins at 7
 * digits: under 7 returned whole, 7 to 9 divided into millions, then billions, trillions and
 * quadrillions, with '+' added when non-zero digits are cut.
 */
package com.jalrinor.doublediamond.abbreviation;

import com.jalrinor.doublediamond.BigNumber;

public class CreditsForStartDialogAbbreviator extends Abbreviator {
    @Override
    public String abbreviate(BigNumber value) {
        String creditsString = value.toString();
        int numberOfDigits = creditsString.length();
        BigNumber bigNumber = new BigNumber(creditsString);
        // E.g. 999999 stays as is, while 1000000 (7 digits) is divided by 1000000 and, with only
        // zeros after the kept prefix, gets no '+'.
        if (numberOfDigits < 7) {
            return creditsString;
        } else if (numberOfDigits < 10) {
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
