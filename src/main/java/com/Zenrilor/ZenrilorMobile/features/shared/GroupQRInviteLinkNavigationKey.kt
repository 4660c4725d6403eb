package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Navigation key for the group QR invite link screen.
 *
 * Parameters:
 * @property groupId [Long] the id of the group
 */
@Parcelize
data class GroupQRInviteLinkNavigationKey(val groupId: Long) : NavigationKey.SupportsPush
