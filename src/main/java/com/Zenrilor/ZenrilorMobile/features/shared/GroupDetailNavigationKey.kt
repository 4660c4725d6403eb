/*
 * Parcelable Enro push key: group id is required, action defaults to null and hideBottomBar to
 * false.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupDetailNavigationKey(
    val groupId: Long,
    val action: String? = null,
    val hideBottomBar: Boolean = false
) : NavigationKey.SupportsPush
