/*
 * Stand-in for the device's Google Play services check (Robolectric has none): services are always
 * available.
 */
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}
