/*
 * Pays the daily bonus from a dialog that can't be cancelled. The amount comes from remote config
 * at creation and is both shown and paid. A collect tap credits the session only while the
 * shared-preferences pending flag is set, then clears that flag and updates the related ones. The
 * dialog never dismisses itself: each tap broadcasts closeDailyBonus and leaves closing to the
 * receiver.
 */
package com.jalrinor.doublediamond.dialogs.dailyBonus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrinor.doublediamond.BigNumber;
import com.jalrinor.doublediamond.R;
import com.jalrinor.doublediamond.dialogs.BasePopupableDialog;
import com.jalrinor.doublediamond.remoteconfig.RemoteConfigManager;
import com.jalrinor.doublediamond.utils.Session;
import com.jalrinor.doublediamond.utils.SharedPreferencesManager;

/**
 * Pays the pending daily bonus. MainActivity closes it when told "closeDailyBonus".
 */
public class DailyBonusDialog extends BasePopupableDialog {

    /**
     * Kept so unsubscribeFromListeners can clear its click listener.
     */
    private Button mCollectButton;

    public DailyBonusDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_daily_bonus);
        setCancelable(false);

        int bonusAmount = RemoteConfigManager.getInstance().getDailyBonusAmount();
        TextView bonusText = findViewById(R.id.text_daily_bonus);
        bonusText.setText(getContext().getString(R.string.daily_bonus_text, bonusAmount));

        mCollectButton = findViewById(R.id.btn_collect_daily_bonus);
        // The captured amount is the one shown, so the payout matches the text even if the config
        // changes later.
        mCollectButton.setOnClickListener(v -> collect(bonusAmount));
    }

    /**
     * Pays only while the bonus is pending, so a second tap before the dialog closes pays nothing.
     */
    private void collect(int bonusAmount) {
        Context context = getContext();
        SharedPreferencesManager manager = new SharedPreferencesManager(context);
        if (manager.getIsDailyBonusPending()) {
            Session.getInstance(context).addCredits(new BigNumber(bonusAmount));
            manager.setIsDailyBonusPending(false);
            // These two flags change only on a tap that pays.
            manager.setWasCollectedTheDayBefore(true);
            manager.setOpenFirstTime(false);
        }
        // Sent on every tap, paid or not, so a repeat tap still asks the receiver to close the
        // dialog.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("closeDailyBonus"));
    }

    public void unsubscribeFromListeners() {
        // Null before onCreate has run.
        if (mCollectButton != null) {
            mCollectButton.setOnClickListener(null);
        }
    }
}
