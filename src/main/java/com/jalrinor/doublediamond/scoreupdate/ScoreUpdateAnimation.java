/*
 * Animates a step counter from 0 to 1000 over 1.5 seconds, and on each frame sets the text view to
 * the BigNumber at that point between the bounds given to setRange. Each update call first stops
 * the previous animator, so only one runs per instance. The listener is told on a natural end.
 * stopAnimation detaches it first, because cancelling an Android animator also fires
 * onAnimationEnd.
 */
package com.jalrinor.doublediamond.scoreupdate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.jalrinor.doublediamond.BigNumber;
import com.jalrinor.doublediamond.ScoreTextView;

/**
 * Counts a ScoreTextView up from one value to another, then tells its listener.
 */
public class ScoreUpdateAnimation {

    private static final int DURATION_MS = 1500;

    private static final int STEPS = 1000;

    private final OnScoreUpdateListener mListener;

    private BigNumber mFrom = BigNumber.ZERO;

    private BigNumber mTo = BigNumber.ZERO;

    private ValueAnimator mAnimator;

    public ScoreUpdateAnimation(OnScoreUpdateListener listener) {
        mListener = listener;
    }

    public void setRange(BigNumber from, BigNumber to) {
        mFrom = from.copy();
        mTo = to.copy();
    }

    public void update(final ScoreTextView textView) {
        stopAnimation();
        mAnimator = ValueAnimator.ofInt(0, STEPS);
        mAnimator.setDuration(DURATION_MS);
        mAnimator.addUpdateListener(animation -> {
            // from + (to - from) * step / STEPS; the last step shows the target exactly.
            BigNumber value = mTo.copy();
            value.subtract(mFrom);
            // Example: from 100 to 600 at step 500 gives 500 * 500 / 1000 + 100 = 350.
            value.multiply(new BigNumber((int) animation.getAnimatedValue()));
            value.divide(new BigNumber(STEPS));
            value.add(mFrom);
            textView.setText(value);
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mListener.onScoresUpdateFinished();
            }
        });
        mAnimator.start();
    }

    /**
     * Stops a running count-up where it is, without telling the listener.
     */
    public void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }
}
