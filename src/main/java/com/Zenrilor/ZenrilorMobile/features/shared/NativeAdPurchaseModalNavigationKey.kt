/*
 * Enro present key for a native ad purchase modal that returns a Boolean result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.nativeads.Button
import com.Zenrilor.ZenrilorMobile.features.nativeads.OfferedPlanSection
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class NativeAdPurchaseModalNavigationKey(
    val offeredPlans: ArrayList<OfferedPlanSection>,
    val disclosure: String,
    val purchaseButton: Button?,
    val theme: String,
    val showAllPlansButton: Button?
) : NavigationKey.SupportsPresent.WithResult<Boolean>
