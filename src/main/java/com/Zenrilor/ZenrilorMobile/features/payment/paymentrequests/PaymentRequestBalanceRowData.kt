/*
 * Bundles the values for one balance row into one immutable value.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData

/**
 * requestStatus defaults to null, but halfSheetDialogInfo has no default, so every caller must
 * pass it, even as null.
 */
data class PaymentRequestBalanceRowData(
    val name: String,
    val amountOwedAsString: String,
    val data: StandardPaymentData,
    val availableToRequest: Boolean,
    val requestType: String,
    val requestStatus: String? = null,
    val halfSheetDialogInfo: HalfSheetAlertDialogInfo?
)
