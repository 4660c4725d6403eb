/*
 * Parcelable pairing of a payment company with optional string extras for its client.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentServiceValue(
    val company: PaymentCompany,
    val clientExtras: HashMap<String, String>?
) : Parcelable
