/*
 * Shows the too-large-bet message with a buy coins button. A tap calls the buy coins listener, if
 * one is set, and then dismisses. The dialog stays cancelable, so backing out closes it without
 * buying.
 */
package com.jalrinor.doublediamond.dialogs.bettoolarge;

import android.content.Context;
import android.os.Bundle;

import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.dialogs.MessageDialog;
import com.jalrinor.doublediamond.iap.OnBuyCoinsListener;

/**
 * Says the bet is larger than the credits and offers to buy coins.
 */
public class BetTooLargeDialog extends MessageDialog {

    /**
     * Null leaves the button as a plain close button.
     */
    private OnBuyCoinsListener mOnBuyCoinsListener;

    public BetTooLargeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showMessage(getContext().getString(R.string.bet_too_large), R.string.popup_buy_coins)
                .setOnClickListener(v -> {
                    // The listener runs while the dialog is still showing, before dismiss starts.
                    if (mOnBuyCoinsListener != null) {
                        mOnBuyCoinsListener.onBuyCoins();
                    }
                    dismiss();
                });
    }

    public void setOnBuyCoinsListener(OnBuyCoinsListener onBuyCoinsListener) {
        mOnBuyCoinsListener = onBuyCoinsListener;
    }
}
