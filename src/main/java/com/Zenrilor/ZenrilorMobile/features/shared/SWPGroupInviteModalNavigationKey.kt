/*
 * Presentable Enro key for a group-invite modal whose result is an Array of Long values.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class SWPGroupInviteModalNavigationKey(
    val groupId: Long,
    val invitesRemaining: Int
) : NavigationKey.SupportsPresent.WithResult<Array<Long>>
