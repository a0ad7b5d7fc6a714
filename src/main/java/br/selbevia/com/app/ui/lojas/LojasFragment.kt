/*
 * Shows one category's stores in a list that can be narrowed by typed text and by city.
 * newInstance stores the category id and title as arguments, and onCreate reads them back.
 * onCreateView then loads the stores from the REST service, sending the city code held in filter.
 * setLojas fills the adapter, counts stores per city and asks for a menu rebuild, in which
 * onPrepareOptionsMenu hides cities with no stores. Picking a city in the menu sets filter and
 * reloads, and tapping a store opens its detail screen with the store put in the intent.
 */
package br.selbevia.com.app.ui.lojas

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import br.selbevia.com.app.R
import br.selbevia.com.app.adapters.LojasAdapter
import br.selbevia.com.app.data.api.ApiInterface
import br.selbevia.com.app.data.api.RestClient
import br.selbevia.com.app.data.entity.Loja
import br.selbevia.com.app.extensions.addToCompositeDisposable
import br.selbevia.com.app.ui.BaseActivity
import br.selbevia.com.app.ui.MyFragment
import br.selbevia.com.app.ui.lojasdetalhe.LojasDetalheActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap

/**
 * As the adapter's click listener, this fragment receives row taps in onClickItem.
 */
class LojasFragment : MyFragment(), LojasAdapter.ClickListener {
    private var rootView: View? = null
    private var lojasListView : ListView? = null
    private var mProgressBar : ProgressBar? = null
    /**
     * Stores per city name from the last load; setLojas builds it and onPrepareOptionsMenu empties
     * it.
     */
    private var mCidades : HashMap<String, Int>? = null
    private var mMenu : Menu? = null
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    private var categoriaId : Int = 0
    private var nomeCategoria : String? = null
    private var lojasList : ArrayList<Loja>? = null
    private var lojasAdapter : LojasAdapter? = null
    /**
     * City code sent with each request: 0 for all cities, and 1 to 3 for the city picked in the
     * menu.
     */
    private var filter: Int = 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! needs arguments to be set; newInstance always sets them, and a fragment made any
        // other way throws here.
        arguments!!.apply {
            categoriaId = getInt(ARG_CATEGORIA_ID)
            nomeCategoria = getString(ARG_CATEGORIA_NOME)
        }
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_lojas_list, container, false)
        mSwipeRefreshLayout = rootView?.findViewById(R.id.swipe_container)
        // Pull to refresh stays disabled; setLojas only clears its spinner.
        mSwipeRefreshLayout?.setEnabled(false)
        mSwipeRefreshLayout?.setColorSchemeColors(resources.getColor(R.color.primary), resources.getColor(R.color.accent))
        (activity as BaseActivity).supportActionBar?.title = nomeCategoria
        setHasOptionsMenu(true)
        // With no positive category id, the list, progress bar and filter field are never looked
        // up and nothing loads.
        if (categoriaId > 0) {
            lojasListView = rootView?.findViewById(R.id.lojas_list)
            mProgressBar = rootView?.findViewById(R.id.progress_bar)
            val filterEditText = rootView?.findViewById<EditText>(R.id.lojas_filter)


            // Uses a held list when there is one; otherwise it fetches from the server.
            lojasList?.let {
                setLojas(it)
            } ?: getLojas()

            filterEditText?.let {
                it.addTextChangedListener(object: TextWatcher {
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // count smaller than before means text was deleted, for example going from
                        // "ab" back to "a" (before 1, count 0), so the adapter is reset with
                        // resetData before the shorter text is applied.
                        if (count < before) {
                            lojasAdapter?.resetData()
                        }
                        lojasAdapter?.filter?.filter(s.toString())

                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                    override fun afterTextChanged(s: Editable) {}
                })
            }
        }

        rootView?.layoutParams = android.app.ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return rootView
    }

    private fun getLojas() {
        // The spinner shows and the list hides until a result or an error arrives.
        mProgressBar?.visibility = View.VISIBLE
        lojasListView?.visibility = View.GONE

        val service = RestClient.createService(ApiInterface::class.java)
        // Both ids go as strings; the request runs on a new thread and its result comes back on
        // the main thread.
        val disposable = service.getLojas(categoriaId.toString(), filter.toString())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loja ->
                    if (isAdded) {
                        // isAdded skips a response that arrives after the fragment has left its
                        // activity, because setLojas calls getString and activity.
                        setLojas(loja)
                    }
                }, { e ->
                    e.printStackTrace()
                    // On an error the spinner is removed and a toast reports it; the list keeps
                    // the visibility that getLojas set.
                    mProgressBar?.visibility = View.GONE
                    Toast.makeText(activity, R.string.generic_error, Toast.LENGTH_LONG).show()
                })

        // The subscription joins compositeDisposable from MyFragment.
        disposable.addToCompositeDisposable(compositeDisposable)
    }

    public override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_lojas, menu)
        // Kept so that onPrepareOptionsMenu can hide city items.
        mMenu = menu
        super.onCreateOptionsMenu(menu, inflater)
    }

    public override fun onPrepareOptionsMenu(menu: Menu) {
        mMenu?.let { safeMenu ->
            mCidades?.let {
                // Hide the cities that have no stores, consuming the counts. Only a load of every
                // city counts them: one city's load counts the others at zero.
                val iter = it.iterator()
                while (iter.hasNext()) {
                    val entry = iter.next()
                    if (entry.value == 0 && filter == 0) {
                        if (entry.key == getString(R.string.ciudad_del_este)) {
                            safeMenu.findItem(R.id.ciudad_del_este)?.let {
                                it.isVisible = false
                            }

                        }
                        if (entry.key == getString(R.string.pedro_juan_caballero)) {
                            safeMenu.findItem(R.id.pedro_juan_caballero)?.let {
                                it.isVisible = false
                            }
                        }
                        if (entry.key == getString(R.string.salto_del_guaira)) {
                            safeMenu.findItem(R.id.salto_del_guaira)?.let {
                                it.isVisible = false
                            }
                        }
                    }
                    // Each entry is removed after it is checked, so the counts from one load hide
                    // menu items only once. Later calls find the map empty.
                    iter.remove()
                }
            }
        }

        super.onPrepareOptionsMenu(menu)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.ciudad_del_este -> {
                // Each city item sets its code, reloads, and shows the city in the label pair; the
                // next two cases repeat this with codes 2 and 3.
                filter = 1
                getLojas()
                rootView?.findViewById<View>(R.id.cidade_lbl)?.visibility = View.VISIBLE
                rootView!!.findViewById<TextView>(R.id.cidade_lbl).text = getString(R.string.cidade) + ": "
                rootView!!.findViewById<TextView>(R.id.cidade).setText(R.string.ciudad_del_este)
                true
            }
            R.id.pedro_juan_caballero -> {
                filter = 2
                getLojas()
                rootView?.findViewById<View>(R.id.cidade_lbl)?.visibility = View.VISIBLE
                rootView!!.findViewById<TextView>(R.id.cidade_lbl).text = getString(R.string.cidade) + ": "
                rootView!!.findViewById<TextView>(R.id.cidade).setText(R.string.pedro_juan_caballero)
                true
            }
            R.id.salto_del_guaira -> {
                filter = 3
                getLojas()
                rootView?.findViewById<View>(R.id.cidade_lbl)?.visibility = View.VISIBLE
                rootView!!.findViewById<TextView>(R.id.cidade_lbl).text = getString(R.string.cidade) + ": "
                rootView!!.findViewById<TextView>(R.id.cidade).setText(R.string.salto_del_guaira)
                true
            }
            R.id.todas_cidades -> {
                filter = 0
                getLojas()
                // Choosing all cities clears and hides the label and shows the all-cities text;
                // view!! needs the view to exist, as rootView!! does in the cases above.
                view!!.findViewById<TextView>(R.id.cidade_lbl).text = ""
                view!!.findViewById<TextView>(R.id.cidade_lbl).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.cidade).setText(R.string.todas_as_cidades)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setLojas(lojasList: ArrayList<Loja>) {
        // A fresh map for each load, with each of the three city keys starting at zero.
        mCidades = HashMap<String, Int>()
        mCidades?.let {
            it[getString(R.string.ciudad_del_este)] = 0
            it[getString(R.string.pedro_juan_caballero)] = 0
            it[getString(R.string.salto_del_guaira)] = 0
        }
        for (i in 0 until lojasList.size) {
            val loja = lojasList[i]
            // Each store adds one to its city's count. For example, two stores in the
            // ciudad_del_este city and one in salto_del_guaira give 2, 0 and 1, so only
            // pedro_juan_caballero is hidden when filter is 0. A cidade that is not one of the
            // three keys makes the !! throw.
            mCidades!![loja.cidade] = mCidades!![loja.cidade]!! + 1

        }

        // Each load builds a new adapter and registers this fragment for its row clicks.
        lojasAdapter = LojasAdapter(activity, lojasList)
        lojasAdapter?.setClickListener(this)
        lojasListView?.adapter = lojasAdapter
        mProgressBar?.visibility = View.GONE
        lojasListView?.visibility = View.VISIBLE
        mSwipeRefreshLayout?.isRefreshing = false
        // The new counts reach onPrepareOptionsMenu, which hides the cities without stores.
        activity.invalidateOptionsMenu()
    }

    override fun onClickItem(v: View, position: Int) {
        val loja = lojasAdapter?.getItem(position)

        val intent = Intent(activity, LojasDetalheActivity::class.java)
        val bundle = Bundle()
        // The store goes into the intent under the key "LOJA"; the cast below requires the host to
        // be a LojasActivity, which starts the screen with a slide-left animation.
        bundle.putParcelable("LOJA", loja)
        intent.putExtras(bundle)
        (activity as LojasActivity).startActivity(intent, BaseActivity.ActivityAnimation.SLIDE_LEFT)
    }

    companion object {
        /**
         * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
         */
        private val ARG_CATEGORIA_ID = "CATEGORIA_ID"
        private val ARG_CATEGORIA_NOME = "CATEGORIA_NOME"
        /**
         * nomeCategoria becomes the action bar title, and categoriaId is the category id sent with
         * each store request.
         */
        fun newInstance(nomeCategoria: String, categoriaId: Int): LojasFragment {
            val fragment = LojasFragment()
            val args = Bundle()
            args.putString(ARG_CATEGORIA_NOME, nomeCategoria)
            args.putInt(ARG_CATEGORIA_ID, categoriaId)
            fragment.setArguments(args)
            return fragment
        }
    }
}
