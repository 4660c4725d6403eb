/*
 * Pushed Enro key carrying an AccountSetupResponseType; its destination returns a Boolean result
 * to the caller.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class PayByBankAccountSetupCompleteNavigationKey(
    val responseType: AccountSetupResponseType,
) : NavigationKey.SupportsPush.WithResult<Boolean>
