/*
 * Stand-in for Google Analytics (Play services, which Robolectric has not): sends nothing.
 */
package com.google.android.gms.analytics;

public class Tracker {

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void enableAutoActivityTracking(boolean enabled) {
    }
}
