package br.selbevia.com.app

import android.widget.TextView
import br.selbevia.com.app.data.models.Categoria
import br.selbevia.com.app.ui.start.StartActivity
import com.google.android.material.navigation.NavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app's start under Robolectric, its host here (README: mvn -B test -Dtest=StartApp):
 * launches StartActivity against the server replacement and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun launch() {
        TestApi.use()
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val quote = activity.findViewById<TextView>(R.id.cotacao_dolar_valor)
        idleUntil { quote.text.isNotEmpty() }
        val menu = activity.findViewById<NavigationView>(R.id.myNavigationView).menu
        println("== ${activity.supportActionBar?.title}")
        println("Menu: " + (0 until menu.size()).joinToString(" | ") { menu.getItem(it).title })
        println("${quote.text}  ${activity.findViewById<TextView>(R.id.cotacao_dolar_data).text}")
        println("Lojas: " + Categoria(activity).allCategorias.joinToString { it.nome })
    }
}
