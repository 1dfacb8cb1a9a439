/*
 * Pairs a Popupable with a priority so a sorted collection can order popups, and forwards
 * showPopup and detachListeners to it.
 */
package com.jalrinor.doublediamond.dialogs.queue;

/**
 * A queued popup with its priority. Containers order by priority, 1 first.
 */
public class PopupContainer implements Comparable<PopupContainer> {

    /**
     * Not final so releasePopupable can drop it; showPopup and detachListeners must not be called
     * after that.
     */
    private Popupable mPopupable;
    private final int mPriority;

    public PopupContainer(Popupable popupable, int priority) {
        mPopupable = popupable;
        mPriority = priority;
    }

    public void showPopup(OnPopupableDismissListener onPopupableDismissListener) {
        mPopupable.showPopup(onPopupableDismissListener);
    }

    public void detachListeners() {
        mPopupable.detachListeners();
    }

    public void releasePopupable() {
        mPopupable = null;
    }

    @Override
    public int compareTo(PopupContainer other) {
        // Lower numbers sort first, so priority 1 comes before 2.
        return Integer.compare(mPriority, other.mPriority);
    }
}
