/*
 * Stand-in for Firebase (Play services, which Robolectric has not).
 */
package com.google.firebase.iid;

import android.content.SharedPreferences;

import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * The install's id: made once and kept in the app's preferences.
 */
public class FirebaseInstanceId {

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId();
    }

    public String getToken() {
        SharedPreferences preferences = FirebaseApp.getContext().getSharedPreferences("firebase_iid", 0);
        if (!preferences.contains("token")) {
            preferences.edit().putString("token", UUID.randomUUID().toString()).apply();
        }
        return preferences.getString("token", null);
    }
}
