/*
 * Push key that carries a non-null group id and returns no result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupImageNavigationKey(val groupId: Long) : NavigationKey.SupportsPush
