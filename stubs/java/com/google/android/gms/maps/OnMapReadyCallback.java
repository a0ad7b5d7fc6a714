/*
 * Stand-in for the Google Maps renderer (Play services, which Robolectric has not): draws no map
 * and keeps the markers, camera, map type and settings it is given.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
