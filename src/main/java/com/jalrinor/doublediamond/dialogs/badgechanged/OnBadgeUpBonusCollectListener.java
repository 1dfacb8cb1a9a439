/*
 * Receives the bonus credits when BadgeUpDialog's collect button is tapped.
 */
package com.jalrinor.doublediamond.dialogs.badgechanged;

import com.jalrinor.doublediamond.BigNumber;

public interface OnBadgeUpBonusCollectListener {
    void onBadgeUpBonusCollected(BigNumber bonus);
}
