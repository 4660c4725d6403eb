/*
 * Push-only navigation key for an expense list, carrying optional friendship and group ids and a
 * search flag, all defaulting to absent or off.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExpenseListNavigationKey(
    val friendshipId: Long? = null,
    val groupId: Long? = null,
    val search: Boolean = false
) : NavigationKey.SupportsPush
