/*
 * Pushed Enro key without arguments; its destination returns a Boolean result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class PayByBankAccountSetupNavigationKey : NavigationKey.SupportsPush.WithResult<Boolean>
