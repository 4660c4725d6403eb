package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Navigation key for handling a group invite.
 *
 * Parameters:
 * @property groupInviteCode [String] optional group invite code.
 * @property attributionParam optional attribution parameter of the invite.
 */
@Parcelize
data class GroupInviteHandlingNavigationKey(
    val groupInviteCode: String? = null,
    val attributionParam: String?,
) : NavigationKey.SupportsPush
