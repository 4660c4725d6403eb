/*
 * Enro key that pushes its destination; fromScreenIndex is 1 when callers omit it.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorWalletNavigationKey(
    val fromScreenIndex: Int = 1
) : NavigationKey.SupportsPush
