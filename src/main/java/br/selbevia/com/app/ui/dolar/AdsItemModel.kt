/*
 * An Epoxy model view that fills the width and wraps its height, inflates the ads layout into
 * itself once when built, and requests an ad after its properties are set.
 */
package br.selbevia.com.app.ui.dolar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import br.selbevia.com.app.R
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.ModelView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import kotlin.jvm.JvmOverloads

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class AdsItemModel @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null,
                                             defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.ads, this)
    }

    /**
     * Epoxy calls this after setting properties, so every bind sends a new AdRequest to the same
     * AdView.
     */
    @AfterPropsSet
    fun after() {
        val adRequest = AdRequest.Builder().build()
        val adView = findViewById<AdView>(R.id.ads)
        adView.loadAd(adRequest)
    }
}
