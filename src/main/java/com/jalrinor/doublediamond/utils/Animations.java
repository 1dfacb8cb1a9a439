package com.jalrinor.doublediamond.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalrinor.doublediamond.R;

/**
 * View animations of the main screen.
 */
public class Animations {

    private final Context mContext;

    public Animations(Context context) {
        mContext = context;
    }

    /**
     * Shows the view, fading it in.
     */
    public void fadeIn(View view) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
    }

    /**
     * A blink that fades out and back in, each way taking the given time, until cleared.
     */
    public Animation blinkTimerAnimation(int ms) {
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.blink);
        animation.setDuration(ms);
        return animation;
    }
}
