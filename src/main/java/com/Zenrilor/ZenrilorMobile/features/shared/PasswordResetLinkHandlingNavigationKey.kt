/*
 * Pushed Enro destination key with an optional token and PasswordResetLinkData, both null by
 * default.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class PasswordResetLinkHandlingNavigationKey(
    val passwordResetToken: String? = null,
    val passwordResetData: PasswordResetLinkData? = null,
) : NavigationKey.SupportsPush {}
