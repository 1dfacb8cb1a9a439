package com.jalrinor.doublediamond.wheel;

/**
 * Told when a {@link WheelView} starts and ends a scroll.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
