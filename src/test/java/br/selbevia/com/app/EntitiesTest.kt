/*
 * Checks that entities survive the parcel round trip a screen uses to hand them on, with one
 * category built locally and a store and a spec fetched through the REST client.
 */
package br.selbevia.com.app

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import br.selbevia.com.app.data.api.ApiInterface
import br.selbevia.com.app.data.api.RestClient
import br.selbevia.com.app.data.entity.CategoriaLoja
import br.selbevia.com.app.data.entity.Spec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EntitiesTest {

    /**
     * Writes the value into an intent's extras and reads it back, as a screen hands it on.
     */
    private fun <T : Parcelable> handOn(value: T): T {
        val parcel = Parcel.obtain()
        Bundle().apply { putParcelable("X", value) }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val bundle = Bundle.CREATOR.createFromParcel(parcel)
        // An unparcelled Bundle needs the entity's class loader before getParcelable can rebuild
        // it.
        bundle.classLoader = value.javaClass.classLoader
        return bundle.getParcelable("X")!!
    }

    @Test
    fun parcelsCarryWhatTheNextScreenReads() {
        val categoria = CategoriaLoja("").apply { id = 4; nome = "Perfumaria"; icone = "perfumaria.png"; iconeFont = "flask" }
        val back = handOn(categoria)
        // iconeFont comes back null, so the parcel carries id, nome and icone but not iconeFont.
        assertEquals(listOf(4, "Perfumaria", "perfumaria.png", null), listOf(back.id, back.nome, back.icone, back.iconeFont))
        val named = handOn(CategoriaLoja("Games"))
        // A category made from a name alone keeps a null id after the trip.
        assertEquals(listOf(null, "Games"), listOf(named.id, named.nome))

        TestApi.use()
        // The store is the first of the list returned for id 1 with its shoppings requested.
        val loja = RestClient.createService(ApiInterface::class.java).getLoja(1, "shoppings").blockingFirst()[0]
        assertEquals(2, loja.shoppings.size)
        val lojaBack = handOn(loja)
        assertEquals(listOf(1, "Cellshop", "Ciudad del Este", "https://cellshop.invalid"),
                listOf(lojaBack.id, lojaBack.nome, lojaBack.cidade, lojaBack.site))

        val spec = RestClient.createService(ApiInterface::class.java).getProduto(1, "specs.specs_values").blockingFirst()[0].specs[0]
        val specBack = handOn<Spec>(spec)
        assertEquals(listOf(1, "Memória"), listOf(specBack.id, specBack.nome))
        // The spec's value list comes back empty from the parcel.
        assertTrue(specBack.specsValues.isEmpty())
    }
}
