/*
 * Makes an image button pulse by animating its alpha from full to half and back, without end. glow
 * starts the loop and stop clears it.
 */
package com.jalrinor.doublediamond.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;

/**
 * Pulses a button: it dims and brightens again once per interval until stopped.
 */
public class ImgViewGlower {

    private final ImageButton mButton;

    private final long mHalfPulseMs;

    public ImgViewGlower(ImageButton button, double seconds) {
        mButton = button;
        // A full pulse lasts the given seconds, split in two halves. For example, 2 seconds gives
        // 1000 ms to fade and 1000 ms to return, because REVERSE plays every second pass
        // backwards.
        mHalfPulseMs = (long) (seconds * 500);
    }

    public void glow() {
        Animation pulse = new AlphaAnimation(1f, 0.5f);
        pulse.setDuration(mHalfPulseMs);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        mButton.startAnimation(pulse);
    }

    public void stop() {
        mButton.clearAnimation();
    }
}
