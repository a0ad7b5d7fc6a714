/*
 * Home fragment that initialises Mobile Ads, loads two banner ads, fetches the dollar quote, lists
 * categories and estimates import tax. onCreateView inflates the layout and requests the ads.
 * onViewCreated subscribes to api.getDolar on a new thread and writes the quote to text views on
 * the main thread, keeping the subscription through addToCompositeDisposable. It then fills the
 * categories RecyclerView and attaches a TextWatcher. The watcher charges half of any amount above
 * 300.
 */
package br.selbevia.com.app.ui.start

import android.annotation.SuppressLint
import android.app.ActionBar
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.selbevia.com.app.R
import br.selbevia.com.app.adapters.CategoriasAdapter
import br.selbevia.com.app.data.api.ApiInterface
import br.selbevia.com.app.data.api.RestClient
import br.selbevia.com.app.data.entity.Dolar
import br.selbevia.com.app.data.models.Categoria
import br.selbevia.com.app.extensions.addToCompositeDisposable
import br.selbevia.com.app.extensions.hide
import br.selbevia.com.app.extensions.show
import br.selbevia.com.app.ui.MyFragment
import br.selbevia.com.app.utils.Lnp
import br.selbevia.com.app.utils.MyConfig
import br.selbevia.com.app.utils.Utils
import br.selbevia.com.app.views.DividerItemListDecoration
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StartFragment : MyFragment() {

    private var dolar: Dolar? = null
    private var impostoCalculo: EditText? = null
    private var impostoCalculoTotal: TextView? = null
    private var mAdView1: AdView? = null
    private var mAdView2: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Mobile Ads is initialised with the app ID from MyConfig in onCreate, which runs before
        // onCreateView loads the banners.
        MobileAds.initialize(activity, MyConfig.AD_MOB)
    }

    @SuppressLint("CheckResult")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_start, container, false)
        (activity as StartActivity).mToolbar?.title = getString(R.string.app_name)

        mAdView1 = v.findViewById(R.id.adView1)
        mAdView2 = v.findViewById(R.id.adView2)


        // Each banner gets its own fresh request; if the layout lacks an ad view, its load is
        // skipped.
        mAdView1?.loadAd(AdRequest.Builder().build())
        mAdView2?.loadAd(AdRequest.Builder().build())

        // Both dimensions are set to MATCH_PARENT, using the ActionBar.LayoutParams type.
        v.layoutParams = ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return v
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)


        val api : ApiInterface = RestClient.createService(ApiInterface::class.java)

        // The pbDolar spinner is shown on subscribe and hidden when the stream completes or when
        // the error handler runs.
        addToCompositeDisposable(
            api.getDolar()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    this@StartFragment.view!!.findViewById<ProgressBar>(R.id.pbDolar).show()
                }
                .doOnComplete {
                    this@StartFragment.view!!.findViewById<ProgressBar>(R.id.pbDolar).hide()
                }
                .subscribe({
                    dolar = it
                    // The value is shown after "R$ " and the date after "Em: ", then the quote is
                    // passed to Lnp.setDolar with the activity.
                    this@StartFragment.view!!.findViewById<TextView>(R.id.cotacao_dolar_valor).text = "R\$ ${dolar?.value}"
                    this@StartFragment.view!!.findViewById<TextView>(R.id.cotacao_dolar_data).text = "Em: ${dolar?.date}"
                    Lnp.setDolar(activity, dolar)
                }, { e ->
                    e.printStackTrace()
                    this@StartFragment.view!!.findViewById<ProgressBar>(R.id.pbDolar).hide()
                }), compositeDisposable)

        // The category list comes from Categoria(activity).allCategorias and is handed unchanged
        // to CategoriasAdapter below.
        val categorias = Categoria(activity).allCategorias

        val mRecyclerView: RecyclerView? = view?.findViewById(R.id.categorias_list)
        mRecyclerView?.isNestedScrollingEnabled = false
        // setHasFixedSize(true) tells RecyclerView that adapter changes do not alter its own size.
        mRecyclerView?.setHasFixedSize(true)
        mRecyclerView?.layoutManager = LinearLayoutManager(activity)
        mRecyclerView?.itemAnimator = DefaultItemAnimator()

        mRecyclerView?.addItemDecoration(DividerItemListDecoration(activity, LinearLayoutManager.VERTICAL))


        val adapter = CategoriasAdapter(activity, categorias)
        mRecyclerView?.adapter = adapter
        impostoCalculo = view?.findViewById(R.id.calculo_imposto_txt)
        impostoCalculoTotal = view?.findViewById(R.id.calculo_imposto_txt_total)
        impostoCalculo?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // An empty field, or an amount of 300 or less, clears and hides the total. A comma
                // is read as the decimal mark, and a lone separator as no amount.
                if (impostoCalculo?.text.toString().isNotEmpty()) {
                    // The field text is read again instead of using s. For example, "450,50"
                    // becomes 450.5, the excess is 150.5, and the tax is 75.25, passed to
                    // Utils.formatPrice.
                    val valorTotal = impostoCalculo?.text.toString().replace(',', '.').toDoubleOrNull() ?: 0.0
                    val valorExcedente = valorTotal - 300
                    if (valorExcedente > 0) {

                        // The tax rate is 50 percent of the excess, computed in Double: multiply
                        // by 50, then divide by 100.
                        val valorImposto = valorExcedente * 50 / 100
                        impostoCalculoTotal?.text = "Imposto: U$ ${Utils.formatPrice(valorImposto)}"
                        impostoCalculoTotal?.visibility = View.VISIBLE
                    } else {
                        impostoCalculoTotal?.text = ""
                        impostoCalculoTotal?.visibility = View.GONE
                    }
                } else {
                    impostoCalculoTotal?.text = ""
                    impostoCalculoTotal?.visibility = View.GONE
                }
            }

            // Only afterTextChanged reacts; the other two callbacks are left empty.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })


    }

    fun detalheArtigoBlog(v: View) {}

    companion object {
        /**
         * The fragment is returned with no argument bundle.
         */
        fun newInstance(): StartFragment {
            return StartFragment()
        }
    }

}
