/*
 * A price label holding only a nullable type string, read from the JSON type key and Parcelable.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class PriceLabel(
    @field:JsonProperty("type")
    val type: String?
) : Parcelable
