package com.jalrinor.doublediamond.dialogs.betincreaseddialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalrinor.doublediamond.BigNumber;
import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.abbreviation.BetAbbreviator;
import com.jalrinor.doublediamond.dialogs.MessageDialog;

/**
 * Announces the new maximum bet and offers to bet it and spin at once.
 */
public class BetIncreasedDialog extends MessageDialog {

    private final long mNewBet;
    private OnBetIncreasedDialogListener mOnBetIncreasedDialogListener;

    public BetIncreasedDialog(Context context, long newBet) {
        super(context);
        mNewBet = newBet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String bet = new BetAbbreviator().abbreviate(new BigNumber(mNewBet));
        showMessage(getContext().getString(R.string.bet_increased, bet), R.string.bet_max_and_spin)
                .setOnClickListener(v -> {
                    OnBetIncreasedDialogListener listener = mOnBetIncreasedDialogListener;
                    dismiss();
                    // The spin starts after the popup queue has handled the dismissal, which
                    // re-enables the game buttons when the queue is empty.
                    if (listener != null) {
                        new Handler(Looper.getMainLooper()).post(listener::onBetMaxAndSpin);
                    }
                });
    }

    public void setOnBetIncreasedDialogListener(OnBetIncreasedDialogListener listener) {
        mOnBetIncreasedDialogListener = listener;
    }

    @Override
    public void detachListeners() {
        mOnBetIncreasedDialogListener = null;
    }
}
