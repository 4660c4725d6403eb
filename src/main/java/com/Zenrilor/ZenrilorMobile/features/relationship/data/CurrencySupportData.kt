/*
 * Holds three lists of currency codes, read by Jackson from the "eligible", "invitable" and
 * "default_service_for" JSON fields, each empty when absent.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.data

import com.fasterxml.jackson.annotation.JsonProperty

data class CurrencySupportData(
    @field:JsonProperty("eligible") val eligibleCurrencyForService: ArrayList<String> = arrayListOf(),
    @field:JsonProperty("invitable") val invitableCurrencyToService: ArrayList<String> = arrayListOf(),
    @field:JsonProperty("default_service_for") val defaultServiceForCurrency: ArrayList<String> = arrayListOf(),
)
