/*
 * Pushed Enro destination key holding only an optional reset token, null by default.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class PasswordResetLinkNavigationKey(
    val passwordResetToken: String? = null,
) : NavigationKey.SupportsPush
