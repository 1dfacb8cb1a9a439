/*
 * Uses the message layout with both buttons: the positive one means watch now, and the negative
 * one, made visible here, means not now. Each tap goes through answer, which reports the choice
 * and dismisses.
 */
package com.jalrinor.doublediamond.dialogs.rewardedvideo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.dialogs.MessageDialog;

/**
 * Offers a rewarded video. It can't be cancelled, so the player answers "watch now" or "not now".
 */
public class WatchRewardedVideoDialog extends MessageDialog {

    private OnWatchRewardedVideoListener mListener;

    public WatchRewardedVideoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so the only ways out are the two buttons.
        setCancelable(false);
        showMessage(getContext().getString(R.string.watch_video_offer), R.string.popup_watch_now)
                .setOnClickListener(v -> answer(true));
        // Made visible here, since showMessage sets up only the positive button.
        Button btnNotNow = findViewById(R.id.btn_negative);
        btnNotNow.setVisibility(View.VISIBLE);
        btnNotNow.setOnClickListener(v -> answer(false));
    }

    private void answer(boolean watchNow) {
        // With a listener set, exactly one of onWatchNow and onNotNow runs per tap.
        if (mListener != null && watchNow) {
            mListener.onWatchNow();
        } else if (mListener != null) {
            mListener.onNotNow();
        }
        // Dismisses in every case, listener or not.
        dismiss();
    }

    public void setOnDialogShowVideoListener(OnWatchRewardedVideoListener listener) {
        mListener = listener;
    }

    @Override
    public void detachListeners() {
        mListener = null;
    }
}
