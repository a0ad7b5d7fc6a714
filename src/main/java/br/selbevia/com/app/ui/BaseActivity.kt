/*
 * Base activity that gives subclasses a toolbar with back navigation, a search action view with
 * live suggestions, and activity transitions with a chosen animation. Once the search field holds
 * more than two characters, each edit sends an encoded request through RestClient. The response
 * replaces the suggestion list and the field's adapter, and the running flag drops new requests
 * until the current one ends. Picking a suggestion opens ProdutosGroupDetalheActivity with its
 * group id and name. The keyboard search action opens ProdutosActivity with the typed text.
 */
package br.selbevia.com.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import br.selbevia.com.app.R
import br.selbevia.com.app.adapters.BuscasAdapter
import br.selbevia.com.app.data.api.ApiInterface
import br.selbevia.com.app.data.api.RestClient
import br.selbevia.com.app.data.entity.Busca
import br.selbevia.com.app.extensions.addToCompositeDisposable
import br.selbevia.com.app.ui.produtos.ProdutosActivity
import br.selbevia.com.app.ui.produtosgroup.ProdutosGroupDetalheActivity
import com.splunk.mint.Mint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Base activity for all act's.
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Set by setupToolbar. It stays null until that call, or if the layout has no R.id.toolbar.
     */
    var mToolbar: Toolbar? = null

    private var buscasAdapter: BuscasAdapter? = null

    private var mSearchItem: MenuItem? = null

    /**
     * True while a suggestion request is in flight. Text typed during that time is sent only with
     * the next edit after the request ends.
     */
    private var running = false

    private var context: Context? = null

    /**
     * Indexes in this list match the adapter positions that the item click listener receives.
     */
    private var suggest: ArrayList<Busca>? = null

    private var newTextBusca: String? = null

    private var txtSearch: AutoCompleteTextView? = null

    private var busca: Busca? = null

    /**
     * Holds the suggestion-request subscriptions, so onDestroy can stop their results from
     * reaching this activity.
     */
    val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = baseContext
        suggest = ArrayList()

        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY")

        // The keyboard starts hidden; tapping the search item shows it on demand.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    /**
     * Subclasses call this after setContentView, because findViewById needs the inflated layout.
     * If the layout has no toolbar view, nothing changes.
     */
    fun setupToolbar() {
        mToolbar = findViewById(R.id.toolbar)
        if (mToolbar != null) {
            setSupportActionBar(mToolbar)
            mToolbar?.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.menu, menu)

        mSearchItem = menu.findItem(R.id.item_menu_search)

        val view = mSearchItem?.actionView

        txtSearch = view?.findViewById(R.id.txt_search)

        val buttonSearch = view?.findViewById<Button>(R.id.icone_fechar_autocomplete)

        // Tapping the search item focuses the field and toggles the keyboard. Returning true marks
        // the click as handled.
        mSearchItem?.setOnMenuItemClickListener { menuItem ->

            txtSearch?.requestFocus()

            val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)

            true
        }

        // The position indexes suggest, which handleDataBuscas installed as the adapter's data.
        txtSearch?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            busca = suggest?.get(position)
            txtSearch?.setText(busca?.busca)

            busca?.let{
                actionDetalheProduto(position, it)
            }
        }

        txtSearch?.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                actionParaguai()
                return@OnEditorActionListener true
            }
            false
        })

        txtSearch?.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The clear button is visible only while the field holds text.
                buttonSearch?.visibility = if ((txtSearch?.text?.length ?: 0) > 0) View.VISIBLE else View.GONE

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {
                txtSearch?.let {
                    val length = it.text?.length ?: 0
                    // Requests start at three characters. For example, typing "a b" sends "a+b",
                    // because URLEncoder encodes the space as '+'.
                    if(length > 2) {
                        if (running == false) {
                            newTextBusca = s.toString()

                            try {
                                buscasRequest(URLEncoder.encode(newTextBusca, "UTF-8"))
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                            }

                        }
                    }
                }
            }
        })

        buttonSearch?.visibility = if ((txtSearch?.text?.length ?: 0) > 0) View.VISIBLE else View.GONE

        buttonSearch?.setOnClickListener(View.OnClickListener {
            // Clicking when the field is empty collapses the search view; when the field holds
            // text, the click only clears it.
            if (txtSearch?.text?.length == 0) {
                val searchItem = mSearchItem ?: return@OnClickListener
                MenuItemCompat.collapseActionView(searchItem)
            }

            txtSearch?.setText("")
        })

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * If the menu has not been created, mSearchItem is null and nothing opens.
     */
    private fun actionDetalheProduto(position: Int, busca: Busca) {
        txtSearch?.setText("")

        val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)

        mSearchItem?.let {
            MenuItemCompat.collapseActionView(it)
            val intent = Intent(this, ProdutosGroupDetalheActivity::class.java)
            val b = Bundle()
            b.putInt("PRODUTO_ID", busca.produtoGroupId)
            b.putString("PRODUTO_NOME", busca.busca)
            intent.putExtras(b)
            startActivity(intent)
        }
    }

    private fun actionParaguai() {
        // The text is read before the field is cleared, since it is sent as the BUSCA extra.
        newTextBusca = txtSearch?.text.toString()
        txtSearch?.setText("")

        val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)

        mSearchItem?.let {
            MenuItemCompat.collapseActionView(it)

            val intent = Intent(this, ProdutosActivity::class.java)
            val b = Bundle()
            b.putString("BUSCA", newTextBusca)
            intent.putExtras(b)
            startActivity(intent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's back arrow arrives as android.R.id.home and finishes this activity.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * running is cleared in handleDataBuscas after a response, or when the request fails.
     */
    private fun buscasRequest(busca: String) {
        // Set before subscribing, so edits that arrive while the request runs send nothing.
        running = true
        val service = RestClient.createService(ApiInterface::class.java)
        // The call runs on a new thread, and its result is observed on the main thread, where the
        // adapter and the view are updated.
        val disposable = service.getBusca(busca)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ buscas ->
                handleDataBuscas(buscas)
            }, { error ->
                error.printStackTrace()
                running = false
            })
        disposable.addToCompositeDisposable(compositeDisposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    /**
     * Swaps in the response as the suggestion list and gives the search field a new adapter built
     * on it. Clearing running last re-enables requests.
     */
    private fun handleDataBuscas(buscas: ArrayList<Busca>) {
        suggest?.clear()
        suggest = buscas
        buscasAdapter = BuscasAdapter(this, suggest)
        txtSearch?.setAdapter(buscasAdapter)
        buscasAdapter?.notifyDataSetChanged()
        running = false
    }

    fun getmToolbar(): Toolbar? {
        return mToolbar
    }

    //region animation
    @Suppress("DEPRECATION")
    private fun putAnimation(source: Activity, animation: ActivityAnimation) {

        try {
            // overridePendingTransition(int, int) is looked up by reflection and called on source.
            // Any failure is caught and the transition is skipped.
            val method = Activity::class.java.getMethod("overridePendingTransition",
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
            )
            val animations = getAnimation(animation)
            method.invoke(source, animations[0], animations[1])
        } catch (e: Exception) {
            e.stackTrace
        }

    }

    /**
     * Returns [enter, exit]. SLIDE_RIGHT2 slides the new screen in from the bottom while the old
     * one holds, and SLIDE_RIGHT uses the right-slide pair. SLIDE_LEFT and SLIDE_LEFT2 keep the
     * left-slide defaults.
     */
    private fun getAnimation(animation: ActivityAnimation): IntArray {
        var leaving = R.anim.slide_left_exit
        var coming = R.anim.slide_left_enter

        when (animation) {
            ActivityAnimation.SLIDE_RIGHT2 -> {
                coming = R.anim.slide_bottom_enter
                leaving = R.anim.hold
            }
            ActivityAnimation.SLIDE_RIGHT -> {
                coming = R.anim.slide_right_enter
                leaving = R.anim.slide_right_exit
            }
            else -> {
            }
        }

        return intArrayOf(coming, leaving)
    }

    /**
     * The animation is applied right after starting, because the transition override affects the
     * transition that was just requested.
     */
    fun startActivity(intent: Intent, animation: ActivityAnimation) {
        startActivity(intent)
        putAnimation(this, animation)
    }

    fun startActivityForResult(intent: Intent, requestCode: Int, animation: ActivityAnimation) {
        startActivityForResult(intent, requestCode)
        putAnimation(this, animation)
    }

    fun finish(animation: ActivityAnimation) {
        finish()

        putAnimation(this, animation)
    }

    enum class ActivityAnimation {
        SLIDE_LEFT, SLIDE_RIGHT, SLIDE_LEFT2, SLIDE_RIGHT2
    }
    //endregion

}
