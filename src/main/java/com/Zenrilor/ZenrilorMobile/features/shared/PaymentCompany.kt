/*
 * Parcelable pairing of a service key with an optional list of currency strings.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentCompany(
    val serviceKey: String,
    val currencies: List<String>?
) : Parcelable
