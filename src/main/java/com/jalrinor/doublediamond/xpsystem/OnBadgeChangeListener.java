/*
 * Callbacks from ExperienceCalculator when the current badge moves up or down.
 */
package com.jalrinor.doublediamond.xpsystem;

public interface OnBadgeChangeListener {
    public void onBadgeIncreased(Badge newBadge);

    public void onBadgeDecreased(Badge newBadge);
}
