/*
 * Builds on the badge layout by showing the bonus line and turning the button into a collect
 * button. A tap hands the bonus to the listener at most once per dialog, guarded by mCollected,
 * and dismisses in every case.
 */
package com.jalrinor.doublediamond.dialogs.badgechanged;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrinor.doublediamond.R;

/**
 * Announces a new badge. It can't be cancelled: its collect button pays the badge's bonus once,
 * then closes it.
 */
public class BadgeUpDialog extends BadgeChangedDialog {

    private OnBadgeUpBonusCollectListener mOnBadgeUpBonusCollectListener;
    /**
     * Set on the first paying tap and never reset, so the same dialog pays once.
     */
    private boolean mCollected;

    public BadgeUpDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        Button btnCollect = showBadge(R.string.badge_up_title);

        TextView bonus = findViewById(R.id.txt_badge_bonus);
        bonus.setText(getContext().getString(R.string.badge_up_bonus, mBadge.getBonusCredits().toString()));
        bonus.setVisibility(View.VISIBLE);

        btnCollect.setText(R.string.badge_up_collect);
        btnCollect.setOnClickListener(v -> {
            // A second tap before the dialog is gone pays nothing.
            if (!mCollected && mOnBadgeUpBonusCollectListener != null) {
                mCollected = true;
                mOnBadgeUpBonusCollectListener.onBadgeUpBonusCollected(mBadge.getBonusCredits().copy());
            }
            // Dismisses even with no listener, so the player can still close a dialog that can't
            // be cancelled.
            dismiss();
        });
    }

    public void setOnBadgeUpBonusCollectListener(OnBadgeUpBonusCollectListener listener) {
        mOnBadgeUpBonusCollectListener = listener;
    }

    @Override
    public void detachListeners() {
        // After this a tap only dismisses; mCollected stays as it was.
        mOnBadgeUpBonusCollectListener = null;
    }
}
