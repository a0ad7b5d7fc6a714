/*
 * Implements DolarDataSource by passing each call straight to the Retrofit ApiInterface, with no
 * caching or mapping added.
 */
package br.selbevia.com.app.data

import br.selbevia.com.app.data.api.ApiInterface

class DolarRepository(
        val api: ApiInterface
) : DolarDataSource {

    override fun getDolar() = api.getDolar()

    override fun getDolarPeriod(period: String) = api.getDolarPeriod(period)
}
