/*
 * Turns game actions into Firebase Analytics events. Each public method logs one fixed event name.
 * The button, win and video ones go through send with no parameters, and the two badge ones go
 * through sendBadge with the badge name attached as "badge_name". All of them log through the one
 * FirebaseAnalytics instance taken at construction, so callers build the sender once from a
 * Context and then call the method that matches what the player did.
 */
package com.jalrinor.doublediamond.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends the game's Firebase Analytics events: button taps, wins, badge changes and video offers.
 */
public class FirebaseEventSender {

    private final FirebaseAnalytics mFirebaseAnalytics;

    public FirebaseEventSender(Context context) {
        // FirebaseAnalytics.getInstance returns the app-wide analytics instance, so several
        // senders built from different contexts all log into the same stream.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void sendSpinButton() {
        send("spin_button");
    }

    public void sendBetOneButton() {
        send("bet_one_button");
    }

    public void sendBetMaxButton() {
        send("bet_max_button");
    }

    public void sendBetPlusButton() {
        send("bet_plus_button");
    }

    public void sendBetMinusButton() {
        send("bet_minus_button");
    }

    public void sendBuyCoinsButton() {
        send("buy_coins_button");
    }

    public void sendMoreCoinsButton() {
        send("more_coins_button");
    }

    public void sendBuyCoinsOnDialogButton() {
        send("buy_coins_on_dialog_button");
    }

    public void sendBuyCoinsNowZeroCoinsDialogButton() {
        send("buy_coins_zero_coins_dialog_button");
    }

    public void sendBetWatchVideoZeroCoinsDialogButton() {
        send("watch_video_zero_coins_dialog_button");
    }

    public void sendBuyNowButton() {
        send("buy_now_button");
    }

    public void sendFreeCoinsButton() {
        send("free_coins_button");
    }

    public void sendRemoveAdsPositiveButton() {
        send("remove_ads_positive_button");
    }

    public void sendRemoveAdsNegativeButton() {
        send("remove_ads_negative_button");
    }

    public void sendMoreAppsSlider() {
        send("more_apps_slider");
    }

    public void sendVideoAdAccepted() {
        send("video_ad_accepted");
    }

    public void sendVideoAdDeclined() {
        send("video_ad_declined");
    }

    public void sendBigWin() {
        send("big_win");
    }

    public void sendJackpot() {
        send("jackpot");
    }

    public void sendEventForBadgeLevelUp(String badgeName) {
        sendBadge("badge_level_up", badgeName);
    }

    public void sendEventForBadgeLevelDown(String badgeName) {
        sendBadge("badge_level_down", badgeName);
    }

    /**
     * Level up and level down share this path and differ only in the event name, so both carry the
     * badge under the same parameter key.
     */
    private void sendBadge(String event, String badgeName) {
        Bundle params = new Bundle();
        params.putString("badge_name", badgeName);
        mFirebaseAnalytics.logEvent(event, params);
    }

    /**
     * Passing null instead of a Bundle logs the event with no parameters at all.
     */
    private void send(String event) {
        mFirebaseAnalytics.logEvent(event, null);
    }
}
