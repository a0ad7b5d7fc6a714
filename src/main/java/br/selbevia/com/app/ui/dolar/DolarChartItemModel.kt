/*
 * Draws a list of DolarPeriod values as a two-series line chart inside an Epoxy view. Epoxy sets
 * the list, then calls useProps. useProps turns each period into min and max entries keyed by list
 * position and styles the chart. It also attaches a marker and x-axis labels that look up dates by
 * that same position. The chart comes from the layout inflated in init.
 */
package br.selbevia.com.app.ui.dolar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import br.selbevia.com.app.R
import br.selbevia.com.app.data.entity.DolarPeriod
import br.selbevia.com.app.extensions.date
import br.selbevia.com.app.views.MyMarkerView

import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

@ModelView(
    autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT
)
class DolarChartItemModel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Periods in chart order; each entry's x value is its index in this list, and the axis labels
     * depend on that.
     */
    @ModelProp
    lateinit var dolar: List<DolarPeriod>

    @CallbackProp
    @JvmField
    var clickListener: ((DolarPeriod) -> Unit)? = null

    init {
        inflate(context, R.layout.dolar_chart_item_view, this)
    }


    @AfterPropsSet
    fun useProps() {
        // Both lists use the list index as x, so point 3 of min and point 3 of max come from the
        // same period.
        val min = arrayListOf<Entry>()
        val max = arrayListOf<Entry>()
        dolar.forEachIndexed { index, period ->
            val indexF = index.toFloat()

            // forEachIndexed is inline, so this return exits useProps itself: one period with a
            // null min or max stops the whole chart update, not just that point.
            period.min?.let {
                min.add(Entry(indexF, it.toFloat()))
            } ?: return

            period.max?.let {
                max.add(Entry(indexF, it.toFloat()))
            } ?: return
        }


        val maxDataSet = LineDataSet(max, "Máx.").apply {
            this.color = ContextCompat.getColor(context, R.color.chartMax)
            this.valueTextSize = 10f
            setCircleColor(color)
            setDrawValues(false)
        }


        val minDataSet = LineDataSet(min, "Min.").apply {
            this.color = ContextCompat.getColor(context, R.color.charMin)
            this.valueTextSize = 10f
            setCircleColor(color)
            setDrawValues(false)
        }

        // Min is added first, so it is data set 0 and max is data set 1.
        val dataSets: ArrayList<ILineDataSet> = arrayListOf()
        dataSets.add(minDataSet)
        dataSets.add(maxDataSet)

        val data = LineData(dataSets)
        val chart = findViewById<LineChart>(R.id.chart)
        chart.data = data
        chart.description = Description().apply {
            text = ""
        }
        chart.axisLeft.textSize = 11f
        chart.axisRight.isEnabled = false
        // The marker gets the same list that supplied the x indices.
        chart.marker = MyMarkerView(chart.context, R.layout.chart_marker, dolar)

        chart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            labelRotationAngle = -25F
            textSize = 11f
            // Axis values are entry indices, so 2.0 becomes dolar.date(2), and a fractional 2.7 is
            // truncated to 2.
            valueFormatter = object : IAxisValueFormatter {
                override fun getFormattedValue(value: Float, axis: AxisBase?): String {
                    try {
                        return dolar.date(value.toInt())
                    } catch (e: IndexOutOfBoundsException) {
                        // positions outside the data get an empty label
                    }
                    return ""
                }
            }
        }
        // Forces a redraw so the new data and settings show.
        chart.invalidate()
    }

}
