package com.jalrinor.doublediamond.abbreviation;

import com.jalrinor.doublediamond.BigNumber;

public class WinningsAbbreviator extends Abbreviator {

    @Override
    public String abbreviate(BigNumber value) {
        String betString = value.toString();
        BigNumber bigNumber = new BigNumber(value.toString());
        // Up to 5 digits are shown whole. Because of this outer check, the K branch below only
        // ever handles exactly 6 digits, e.g. 250000. No '+' is added here.
        if (betString.length() >= 6) {
            if (betString.length() < 7) {
                bigNumber.divide(new BigNumber(1000L));
                betString = bigNumber.toString() + KILO;
            } else if (betString.length() < 10) {
                bigNumber.divide(new BigNumber(1000000L));
                betString = bigNumber.toString() + MILLION;
            } else if (betString.length() < 13) {
                bigNumber.divide(new BigNumber(1000000000L));
                betString = bigNumber.toString() + BILLION;
            } else if (betString.length() < 16) {
                bigNumber.divide(new BigNumber(1000000000000L));
                betString = bigNumber.toString() + TRILLION;
            } else {
                bigNumber.divide(new BigNumber("1000000000000000"));
                betString = bigNumber.toString() + QUADRILLION;
            }
        }
        return betString;
    }

}
