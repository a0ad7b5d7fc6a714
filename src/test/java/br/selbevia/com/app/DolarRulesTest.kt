/*
 * Robolectric tests of dollar-screen rules that need no full user flow: the order of the models
 * the Epoxy controller builds, a menu item with no matching period, and how the check extension
 * routes success, failure and loading.
 */
package br.selbevia.com.app

import br.selbevia.com.app.data.entity.DolarPeriod
import br.selbevia.com.app.extensions.check
import br.selbevia.com.app.ui.dolar.AdsItemModelModel_
import br.selbevia.com.app.ui.dolar.DolarActivity
import br.selbevia.com.app.ui.dolar.DolarChartItemModelModel_
import br.selbevia.com.app.ui.dolar.DolarController
import br.selbevia.com.app.ui.dolar.DolarValueItemModelModel_
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class DolarRulesTest {

    @Test
    fun controllerPutsChartHeaderAlternatingRowsAndAnAdAfterEveryTenth() {
        val days = (1..21).map { DolarPeriod("2026-12-%02d 00:00".format(it), "5.1", "5.2") }
        val controller = DolarController()
        controller.setData(days)
        val models = controller.adapter.copyOfModels

        // Chart, header, 21 day rows and two ads make 25 models.
        assertEquals(1 + 1 + 21 + 2, models.size)
        // The chart gets the days in reverse of the given order, while the rows keep it.
        assertEquals(days.reversed(), (models[0] as DolarChartItemModelModel_).dolar())
        val header = models[1] as DolarValueItemModelModel_
        assertEquals(DolarPeriod("Data", "Mín.(R$)", "Máx.(R$)"), header.dolar())
        assertEquals(android.R.color.white, header.background())
        val rows = models.filterIsInstance<DolarValueItemModelModel_>().drop(1)
        assertEquals(days, rows.map { it.dolar() })
        // Row colours alternate, starting with light gray on the first day.
        assertEquals(R.color.light_gray, rows[0].background())
        assertEquals(android.R.color.white, rows[1].background())
        // Chart and header take 0 and 1 and days 1 to 11 take 2 to 12, so an ad sits at 13; days
        // 12 to 21 take 14 to 23 and the second ad is last at 24.
        assertEquals(listOf(13, 24), models.indices.filter { models[it] is AdsItemModelModel_ })
    }

    @Test
    fun aMenuItemThatIsNoPeriodLoadsNothing() {
        assertNull(DolarPeriod.periods[R.id.item_menu_search])
        TestApi.use()
        val activity = Robolectric.buildActivity(DolarActivity::class.java).setup().get()
        val title = activity.title

        assertFalse(activity.onOptionsItemSelected(RoboMenuItem(R.id.item_menu_search)))
        assertEquals(title, activity.title)
    }

    @Test
    fun checkSendsEachStateToItsBranch() {
        val seen = mutableListOf<String>()
        Success(3).check({ seen.add("success $it") }, { seen.add("error") }, { seen.add("loading") })
        Fail<Int>(IllegalStateException("down")).check({ seen.add("success") }, { seen.add("error") }, { seen.add("loading") })
        Loading<Int>().check({ seen.add("success") }, { seen.add("error") }, { seen.add("loading") })
        // With only the success branch given, a Fail adds nothing, so the other branches default
        // to doing nothing.
        Fail<Int>(IllegalStateException("down")).check({ seen.add("success") })

        assertEquals(listOf("success 3", "error", "loading"), seen)
    }
}
