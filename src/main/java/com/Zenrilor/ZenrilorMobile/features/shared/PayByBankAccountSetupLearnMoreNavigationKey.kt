/*
 * Pushed Enro key with no arguments whose destination returns a Boolean result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class PayByBankAccountSetupLearnMoreNavigationKey : NavigationKey.SupportsPush.WithResult<Boolean>
