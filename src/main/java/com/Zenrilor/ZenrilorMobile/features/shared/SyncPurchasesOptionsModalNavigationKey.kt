/*
 * Enro key with no arguments that presents a modal and returns no result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class SyncPurchasesOptionsModalNavigationKey : NavigationKey.SupportsPresent
