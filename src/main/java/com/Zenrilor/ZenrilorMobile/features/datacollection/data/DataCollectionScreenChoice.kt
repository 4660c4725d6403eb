/*
 * A screen choice: a required type with an optional title, subtitle and disclosure flag, which is
 * parcelable and mapped by Jackson.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.data

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
class DataCollectionScreenChoice(
    @field:JsonProperty
    val type: String,
    @field:JsonProperty
    val title: String? = null,
    @field:JsonProperty
    val subtitle: String? = null,
    @field:JsonProperty
    var showDisclosure: Boolean? = null
) : Parcelable
