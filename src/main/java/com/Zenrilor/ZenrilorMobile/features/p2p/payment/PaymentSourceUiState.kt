/*
 * Parcelable state of the payment source screen: the current selection, the selectable sources,
 * the payment amount (zero by default) and optional fine print.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import android.os.Parcelable

import java.math.BigDecimal

import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentSourceUiState(
    val currentSelection: PaymentSourceData? = null,

    val paymentSources: List<ChangePaymentSourceItem> = listOf(),

    val paymentAmount: BigDecimal = BigDecimal.ZERO,

    val finePrint: FinePrintModel? = null
) : Parcelable
