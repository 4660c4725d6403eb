/*
 * Describes a pushable navigation destination that returns a MultiplePayerValue result, carrying a
 * total with its currency, owed amounts keyed by Long ids, and an optional existing value.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
data class MultiplePayerNavigationKey(
    val trackingContext: ParcelableTrackingContext,
    val eligibleLocalUserIds: List<Long>,
    val total: BigDecimal,
    val currencyCode: String,
    val owedShares: HashMap<Long, BigDecimal>,
    val currentValue: MultiplePayerValue?,
) : NavigationKey.SupportsPush.WithResult<MultiplePayerValue>
