// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common), which is not served
// here: initialising only records that it was done.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp sDefaultApp;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (sDefaultApp == null) {
            sDefaultApp = new FirebaseApp();
        }
        return sDefaultApp;
    }
}
