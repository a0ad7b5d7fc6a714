/*
 * Shows one period as a table row of date, minimum and maximum text. Epoxy passes the period and a
 * background color resource, and useProps copies the values into the text views inflated in init.
 */
package br.selbevia.com.app.ui.dolar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import br.selbevia.com.app.R
import br.selbevia.com.app.data.entity.DolarPeriod

import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView

import kotlin.jvm.JvmOverloads

@ModelView(
    autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT
)
class DolarValueItemModel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @ModelProp
    lateinit var dolar: DolarPeriod

    init {
        inflate(context, R.layout.dolar_value_item_view, this)
    }

    /**
     * Takes a color resource id, not a color value, and resolves it with ContextCompat.getColor.
     */
    @ModelProp
    fun background(color: Int = R.color.light_gray) {
        findViewById<ConstraintLayout>(R.id.lytDolarValue)
            .setBackgroundColor(ContextCompat.getColor(context, color))
    }

    @AfterPropsSet
    fun useProps() {
        // Keeps the text before the first space, or the whole date when it has none; a null date
        // leaves the text null.
        findViewById<TextView>(R.id.txtDolarDate).text = dolar.date?.split(" ")?.first()
        findViewById<TextView>(R.id.txtDolarMin).text = dolar.min
        findViewById<TextView>(R.id.txtDolarMax).text = dolar.max
    }

}
