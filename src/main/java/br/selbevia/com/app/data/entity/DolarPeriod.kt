/*
 * Minimum and maximum dollar value for one date, as returned by the period endpoint, plus a lookup
 * from menu item IDs to period names.
 */
package br.selbevia.com.app.data.entity

import android.os.Parcelable
import br.selbevia.com.app.R
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DolarPeriod(
        val date: String? = null,
        val min: String? = null,
        val max: String? = null
) : Parcelable {
    companion object {
        /**
         * Built on first access; get returns null for any ID not listed, so an unknown menu item
         * yields no period.
         */
        val periods: Map<Int, String> by lazy {
            mapOf(R.id.action_thismonth to "thismonth",
                    R.id.action_lastmonth to "lastmonth",
                    R.id.action_last7 to "last7",
                    R.id.action_last15 to "last15",
                    R.id.action_last30 to "last30",
                    R.id.action_last60 to "last60",
                    R.id.action_last90 to "last90",
                    R.id.action_last120 to "last120",
                    R.id.action_last240 to "last240",
                    R.id.action_last365 to "last365")
        }
    }
}
