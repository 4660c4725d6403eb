/*
 * Holds an id and a list of screen responses, each field serialized by Jackson under its own
 * property name.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection.data

import com.Zenrilor.ZenrilorMobile.features.datacollection.request.ScreenResponse
import com.fasterxml.jackson.annotation.JsonProperty

data class PhysicalWalletCardRequest(
    @field:JsonProperty
    val id: String,
    @field:JsonProperty
    val screens: List<ScreenResponse>
)
