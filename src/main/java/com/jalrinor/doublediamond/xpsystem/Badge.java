/*
 * Holds one experience rank: a name, the credit total at which it starts, a bonus credit amount
 * and a drawable resource id. Badges order themselves by start threshold alone, which lets
 * OrderedBadgeList keep them sorted by binary search and lets ExperienceCalculator pick the badge
 * for a credit total.
 */
package com.jalrinor.doublediamond.xpsystem;

import com.jalrinor.doublediamond.BigNumber;

public class Badge implements Comparable<Badge> {

    private String mName;
    private BigNumber mStartThresholdBigNumber;
    private BigNumber mBonusCredits;
    private int mDrawableId;

    public Badge(String name, BigNumber startThresholdBigNumber, BigNumber bonusCredits, int drawableId) {
        mName = name;
        mStartThresholdBigNumber = startThresholdBigNumber;
        this.mBonusCredits = bonusCredits;
        this.mDrawableId = drawableId;
    }

    /**
     * Leaves the drawable id at the int default of 0.
     */
    public Badge(String name, BigNumber startThresholdBigNumber, BigNumber bonusCredits) {
        mName = name;
        mStartThresholdBigNumber = startThresholdBigNumber;
        this.mBonusCredits = bonusCredits;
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

    public void setBonusCredits(BigNumber bonusCredits) {
        this.mBonusCredits = bonusCredits;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getDrawableId() {
        return mDrawableId;

    }

    public void setDrawableId(int drawableId) {
        this.mDrawableId = drawableId;
    }

    /**
     * Orders by start threshold only, so two badges with equal thresholds compare as 0 and
     * OrderedBadgeList.insert skips the second one even if the names differ.
     */
    @Override
    public int compareTo(Badge other) {
        BigNumber otherStartThreshold = other.getStartThresholdBigNumber();
        return mStartThresholdBigNumber.compareTo(otherStartThreshold);
    }

    /**
     * Equal only when both name and start threshold match; bonus credits and drawable id are
     * ignored.
     */
    @Override
    public boolean equals(Object obj) {

        if(!(obj instanceof Badge))
            return false;

        Badge other = (Badge) obj;
        return mName.equals(other.mName) && mStartThresholdBigNumber.equals(other.mStartThresholdBigNumber);
    }

    @Override
    public int hashCode() {
        return 1144832;
    }
}
