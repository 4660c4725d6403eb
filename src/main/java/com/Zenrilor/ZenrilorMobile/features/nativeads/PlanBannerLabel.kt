/*
 * A plan's banner label: nullable type and exact_value strings, filled by Jackson from JSON and
 * Parcelable.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlanBannerLabel(
    @field:JsonProperty("type")
    val type: String?,
    @field:JsonProperty("exact_value")
    val exactValue: String?
) : Parcelable
