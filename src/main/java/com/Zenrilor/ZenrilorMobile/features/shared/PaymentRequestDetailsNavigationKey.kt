/*
 * Enro push key with no result that carries a whole PaymentRequest, which therefore must itself be
 * parcelable.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequest
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentRequestDetailsNavigationKey(val request: PaymentRequest) : NavigationKey.SupportsPush
