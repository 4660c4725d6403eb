/*
 * Argument-free Enro push key declared as an object, so one instance serves every push.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
object ZenrilorWalletCardSetupTopUpNavigationKey : NavigationKey.SupportsPush
