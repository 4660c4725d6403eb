/*
 * Enro key that presents a screen with ProPass data, a required group id and a parcelable tracking
 * context, and gets a Boolean result back.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.ProPass
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProPassActivationNavigationKey(
    val proPassData: ProPass,
    val groupId: Long,
    val trackingContext: ParcelableTrackingContext
) : NavigationKey.SupportsPresent.WithResult<Boolean>
