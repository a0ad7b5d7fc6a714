/*
 * Stand-in for the MPAndroidChart chart renderer, which is not served here: it keeps what it is
 * given, so the screen and a test can read it, and draws nothing.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
