/*
 * Latest dollar quote as read from the JSON keys horario and cotacao, kept as nullable strings and
 * parcelable so it can be put in a Bundle.
 */
package br.selbevia.com.app.data.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Dolar(
        @SerializedName("horario") val date: String? = null,
        @SerializedName("cotacao") val value: String? = null
) : Parcelable
