/*
 * Declares the HTTP GET endpoints the app calls, each returning an RxJava Observable that emits
 * the parsed response. Every path carries a fixed c=1 query; arguments annotated with @Query are
 * appended after it and @Path arguments fill the braces, so getLoja(5, w) requests
 * lojas/5?c=1&with=w.
 */
package br.selbevia.com.app.data.api

import br.selbevia.com.app.data.entity.Busca
import br.selbevia.com.app.data.entity.Dolar
import br.selbevia.com.app.data.entity.DolarChart
import br.selbevia.com.app.data.entity.DolarPeriod
import br.selbevia.com.app.data.entity.Loja
import br.selbevia.com.app.data.entity.Post
import br.selbevia.com.app.data.entity.ProdutoGroup
import com.google.gson.JsonObject
import io.reactivex.Observable
import java.util.ArrayList
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface to interact with the API
 */
interface ApiInterface {
    @GET("buscas?c=1")
    fun getBusca(@Query("q") q: String): Observable<ArrayList<Busca>>

    @GET("dolar/last?c=1")
    fun getDolar(): Observable<Dolar>

    @GET("dolar/chart?c=1")
    fun getDolarChart(@Query("periodo") periodo: String): Observable<ArrayList<DolarChart>>

    /**
     * DolarPeriod.periods holds period strings such as last7, which as an argument here yields
     * dolar/period?c=1&period=last7.
     */
    @GET("dolar/period?c=1")
    fun getDolarPeriod(@Query("period") period: String): Observable<List<DolarPeriod>>

    @GET("categorias/{categoria}/lojas?c=1")
    fun getLojas(
            @Path("categoria") categoria: String,
            @Query("cidade") cidade: String
    ): Observable<ArrayList<Loja>>

    @GET("lojas/{id}?c=1")
    fun getLoja(
            @Path("id") id: Int,
            @Query("with") with: String
    ): Observable<ArrayList<Loja>>

    @GET("produtos/{id}?c=1")
    fun getProduto(
            @Path("id") id: Int,
            @Query("with") with: String
    ): Observable<List<ProdutoGroup>>

    /**
     * Unlike the other calls, products come back as raw Gson JsonObject items, so callers must
     * read the fields themselves; page, order and limit are sent as integers.
     */
    @GET("produtos?c=1")
    fun getProdutos(
            @Query("query") query: String,
            @Query("page") page: Int,
            @Query("order") order: Int,
            @Query("limit") limit: Int,
            @Query("with") with: String,
            @Query("type") type: String
    ): Observable<List<JsonObject>>

    @GET("posts?c=1")
    fun getPosts(): Observable<ArrayList<Post>>
}
