/*
 * Base for abbreviators that shorten a BigNumber's digit string with a letter suffix;
 * addPlusIfNeeded lets subclasses mark non-zero digits lost by the shortening.
 */
package com.jalrinor.doublediamond.abbreviation;

import com.jalrinor.doublediamond.BigNumber;

public abstract class Abbreviator {
    char KILO = 'K';
    char MILLION = 'M';
    char BILLION = 'B';
    char TRILLION = 'T';
    char QUADRILLION = 'Q';
    char PLUS = '+';

    public abstract String abbreviate(BigNumber value);

    /**
     * Strips the suffix letter, then scans full from that prefix length onward: "123M" with
     * "123456789" gets '+', with "123000000" it does not.
     */
    protected String addPlusIfNeeded(String abbreviation, String full) {
        String cutString = abbreviation.substring(0, abbreviation.length() - 1);
        String remainingString = full.substring(cutString.length());
        int i = 0;
        while (i < remainingString.length()) {
            if (remainingString.charAt(i) != '0') {
                return abbreviation + PLUS;
            }
            i++;
        }
        return abbreviation;
    }

}
