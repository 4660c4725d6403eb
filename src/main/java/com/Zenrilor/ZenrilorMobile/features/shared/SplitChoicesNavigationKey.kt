package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import dev.enro.core.NavigationKey
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * Navigation key for the Split Choices picker, which returns a [SplitChoicesResult].
 */
@Parcelize
data class SplitChoicesNavigationKey(
    val trackingContext: ParcelableTrackingContext,
    val eligibleLocalUserIds: List<Long>,
    val total: BigDecimal,
    val currencyCode: String,
    val currentValue: SplitChoicesValue?,
    val currentPayerValue: PayerValue? = null,
    val forDefaultSplit: Boolean = false,
) : NavigationKey.SupportsPush.WithResult<SplitChoicesResult>
