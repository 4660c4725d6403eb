/*
 * Parcelable Enro push key that carries one required group id and returns no result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupBalancesNavigationKey(
    val groupId: Long
) : NavigationKey.SupportsPush
