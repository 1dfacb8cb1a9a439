package com.jalrinor.doublediamond.dialogs.startdialog;

/**
 * What the start dialog asks of its owner.
 */
public interface IStartDialogCallback {

    /**
     * @return true when the sound is muted after the toggle
     */
    boolean toggleSound();

    void onBuyCoinsBtnClicked();

    void openUrl(String url);

    void highScores();

    /** Called when the dialog closes to play. */
    void updateBetPool();

    void onRemoveAdsButtonClicked();

    /** Called when a refresh finds the remove-ads button is no longer wanted. */
    void onNoMoreAds();
}
