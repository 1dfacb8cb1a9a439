package com.jalrinor.doublediamond.bonustimer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The bonus timer's alarm, for a countdown that ends while the game is closed.
 */
public class BonusTimerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BonusTimer.markFinished(context);
    }
}
