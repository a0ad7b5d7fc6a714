/*
 * Builds the dolar screen's Epoxy list: a chart of the reversed list, then a header row, then one
 * striped row per period in the given order. An ad follows every tenth row, and a null list builds
 * nothing.
 */
package br.selbevia.com.app.ui.dolar

import br.selbevia.com.app.R
import br.selbevia.com.app.data.entity.DolarPeriod

import com.airbnb.epoxy.TypedEpoxyController

class DolarController : TypedEpoxyController<List<DolarPeriod>>() {


    override fun buildModels(dolarsPeriod: List<DolarPeriod>?) {

        dolarsPeriod?.reversed()?.let {

            DolarChartItemModelModel_()
                .id(-2)
                .dolar(it)
                .addTo(this)


            DolarValueItemModelModel_()
                .id(-1)
                .dolar(DolarPeriod("Data", "Mín.(R$)", "Máx.(R$)"))
                .background(android.R.color.white)
                .addTo(this)


            // Rows count from 0; even positions get light gray and odd ones white.
            var itemIndex = 0
            dolarsPeriod.forEach { dolar ->
                DolarValueItemModelModel_()
                    .id(itemIndex)
                    .dolar(dolar)
                    .background(if (itemIndex % 2 == 0) R.color.light_gray else android.R.color.white)
                    .addTo(this)

                // Position 0 is skipped, so ads follow rows 10, 20 and so on, with ids offset by
                // 1000, such as 1010.
                if (itemIndex > 0 && itemIndex % 10 == 0) {
                    AdsItemModelModel_()
                        .id(itemIndex + 1000)
                        .addTo(this)
                }
                itemIndex++
            }
        }


    }
}
