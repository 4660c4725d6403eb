/*
 * Parcelable Enro key that is pushed and returns PaymentResultData; showUpgrade must always be
 * supplied.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShowPaymentErrorNavigationKey(
    val showUpgrade : Boolean,
) : NavigationKey.SupportsPush.WithResult<PaymentResultData>
