/*
 * Returns the app's own versionName from PackageManager. A NameNotFoundException for its own
 * package is rethrown as IllegalStateException.
 */
package com.jalrinor.doublediamond.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersion {

    private final Context mContext;

    public AppVersion(Context context) {
        mContext = context;
    }

    /**
     * The installed version name, such as "1.0".
     */
    public String getCurrentAppVersion() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
