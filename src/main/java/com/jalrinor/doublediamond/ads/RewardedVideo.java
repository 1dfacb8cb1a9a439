package com.jalrinor.doublediamond.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.jalrinor.doublediamond.dialogs.queue.OnPopupableDismissListener;
import com.jalrinor.doublediamond.dialogs.queue.Popupable;

/**
 * A rewarded video for one unit id, loaded on play() and shown once loaded. The context must be
 * an Activity, which shows the video. onRewarded comes before onClosed when the video was watched
 * to the end. Queued, it tells the queue when it closes; when it cannot load or show, it tells
 * only onFailedToLoad, whose handler takes over the queue (it queues a fallback and drains).
 */
public class RewardedVideo implements Popupable {

    private static final String TAG = "RewardedVideo";

    private final Context mContext;
    private final String mAdUnitId;
    private OnRewardedVideoListener mMediationListener;
    private OnPopupableDismissListener mOnPopupableDismissListener;
    private boolean mLoading;
    private boolean mPlaying;

    public RewardedVideo(Context context, String adUnitId) {
        mContext = context;
        mAdUnitId = adUnitId;
    }

    public void setMediationListener(OnRewardedVideoListener listener) {
        mMediationListener = listener;
    }

    public void play() {
        mPlaying = true;
        if (mLoading) {
            return;
        }
        mLoading = true;
        RewardedAd.load(mContext, mAdUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                mLoading = false;
                if (mPlaying) {
                    show(ad);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                mLoading = false;
                Log.d(TAG, mAdUnitId + " failed to load: " + error);
                if (mPlaying) {
                    fail();
                }
            }
        });
    }

    @Override
    public void showPopup(OnPopupableDismissListener onPopupableDismissListener) {
        mOnPopupableDismissListener = onPopupableDismissListener;
        play();
    }

    private void show(RewardedAd ad) {
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Taken first, as onClosed handlers call detachListeners.
                OnPopupableDismissListener listener = mOnPopupableDismissListener;
                mOnPopupableDismissListener = null;
                mPlaying = false;
                if (mMediationListener != null) {
                    mMediationListener.onClosed();
                }
                if (listener != null) {
                    listener.onDismissed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                Log.d(TAG, mAdUnitId + " failed to show: " + error);
                fail();
            }
        });
        ad.show((Activity) mContext, rewardItem -> {
            if (mMediationListener != null) {
                mMediationListener.onRewarded();
            }
        });
    }

    private void fail() {
        mPlaying = false;
        mOnPopupableDismissListener = null;
        if (mMediationListener != null) {
            mMediationListener.onFailedToLoad();
        }
    }

    /**
     * Full-screen ads run in the SDK's own activity, which pauses and resumes with the app;
     * nothing to do here.
     */
    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    /**
     * A pending play is dropped and the queue is no longer told; the mediation listener stays, so
     * the video can be played again.
     */
    @Override
    public void detachListeners() {
        mPlaying = false;
        mOnPopupableDismissListener = null;
    }
}
