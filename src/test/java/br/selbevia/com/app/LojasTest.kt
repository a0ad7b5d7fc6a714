/*
 * Tests the store flow under Robolectric: the category lists on home and in the drawer, a
 * category's store list with its name and city filters, store details with map markers and hidden
 * empty rows, error toasts with the server unreachable, the in-app website's back handling and the
 * location permission request. The helpers open each screen as a user would, clicking in one
 * activity and then building the next from the intent it started, so the expected names follow
 * from the data loaded after TestApi.use().
 */
package br.selbevia.com.app

import android.Manifest
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.selbevia.com.app.data.entity.CategoriaLoja
import br.selbevia.com.app.data.entity.Loja
import br.selbevia.com.app.ui.WebsiteActivity
import br.selbevia.com.app.ui.lojas.LojasActivity
import br.selbevia.com.app.ui.lojasdetalhe.LojasDetalheActivity
import br.selbevia.com.app.ui.lojasdetalhe.LojasDetalheFragment
import br.selbevia.com.app.ui.start.StartActivity
import br.selbevia.com.app.utils.MyConfig
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LojasTest {

    @Before
    fun setUp() = TestApi.use()

    private fun tapCategory(list: RecyclerView, position: Int) {
        // Rows are bound only after layout, so the holder at that position is awaited before its
        // ripple_view, not the row itself, is clicked.
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.ripple_view).performClick()
    }

    /**
     * The !! throws if the intent lacks the CATEGORIA extra.
     */
    private fun categoryOf(intent: Intent) = intent.getParcelableExtra<CategoriaLoja>("CATEGORIA")!!

    private fun openStores(): LojasActivity {
        val home = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        tapCategory(home.findViewById(R.id.categorias_list), 0)
        // Home's first category opens the store list, which the tests below expect to be
        // Eletrônicos.
        return Robolectric.buildActivity(LojasActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    /**
     * Names come from the adapter's items, so they reflect the current filter without any rows
     * being bound.
     */
    private fun names(list: ListView) = (0 until list.adapter.count).map { (list.adapter.getItem(it) as Loja).nome }

    @Test
    fun categoriesOfHomeAndDrawerOpenTheirStores() {
        val home = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val list = home.findViewById<RecyclerView>(R.id.categorias_list)
        tapCategory(list, 1)
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Informática", row.findViewById<TextView>(R.id.categoria_nome_txt).text.toString())
        assertNotNull(row.findViewById<ImageView>(R.id.categoria_icone_img).drawable)
        var started = shadowOf(home).nextStartedActivity
        assertEquals(LojasActivity::class.java.name, started.component!!.className)
        // The started intent carries the tapped category, here the one at position 1.
        assertEquals("Informática", categoryOf(started).nome)

        home.findViewById<NavigationView>(R.id.myNavigationView).menu.performIdentifierAction(R.id.navigation_lojas, 0)
        // After the drawer action the category list holds 6 items; the one at position 4 carries
        // id 5.
        idleUntil { home.findViewById<RecyclerView>(R.id.categorias_list).adapter!!.itemCount == 6 }
        tapCategory(home.findViewById(R.id.categorias_list), 4)
        started = shadowOf(home).nextStartedActivity
        assertEquals(5, categoryOf(started).id)
    }

    @Test
    fun storesOfACategoryAreFilteredByNameAndCity() {
        val activity = openStores()
        val list = activity.findViewById<ListView>(R.id.lojas_list)
        idleUntil { list.adapter != null }
        assertEquals("Eletrônicos", activity.supportActionBar!!.title)
        // The six stores arrive in alphabetical order.
        assertEquals(listOf("Camera Store", "Casa Nissei", "Cassino Eletro", "Cellshop", "China Importados", "Mega Eletronicos"), names(list))

        val filter = activity.findViewById<EditText>(R.id.lojas_filter)
        filter.setText("cas")
        // The name filter ignores case: cas keeps two stores and ca three, with Camera Store
        // joining.
        idleUntil { names(list) == listOf("Casa Nissei", "Cassino Eletro") }
        filter.setText("ca")
        idleUntil { names(list).size == 3 }

        val menu = activity.mToolbar!!.menu
        // Not every city item shows: salto_del_guaira stays hidden while pedro_juan_caballero is
        // offered.
        assertFalse(menu.findItem(R.id.salto_del_guaira).isVisible)
        assertTrue(menu.findItem(R.id.pedro_juan_caballero).isVisible)
        menu.performIdentifierAction(R.id.pedro_juan_caballero, 0)
        // The city filter keeps only that city's two stores; after it, the ciudad_del_este item is
        // visible and the chosen city is named below.
        idleUntil { names(list) == listOf("Cassino Eletro", "China Importados") }
        assertTrue(menu.findItem(R.id.ciudad_del_este).isVisible)
        assertEquals("Cidade: ", activity.findViewById<TextView>(R.id.cidade_lbl).text.toString())
        assertEquals("Pedro Juan Caballero", activity.findViewById<TextView>(R.id.cidade).text.toString())

        menu.performIdentifierAction(R.id.todas_cidades, 0)
        // todas_cidades restores all six stores and hides the city label.
        idleUntil { names(list).size == 6 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cidade_lbl).visibility)
    }

    private fun openDetails(position: Int): LojasDetalheActivity {
        val stores = openStores()
        val list = stores.findViewById<ListView>(R.id.lojas_list)
        idleUntil { list.adapter != null }
        // A freshly built row for the position is clicked through its ripple_view, and the detail
        // screen is built from the intent that click started.
        list.adapter.getView(position, null, list).findViewById<View>(R.id.ripple_view).performClick()
        val detail = Robolectric.buildActivity(LojasDetalheActivity::class.java, shadowOf(stores).nextStartedActivity).setup().get()
        // Returning only once the card is visible lets callers read the detail fields at once.
        idleUntil { detail.findViewById<View>(R.id.card_view).visibility == View.VISIBLE }
        return detail
    }

    private fun fragment(detail: LojasDetalheActivity) = detail.supportFragmentManager.findFragmentById(R.id.myContent) as LojasDetalheFragment

    private fun map(detail: LojasDetalheActivity): GoogleMap {
        var map: GoogleMap? = null
        (fragment(detail).childFragmentManager.findFragmentById(R.id.loja_mapa) as SupportMapFragment).getMapAsync { map = it }
        return map!!
    }

    private fun text(detail: LojasDetalheActivity, id: Int) = detail.findViewById<TextView>(id).text.toString()

    @Test
    fun storeDetailsShowItsDataAndMapItsShoppings() {
        // Position 3 is Cellshop, the fourth of the six stores.
        val detail = openDetails(3)

        assertEquals("Cellshop", text(detail, R.id.loja_nome_txt))
        assertEquals("+595 61 500 100", text(detail, R.id.loja_telefone_txt))
        // The shoppings are joined with a comma and a space, and each gets a marker titled with
        // its name.
        assertEquals("Shopping Paris, Shopping del Este", text(detail, R.id.loja_shopping_txt))
        assertEquals("Ciudad del Este", text(detail, R.id.loja_cidade_txt))
        assertEquals(listOf("Shopping Paris", "Shopping del Este"), map(detail).markers.map { it.title })
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.linear_layout_mapa).visibility)
        val lateMap = GoogleMap()
        // Handing a fresh map to onMapReady again adds both markers to it as well.
        fragment(detail).onMapReady(lateMap)
        assertEquals(2, lateMap.markers.size)

        detail.findViewById<View>(R.id.loja_site_txt).performClick()
        val site = shadowOf(detail).nextStartedActivity
        assertEquals(WebsiteActivity::class.java.name, site.component!!.className)
        // The website screen gets the store's URL and name as extras.
        assertEquals("https://cellshop.invalid", site.getStringExtra("LOJA_URL"))
        assertEquals("Cellshop", site.getStringExtra("LOJA_NOME"))
    }

    @Test
    fun storeWithoutPhoneSiteAndShoppingsHidesThemAndMapsItself() {
        // Position 5 is Mega Eletronicos, which has no phone, site or shoppings.
        val detail = openDetails(5)

        assertEquals("Mega Eletronicos", text(detail, R.id.loja_nome_txt))
        for (row in listOf(R.id.ly_telefone, R.id.ly_site, R.id.ly_shopping)) {
            assertEquals(View.GONE, detail.findViewById<View>(row).visibility)
        }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.ly_cidade).visibility)
        // With no shoppings the single marker is the store itself, titled with its name and placed
        // at its latitude.
        val marker = map(detail).markers.single()
        assertEquals("Mega Eletronicos", marker.title)
        assertEquals(-25.511, marker.position.latitude, 1e-9)

        detail.supportFragmentManager.beginTransaction().remove(fragment(detail)).commitNow()
        // get(null) reads the static rootView field, which is null once the fragment is removed.
        assertNull(LojasDetalheFragment::class.java.getDeclaredField("rootView").apply { isAccessible = true }.get(null))
    }

    @Test
    fun storesAndStoreDetailsWithTheServerDownStopTheSpinnerAndSaySo() {
        val stores = openStores()
        idleUntil { stores.findViewById<ListView>(R.id.lojas_list).adapter != null }
        stores.findViewById<ListView>(R.id.lojas_list).let { it.adapter.getView(0, null, it).findViewById<View>(R.id.ripple_view).performClick() }
        // Changed after the list loaded and the row was clicked, so the list succeeds and only the
        // detail screen's load fails.
        MyConfig.BASE_URL = "http://127.0.0.1:9/"
        val detail = Robolectric.buildActivity(LojasDetalheActivity::class.java, shadowOf(stores).nextStartedActivity).setup().get()
        idleUntil { detail.findViewById<View>(R.id.progress_bar).visibility == View.GONE }
        assertEquals(detail.getString(R.string.generic_error), ShadowToast.getTextOfLatestToast())

        // Cleared so the next check reads the list's own toast, not the detail screen's.
        ShadowToast.reset()
        // The list rebuilt from its own intent now also fails against the unreachable address.
        val again = Robolectric.buildActivity(LojasActivity::class.java, stores.intent).setup().get()
        idleUntil { again.findViewById<View>(R.id.progress_bar).visibility == View.GONE }
        assertEquals(again.getString(R.string.generic_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun websiteLoadsTheStorePageAndBackWalksItsHistory() {
        // Built by hand, with the two extras the website screen reads.
        val intent = Intent(Intent.ACTION_VIEW).setClassName("br.selbevia.com.app", WebsiteActivity::class.java.name)
                .putExtra("LOJA_URL", "https://cellshop.invalid").putExtra("LOJA_NOME", "Cellshop")
        val activity = Robolectric.buildActivity(WebsiteActivity::class.java, intent).setup().get()
        val web = activity.findViewById<WebView>(R.id.webview_website)

        assertEquals("https://cellshop.invalid", shadowOf(web).lastLoadedUrl)
        assertEquals("Cellshop", activity.supportActionBar!!.title)
        web.loadUrl("https://cellshop.invalid/ofertas")
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // After one more page, back steps the WebView back: onKeyDown consumes the key, no history
        // is left and the activity stays open.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertFalse(web.canGoBack())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun locationPermissionIsAskedThroughRxPermissions() {
        val detail = openDetails(3)
        // getPermission requests coarse then fine location, read back from the shadow's last
        // request.
        detail.getPermission()

        val request = shadowOf(detail).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                request.requestedPermissions.toList())
    }
}
