/*
 * Shows dollar exchange data: a RecyclerView of period quotes driven by DolarController, plus a
 * card with the current value and date. onCreate subscribes to two request fields of DolarState;
 * on each change the period request is passed to check with handlers for data, error and loading,
 * and the current quote with only a data handler. Menu items store their title and ask
 * DolarViewModel to load the matching DolarPeriod. The chosen title survives recreation through
 * the saved instance state.
 */
package br.selbevia.com.app.ui.dolar

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import br.selbevia.com.app.R
import br.selbevia.com.app.data.entity.Dolar
import br.selbevia.com.app.data.entity.DolarPeriod
import br.selbevia.com.app.extensions.check
import br.selbevia.com.app.extensions.hide
import br.selbevia.com.app.extensions.show
import com.airbnb.mvrx.BaseMvRxActivity
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.viewModel
import kotlinx.android.synthetic.main.activity_dolar.*

class DolarActivity : BaseMvRxActivity(), MvRxView {

    companion object {
        const val TITLE_SELECTED = "TITLE_SELECTED"
    }

    // The class name is the id, so every instance of this activity uses the same one.
    override val mvrxViewId: String = javaClass.name

    private lateinit var controller: DolarController
    private val viewModel: DolarViewModel by viewModel()

    private var titleSelected : String? = null
    private var dolarsPeriod: List<DolarPeriod>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dolar)

        // Default title suffix; onRestoreInstanceState runs after onCreate and replaces it with
        // the saved one.
        titleSelected = getString(R.string.last30)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        controller = DolarController()

        rvDolars.setController(controller)

        viewModel.selectSubscribe(
                DolarState::dolarPeriodRequest,
                DolarState::dolarRequest
        ) { request, result ->
            request.check(::setDataChart, ::showError, ::loading)
            // Only a success handler is given, so no error or loading handler is set for the
            // current quote.
            result.check(::setData, null, null)
        }

    }

    private fun setDataChart(result: List<DolarPeriod>?) {
        showRecyclerView()
        // setTitle reads titleSelected, so a menu choice shows in the title once that period's
        // data arrives.
        setTitle()
        result?.let {
            dolarsPeriod = it
            controller.setData(it)
        }
    }

    private fun setData(result: Dolar) {
        cvDolarValue.show()
        txtDolarValue.text = getString(R.string.dolar_value_msg, result.value)
        txtMainDolarDate.text = getString(R.string.dolar_date_msg, result.date)
    }

    private fun setTitle() {
        // With a dolar string "D" and titleSelected "X", the title becomes " D - X", leading space
        // included.
        title = " ${this.getString(R.string.dolar)} - ${titleSelected}"
    }

    private fun loading() {
        pbLoading.show()
    }

    private fun showRecyclerView() {
        rvDolars.show()
        pbLoading.hide()
    }

    private fun showError() {
        pbLoading.hide()
        Toast.makeText(this, R.string.generic_error, Toast.LENGTH_LONG).show()
    }

    override fun invalidate() {
        //not implemented
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.unsubscribe()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_dolar, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            finish()
            overridePendingTransition(R.anim.slide_right_enter, R.anim.slide_right_exit)
            return true
        }

        // The title is stored before the lookup below, so an item with no period still changes
        // titleSelected.
        item.title?.let { titleSelected = it.toString() }
        // periods is keyed by menu item id; an id with no entry returns false and loads nothing.
        viewModel.loadDolarPeriod(DolarPeriod.periods[item.itemId] ?: return false)

        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(TITLE_SELECTED, titleSelected)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        super.onRestoreInstanceState(savedInstanceState)
        savedInstanceState?.let {
            titleSelected = it.getString(TITLE_SELECTED)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Same slide animation as the home button.
        this.overridePendingTransition(R.anim.slide_right_enter, R.anim.slide_right_exit)
    }

}
