/*
 * Shortens a bet by digit count: under 4 digits it is returned as is, otherwise it is divided by
 * the power of a thousand for its digit group and tagged K, M, B, T or Q, with no '+' marker.
 */
package com.jalrinor.doublediamond.abbreviation;

import com.jalrinor.doublediamond.BigNumber;

public class BetAbbreviator extends Abbreviator {

    @Override
    public String abbreviate(BigNumber value) {
        String betString = value.toString();
        // divide is applied to this copy and the copy's own toString is read, so value itself is
        // never divided.
        BigNumber bigNumber = new BigNumber(value.toString());
        if (betString.length() >= 4) {
            if (betString.length() < 7) {
                bigNumber.divide(new BigNumber(1000));
                betString = bigNumber.toString() + KILO;
            } else if (betString.length() < 10) {
                bigNumber.divide(new BigNumber(1000000));
                betString = bigNumber.toString() + MILLION;
            } else if (betString.length() < 13) {
                bigNumber.divide(new BigNumber(1000000000));
                betString = bigNumber.toString() + BILLION;
            } else if (betString.length() < 16) {
                bigNumber.divide(new BigNumber(1000000000000L));
                betString = bigNumber.toString() + TRILLION;
            } else {
                bigNumber.divide(new BigNumber(1000000000000000L));
                betString = bigNumber.toString() + QUADRILLION;
            }
        }
        return betString;
    }

}
