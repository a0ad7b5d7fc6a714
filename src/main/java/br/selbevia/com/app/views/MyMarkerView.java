/*
 * Sets the chart marker's text to the touched period's date, minimum and maximum, finding the
 * period by using the entry's x value as an index into the list given at construction.
 */
package br.selbevia.com.app.views;

import android.content.Context;
import android.widget.TextView;

import br.selbevia.com.app.R;
import br.selbevia.com.app.data.entity.DolarPeriod;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * The chart's marker: shows the date, minimum and maximum of the period under the finger.
 */
public class MyMarkerView extends MarkerView {

    private final List<DolarPeriod> periods;
    private final TextView txtMarker;

    public MyMarkerView(Context context, int layoutResource, List<DolarPeriod> periods) {
        super(context, layoutResource);
        this.periods = periods;
        txtMarker = findViewById(R.id.txtMarker);
    }

    @Override
    public void refreshContent(Entry e) {
        // The cast truncates, so x 2.7 reads periods[2]; each entry's x must be a valid position
        // in the list.
        DolarPeriod period = periods.get((int) e.getX());
        txtMarker.setText(period.getDate() + ": " + period.getMin() + " - " + period.getMax());
    }
}
