/*
 * Stand-in for the Google Maps renderer (Play services, which Robolectric has not): draws no map
 * and keeps the markers, camera, map type and settings it is given.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {

    public final LatLng target;
    public final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
