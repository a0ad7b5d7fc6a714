/*
 * Holds the dolar screen's state: the period-list and Dolar requests, both Uninitialized by
 * default, plus a loading flag and an optional error.
 */
package br.selbevia.com.app.ui.dolar

import br.selbevia.com.app.data.entity.Dolar
import br.selbevia.com.app.data.entity.DolarPeriod

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized

data class DolarState(
    val dolarPeriodRequest: Async<List<DolarPeriod>> = Uninitialized,
    val dolarRequest: Async<Dolar> = Uninitialized,
    val isLoading: Boolean = false,
    val error: Throwable? = null
) : MvRxState
