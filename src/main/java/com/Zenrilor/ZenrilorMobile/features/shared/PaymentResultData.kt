/*
 * Parcelable payment outcome passed between Android components.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so an empty instance reports no completed payment, no promotion and
 * no toast.
 */
@Parcelize
data class PaymentResultData(
    val paymentCompleted: Boolean = false,
    val promotionKey: String? = null,
    val toastMessage: TextModel? = null
) : Parcelable
