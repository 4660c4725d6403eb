/*
 * Parcelable alert holding a title and a body, read from the JSON keys "title" and "body" through
 * Jackson annotations.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.data

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize

@Parcelize
data class DisabledTopUpFundingSourceAlert(
    @JsonProperty("title")
    val title: String,
    @JsonProperty("body")
    val body: String
): Parcelable
