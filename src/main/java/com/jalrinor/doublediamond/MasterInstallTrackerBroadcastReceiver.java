/*
 * Fans each install broadcast out to three third-party referrer receivers, in a fixed order:
 * GetSocial, then AppsFlyer, then Appnext. It does this by creating a fresh instance of each
 * receiver and handing it the same context and intent.
 */
package com.jalrinor.doublediamond;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.appnext.appnextsdk.ReferralReceiver;
import com.appsflyer.SingleInstallBroadcastReceiver;

import im.getsocial.sdk.invites.InstallReferrerReceiver;

/**
 *  Forwards every install broadcast to each of the install trackers:
 *      - GetSocial
 *      - AppsFlyer
 *      - Appnext
 */
public class MasterInstallTrackerBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A new receiver object is built for every broadcast, so no receiver keeps state from one
        // call to the next.
        new InstallReferrerReceiver().onReceive(context, intent);
        new SingleInstallBroadcastReceiver().onReceive(context, intent);
        new ReferralReceiver().onReceive(context, intent);
    }
}
