/*
 * Reads the current version string from a store page on a background thread and delivers it to a
 * listener on the UI thread. Both setters must be called before execute. The result is null on any
 * failure.
 */
package com.jalrinor.doublediamond.utils;

import android.os.AsyncTask;

import com.jalrinor.doublediamond.dialogs.updateavailable.OnVersionReceiveListener;

import org.jsoup.Jsoup;

public class VersionChecker extends AsyncTask<Void, Void, String> {


    private OnVersionReceiveListener mOnVersionReceiveListener;

    private String mStoreAppUrl;

    private static final String SOFTWARE_VERSION = "softwareVersion";
    private static final String ITEMPROP = "itemprop";

    @Override
    protected String doInBackground(Void... params) {

        String newVersion = null;

        try {
            // Takes the text of the first element whose itemprop is softwareVersion. If none
            // exists, first() returns null and text() throws, and the catch handles that like a
            // network error, leaving null.
            newVersion = Jsoup.connect(mStoreAppUrl)
                    .get()
                    .getElementsByAttributeValue(ITEMPROP, SOFTWARE_VERSION)
                    .first()
                    .text();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newVersion;
    }


    @Override
    protected void onPostExecute(String onlineVersion) {
        // The listener must accept a null version.
        mOnVersionReceiveListener.onVersionReceived(onlineVersion);
    }


    public void setOnVersionReceiveListener(OnVersionReceiveListener onVersionReceiveListener) {
        mOnVersionReceiveListener = onVersionReceiveListener;
    }

    public void setStoreAppUrl(String storeAppUrl) {
        mStoreAppUrl = storeAppUrl;
    }
}
