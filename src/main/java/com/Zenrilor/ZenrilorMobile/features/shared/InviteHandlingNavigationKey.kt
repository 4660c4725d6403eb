/*
 * Parcelable Enro push key that hands an invite code or invite URI to invite handling.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Both invite fields default to null, but attributionParam must always be passed explicitly.
 */
@Parcelize
data class InviteHandlingNavigationKey(
    val inviteCode: String? = null,
    val inviteUri: String? = null,
    val attributionParam: String?,
) : NavigationKey.SupportsPush
