package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Navigation key for the group settings screen.
 *
 * Parameters:
 * @property groupId [Long] id of the group whose settings to open in the GroupSettings screen.
 *
 * Result:
 * [Boolean]
 */
@Parcelize
data class GroupSettingsNavigationKey(val groupId: Long) :
    NavigationKey.SupportsPush.WithResult<Boolean>
