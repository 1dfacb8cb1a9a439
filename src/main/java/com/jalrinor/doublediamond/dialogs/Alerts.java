/*
 * Builds and shows AlertDialogs on the given context. Most are notices with one OK button that
 * only closes them. A rate prompt offers a positive button that opens the store link taken from
 * resources.
 */
package com.jalrinor.doublediamond.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalrinor.doublediamond.R;

/**
 * The game's plain alerts, each with the app's name as its title unless given one.
 */
public class Alerts {

    private final Context mContext;

    public Alerts(Context context) {
        mContext = context;
    }

    public void showNoInternetAlert() {
        showSimpleAlert(mContext.getString(R.string.no_internet), mContext.getString(R.string.app_name));
    }

    public void showSorryNoMoreVideosDialog() {
        showSimpleAlert(mContext.getString(R.string.alert_no_more_videos), mContext.getString(R.string.app_name));
    }

    /**
     * The message comes before the title. A null listener leaves the OK button only closing the
     * dialog.
     */
    public void showSimpleAlert(String message, String title) {
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.popup_ok, null)
                .show();
    }

    /**
     * The positive answer opens the game's store page.
     */
    public void showRateAlert() {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.alert_rate_title)
                .setMessage(R.string.alert_rate_message)
                .setPositiveButton(R.string.alert_rate_now, (dialog, which) -> {
                    Uri storePage = Uri.parse(mContext.getString(R.string.play_store_link));
                    // ACTION_VIEW on the parsed link lets the system choose the app that opens it.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, storePage));
                })
                .setNegativeButton(R.string.popup_not_now, null)
                .show();
    }
}
