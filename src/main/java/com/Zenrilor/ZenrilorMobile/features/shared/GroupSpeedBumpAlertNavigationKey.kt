package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSpeedBumpData
import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpResultState
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Navigation key for the group speed bump alert.
 * Data model: [GroupSpeedBumpData]
 */
@Parcelize
data class GroupSpeedBumpAlertNavigationKey(
    val alertData: GroupSpeedBumpData
) : NavigationKey.SupportsPresent.WithResult<SpeedBumpResultState>
