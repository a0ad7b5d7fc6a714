package br.selbevia.com.app.views;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A line between list rows; orientation 1 is vertical.
 */
public class DividerItemListDecoration extends DividerItemDecoration {

    public DividerItemListDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
