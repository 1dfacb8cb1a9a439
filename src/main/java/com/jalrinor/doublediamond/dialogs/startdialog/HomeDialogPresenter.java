/*
 * Sits between HomeDialog and its owner. The dialog forwards each click to an onXClicked method,
 * which calls the owner through IStartDialogCallback, while the presenter pushes credits, badge,
 * experience, sound and remove-ads state into the dialog. The remove-ads flag is only stored, and
 * it reaches the button when the dialog shows (onShown) or on forceRefreshRemoveAdsButton. The
 * callback must be set before any click, and before a refresh that hides the button, since those
 * calls use it without a null check.
 */
package com.jalrinor.doublediamond.dialogs.startdialog;

import com.jalrinor.doublediamond.abbreviation.CreditsForStartDialogAbbreviator;
import com.jalrinor.doublediamond.dialogs.startdialog.view.HomeDialog;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;
import com.jalrinor.doublediamond.utils.Session;
import com.jalrinor.doublediamond.xpsystem.Badge;
import com.jalrinor.doublediamond.xpsystem.BadgeNameFormatter;

public class HomeDialogPresenter implements HomeContract.Presenter {

    private final HomeDialog mView;
    private final CreditsForStartDialogAbbreviator mAbbreviator = new CreditsForStartDialogAbbreviator();
    private final BadgeNameFormatter mBadgeNameFormatter = new BadgeNameFormatter();
    /**
     * Null before setCallback and after unsubscribeFromListeners.
     */
    private IStartDialogCallback mCallback;
    private boolean mShowRemoveAdsBtn;

    public HomeDialogPresenter(HomeDialog view) {
        mView = view;
    }

    @Override
    public void setCallback(IStartDialogCallback callback) {
        mCallback = callback;
    }

    @Override
    public void setShowRemoveAdsBtn(boolean show) {
        mShowRemoveAdsBtn = show;
    }

    @Override
    public void setSoundMuted(boolean muted) {
        mView.setSoundMuted(muted);
    }

    @Override
    public void unsubscribeFromListeners() {
        mCallback = null;
    }

    @Override
    public void updateExperience(Badge current, Badge next, int percent) {
        mView.setBadge(current.getDrawableId(), mBadgeNameFormatter.format(current.getName()));
        // On the top badge next is the same badge and the percent is a stale one: show it full.
        if (current.equals(next)) {
            mView.setExperience(100, null);
        } else {
            mView.setExperience(percent, next.getName());
        }
    }

    @Override
    public void forceRefreshRemoveAdsButton() {
        mView.setRemoveAdsButtonVisible(mShowRemoveAdsBtn);
        if (!mShowRemoveAdsBtn) {
            // onNoMoreAds fires only when the refreshed flag hides the button.
            mCallback.onNoMoreAds();
        }
    }

    @Override
    public void updateCreditsText() {
        Session session = Session.getInstance(mView.getContext());
        mView.setCredits(mAbbreviator.abbreviate(session.getCredits()));
    }

    /** Called by the view each time it shows. */
    public void onShown() {
        updateCreditsText();
        mView.setRemoveAdsButtonVisible(mShowRemoveAdsBtn);
    }

    public void onPlayClicked() {
        mCallback.updateBetPool();
        // The owner updates the bet pool before the dialog closes.
        mView.dismiss();
    }

    public void onSoundClicked() {
        // toggleSound returns the muted state, which the view takes as is.
        mView.setSoundMuted(mCallback.toggleSound());
    }

    public void onBuyCoinsClicked() {
        mCallback.onBuyCoinsBtnClicked();
    }

    public void onRemoveAdsClicked() {
        mCallback.onRemoveAdsButtonClicked();
    }

    public void onHighScoresClicked() {
        mCallback.highScores();
    }

    public void onMoreGamesClicked() {
        mCallback.openUrl(RemoteConfigManager.getInstance().getMoreAppsURL());
    }
}
