/*
 * Stand-in for the MPAndroidChart chart renderer, which is not served here: it keeps what it is
 * given, so the screen and a test can read it, and draws nothing.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

/**
 * The view shown over the entry under the finger; refreshContent fills it for that entry.
 */
public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public void refreshContent(Entry e) {
    }
}
