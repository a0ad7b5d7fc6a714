package kotlinx.android.synthetic.main.activity_dolar

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import br.selbevia.com.app.R
import com.airbnb.epoxy.EpoxyRecyclerView

/**
 * The views of layout/activity_dolar, in the form the Kotlin Android Extensions plugin gives them;
 * that plugin does not run under Maven.
 */
val Activity.rvDolars: EpoxyRecyclerView get() = findViewById(R.id.rvDolars)

val Activity.cvDolarValue: CardView get() = findViewById(R.id.cvDolarValue)

val Activity.txtDolarValue: TextView get() = findViewById(R.id.txtDolarValue)

val Activity.txtMainDolarDate: TextView get() = findViewById(R.id.txtMainDolarDate)

val Activity.pbLoading: ProgressBar get() = findViewById(R.id.pbLoading)
