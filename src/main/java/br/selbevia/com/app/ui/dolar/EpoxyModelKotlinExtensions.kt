/*
 * Kotlin DSL helpers for Epoxy controllers, one for each generated model class: value item, ad
 * item and chart item.
 */
package br.selbevia.com.app.ui.dolar

import com.airbnb.epoxy.EpoxyController

internal fun EpoxyController.dolarValueItemModel(modelInitializer: DolarValueItemModelModelBuilder.() -> Unit) {
    // The caller's block sets the id and properties on the fresh model before addTo attaches it to
    // this controller.
    DolarValueItemModelModel_().apply(modelInitializer).addTo(this)
}

internal fun EpoxyController.adsItemModel(modelInitializer: AdsItemModelModelBuilder.() -> Unit) {
    AdsItemModelModel_().apply(modelInitializer).addTo(this)
}

internal fun EpoxyController.dolarChartItemModel(modelInitializer: DolarChartItemModelModelBuilder.() -> Unit) {
    DolarChartItemModelModel_().apply(modelInitializer).addTo(this)
}
