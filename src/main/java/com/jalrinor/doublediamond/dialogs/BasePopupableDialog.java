/*
 * Wraps a dialog so the popup queue learns when it closes. Each constructor installs one framework
 * dismiss listener through super.setOnDismissListener, and the overridden setOnDismissListener
 * only stores the caller's listener, so callers can't displace the internal one. showPopup saves
 * the queue's listener and shows the dialog. On dismissal the caller's listener runs first, then
 * the queue's.
 */
package com.jalrinor.doublediamond.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.jalrinor.doublediamond.dialogs.queue.OnPopupableDismissListener;
import com.jalrinor.doublediamond.dialogs.queue.Popupable;

/**
 * A dialog the popup queue can show. A dismiss listener set by the caller still runs; the queue
 * is told after it.
 */
public class BasePopupableDialog extends Dialog implements Popupable {

    private OnDismissListener mOnDismissListener;
    private OnPopupableDismissListener mOnPopupableDismissListener;

    public BasePopupableDialog(Context context) {
        super(context);
        listenForDismiss();
    }

    public BasePopupableDialog(Context context, int theme) {
        super(context, theme);
        listenForDismiss();
    }

    private void listenForDismiss() {
        super.setOnDismissListener(dialog -> {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss(dialog);
            }
            // The field is cleared before the call. A showPopup made from inside onDismissed
            // therefore keeps its new listener, and a later dismiss without a new showPopup
            // doesn't notify the queue a second time.
            OnPopupableDismissListener listener = mOnPopupableDismissListener;
            mOnPopupableDismissListener = null;
            if (listener != null) {
                listener.onDismissed();
            }
        });
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public void showPopup(OnPopupableDismissListener onPopupableDismissListener) {
        mOnPopupableDismissListener = onPopupableDismissListener;
        show();
    }

    @Override
    public void detachListeners() {
    }

    protected boolean isOwnerActivityFinishing() {
        // False when the dialog has no owner activity.
        Activity activity = getOwnerActivity();
        return activity != null && activity.isFinishing();
    }
}
