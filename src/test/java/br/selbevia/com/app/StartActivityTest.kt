package br.selbevia.com.app

import android.widget.ImageView
import br.selbevia.com.app.ui.start.StartActivity
import br.selbevia.com.app.ui.start.StartFragment
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    @Before
    fun setUp() = TestApi.use()

    @Test
    fun startsWithToolbarDrawerAndHome() {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()

        assertSame(activity.mToolbar, activity.findViewById(R.id.toolbar))
        assertTrue(activity.supportActionBar != null)
        val navigation = activity.findViewById<NavigationView>(R.id.myNavigationView)
        assertEquals(4, navigation.menu.size())
        assertTrue(navigation.getHeaderView(0).findViewById<ImageView>(R.id.imgDrawer) != null)
        assertTrue(activity.fragmentManager.findFragmentById(R.id.myContent) is StartFragment)
    }
}
