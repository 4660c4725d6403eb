/*
 * Parcelable Enro key for pushing the root search screen, with an optional friendship id or group
 * id.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class RootSearchNavigationKey(
    val friendshipId: Long? = null,
    val groupId: Long? = null
) : NavigationKey.SupportsPush
