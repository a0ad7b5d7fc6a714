/*
 * Stand-in for Firebase (Play services, which Robolectric has not).
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static Context context;

    public static FirebaseApp initializeApp(Context context) {
        FirebaseApp.context = context.getApplicationContext();
        return new FirebaseApp();
    }

    public static Context getContext() {
        return context;
    }
}
