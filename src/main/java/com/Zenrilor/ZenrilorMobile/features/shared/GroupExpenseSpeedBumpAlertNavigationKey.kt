/*
 * Key for a presented destination that takes group speed-bump alert data and returns a String
 * paired with a SpeedBumpResultState.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSpeedBumpData
import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpResultState
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupExpenseSpeedBumpAlertNavigationKey(
	val alertData: GroupSpeedBumpData
) : NavigationKey.SupportsPresent.WithResult<Pair<String, SpeedBumpResultState>>
