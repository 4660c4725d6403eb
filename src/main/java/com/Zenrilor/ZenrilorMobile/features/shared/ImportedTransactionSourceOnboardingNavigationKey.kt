/*
 * Key that is pushed rather than presented; every field has a default, so it can be built with no
 * arguments.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImportedTransactionSourceOnboardingNavigationKey(
    val provider: String? = null,
    val launchAccountDetailsAfterConnection: Boolean = true,
    val isAppLink: Boolean = false
) : NavigationKey.SupportsPush
