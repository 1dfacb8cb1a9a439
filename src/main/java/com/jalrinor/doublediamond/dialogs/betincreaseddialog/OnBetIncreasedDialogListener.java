/*
 * Asked by BetIncreasedDialog, after it dismisses, to bet the maximum and spin.
 */
package com.jalrinor.doublediamond.dialogs.betincreaseddialog;

public interface OnBetIncreasedDialogListener {
    void onBetMaxAndSpin();
}
