/*
 * Offers the timer bonus with claim and later buttons and no way to cancel. The amount shown comes
 * from remote config when the dialog is first created. Each button dismisses first and then tells
 * the listener which choice was made. The dialog itself pays nothing; paying is left to
 * onClaimBonusTimer.
 */
package com.jalrinor.doublediamond.dialogs.bonustimerdialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.bonustimer.OnBonusTimerClaimListener;
import com.jalrinor.doublediamond.dialogs.BasePopupableDialog;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;

/**
 * Offers the timer bonus: claim it now or later.
 */
public class BonusTimerDialog extends BasePopupableDialog {

    /**
     * Null makes both buttons only dismiss.
     */
    private OnBonusTimerClaimListener mOnBonusTimerClaimListener;

    public BonusTimerDialog(Context context) {
        super(context);
    }

    public void setOnBonusTimerClaimListener(OnBonusTimerClaimListener listener) {
        mOnBonusTimerClaimListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bonus_timer);
        // Not cancelable, so the player must pick one of the two buttons.
        setCancelable(false);

        // Read once, since onCreate runs once per dialog instance; a changed config won't update a
        // dialog already built.
        int bonusAmount = RemoteConfigManager.getInstance().getBonusTimerBonusAmount();
        TextView bonusText = findViewById(R.id.text_bonus_timer_ready);
        bonusText.setText(getContext().getString(R.string.bonus_timer_ready, bonusAmount));

        findViewById(R.id.btn_claim_bonus_timer).setOnClickListener(v -> {
            dismiss();
            if (mOnBonusTimerClaimListener != null) {
                mOnBonusTimerClaimListener.onClaimBonusTimer();
            }
        });
        findViewById(R.id.btn_later_bonus_timer).setOnClickListener(v -> {
            dismiss();
            if (mOnBonusTimerClaimListener != null) {
                mOnBonusTimerClaimListener.onPostponeClaimBonusTimer();
            }
        });
    }
}
