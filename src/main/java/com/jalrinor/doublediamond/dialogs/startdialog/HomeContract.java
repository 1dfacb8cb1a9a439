package com.jalrinor.doublediamond.dialogs.startdialog;

import com.jalrinor.doublediamond.xpsystem.Badge;

public interface HomeContract {

    interface Presenter {
        void setCallback(IStartDialogCallback callback);

        /** Stored; the button follows it when the dialog shows and on forceRefreshRemoveAdsButton. */
        void setShowRemoveAdsBtn(boolean show);

        /**
         * Takes whether the sound is muted (MainActivity passes Sounds.isMuted()), the same
         * meaning as the answer of IStartDialogCallback.toggleSound().
         */
        void setSoundMuted(boolean muted);

        void unsubscribeFromListeners();

        void updateExperience(Badge current, Badge next, int percent);

        void forceRefreshRemoveAdsButton();

        void updateCreditsText();
    }
}
