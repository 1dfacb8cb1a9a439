/*
 * Robolectric tests that check the order of events a rewarded video and an interstitial report
 * when shown through a PopupContainer. Each helper builds an ad whose mediation listener appends
 * event names to mEvents, and showQueued adds a "dismissed" entry when the container tells its
 * caller to move on. Each test compares the whole recorded list.
 */
package com.jalrinor.doublediamond.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.jalrinor.doublediamond.dialogs.queue.PopupContainer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdsTest {

    private Activity mActivity;
    /**
     * Shared event log, in call order. JUnit builds a new instance for each test, so every test
     * starts with an empty list.
     */
    private final List<String> mEvents = new ArrayList<>();

    @Before
    public void setUp() {
        // The ad classes are built on an Activity, so a fully set-up one is created before each
        // test.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The listeners detach on close, as the callers' do. */
    private RewardedVideo rewardedVideo(String adUnitId) {
        RewardedVideo video = new RewardedVideo(mActivity, adUnitId);
        video.setMediationListener(new OnRewardedVideoListener() {
            @Override
            public void onRewarded() {
                mEvents.add("rewarded");
            }

            @Override
            public void onFailedToLoad() {
                mEvents.add("failed");
            }

            @Override
            public void onClosed() {
                mEvents.add("closed");
                video.detachListeners();
            }
        });
        return video;
    }

    private Interstitial interstitial(String adUnitId) {
        Interstitial interstitial = new Interstitial(mActivity, adUnitId);
        // The interstitial listener has a single method, so only its close can be recorded.
        interstitial.setMediationListener(() -> {
            mEvents.add("closed");
            interstitial.detachListeners();
        });
        return interstitial;
    }

    private void showQueued(PopupContainer container) {
        container.showPopup(() -> mEvents.add("dismissed"));
        // Runs everything posted to the main looper, so callbacks that the ad or container post
        // arrive before the assertions read mEvents.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rewardedVideoRewardsBeforeClosingAndThenLetsTheQueueMoveOn() {
        // The reward must be recorded before the close, and the queue's "dismissed" must come
        // last.
        showQueued(new PopupContainer(rewardedVideo("rewarded-unit"), 4));

        assertEquals(Arrays.asList("rewarded", "closed", "dismissed"), mEvents);
    }

    /** The failure handler queues a fallback and drains the queue itself, so the queue is not told. */
    @Test
    public void rewardedVideoThatFailsToLoadReportsOnlyTheFailure() {
        // The missing "dismissed" entry shows the container's dismiss callback never ran on this
        // path.
        showQueued(new PopupContainer(rewardedVideo(""), 4));

        assertEquals(Arrays.asList("failed"), mEvents);
    }

    @Test
    public void queuedInterstitialMovesTheQueueOnWhenClosedOrWhenNoAdLoads() {
        showQueued(new PopupContainer(interstitial("interstitial-unit"), 2));
        assertEquals(Arrays.asList("closed", "dismissed"), mEvents);

        // Both cases share one list, so it is emptied before the second run.
        mEvents.clear();
        // Unlike the rewarded failure, an interstitial that never loads still moves the queue on,
        // without a "closed" event.
        showQueued(new PopupContainer(interstitial(""), 2));
        assertEquals(Arrays.asList("dismissed"), mEvents);
    }
}
