/*
 * Large win kinds; LargeWinDialog picks its banner and dismiss delay from this.
 */
package com.jalrinor.doublediamond.dialogs.largewin;

public enum LargeWinTypeEnum {
    BIG_WIN,
    JACKPOT
}
