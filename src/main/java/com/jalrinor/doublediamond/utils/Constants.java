package com.jalrinor.doublediamond.utils;

import java.util.Arrays;

/**
 * The reel symbols, the reel strip and the stop tables of the difficulty levels.
 */
public class Constants {

    public static final int BLANK = -1;
    public static final int CHERRY = 0;
    public static final int BAR = 1;
    public static final int DOUBLE_BAR = 2;
    public static final int TRIPLE_BAR = 3;
    public static final int SEVEN = 4;
    /** The wild symbol, top of the pay table. */
    public static final int DIAMOND = 5;

    /**
     * The symbol at each wheel position. 25 positions: a spin turns a reel 301 to 350 items, so it
     * lands on every position equally often.
     */
    private static final int[] REEL = {
            BAR, DOUBLE_BAR, SEVEN, BAR, TRIPLE_BAR, CHERRY, DOUBLE_BAR, BAR, SEVEN, TRIPLE_BAR,
            DOUBLE_BAR, BAR, DIAMOND, TRIPLE_BAR, DOUBLE_BAR, BAR, SEVEN, CHERRY, TRIPLE_BAR,
            DOUBLE_BAR, BAR, SEVEN, TRIPLE_BAR, DOUBLE_BAR, BAR};

    /**
     * The symbol at a wheel position; BLANK for -1, the position of a reel stopped on a blank.
     */
    public static int getSymbol(int position) {
        return position == BLANK ? BLANK : REEL[position];
    }

    public static int getReelLength() {
        return REEL.length;
    }

    /**
     * The stop table of a level: each entry is one equally likely stop of a reel. It starts with
     * the reel strip (entry i is wheel position i) and ends with the level's blanks. Pays returned
     * per credit bet are about 112 % at level 1, 92 % at level 2 and 78 % from level 3 on.
     */
    public static int[] getItems(int level) {
        int blanks;
        switch (level) {
            case 1:
                blanks = 25;
                break;
            case 2:
                blanks = 30;
                break;
            default:
                blanks = 35;
        }
        int[] items = Arrays.copyOf(REEL, REEL.length + blanks);
        Arrays.fill(items, REEL.length, items.length, BLANK);
        return items;
    }
}
