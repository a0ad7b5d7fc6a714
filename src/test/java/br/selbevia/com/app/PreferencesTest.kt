/*
 * Checks that tapping each notification switch on the settings screen adds or removes the Firebase
 * token under a topic on the TestApi server and saves the switch state in PrefLnp. openSettings
 * reaches the screen through the navigation menu and tap clicks a list row. After each tap the
 * looper runs until the saved flag changes, and only then is the server asked.
 */
package br.selbevia.com.app

import android.content.Context
import android.preference.PreferenceFragment
import android.preference.SwitchPreference
import android.widget.ListView
import br.selbevia.com.app.ui.start.StartActivity
import com.google.android.material.navigation.NavigationView
import com.google.firebase.iid.FirebaseInstanceId
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {

    @Before
    fun setUp() = TestApi.use()

    private fun openSettings(): PreferenceFragment {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        activity.findViewById<NavigationView>(R.id.myNavigationView).menu.performIdentifierAction(R.id.navigation_prefs, 0)
        // The fragment is swapped in on a later looper pass, so the cast below needs this wait.
        idleUntil { activity.fragmentManager.findFragmentById(R.id.myContent) is PreferenceFragment }
        return activity.fragmentManager.findFragmentById(R.id.myContent) as PreferenceFragment
    }

    /**
     * Taps the switch's row, as a user does.
     */
    private fun tap(fragment: PreferenceFragment, position: Int) {
        val list = fragment.view.findViewById<ListView>(android.R.id.list)
        // Row 0 maps to the DOLAR topic and row 1 to BLOG, as the checks below show.
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
    }

    @Test
    fun switchesRegisterAndRemoveTheTokenAndAreRemembered() {
        val token = FirebaseInstanceId.getInstance().token
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("PrefLnp", Context.MODE_PRIVATE)
        var settings = openSettings()

        tap(settings, 0)
        idleUntil { preferences.getBoolean("NOTIFICATION_COTACAO", false) }
        assertTrue(TestApi.server.tokens("DOLAR").contains(token))
        tap(settings, 1)
        idleUntil { preferences.getBoolean("NOTIFICATION_BLOG", false) }
        assertTrue(TestApi.server.tokens("BLOG").contains(token))

        // A fresh screen must read the switch back as checked from the saved preference.
        settings = openSettings()
        val dolar = settings.findPreference("switchNotificationDolar") as SwitchPreference
        assertTrue(dolar.isChecked)
        tap(settings, 0)
        idleUntil { !preferences.getBoolean("NOTIFICATION_COTACAO", true) }
        assertFalse(TestApi.server.tokens("DOLAR").contains(token))
        assertTrue(TestApi.server.tokens("BLOG").contains(token))
    }
}
