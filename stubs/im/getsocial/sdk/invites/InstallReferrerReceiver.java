// Stand-in for GetSocial's install referrer receiver (im.getsocial:getsocial-sdk): it only logs the
// referrer it is given.
package im.getsocial.sdk.invites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("GetSocial", "install referrer " + intent.getStringExtra("referrer"));
    }
}
