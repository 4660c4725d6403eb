/*
 * Holds the text of a pay-by-bank screen, parcelable so it can travel between Android components,
 * with Jackson reading the chip label from the "chip" key.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class PayByBankScreen(
    val title: String,
    @field:JsonProperty("chip")
    val chipText: String? = null,
    val subtitle: String? = null,
    val body: ArrayList<PayByBankScreenBody>? = null,
    val primaryButtonTitle: String,
    val secondaryButtonTitle: String? = null
) : Parcelable
