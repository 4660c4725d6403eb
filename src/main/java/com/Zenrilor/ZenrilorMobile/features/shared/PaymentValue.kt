/*
 * Holds one payment's amount, currency code, payer and payee local person ids and an optional
 * group id, as a Parcelable value.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentValue(
    val amount: BigDecimal,
    val currencyCode: String,
    val fromLocalPersonId: Long,
    val toLocalPersonId: Long,
    val groupId: Long?
) : Parcelable
