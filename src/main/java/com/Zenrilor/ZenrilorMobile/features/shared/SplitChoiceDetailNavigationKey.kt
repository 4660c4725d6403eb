/*
 * Carries the eligible users, total, currency and optional existing per-user amounts into a split
 * detail screen opened by push navigation.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code that lets this key travel between screens.
 */
@Parcelize
data class SplitChoiceDetailNavigationKey(
    val eligibleLocalUserIds: List<Long>,
    val total: BigDecimal,
    val currencyCode: String,
    val forDefaultSplit: Boolean,
    val currentValue: HashMap<Long, BigDecimal>?
) : NavigationKey.SupportsPush
