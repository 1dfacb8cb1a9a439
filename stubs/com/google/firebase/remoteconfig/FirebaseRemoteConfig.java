// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config). There is no Remote
// Config server here: fetch always fails and no remote value is ever held, so every value comes
// from the app's own defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {

    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    private static FirebaseRemoteConfig sInstance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return new Task<>(null, null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        return new Task<>(null, null);
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        return new Task<>(null, new Exception("No Remote Config server is reachable"));
    }

    public Task<Boolean> activate() {
        return new Task<>(false, null);
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        return new FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC);
    }
}
