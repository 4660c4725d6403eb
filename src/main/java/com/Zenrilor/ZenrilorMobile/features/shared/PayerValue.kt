/*
 * Parcelable payer choice with an optional person id and an optional MultiplePayerValue, used both
 * as input and as result by PayerChooserNavigationKey.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
public data class PayerValue(
    val selectedLocalPersonId: Long?,
    val multiplePayers: MultiplePayerValue? = null,
) : Parcelable
