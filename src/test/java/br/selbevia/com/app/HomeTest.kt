/*
 * Tests the start screen under Robolectric: its toolbar, drawer menu and home fragment, the newest
 * dollar quote and the rate it saves, the spinner with the server down, the import tax calculator,
 * drawer navigation with back handling, and the Firebase and Koin set-up at start.
 */
package br.selbevia.com.app

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import br.selbevia.com.app.data.DolarDataSource
import br.selbevia.com.app.data.DolarRepository
import br.selbevia.com.app.ui.categorias.CategoriasFragment
import br.selbevia.com.app.ui.posts.PostsFragment
import br.selbevia.com.app.ui.preferences.PreferencesFragment
import br.selbevia.com.app.ui.start.StartActivity
import br.selbevia.com.app.ui.start.StartFragment
import br.selbevia.com.app.utils.Lnp
import br.selbevia.com.app.utils.MyConfig
import com.google.android.material.navigation.NavigationView
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Built fresh in setUp after TestApi.use(); a test that changes the base URL builds its own.
     */
    private lateinit var activity: StartActivity

    @Before
    fun setUp() {
        TestApi.use()
        activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun appStartsWithToolbarDrawerAndHome() {
        assertSame(activity.mToolbar, activity.findViewById(R.id.toolbar))
        val navigation = activity.findViewById<NavigationView>(R.id.myNavigationView)
        // The drawer lists exactly these four items, in this order.
        assertEquals(listOf("Início", "Lojas", "Blog", "Preferências"), (0 until navigation.menu.size()).map { navigation.menu.getItem(it).title.toString() })
        assertTrue(navigation.getHeaderView(0).findViewById<ImageView>(R.id.imgDrawer) != null)
        // The home fragment is looked up in the platform fragment manager, not the support one.
        assertTrue(activity.fragmentManager.findFragmentById(R.id.myContent) is StartFragment)
        assertEquals(activity.getString(R.string.app_name), activity.supportActionBar!!.title)
    }

    @Test
    fun homeShowsTheNewestQuoteAndKeepsItsRate() {
        idleUntil { text(R.id.cotacao_dolar_valor).isNotEmpty() }

        assertEquals("R$ 5.4219", text(R.id.cotacao_dolar_valor))
        assertEquals("Em: 2026-12-16 16:00", text(R.id.cotacao_dolar_data))
        assertEquals(View.GONE, activity.findViewById<ProgressBar>(R.id.pbDolar).visibility)
        // The shown rate is also saved, and Lnp reads it back as a double with zero tolerance.
        assertEquals(5.4219, Lnp.getDolar(activity), 0.0)
    }

    @Test
    fun homeWithTheServerDownHidesTheSpinner() {
        MyConfig.BASE_URL = "http://127.0.0.1:9/"
        // Rebuilt because the activity from setUp was created with the earlier address.
        activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val spinner = activity.findViewById<ProgressBar>(R.id.pbDolar)
        idleUntil { spinner.visibility == View.GONE }

        // After the failed load the value text stays empty.
        assertEquals("", text(R.id.cotacao_dolar_valor))
    }

    @Test
    fun importTaxIsHalfOfWhatPassesThreeHundred() {
        val field = activity.findViewById<EditText>(R.id.calculo_imposto_txt)
        val total = activity.findViewById<TextView>(R.id.calculo_imposto_txt_total)

        field.setText("300")
        // The tax is half of what exceeds 300, so 300 itself owes nothing and the total is hidden.
        assertEquals(View.GONE, total.visibility)
        field.setText("1300")
        // 1300 exceeds 300 by 1000, and half of that is shown as 500,00.
        assertEquals("Imposto: U$ 500,00", total.text.toString())
        assertEquals(View.VISIBLE, total.visibility)
        field.setText("200")
        assertEquals(View.GONE, total.visibility)
        field.setText("500,5")
        // A comma counts as the decimal mark: 500.5 exceeds 300 by 200.5, giving 100,25.
        assertEquals("Imposto: U$ 100,25", total.text.toString())
        field.setText(".")
        // Input that is no number, such as a lone point, hides the total.
        assertEquals(View.GONE, total.visibility)
        field.setText("")
        assertEquals(View.GONE, total.visibility)
        // Empty input also clears the text, not just hides it.
        assertEquals("", total.text.toString())
    }

    @Test
    fun drawerItemsOpenTheirSectionsAndBackReturns() {
        val menu = activity.findViewById<NavigationView>(R.id.myNavigationView).menu
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawerLayout)
        fun select(id: Int): Any? {
            menu.performIdentifierAction(id, 0)
            // An always-true condition, used only to let pending work settle before the fragment
            // is read.
            idleUntil { true }
            return activity.fragmentManager.findFragmentById(R.id.myContent)
        }

        assertTrue(select(R.id.navigation_lojas) is CategoriasFragment)
        assertTrue(select(R.id.navigation_blog) is PostsFragment)
        assertTrue(select(R.id.navigation_prefs) is PreferencesFragment)
        assertTrue(select(R.id.navigation_home) is StartFragment)

        select(R.id.navigation_blog)
        drawer.openDrawer(GravityCompat.START, false)
        // Back with the drawer open only closes the drawer and keeps the blog section.
        activity.onBackPressed()
        // Robolectric draws no frames: computeScroll moves the closing drawer on
        idleUntil { drawer.computeScroll(); !drawer.isDrawerOpen(GravityCompat.START) }
        assertTrue(activity.fragmentManager.findFragmentById(R.id.myContent) is PostsFragment)

        activity.onBackPressed()
        // A second back returns to home from the blog instead of closing the app.
        assertTrue(activity.fragmentManager.findFragmentById(R.id.myContent) is StartFragment)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backOnHomeFinishes() {
        activity.onBackPressed()
        // On home, with no section to return from, back finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun appStartsItsServicesAndKoin() {
        assertSame(RuntimeEnvironment.getApplication(), FirebaseApp.getContext())
        // Firebase was started with the test application, and Koin binds the data source to
        // DolarRepository.
        assertTrue(Koin.current.get<DolarDataSource>() is DolarRepository)
    }
}
