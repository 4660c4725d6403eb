/*
 * Key for the statements destination, carrying a funding source ID that may be null.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorP2PStatementsNavigationKey(
    val fundingSourceId: String?,
) : NavigationKey.SupportsPush
