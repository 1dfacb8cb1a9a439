package com.jalrinor.doublediamond.dialogs.queue;

/**
 * Something the popup queue can show: a dialog or a full-screen ad. It calls the listener once
 * it is gone.
 */
public interface Popupable {
    void showPopup(OnPopupableDismissListener onPopupableDismissListener);

    void detachListeners();
}
