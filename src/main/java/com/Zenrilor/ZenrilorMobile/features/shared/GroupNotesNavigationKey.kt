package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Navigation key for the group notes screen.
 *
 * Parameters:
 * @property groupId [Long] the id of the group
 */
@Parcelize
data class GroupNotesNavigationKey(val groupId: Long) : NavigationKey.SupportsPush
