/*
 * Pushes the deposit flow via Enro, returning a Boolean; fundingSourceId may be null.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorP2PDepositFundsFlowNavigationKey(val fundingSourceId: String?) :
    NavigationKey.SupportsPush.WithResult<Boolean>
