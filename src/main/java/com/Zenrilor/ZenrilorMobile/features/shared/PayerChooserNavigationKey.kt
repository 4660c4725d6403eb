/*
 * Enro navigation key that pushes a payer-choosing screen carrying tracking data, eligible user
 * ids, a total, a currency and per-id shares, and receives a PayerValue.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import dev.enro.core.NavigationKey
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
public data class PayerChooserNavigationKey(
    val trackingContext: ParcelableTrackingContext,
    val eligibleLocalUserIds: List<Long>,
    val total: BigDecimal,
    val currencyCode: String,
    val owedShares: HashMap<Long, BigDecimal>,
    val currentValue: PayerValue,
) : NavigationKey.SupportsPush.WithResult<PayerValue>
