/*
 * Holds the multiple-payer result: paid amounts keyed by Long ids, plus a flag for each person
 * paying for themselves.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal
import java.util.HashMap

@Parcelize
data class MultiplePayerValue(
    val paidShares: HashMap<Long, BigDecimal>,
    val eachPersonPaidForThemselves: Boolean,
) : Parcelable
