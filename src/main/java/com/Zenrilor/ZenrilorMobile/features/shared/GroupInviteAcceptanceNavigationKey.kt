/*
 * Push key for accepting a group invite; attributionParam has no default, so every caller must
 * pass it, even as null.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.data.GroupInviteData
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupInviteAcceptanceNavigationKey(
    val inviteData: GroupInviteData?,
    val inviteCode: String? = null,
    val inviteName: String? = null,
    val inviteEmail: String? = null,
    val attributionParam: String?
) : NavigationKey.SupportsPush
