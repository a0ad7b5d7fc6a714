/*
 * Walks the blog from the home screen's drawer under Robolectric: it opens the blog section,
 * checks the rows the list adapter builds, then taps a post and checks the detail screen built
 * from the intent that tap started.
 */
package br.selbevia.com.app

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import br.selbevia.com.app.data.entity.Post
import br.selbevia.com.app.ui.posts.PostDetalheActivity
import br.selbevia.com.app.ui.start.StartActivity
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BlogTest {

    @Before
    fun setUp() = TestApi.use()

    @Test
    fun blogListsThePostsAndOpensOneWithItsContent() {
        val home = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        home.findViewById<NavigationView>(R.id.myNavigationView).menu.performIdentifierAction(R.id.navigation_blog, 0)
        // The safe call allows for the list view not existing yet right after the drawer action.
        idleUntil { home.findViewById<ListView>(R.id.blog_list)?.adapter != null }
        val list = home.findViewById<ListView>(R.id.blog_list)
        assertEquals(3, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        assertEquals("Como calcular o imposto da cota", row.findViewById<TextView>(R.id.post_titulo_txt).text.toString())
        assertEquals("2026-12-10", row.findViewById<TextView>(R.id.post_data_txt).text.toString())
        assertNotNull(row.findViewById<ImageView>(R.id.post_img).drawable)
        val earlier = ColorDrawable(Color.RED)
        // Marking the row's image with a known drawable and rebinding the row for position 2 shows
        // that a reused row gets a new image.
        row.findViewById<ImageView>(R.id.post_img).setImageDrawable(earlier)
        list.adapter.getView(2, row, list)
        assertNotSame(earlier, row.findViewById<ImageView>(R.id.post_img).drawable)

        // A freshly built view for position 2 is clicked, and the started intent is read from the
        // shadow instead of being run.
        list.performItemClick(list.adapter.getView(2, null, list), 2, 0)
        val started = shadowOf(home).nextStartedActivity
        // The extra still holds the HTML entity; the detail screen's title below shows it decoded.
        assertEquals("D&oacute;lar em queda: hora de comprar?", started.getParcelableExtra<Post>("POST")!!.title)
        val detail = Robolectric.buildActivity(PostDetalheActivity::class.java, started).setup().get()
        val content = detail.window.decorView
        assertEquals("Dólar em queda: hora de comprar?", content.findViewById<TextView>(R.id.blog_title_txt).text.toString())
        assertEquals("2026-11-15", content.findViewById<TextView>(R.id.blog_date_txt).text.toString())
        val page = shadowOf(content.findViewById<WebView>(R.id.blog_content_txt)).lastLoadData
        // The WebView is given the body percent-encoded, so the expected prefix is the encoded
        // HTML.
        assertTrue(page.data.startsWith("%3Cp%3EO%20d%26oacute%3Blar%20caiu%203%25"))
        assertEquals(View.VISIBLE, content.findViewById<View>(R.id.start_blog_img).visibility)
    }
}
