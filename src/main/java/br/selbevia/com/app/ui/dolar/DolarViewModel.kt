/*
 * Holds the MvRx state for dollar quotes. On construction it starts two requests from
 * DolarDataSource: a period series and the current quote. Each runs on the IO scheduler and is
 * observed on the main thread. Its result is written into DolarState through execute. The
 * companion factory gives MvRx an instance resolved by Koin instead of one built from the state it
 * receives.
 */
package br.selbevia.com.app.ui.dolar

import android.annotation.SuppressLint
import androidx.lifecycle.LifecycleOwner
import br.selbevia.com.app.data.DolarDataSource
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.androidx.viewmodel.ext.android.viewModelByClass
import org.koin.core.parameter.emptyParameterDefinition

class DolarViewModel(private val state: DolarState,private val dataSource: DolarDataSource) : BaseMvRxViewModel<DolarState>(state, false) {

    private val composite = CompositeDisposable()

    fun unsubscribe() {
        composite.clear()
    }

    /**
     * Both loads begin as soon as the view model exists, with the period series first. Each
     * request's Async status (loading, success, fail) goes to its own state field, so neither
     * overwrites the other.
     */
    init {
        loadDolarPeriod()
        loadDolar()
    }

    @SuppressLint("CheckResult")
    fun loadDolar() {
        dataSource.getDolar()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .execute {copy(dolarRequest = it)}
    }

    @SuppressLint("CheckResult")
    fun loadDolarPeriod(period:String="last30") {
        dataSource.getDolarPeriod(period)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .execute {copy(dolarPeriodRequest = it)}
    }


    companion object : MvRxViewModelFactory<DolarViewModel, DolarState> {
        // The view model is provided by Koin, scoped to the hosting activity.
        override fun create(viewModelContext: ViewModelContext, state: DolarState): DolarViewModel {
            // The state that MvRx passes in is not used here, so the returned instance holds
            // whatever state Koin gave it.
            val activity: LifecycleOwner = viewModelContext.activity
            val vm: DolarViewModel by activity.viewModelByClass(DolarViewModel::class, null, null, null, emptyParameterDefinition())
            return vm
        }
    }

}
