/*
 * Shows one store's details, map and ad. onCreateView inflates the layout, starts loading the map
 * asynchronously and binds the views. If no store is held yet, it fetches the store by id with its
 * categories and shoppings, off the main thread. setLoja fills the rows, hides the empty ones,
 * loads the logo and places map markers. The store and the map can arrive in either order, so
 * setLoja runs when data arrives and onMapReady runs it again once the map exists.
 */
package br.selbevia.com.app.ui.lojasdetalhe

import android.content.Intent
import android.graphics.Paint
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import br.selbevia.com.app.R
import br.selbevia.com.app.data.api.ApiInterface
import br.selbevia.com.app.data.api.RestClient
import br.selbevia.com.app.data.entity.Loja
import br.selbevia.com.app.ui.BaseActivity
import br.selbevia.com.app.ui.WebsiteActivity
import br.selbevia.com.app.utils.L

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LojasDetalheFragment : Fragment(), OnMapReadyCallback {
    private var mAdView1: AdView? = null
    private var googleMap: GoogleMap? = null
    private var mapView: SupportMapFragment? = null

    private var cidade: TextView? = null
    private var shopping: TextView? = null
    private var telefone: TextView? = null
    private var nome: TextView? = null
    private var logo: ImageView? = null
    private var website: TextView? = null
    private var mProgressBar: ProgressBar? = null
    private var mLinearLayout: LinearLayout? = null
    private var ly_mapa: LinearLayout? = null
    /**
     * Null until the request succeeds; onCreateView uses it to choose between fetching and
     * rebinding, and onMapReady and the site listener read it.
     */
    private var loja: Loja? = null
    private var locationLoja = false
    /**
     * Reset by each setLoja and set once a shopping marker is placed, so later shoppings without
     * coordinates no longer hide the map section.
     */
    private var locationShopping = false
    /**
     * Stays 0 when no arguments were set; newInstance always sets them.
     */
    private var lojaId: Int = 0
    private var nomeLoja: String? = null
    private var manager: LocationManager? = null

    /**
     * Looked up anew on every read; the cast throws if no fragment has id loja_mapa, which the try
     * around initializeMap catches.
     */
    private val mapFragment: SupportMapFragment
        get() {
            return childFragmentManager.findFragmentById(R.id.loja_mapa) as SupportMapFragment
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Keeps this instance across configuration changes, so loja survives and a recreated view
        // is filled without a new request.
        retainInstance = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.lojaId = arguments?.getInt("LOJA_ID") ?: 0
        this.nomeLoja = arguments?.getString("LOJA_NOME")
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view is kept in a static field until onDestroyView; detach it from a previous parent
        // before reuse
        if (rootView != null && rootView!!.parent != null) {
            (rootView!!.parent as ViewGroup).removeView(rootView)
        }

        try {
            // On InflateException the error is only printed; rootView stays null, and the ?. calls
            // below then do nothing.
            rootView = inflater.inflate(R.layout.fragment_loja_detalhe, container, false)
        } catch (e: InflateException) {
            e.printStackTrace()
        }

        (activity as BaseActivity).supportActionBar?.title = nomeLoja

        // Sets up the Maps API before the map fragment is used.
        MapsInitializer.initialize(context)

        try {
            initializeMap()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Must run after inflation and before the progress bar and setLoja are used, since they
        // read the fields it fills.
        setViews()

        if (this.loja == null) {

            // Centres the progress bar vertically and shows it, and hides the content card until
            // the store arrives.
            val params = mProgressBar?.layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.CENTER_VERTICAL)
            mProgressBar?.layoutParams = params
            mProgressBar?.visibility = View.VISIBLE
            mLinearLayout?.visibility = View.GONE

            val apiService = RestClient.createService(ApiInterface::class.java)
            // The response can arrive after the fragment is detached, and isAdded skips the update
            // then. An error, or an empty list, stops the progress bar and says so.
            apiService.getLoja(this.lojaId, "categorias,shoppings")
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ list ->
                        if (isAdded && list[0] != null) {
                            // Kept so onMapReady and a later view recreation can reuse it.
                            loja = list[0]
                            setLoja(list[0])
                        }
                    }) { e ->
                        e.printStackTrace()
                        if (isAdded) {
                            mProgressBar?.visibility = View.GONE
                            Toast.makeText(activity, R.string.generic_error, Toast.LENGTH_LONG).show()
                        }
                    }
        } else {
            setLoja(this.loja!!)
        }

        // Makes the root view fill its parent in both directions.
        rootView?.layoutParams = android.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return rootView
    }

    /**
     * Binds the views from rootView, wires the site link, underlines it by OR-ing the underline
     * flag into the existing flags, and loads a banner ad.
     */
    private fun setViews() {
        ly_mapa = rootView?.findViewById<LinearLayout>(R.id.linear_layout_mapa)
        mProgressBar = rootView?.findViewById<ProgressBar>(R.id.progress_bar)
        mLinearLayout = rootView?.findViewById<LinearLayout>(R.id.card_view)
        nome = rootView?.findViewById<TextView>(R.id.loja_nome_txt)
        telefone = rootView?.findViewById<TextView>(R.id.loja_telefone_txt)
        shopping = rootView?.findViewById<TextView>(R.id.loja_shopping_txt)
        cidade = rootView?.findViewById<TextView>(R.id.loja_cidade_txt)
        website = rootView?.findViewById<TextView>(R.id.loja_site_txt)
        logo = rootView?.findViewById<ImageView>(R.id.loja_logo_img)
        website?.setOnClickListener(openWebSiteListener)
        website?.paintFlags = (website?.paintFlags ?: 0) or Paint.UNDERLINE_TEXT_FLAG

        mAdView1 = rootView?.findViewById(R.id.adView1)
        val adRequest = AdRequest.Builder().build()
        mAdView1?.loadAd(adRequest)
    }

    /**
     * Adds a titled marker, animates the camera to it at zoom 18 and shows the map section; with
     * several shoppings the camera ends on the last one added.
     */
    private fun addMarker(latLng: LatLng, title: String) {

        val options = MarkerOptions().position(latLng).title(title)
        googleMap?.addMarker(options)

        val cameraPosition = CameraPosition.Builder()
                .target(latLng).zoom(18f).build()

        googleMap?.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

        ly_mapa?.visibility = View.VISIBLE
    }

    /**
     * The null check registers the map callback only while mapView is unset.
     */
    private fun initializeMap() {
        if (mapView == null) {
            Log.d("lnp", "initialize")
            mapView = mapFragment
            mapView?.getMapAsync(this)
            Log.d("lnp", "initialize")
        }
    }

    /**
     * Stores the map, disables the my-location button, enables zoom controls, sets hybrid type and
     * an initial camera, then reapplies any loaded store; a SecurityException is swallowed.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        Log.d("lnp", "mapReady")
        if (mapView != null) {
            try {
                Log.d("lnp", "connected")

                this.googleMap = googleMap

                val uiSettings = googleMap.uiSettings
                uiSettings.isMyLocationButtonEnabled = false

                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(43.1, -87.9), 10f))
                googleMap.mapType = GoogleMap.MAP_TYPE_HYBRID
                uiSettings.isZoomControlsEnabled = true
                // A store that arrived before the map gets its markers now.
                loja?.let { setLoja(it) }
            } catch (ex: SecurityException) {
            }

        } else {
            Toast.makeText(activity, "Sorry! unable to create maps", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Reads site and name from loja at click time, so both extras are null if the store has not
     * loaded.
     */
    private val openWebSiteListener = View.OnClickListener {
        val intent = Intent(activity, WebsiteActivity::class.java)
        intent.putExtra("LOJA_URL", loja?.site)
        intent.putExtra("LOJA_NOME", loja?.nome)
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared view so the next onCreateView inflates a fresh one.
        rootView = null
    }

    private fun setLoja(loja: Loja) {
        nome?.text = loja.nome

        // A null or empty site hides the whole ly_site row; this method never shows a hidden row
        // again.
        if (loja.site != null && loja.site != "") {
            website?.text = loja.site
        } else {
            rootView?.findViewById<View>(R.id.ly_site)?.visibility = View.GONE
        }

        if (loja.telefone != null && loja.telefone != "") {
            telefone?.text = loja.telefone
        } else {
            rootView?.findViewById<View>(R.id.ly_telefone)?.visibility = View.GONE
        }

        // Example: shoppings "A" and "B" build "A, B, ", and removing the last two characters
        // gives "A, B".
        if (loja.shoppings.size > 0) {
            var shoppingsList = ""
            for (shopping in loja.shoppings) {
                shoppingsList += shopping.nome + ", "
            }
            shopping?.text = shoppingsList.substring(0, shoppingsList.length - 2)
        } else {
            rootView?.findViewById<View>(R.id.ly_shopping)?.visibility = View.GONE
        }

        if (loja.cidade != null && loja.cidade != "") {
            cidade?.text = loja.cidade
        } else {
            rootView?.findViewById<View>(R.id.ly_cidade)?.visibility = View.GONE
        }

        // The logo is resized to 300x300 and fitted inside without cropping.
        Picasso.with(activity).load(loja.logo).resize(300, 300).centerInside().into(logo)

        // Both flags start false on every call, including the second call made from onMapReady.
        locationShopping = false
        locationLoja = false

        L.d("lnp", googleMap?.toString() + " googlemaps")

        // Markers are placed here; if the store loads before onMapReady sets googleMap, the map
        // section is hidden until onMapReady calls this again.
        if (googleMap != null) {
            // Shopping coordinates take precedence; the store's own are used only when it has no
            // shoppings. A shopping without coordinates hides the map section only while no
            // marker has been placed.
            if (loja.shoppings.size > 0) {
                for (shopping in loja.shoppings) {
                    if (shopping.latitude != null) {
                        if (shopping.latitude != "" && shopping.longitude != "") {
                            locationShopping = true
                            // toDouble throws NumberFormatException on non-numeric text, and
                            // nothing here catches it.
                            addMarker(LatLng(shopping.latitude.toDouble(), shopping.longitude.toDouble()), shopping.nome)
                        } else if (!locationShopping) {
                            ly_mapa?.visibility = View.GONE
                        }
                    } else if (!locationShopping) {
                        ly_mapa?.visibility = View.GONE
                    }
                }
            } else {
                // When latitude is set but it or the longitude is an empty string, no marker is
                // placed and the map section is left as it was.
                if (loja.latitude != null) {
                    if (loja.latitude != "" && loja.longitude != "") {
                        locationLoja = true
                        addMarker(LatLng(loja.latitude.toDouble(), loja.longitude.toDouble()), loja.nome)
                    }
                } else {
                    ly_mapa?.visibility = View.GONE
                }
            }
        } else {
            ly_mapa?.visibility = View.GONE
        }

        // The card is shown and the progress bar hidden whether or not any marker was placed.
        mProgressBar?.visibility = View.GONE
        mLinearLayout?.visibility = View.VISIBLE

    }

    companion object {

        /**
         * Static, so it is shared by all instances; onDestroyView lets go of it.
         */
        private var rootView: View? = null

        /**
         * The keys stored here are the ones onCreate reads back into nomeLoja and lojaId.
         */
        fun newInstance(nomeLoja: String, id: Int): LojasDetalheFragment {
            val fragment = LojasDetalheFragment()
            val args = Bundle()
            args.putString("LOJA_NOME", nomeLoja)
            args.putInt("LOJA_ID", id)
            fragment.arguments = args
            return fragment
        }

    }

}
