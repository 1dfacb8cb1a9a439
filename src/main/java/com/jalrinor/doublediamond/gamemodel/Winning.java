package com.jalrinor.doublediamond.gamemodel;

import com.jalrinor.doublediamond.utils.Constants;

/**
 * Where the three reels of one spin stopped.
 */
public class Winning {

    private final int[] mPositions = new int[3];

    private boolean mHasBlankSpace;

    /**
     * The wheel positions on the pay line, -1 for a reel stopped on a blank.
     */
    public void setItems(int first, int second, int third) {
        mPositions[0] = first;
        mPositions[1] = second;
        mPositions[2] = third;
    }

    /**
     * Marks a spin in which at least one reel stopped on a blank.
     */
    public void setHasBlankSpace(boolean hasBlankSpace) {
        mHasBlankSpace = hasBlankSpace;
    }

    boolean hasBlankSpace() {
        return mHasBlankSpace;
    }

    /**
     * How many reels show the symbol (Constants.BLANK counts blanks).
     */
    int count(int symbol) {
        int count = 0;
        for (int position : mPositions) {
            if (Constants.getSymbol(position) == symbol) {
                count++;
            }
        }
        return count;
    }
}
