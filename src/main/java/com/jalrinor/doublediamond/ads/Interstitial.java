package com.jalrinor.doublediamond.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jalrinor.doublediamond.dialogs.queue.OnPopupableDismissListener;
import com.jalrinor.doublediamond.dialogs.queue.Popupable;

/**
 * A full-screen ad for one unit id. play() shows it as soon as it has loaded; an ad is used once,
 * so the next play() loads a new one. The context must be an Activity, which shows the ad.
 * Queued, it tells the queue when it closes or when it could not load or show.
 */
public class Interstitial implements Popupable {

    private static final String TAG = "Interstitial";

    private final Context mContext;
    private final String mAdUnitId;
    private OnInterstitialListener mMediationListener;
    private OnPopupableDismissListener mOnPopupableDismissListener;
    private InterstitialAd mInterstitialAd;
    private boolean mLoading;
    private boolean mPlayWhenLoaded;

    public Interstitial(Context context, String adUnitId) {
        mContext = context;
        mAdUnitId = adUnitId;
    }

    public void setMediationListener(OnInterstitialListener listener) {
        mMediationListener = listener;
    }

    public void preload() {
        if (mLoading || mInterstitialAd != null) {
            return;
        }
        mLoading = true;
        InterstitialAd.load(mContext, mAdUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                mLoading = false;
                mInterstitialAd = ad;
                if (mPlayWhenLoaded) {
                    show();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                mLoading = false;
                Log.d(TAG, mAdUnitId + " failed to load: " + error);
                if (mPlayWhenLoaded) {
                    finish(false);
                }
            }
        });
    }

    public void play() {
        mPlayWhenLoaded = true;
        if (mInterstitialAd != null) {
            show();
        } else {
            preload();
        }
    }

    @Override
    public void showPopup(OnPopupableDismissListener onPopupableDismissListener) {
        mOnPopupableDismissListener = onPopupableDismissListener;
        play();
    }

    private void show() {
        InterstitialAd ad = mInterstitialAd;
        mInterstitialAd = null;
        mPlayWhenLoaded = false;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                finish(true);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                Log.d(TAG, mAdUnitId + " failed to show: " + error);
                finish(false);
            }
        });
        ad.show((Activity) mContext);
    }

    /**
     * Only an ad that was seen counts as closed; the queue moves on either way. The queue's
     * listener is taken first, as onClosed handlers call detachListeners.
     */
    private void finish(boolean closed) {
        OnPopupableDismissListener listener = mOnPopupableDismissListener;
        mOnPopupableDismissListener = null;
        mPlayWhenLoaded = false;
        if (closed && mMediationListener != null) {
            mMediationListener.onClosed();
        }
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /**
     * Full-screen ads run in the SDK's own activity, which pauses with the app; nothing to do.
     */
    public void pause(Context context) {
    }

    /**
     * A pending play is dropped and the queue is no longer told; the mediation listener stays, so
     * a later play() still reports its close.
     */
    @Override
    public void detachListeners() {
        mPlayWhenLoaded = false;
        mOnPopupableDismissListener = null;
    }
}
