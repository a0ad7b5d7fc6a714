/*
 * Declares the Koin modules for the dollar screen: one shared API service, one shared repository
 * built on it, a new DolarState per request, and a DolarViewModel built from two injected values.
 */
package br.selbevia.com.app.di

import br.selbevia.com.app.data.DolarDataSource
import br.selbevia.com.app.data.DolarRepository
import br.selbevia.com.app.data.api.ApiInterface
import br.selbevia.com.app.data.api.RestClient
import br.selbevia.com.app.ui.dolar.DolarState
import br.selbevia.com.app.ui.dolar.DolarViewModel
import org.koin.androidx.viewmodel.ext.koin.viewModel
import org.koin.dsl.module.module

val apiModule = module {
    single { RestClient.createService(ApiInterface::class.java) }
}

val dataModule = module {
    // Registered under the DolarDataSource interface, so injection asks for that type rather than
    // DolarRepository.
    single<DolarDataSource> { DolarRepository(get()) }
}

val stateModule = module {
    factory { DolarState() }
}

val viewModelModule = module {
    viewModel { DolarViewModel(get(), get()) }
}
