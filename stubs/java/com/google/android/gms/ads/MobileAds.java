/*
 * Stand-in for the Google Mobile Ads service (Play services, which Robolectric has not): shows no
 * ad and only keeps the last request.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
