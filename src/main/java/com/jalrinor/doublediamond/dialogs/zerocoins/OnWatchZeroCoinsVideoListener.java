/*
 * Zero-coins dialog callbacks: a reward amount was granted, or the buy-coins button was tapped.
 */
package com.jalrinor.doublediamond.dialogs.zerocoins;

import com.jalrinor.doublediamond.BigNumber;

public interface OnWatchZeroCoinsVideoListener {
	void onZeroCreditsDialogRewarded(BigNumber amount);
	void onBuyCoinsBtnOnZeroCoinsDialogClicked();
}
