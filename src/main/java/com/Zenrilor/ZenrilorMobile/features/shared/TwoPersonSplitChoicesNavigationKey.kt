/*
 * Parcelable Enro key that pushes a two-person split screen with the total, currency code,
 * eligible local user ids, current split and payer, and expects a SplitChoicesResult back.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable

import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext

import dev.enro.core.NavigationKey

import java.math.BigDecimal

import kotlinx.parcelize.Parcelize

@Parcelize
data class TwoPersonSplitChoicesNavigationKey(
    val trackingContext: ParcelableTrackingContext,
    val eligibleLocalUserIds: List<Long>,
    val total: BigDecimal,
    val currencyCode: String,
    val currentSplit: SplitChoicesValue,
    val currentPayer: PayerValue,
) : NavigationKey.SupportsPush.WithResult<SplitChoicesResult>, Parcelable
