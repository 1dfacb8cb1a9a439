/*
 * Told by a Popupable once it is gone, so the queue can move on.
 */
package com.jalrinor.doublediamond.dialogs.queue;

public interface OnPopupableDismissListener {
    void onDismissed();
}
