/*
 * A plan's subtitle, with the same nullable type and exact_value fields as the banner label, read
 * from JSON and Parcelable.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlanSubtitle(
    @field:JsonProperty("type")
    val type: String?,
    @field:JsonProperty("exact_value")
    val exactValue: String?
) : Parcelable
