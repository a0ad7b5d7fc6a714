/*
 * Tests the app's small helpers under Robolectric: navigation to an activity with extras, Koin
 * view-model lookup, delivery on the main thread, visibility switches, the date of a period in a
 * list, the generated Epoxy builders, and the dollar chart's API call and parcel round trip.
 */
package br.selbevia.com.app

import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.View
import br.selbevia.com.app.data.api.ApiInterface
import br.selbevia.com.app.data.api.RestClient
import br.selbevia.com.app.data.entity.DolarChart
import br.selbevia.com.app.data.entity.DolarPeriod
import br.selbevia.com.app.extensions.date
import br.selbevia.com.app.extensions.fromIOToMainThread
import br.selbevia.com.app.extensions.hide
import br.selbevia.com.app.extensions.invisible
import br.selbevia.com.app.extensions.koinViewModel
import br.selbevia.com.app.extensions.navigate
import br.selbevia.com.app.extensions.show
import br.selbevia.com.app.ui.dolar.AdsItemModelModel_
import br.selbevia.com.app.ui.dolar.DolarActivity
import br.selbevia.com.app.ui.dolar.DolarChartItemModelModel_
import br.selbevia.com.app.ui.dolar.DolarValueItemModelModel_
import br.selbevia.com.app.ui.dolar.DolarViewModel
import br.selbevia.com.app.ui.dolar.adsItemModel
import br.selbevia.com.app.ui.dolar.dolarChartItemModel
import br.selbevia.com.app.ui.dolar.dolarValueItemModel
import br.selbevia.com.app.ui.start.StartActivity
import com.airbnb.epoxy.EpoxyController
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpersTest {

    @Before
    fun setUp() = TestApi.use()

    @Test
    fun extensionsNavigateGiveKoinsViewModelAndDeliverOnTheMainThread() {
        val home = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // navigate takes the target type as a type argument and passes the bundle on as the
        // started intent's extras.
        home.navigate<DolarActivity>(Bundle().apply { putString("TITLE_SELECTED", "x") })
        val started = shadowOf(home).nextStartedActivity
        assertEquals(DolarActivity::class.java.name, started.component!!.className)
        assertEquals("x", started.getStringExtra("TITLE_SELECTED"))

        val dolar = Robolectric.buildActivity(DolarActivity::class.java, started).setup().get()
        val koins by dolar.koinViewModel<DolarViewModel>()
        // Kotlin keeps a delegated property in a field named after it with $delegate, read here by
        // reflection; assertSame shows the screen's delegate and koinViewModel give one instance.
        val screens = DolarActivity::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }
        assertSame(koins, (screens.get(dolar) as Lazy<*>).value)

        var thread: Thread? = null
        // The callback arrives asynchronously, so the test waits for it before checking it ran on
        // the main looper's thread.
        Observable.just(1).fromIOToMainThread().subscribe { thread = Thread.currentThread() }
        idleUntil { thread != null }
        assertSame(Looper.getMainLooper().thread, thread)

        val view = View(home)
        // hide gives GONE and invisible gives INVISIBLE, so only the first takes the view out of
        // layout.
        view.hide()
        assertEquals(View.GONE, view.visibility)
        view.invisible()
        assertEquals(View.INVISIBLE, view.visibility)
        view.show()
        assertEquals(View.VISIBLE, view.visibility)
        // date(1) reads the second period and keeps the day part of its timestamp, 2026-12-02
        // 16:00 giving 2026-12-02.
        assertEquals("2026-12-02", listOf(DolarPeriod("2026-12-01 09:00"), DolarPeriod("2026-12-02 16:00")).date(1))
    }

    @Test
    fun epoxyBuildersChartParcelAndChartCall() {
        val day = DolarPeriod("2026-12-01", "5.1", "5.2")
        // A throwaway controller using the generated builder functions; Epoxy needs an id on each
        // model.
        val controller = object : EpoxyController() {
            override fun buildModels() {
                dolarChartItemModel { id(1); dolar(listOf(day)) }
                dolarValueItemModel { id(2); dolar(day); background(R.color.light_gray) }
                adsItemModel { id(3) }
            }
        }
        controller.requestModelBuild()
        // The models are read only after the adapter reports all three.
        idleUntil { controller.adapter.itemCount == 3 }
        assertEquals(listOf(DolarChartItemModelModel_::class, DolarValueItemModelModel_::class, AdsItemModelModel_::class),
                controller.adapter.copyOfModels.map { it::class })

        // single() throws unless the last30 response holds exactly one chart.
        val chart = RestClient.createService(ApiInterface::class.java).getDolarChart("last30").blockingFirst().single()
        assertEquals("https://imagens.invalid/graficos/dolar-last30.png", chart.image)
        val parcel = Parcel.obtain()
        chart.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // Writing and then reading through CREATOR keeps the image URL.
        assertEquals(chart.image, DolarChart.CREATOR.createFromParcel(parcel).image)
    }
}
