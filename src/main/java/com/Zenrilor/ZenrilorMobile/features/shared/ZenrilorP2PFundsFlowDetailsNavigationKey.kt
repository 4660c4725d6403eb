/*
 * Enro push key opening details for the funds flow with fundFlowId.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorP2PFundsFlowDetailsNavigationKey(val fundFlowId: String) : NavigationKey.SupportsPush
