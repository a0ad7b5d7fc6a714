/*
 * Shows store categories in a vertical list and opens the stores screen for the one tapped.
 * onCreateView loads the categories through Categoria, keeps them in categoriasList and hands the
 * same list to CategoriasAdapter, with this fragment as click listener. onItemClick reads that
 * list by the tapped position, so it depends on onCreateView having run first. The host activity
 * is cast to StartActivity both for the title and for starting the next screen.
 */
package br.selbevia.com.app.ui.categorias

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.selbevia.com.app.R
import br.selbevia.com.app.adapters.CategoriasAdapter
import br.selbevia.com.app.data.entity.CategoriaLoja
import br.selbevia.com.app.data.models.Categoria
import br.selbevia.com.app.ui.BaseActivity
import br.selbevia.com.app.ui.MyFragment
import br.selbevia.com.app.ui.lojas.LojasActivity
import br.selbevia.com.app.ui.start.StartActivity
import br.selbevia.com.app.views.DividerItemListDecoration

class CategoriasFragment : MyFragment(), CategoriasAdapter.ClickListener {

    /**
     * Null until onCreateView fills it; click positions from the adapter index into this same
     * list.
     */
    private var categoriasList: ArrayList<CategoriaLoja>? = null

    companion object {
        fun newInstance() : CategoriasFragment {
            return CategoriasFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view: View = inflater.inflate(R.layout.fragment_categorias, container, false)

        // The cast throws if the host is not a StartActivity, and the !! throws if it has no
        // support action bar.
        if (activity != null)
            (activity as StartActivity).supportActionBar!!.title = getString(R.string.lojas_no_paraguai)

        categoriasList = Categoria(activity).getAllCategorias()
        val recyclerView = view.findViewById<RecyclerView>(R.id.categorias_list)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.itemAnimator = DefaultItemAnimator()

        recyclerView.addItemDecoration(DividerItemListDecoration(activity, LinearLayoutManager.VERTICAL))
        val adapter = CategoriasAdapter(activity, categoriasList)
        // Routes item taps back to onItemClick.
        adapter.setClickListener(this)
        recyclerView.adapter = adapter

        view.layoutParams = android.app.ActionBar.LayoutParams(android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.MATCH_PARENT)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this the fragment would not receive menu callbacks such as
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Reports every menu item as handled without acting on it.
        return true
    }

    override fun onItemClick(v: View, position: Int) {
        // The !! throws if a click arrives before onCreateView set the list.
        val categoria = categoriasList!![position]

        val lojasActivityIntent = Intent(activity, LojasActivity::class.java)
        val extras: Bundle = Bundle()
        // The receiving activity must read the category with this same "CATEGORIA" key.
        extras.putParcelable("CATEGORIA", categoria)
        lojasActivityIntent.putExtras(extras)
        (activity as StartActivity).startActivity(lojasActivityIntent, BaseActivity.ActivityAnimation.SLIDE_RIGHT2)
    }

}
