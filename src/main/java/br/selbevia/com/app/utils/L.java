package br.selbevia.com.app.utils;

import android.util.Log;

/**
 * Short form of the debug log used across the app.
 */
public class L {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
