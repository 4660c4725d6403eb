/*
 * Holds a promotion button's title, action and dismiss flag, read from snake_case JSON keys and
 * passable as a Parcelable.
 */
package com.Zenrilor.ZenrilorMobile.features.promotionmodule

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Only title has no Kotlin default; action defaults to empty.
 */
@Parcelize
data class Button(
    @JsonProperty("title")
    val title: String,
    @JsonProperty("action")
    val action: String = "",
    @JsonProperty("dismiss_on_action")
    var dismissOnAction: Boolean = false
) : Parcelable
