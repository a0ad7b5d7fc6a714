/*
 * Contract for fetching the latest dollar quote and its min/max history for a named period, both
 * as RxJava Observables.
 */
package br.selbevia.com.app.data

import br.selbevia.com.app.data.entity.Dolar
import br.selbevia.com.app.data.entity.DolarPeriod
import io.reactivex.Observable

interface DolarDataSource {
    fun getDolar(): Observable<Dolar>
    fun getDolarPeriod(period: String): Observable<List<DolarPeriod>>
}
