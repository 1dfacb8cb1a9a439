package com.jalrinor.doublediamond.xpsystem;

import com.jalrinor.doublediamond.BigNumber;

/**
 * Badges order by start threshold alone, while equals also checks the name, so the two can
 * disagree.
 */
public class Badge implements Comparable<Badge> {

    private String mName;
    private BigNumber mStartThresholdBigNumber;
    private BigNumber mBonusCredits;
    private int mDrawableId;

    public Badge(String name, BigNumber startThresholdBigNumber, BigNumber mBonusCredits, int drawableId) {
        mName = name;
        mStartThresholdBigNumber = startThresholdBigNumber;
        this.mBonusCredits = mBonusCredits;
        this.mDrawableId = drawableId;
    }

    /**
     * This constructor leaves the drawable id at 0.
     */
    public Badge(String name, BigNumber startThresholdBigNumber, BigNumber mBonusCredits) {
        mName = name;
        mStartThresholdBigNumber = startThresholdBigNumber;
        this.mBonusCredits = mBonusCredits;
    }

    public BigNumber getStartThresholdBigNumber() {
        return mStartThresholdBigNumber;
    }

    public void setStartThresholdBigNumber(BigNumber startThresholdBigNumber) {
        mStartThresholdBigNumber = startThresholdBigNumber;
    }

    public BigNumber getBonusCredits() {
        return mBonusCredits;
    }

    public void setBonusCredits(BigNumber mBonusCredits) {
        this.mBonusCredits = mBonusCredits;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public int getDrawableId() {
        return mDrawableId;

    }

    public void setDrawableId(int mDrawableId) {
        this.mDrawableId = mDrawableId;
    }

    @Override
    public int compareTo(Badge other) {
        BigNumber otherStartThreshold = other.getStartThresholdBigNumber();
        // Two badges with the same threshold compare as equal, so OrderedBadgeList keeps only the
        // first one inserted.
        return mStartThresholdBigNumber.compareTo(otherStartThreshold);
    }

    @Override
    public boolean equals(Object obj) {

        if(!(obj instanceof Badge))
            return false;

        Badge other = (Badge) obj;
        // Name and threshold must be non-null here, or this throws.
        return mName.equals(other.mName) && mStartThresholdBigNumber.equals(other.mStartThresholdBigNumber);
    }

    @Override
    public int hashCode() {
        // All badges share one hash, so equal badges always hash alike.
        return 1144832;
    }
}
