/*
 * Shows how many coins a purchase added, with an OK button that only dismisses.
 */
package com.jalrinor.doublediamond.dialogs.coinspurchased;

import android.content.Context;
import android.os.Bundle;

import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.dialogs.MessageDialog;

/**
 * Confirms the coins a purchase added.
 */
public class CoinsPurchasedAlertDialog extends MessageDialog {

    /**
     * Read in onCreate, which runs on the first show, so setAmountOfCoins must come before it;
     * left unset, the message shows 0.
     */
    private int mAmountOfCoins;

    public CoinsPurchasedAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showMessage(getContext().getString(R.string.coins_purchased, mAmountOfCoins), R.string.popup_ok)
                .setOnClickListener(v -> dismiss());
    }

    public void setAmountOfCoins(int amountOfCoins) {
        mAmountOfCoins = amountOfCoins;
    }
}
