/*
 * Tests the dollar screen as a user reaches it, by tapping the home screen's dollar card: the
 * loaded quote, title, list and chart, a switch to a seven-day period from the menu, and the error
 * toast when the server cannot be reached.
 */
package br.selbevia.com.app

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import br.selbevia.com.app.ui.dolar.DolarActivity
import br.selbevia.com.app.ui.dolar.DolarChartItemModel
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet
import br.selbevia.com.app.ui.start.StartActivity
import br.selbevia.com.app.utils.MyConfig
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DolarScreenTest {

    @Before
    fun setUp() = TestApi.use()

    private fun openFromHome(): DolarActivity {
        val home = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        (home.findViewById<View>(R.id.cotacao_dolar_valor).parent.parent as CardView).performClick()
        val intent = shadowOf(home).nextStartedActivity
        return Robolectric.buildActivity(DolarActivity::class.java, intent).setup().get()
    }

    @Test
    fun dollarCardOpensTheScreenWithValueChartAndDays() {
        val activity = openFromHome()
        val list = activity.findViewById<RecyclerView>(R.id.rvDolars)
        // Both the list and the value card are read below, so both are awaited.
        idleUntil { list.adapter!!.itemCount > 0 && activity.findViewById<View>(R.id.cvDolarValue).visibility == View.VISIBLE }

        assertEquals("R$ 5.4219", activity.findViewById<TextView>(R.id.txtDolarValue).text.toString())
        assertEquals(" Dólar - Últimos 30 dias", activity.title.toString())
        // chart, header, 30 days and an ad after the 11th and the 21st day
        assertEquals(34, list.adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pbLoading).visibility)
        val chart = (list.findViewHolderForAdapterPosition(0)!!.itemView as DolarChartItemModel)
                .findViewById<LineChart>(R.id.chart)
        assertEquals(listOf("Min.", "Máx."), chart.data.dataSets.map { it.label })
        // The first data set holds one entry per day, 30 in all.
        assertEquals(30, (chart.data.dataSets[0] as LineDataSet).entries.size)

        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_last7).setTitle("Últimos 7 dias"))
        // Seven days give 9 items: chart, header and the days, with no ad since there is no 11th
        // day.
        idleUntil { list.adapter!!.itemCount == 9 }
        assertEquals(" Dólar - Últimos 7 dias", activity.title.toString())
    }

    @Test
    fun failedLoadShowsTheErrorToast() {
        // Set after setUp and before the screen is built, so its load goes to a local port where
        // the test expects no answer.
        MyConfig.BASE_URL = "http://127.0.0.1:9/"
        val activity = openFromHome()
        idleUntil { ShadowToast.getLatestToast() != null }

        assertEquals(activity.getString(R.string.generic_error), ShadowToast.getTextOfLatestToast())
        // The spinner is hidden on failure as well as on success.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.pbLoading).visibility)
    }
}
