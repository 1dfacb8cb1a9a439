/*
 * Checks that popups wrapped in PopupContainer come out of a PriorityQueue in priority order and
 * are shown one at a time. showPopupable polls the next container and shows it. Its dismiss
 * callback cleans that container up and calls showPopupable again, so the queue advances only on a
 * dismissal. When poll finds nothing, mQueueDrained is set. The test taps each dialog's button and
 * checks which dialog is showing next.
 */
package com.jalrinor.doublediamond.dialogs.queue;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.dialogs.coinspurchased.CoinsPurchasedAlertDialog;
import com.jalrinor.doublediamond.dialogs.rewardedvideo.WatchRewardedVideoDialog;
import com.jalrinor.doublediamond.dialogs.zerocoins.ZeroCoinsBonusDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.PriorityQueue;
import java.util.Queue;

@RunWith(RobolectricTestRunner.class)
public class PopupQueueTest {

    /**
     * PriorityQueue orders the containers through their own comparison. The test shows that
     * priority 1 is shown before 3, and 3 before 5.
     */
    private final Queue<PopupContainer> mQueue = new PriorityQueue<>();
    private boolean mQueueDrained;

    /** As MainActivity.showPopupable: one popup at a time, the next when it is dismissed. */
    private void showPopupable() {
        final PopupContainer container = mQueue.poll();
        // poll returns null on an empty queue, which is the only place the drained flag is set.
        if (container == null) {
            mQueueDrained = true;
            return;
        }
        container.showPopup(() -> {
            // The finished container is cleaned up before the next one is shown, because the
            // recursive call comes last.
            container.detachListeners();
            container.releasePopupable();
            showPopupable();
        });
    }

    private static void tap(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsByPriorityAndMovesOnWhenEachIsDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WatchRewardedVideoDialog video = new WatchRewardedVideoDialog(activity);
        ZeroCoinsBonusDialog bonus = new ZeroCoinsBonusDialog(activity);
        CoinsPurchasedAlertDialog purchased = new CoinsPurchasedAlertDialog(activity);
        // The containers are added in the reverse of their display order, so the order shown must
        // come from the queue's sorting, not from insertion.
        mQueue.add(new PopupContainer(bonus, 5));
        mQueue.add(new PopupContainer(video, 3));
        mQueue.add(new PopupContainer(purchased, 1));

        showPopupable();
        assertTrue(purchased.isShowing());
        assertFalse(video.isShowing() || bonus.isShowing());

        tap(purchased, R.id.btn_positive);
        assertFalse(purchased.isShowing());
        assertTrue(video.isShowing());
        assertFalse(bonus.isShowing());

        tap(video, R.id.btn_negative);
        assertTrue(bonus.isShowing());
        // The queue is not drained while its last popup is still showing; only that popup's
        // dismissal triggers the empty poll.
        assertFalse(mQueueDrained);

        tap(bonus, R.id.btn_zero_coins_bonus_ok);
        assertFalse(bonus.isShowing());
        assertTrue(mQueueDrained);
    }
}
