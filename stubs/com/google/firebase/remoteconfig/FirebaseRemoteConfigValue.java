// Stand-in for Firebase Remote Config's value type (com.google.firebase:firebase-config).
package com.google.firebase.remoteconfig;

/**
 * Offers only asString and getSource, unlike the library's value type, which also has asLong,
 * asDouble, asBoolean and asByteArray.
 */
public class FirebaseRemoteConfigValue {

    private final String mValue;
    private final int mSource;

    FirebaseRemoteConfigValue(String value, int source) {
        mValue = value;
        mSource = source;
    }

    public String asString() {
        return mValue;
    }

    public int getSource() {
        return mSource;
    }
}
