/*
 * Callback through which a Rota result is handed to its receiver.
 */
package br.selbevia.com.app.ui

import br.selbevia.com.app.data.entity.Rota

interface GetDirections {
    fun handleGetDirectionsResult(rota: Rota)
}
