package com.jalrinor.doublediamond.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.jalrinor.doublediamond.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical reel showing three of its adapter's items; the middle one sits on the pay line.
 * The position counts items: position p puts item p on the pay line and item p + 1 above it,
 * so a growing position turns the reel downwards. A position ending in .5 leaves the gap
 * between two items, a blank, on the pay line.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 3;

    private WheelViewAdapter mAdapter;
    private View[] mItemViews = new View[0];
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();
    private boolean mCyclic;
    private boolean mStopOnMiddle;
    private double mPosition;

    public WheelView(Context context) {
        super(context);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        mItemViews = new View[adapter.getItemsCount()];
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setCurrentItem(int index) {
        mPosition = wrap(index);
        invalidate();
    }

    /**
     * Makes the next scroll stop half an item off the pay line, showing a blank.
     */
    public void setStopOnMiddle(boolean stopOnMiddle) {
        mStopOnMiddle = stopOnMiddle;
    }

    /**
     * Turns the reel by the given number of items over the given time; a negative count turns it
     * downwards (the position grows by -items).
     */
    public void scroll(int items, int ms) {
        final double start = mPosition;
        final double target = Math.floor(mPosition) - items + (mStopOnMiddle ? 0.5 : 0);
        for (OnWheelScrollListener listener : mScrollingListeners) {
            listener.onScrollingStarted(this);
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ms);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            mPosition = start + (target - start) * (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mPosition = wrap(target);
                invalidate();
                for (OnWheelScrollListener listener : mScrollingListeners) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
        });
        animator.start();
    }

    /**
     * The adapter index of the item on the pay line, or -1 when a blank (or a moving reel) is there.
     */
    public int getCurrentItemPos() {
        if (mPosition != Math.rint(mPosition)) {
            return -1;
        }
        return (int) mPosition;
    }

    private double wrap(double position) {
        int count = mItemViews.length;
        if (!mCyclic || count == 0) {
            return position;
        }
        double wrapped = position % count;
        return wrapped < 0 ? wrapped + count : wrapped;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mItemViews.length;
        if (count == 0 || getHeight() == 0) {
            return;
        }
        int itemHeight = getHeight() / VISIBLE_ITEMS;
        float payLineTop = (getHeight() - itemHeight) / 2f;
        // Item i is drawn (mPosition - i) items below the pay line.
        int top = (int) Math.floor(mPosition) + 2;
        for (int i = top - VISIBLE_ITEMS; i <= top; i++) {
            int index = mCyclic ? Math.floorMod(i, count) : i;
            if (index < 0 || index >= count) {
                continue;
            }
            View item = getItemView(index, itemHeight);
            canvas.save();
            canvas.translate(0, payLineTop + (float) (mPosition - i) * itemHeight);
            item.draw(canvas);
            canvas.restore();
        }
    }

    private View getItemView(int index, int itemHeight) {
        View item = mItemViews[index];
        if (item == null) {
            item = mAdapter.getItem(index, null, null);
            mItemViews[index] = item;
        }
        if (item.getWidth() != getWidth() || item.getHeight() != itemHeight) {
            item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, getWidth(), itemHeight);
        }
        return item;
    }
}
