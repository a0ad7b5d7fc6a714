/*
 * Stand-in for the Google Mobile Ads service (Play services, which Robolectric has not): shows no
 * ad and only keeps the last request.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
