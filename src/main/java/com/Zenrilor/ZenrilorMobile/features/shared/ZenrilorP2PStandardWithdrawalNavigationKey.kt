/*
 * Key with no arguments for pushing the standard withdrawal destination.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class ZenrilorP2PStandardWithdrawalNavigationKey : NavigationKey.SupportsPush
