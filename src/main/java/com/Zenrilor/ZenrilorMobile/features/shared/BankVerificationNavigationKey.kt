/*
 * Push key carrying a date string; the pushed screen returns a Boolean result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class BankVerificationNavigationKey(
    val date: String
) : NavigationKey.SupportsPush.WithResult<Boolean>
