// Stand-in for Appnext's install referrer receiver (com.appnext.sdk): it only logs the
// referrer it is given.
package com.appnext.appnextsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ReferralReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Appnext", "install referrer " + intent.getStringExtra("referrer"));
    }
}
