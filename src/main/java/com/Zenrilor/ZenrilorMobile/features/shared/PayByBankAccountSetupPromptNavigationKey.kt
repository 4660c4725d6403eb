/*
 * Presented rather than pushed Enro key carrying a required friendName and returning a Boolean.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class PayByBankAccountSetupPromptNavigationKey(
    val friendName: String,
) : NavigationKey.SupportsPresent.WithResult<Boolean>
