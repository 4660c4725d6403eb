package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Grouped payment methods
 */
@Parcelize
data class PaymentMethodGroups(
    val allPaymentMethods: List<PaymentSourceData>,
    val zenrilorPayMethods: List<PaymentSourceData>,
    val payByBankMethods: List<PaymentSourceData>,
    val otherMethods: List<PaymentSourceData>,
    val cashMethod: List<PaymentSourceData>
) : Parcelable
