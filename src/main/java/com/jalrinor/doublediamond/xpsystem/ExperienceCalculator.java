/*
 * Tracks which badge a credit total has reached and the percent progress toward the next badge.
 * Each updateExperience call picks the highest badge whose threshold the credits meet, compares
 * its position in the sorted list with the previous badge to fire an increase or decrease
 * callback, then recomputes the percent.
 */
package com.jalrinor.doublediamond.xpsystem;

import com.jalrinor.doublediamond.BigNumber;

public class ExperienceCalculator {

    private OrderedBadgeList mBadgeOrderList = new OrderedBadgeList();
    private OnBadgeChangeListener mOnBadgeChangeListener;
    private int mExperiencePercent;
    private Badge mCurrentBadge;


    public void setOnBadgeChangeListener(OnBadgeChangeListener listener) {
        mOnBadgeChangeListener = listener;
    }

    public void addBadge(Badge badge) {
        mBadgeOrderList.insert(badge);
    }

    /**
     * The first call seeds the current badge from these same credits, so both indices match and no
     * callback fires.
     */
    public void updateExperience(BigNumber credits) {
        if (mCurrentBadge == null) {
            mCurrentBadge = badgeAtCredits(credits);
        }
        int oldBadgeIndex = mBadgeOrderList.indexOf(mCurrentBadge);
        mCurrentBadge = badgeAtCredits(credits);
        int newBadgeIndex = mBadgeOrderList.indexOf(mCurrentBadge);

        if (oldBadgeIndex != newBadgeIndex) {
            if (newBadgeIndex > oldBadgeIndex) {
                mOnBadgeChangeListener.onBadgeIncreased(mCurrentBadge);
            } else {
                mOnBadgeChangeListener.onBadgeDecreased(mCurrentBadge);
            }
        }

        // On the top badge the percent is not recomputed and keeps its previous value.
        if (!isCurrentBadgeLast()) {
            mExperiencePercent = calcExperiencePercent(credits);
        }
    }

    private boolean isCurrentBadgeLast() {
        return mCurrentBadge.getName().equals("Triple Diamond");
    }

    public int getExperiencePercent() {
        return mExperiencePercent;
    }

    public Badge getCurrentBadge() {
        return mCurrentBadge;
    }

    /**
     * Scans from the highest threshold down: 250 credits with thresholds 0, 100 and 300 gives the
     * 100 badge; credits below every threshold give null.
     */
    private Badge badgeAtCredits(BigNumber credits) {

        for(int i = mBadgeOrderList.size() - 1; i >= 0; i--) {
            Badge badge = mBadgeOrderList.get(i);
            BigNumber startThreshold = badge.getStartThresholdBigNumber();
            if(credits.compareTo(startThreshold) >= 0)
                return badge;
        }

        return null;
    }

    public Badge getNextBadge() {
        int nextBadgeIndex = mBadgeOrderList.indexOf(mCurrentBadge) + 1;

        // on the last badge, stay on it
        if(nextBadgeIndex == mBadgeOrderList.size()) {
            nextBadgeIndex--;
        }

        return mBadgeOrderList.get(nextBadgeIndex);
    }

    /**
     * Needs mCurrentBadge already updated, since getNextBadge reads it. Thresholds 100 and 300
     * with 200 credits give (200 - 100) * 100 / (300 - 100) = 50; the copies keep the thresholds
     * and credits unchanged.
     */
    private int calcExperiencePercent(BigNumber credits) {
        BigNumber newCredits = credits.copy();
        Badge currentBadge = badgeAtCredits(newCredits);
        Badge nextBadge = getNextBadge();

        BigNumber currentBadgeThresh = currentBadge.getStartThresholdBigNumber().copy();
        BigNumber nextBadgeThresh = nextBadge.getStartThresholdBigNumber().copy();

        BigNumber newRange = nextBadgeThresh;
        newRange.subtract(currentBadgeThresh);

        newCredits.subtract(currentBadgeThresh);
        newCredits.multiply(new BigNumber(100));
        newCredits.divide(newRange);

        return newCredits.toInt();
    }



}
