/*
 * Callback that LargeWinDialog's dismiss listener runs on every dismissal.
 */
package com.jalrinor.doublediamond.dialogs.largewin;

public interface OnLargeWinDismissListener {
    public void onLargeWinDialogDismissed();
}
