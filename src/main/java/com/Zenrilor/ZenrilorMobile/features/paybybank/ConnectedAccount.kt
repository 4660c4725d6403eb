/*
 * Holds one connected bank account, read from JSON through Jackson property names and passed
 * between Android components as a Parcelable.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * JSON keys differ from some field names, such as currency_code to currency and logo to imageUrl.
 */
@Parcelize
data class ConnectedAccount(
    @JsonProperty("source") val source: String,
    @JsonProperty("name") val name: String?,
    @JsonProperty("currency_code") val currency: String,
    @JsonProperty("account_identifier") val identifier: String,
    @JsonProperty("logo") val imageUrl: String?,
    @JsonProperty("market") val market: String?,
    @JsonProperty("account_verification_report_id") val verificationReportId: String = "",
) : Parcelable
