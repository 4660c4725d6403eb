/*
 * Key for a pushed wallet-terms screen with no arguments, returning a Boolean.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class SWPWalletTermsNavigationKey : NavigationKey.SupportsPush.WithResult<Boolean>
