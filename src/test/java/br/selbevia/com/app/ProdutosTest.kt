/*
 * Tests the product search flow against the TestApi server: the store list's toolbar search field,
 * grouped and per-product result lists with paging and sorting, a group's detail screen with
 * offers, specs and images, and the screens when calls fail. setUp saves a dollar rate of 5.0, so
 * each R$ price checked is the U$ price times five. results builds ProdutosActivity from a search
 * text and an optional BUSCA_TIPO. row waits until the list has bound a position before returning
 * its view. Setting MyConfig.BASE_URL to port 9 of the local host sends calls away from the server
 * until TestApi.use runs again.
 */
package br.selbevia.com.app

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import br.selbevia.com.app.data.entity.Busca
import br.selbevia.com.app.data.entity.Dolar
import br.selbevia.com.app.ui.lojas.LojasActivity
import br.selbevia.com.app.ui.produtos.ProdutosActivity
import br.selbevia.com.app.ui.produtosgroup.ProdutosGroupDetalheActivity
import br.selbevia.com.app.ui.produtosgroup.ProdutosGroupImagensActivity
import br.selbevia.com.app.ui.produtosgroup.ProdutosGroupImagensFragment
import br.selbevia.com.app.adapters.ProdutosAdapter
import br.selbevia.com.app.adapters.ProdutosGroupAdapter
import br.selbevia.com.app.data.entity.CategoriaLoja
import br.selbevia.com.app.data.entity.ProdutoGroup
import br.selbevia.com.app.utils.MyConfig
import com.google.gson.Gson
import br.selbevia.com.app.utils.Lnp
import br.selbevia.com.app.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProdutosTest {

    @Before
    fun setUp() {
        TestApi.use()
        // A rate of 5.0 turns U$ 479,00 into R$ 2.395,00 and U$ 166 into R$ 830,00 in the checks
        // below.
        Lnp.setDolar(RuntimeEnvironment.getApplication(), Dolar(null, "5.0"))
    }

    private fun results(busca: String, tipo: String? = null): ProdutosActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ProdutosActivity::class.java).putExtra("BUSCA", busca)
        // Without a type the search shows product groups; the other-results link sends "produto",
        // which lists single offers with their store.
        tipo?.let { intent.putExtra("BUSCA_TIPO", it) }
        return Robolectric.buildActivity(ProdutosActivity::class.java, intent).setup().get()
    }

    private fun list(activity: ProdutosActivity) = activity.findViewById<RecyclerView>(R.id.produtos_list)

    private fun row(list: RecyclerView, position: Int): View {
        // Rows are bound on a later looper pass after data arrives or a scroll, so the holder is
        // null at first and the !! below relies on this wait.
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun searchFieldSuggestsOpensAGroupOrTheResultsAndCloses() {
        val category = CategoriaLoja("").apply { id = 1; nome = "Eletrônicos" }
        val activity = Robolectric.buildActivity(LojasActivity::class.java,
                Intent().putExtra("CATEGORIA", category)).setup().get()
        val item = activity.mToolbar!!.menu.findItem(R.id.item_menu_search)
        item.expandActionView()
        val field = item.actionView!!.findViewById<AutoCompleteTextView>(R.id.txt_search)

        // The request for "iph" goes to port 9 of the local host instead of the server; the sleep
        // and one looper pass let that call end before the server is restored, and the next text
        // must still bring suggestions.
        MyConfig.BASE_URL = "http://127.0.0.1:9/"
        field.setText("iph")
        Thread.sleep(500)
        idleUntil { true }
        TestApi.use()
        field.setText("iphone 1")
        idleUntil { field.adapter != null }
        assertEquals("Apple Smartphone iPhone 11", (0 until field.adapter.count).map { field.adapter.getItem(it).let { b -> (b as Busca).busca } }.first())
        // Choosing suggestion 0 opens that group's detail, passing its full name and id 10.
        field.onItemClickListener.onItemClick(null, field, 0, 0)
        var started = shadowOf(activity).nextStartedActivity
        assertEquals(ProdutosGroupDetalheActivity::class.java.name, started.component!!.className)
        assertEquals("Apple Smartphone iPhone 11", started.getStringExtra("PRODUTO_NOME"))
        assertEquals(10, started.getIntExtra("PRODUTO_ID", 0))

        item.expandActionView()
        field.setText("moto")
        // Submitting free text from the keyboard opens the result list with the text as BUSCA
        // instead of a group.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        started = shadowOf(activity).nextStartedActivity
        assertEquals(ProdutosActivity::class.java.name, started.component!!.className)
        assertEquals("moto", started.getStringExtra("BUSCA"))

        item.expandActionView()
        field.setText("abc")
        val close = item.actionView!!.findViewById<View>(R.id.icone_fechar_autocomplete)
        // The close icon works in two steps: with text it only clears the field and leaves the
        // item expanded, and with an empty field it collapses the item.
        close.performClick()
        assertEquals("", field.text.toString())
        assertTrue(item.isActionViewExpanded)
        close.performClick()
        assertFalse(item.isActionViewExpanded)
    }

    @Test
    fun resultsShowGroupsInBothCurrenciesPageOnAndSort() {
        val activity = results("smartphone")
        val list = list(activity)
        // 30 is the first page; a scroll to the end then adds the last 2 groups, 32 in all.
        idleUntil { list.adapter!!.itemCount == 30 }
        assertEquals("smartphone", activity.supportActionBar!!.title)
        val first = row(list, 0)
        assertTrue(text(first, R.id.produto_preco_us).startsWith("U$ "))
        val us = (list.adapter as ProdutosGroupAdapter).items[0].precoMin
        // The R$ text is the group's lowest U$ price times 5.0 through Utils.formatPrice, so the
        // check uses the same formatter.
        assertEquals("R$ " + Utils.formatPrice(us * 5.0), text(first, R.id.produto_preco_rs))
        assertEquals("Outros resultados para smartphone", text(activity.window.decorView, R.id.outros_resultados))

        list.scrollBy(0, 100000)
        idleUntil { list.adapter!!.itemCount == 32 }
        // at the top no next page is asked for while the orders below load
        list.scrollToPosition(0)

        val menu = activity.mToolbar!!.menu
        // Each sort entry reloads the list; once it is visible again the first group name of that
        // order is taken.
        val firsts = listOf(R.id.menor_preco, R.id.maior_preco, R.id.nome_az, R.id.nome_za, R.id.mais_acessados).map {
            menu.performIdentifierAction(it, 0)
            idleUntil { list.visibility == View.VISIBLE }
            (list.adapter as ProdutosGroupAdapter).items[0].nomeCompleto
        }
        // The last order is compared with itself, so only four firsts are fixed; the set of five
        // then shows it still differs from each of them.
        assertEquals(listOf("Samsung Smartphone Galaxy A5", "Motorola Smartphone Edge 50", "Apple Smartphone iPhone 11",
                "Xiaomi Smartphone Redmi Note 13", firsts[4]), firsts)
        assertEquals(5, firsts.toSet().size)
        // after the re-sorts the next page is asked for once
        list.scrollBy(0, 100000)
        idleUntil { list.adapter!!.itemCount >= 32 }
        // The pause and extra looper pass give any second page request time to land; a count still
        // at 32 shows the next page was added once.
        Thread.sleep(300)
        idleUntil { true }
        assertEquals(32, list.adapter!!.itemCount)

        list.scrollToPosition(0)
        row(list, 0).findViewById<View>(R.id.ripple_view).performClick()
        assertEquals(ProdutosGroupDetalheActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun otherResultsLinkSearchesProductsWithTheirStores() {
        val groups = results("playstation")
        idleUntil { groups.findViewById<View>(R.id.outros_resultados).visibility == View.VISIBLE }
        groups.findViewById<View>(R.id.outros_resultados).performClick()
        val started = shadowOf(groups).nextStartedActivity
        assertEquals("produto", started.getStringExtra("BUSCA_TIPO"))

        // The started intent is built into its own activity so the single-product rows, with store
        // name and both prices, can be read.
        val produtos = Robolectric.buildActivity(ProdutosActivity::class.java, started).setup().get()
        val first = row(list(produtos), 0)
        assertEquals("Sony Console PlayStation 5", text(first, R.id.produto_nome_txt))
        assertEquals("Casa Nissei", text(first, R.id.produto_loja_txt))
        assertEquals("U$ 479,00", text(first, R.id.produto_preco_us))
        assertEquals("R$ 2.395,00", text(first, R.id.produto_preco_rs))
    }

    @Test
    fun noResultShowsSuggestedGroups() {
        val activity = results("geladeira")
        // With nothing found, the empty notice and the suggestions layout show, and the list holds
        // the three suggested groups.
        idleUntil { activity.findViewById<View>(R.id.nenhum_resultado).visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lyt_suggestions).visibility)
        assertEquals(3, list(activity).adapter!!.itemCount)
    }

    @Test
    fun groupDetailsShowPricesOffersAndSpecsAndOpenTheImages() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ProdutosGroupDetalheActivity::class.java)
                .putExtra("PRODUTO_ID", 3).putExtra("PRODUTO_NOME", "Smartphone Galaxy A25")
        val activity = Robolectric.buildActivity(ProdutosGroupDetalheActivity::class.java, intent).setup().get()
        val content = activity.window.decorView
        // The price view can be shown before its text is filled, so the wait checks both, reading
        // the text through the view's parent.
        idleUntil { content.findViewById<View>(R.id.produto_preco_rs).let { it.isShown && text(it.parent as View, R.id.produto_preco_rs).isNotEmpty() } }

        assertEquals("Samsung Smartphone Galaxy A25", text(content, R.id.produto_nome_txt))
        assertEquals(" em 3 loja(s) a partir de", text(content, R.id.produto_nr_lojas))
        // The U$ here prints as a plain decimal, 166.0, while the R$ is 166 × 5.0 in Brazilian
        // format.
        assertEquals("U$ 166.0", text(content, R.id.produto_preco_us))
        assertEquals("R$ 830,00", text(content, R.id.produto_preco_rs))
        val offers = content.findViewById<RecyclerView>(R.id.produtos_list)
        assertEquals(3, offers.adapter!!.itemCount)
        var tapped = -1
        val adapter = offers.adapter as ProdutosAdapter
        adapter.setClickListener { _, position -> tapped = position }
        // A holder is created and bound by hand at position 1, so its click goes through the
        // listener set just above and must report 1.
        adapter.createViewHolder(offers, 0).also { adapter.bindViewHolder(it, 1) }.itemView.performClick()
        assertEquals(1, tapped)
        val specs = content.findViewById<RecyclerView>(R.id.specs_list)
        idleUntil { specs.adapter!!.itemCount == 2 }
        val spec = row(specs, 0)
        assertEquals("Memória: ", text(spec, R.id.spec_nome))
        assertEquals("128GB, 256GB", text(spec, R.id.spec_value))

        content.findViewById<View>(R.id.produto_imagem).performClick()
        val started = shadowOf(activity).nextStartedActivity
        // recreate() restarts the images screen; a single gallery fragment afterwards shows it is
        // not added a second time.
        val images = Robolectric.buildActivity(ProdutosGroupImagensActivity::class.java, started).setup().recreate().get()
        assertEquals(1, images.fragmentManager.fragments.filterIsInstance<ProdutosGroupImagensFragment>().size)
        assertEquals("Samsung Smartphone Galaxy A25", images.supportActionBar!!.title)
        val pager = images.findViewById<ViewPager>(R.id.imagens_pager)
        assertEquals(listOf("https://imagens.invalid/produtos/3-1.jpg", "https://imagens.invalid/produtos/3-2.jpg",
                "https://imagens.invalid/produtos/3-3.jpg"), started.getStringArrayListExtra("PRODUTO_IMAGENS"))
        assertEquals(3, pager.adapter!!.count)
    }

    @Test
    fun aGroupRowWithoutAnImageDropsItsEarlierOne() {
        val context = RuntimeEnvironment.getApplication()
        // An empty imagem1 must clear the drawable a reused row still holds, the red one set
        // below.
        val group = Gson().fromJson("{\"nome_completo\":\"Sem foto\",\"nr_lojas\":1,\"preco_min\":10,\"imagem1\":\"\"}", ProdutoGroup::class.java)
        val adapter = ProdutosGroupAdapter(context, listOf(group), R.layout.row_list_produto_group, 5.0)
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        val image = holder.itemView.findViewById<ImageView>(R.id.produto_imagem)
        image.setImageDrawable(ColorDrawable(Color.RED))
        adapter.onBindViewHolder(holder, 0)
        assertNull(image.drawable)
    }

    @Test
    fun resultsAndGroupDetailsWithTheServerDownStopTheSpinnerAndSaySo() {
        MyConfig.BASE_URL = "http://127.0.0.1:9/"
        val activity = results("smartphone")
        // A GONE spinner marks the failed call's end, after which the latest toast must be the
        // generic error text.
        idleUntil { activity.findViewById<View>(R.id.progress_bar).visibility == View.GONE }
        assertEquals(activity.getString(R.string.generic_error), ShadowToast.getTextOfLatestToast())

        val intent = Intent(RuntimeEnvironment.getApplication(), ProdutosGroupDetalheActivity::class.java).putExtra("PRODUTO_ID", 3)
        val details = Robolectric.buildActivity(ProdutosGroupDetalheActivity::class.java, intent).setup().get()
        // The details' specs fragment has its own spinner, which must stop too when the call
        // fails.
        val specs = details.supportFragmentManager.findFragmentById(R.id.specs_content)!!.view!!.findViewById<View>(R.id.progress_bar)
        idleUntil { specs.visibility == View.GONE }
    }

    @Test
    fun pagingStopsOnceEveryFoundItemIsHeld() {
        val activity = results("smartphone", "produto")
        val list = list(activity)
        val loadingMore = activity.findViewById<View>(R.id.lyt_progress_bar)
        idleUntil { list.adapter!!.itemCount == 30 }

        // In product mode each scroll to the end asks for one more page: 30, then 60, then 63
        // held, with the loading row shown while a page is on its way.
        for (held in listOf(60, 63)) {
            list.scrollBy(0, 100000)
            assertEquals(View.VISIBLE, loadingMore.visibility)
            idleUntil { list.adapter!!.itemCount == held }
        }
        list.scrollBy(0, 100000)
        // Once 63 are held, a further scroll leaves the loading row hidden.
        assertEquals(View.GONE, loadingMore.visibility)
    }
}
