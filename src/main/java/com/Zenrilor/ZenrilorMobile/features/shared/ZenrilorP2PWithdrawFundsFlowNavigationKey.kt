/*
 * Key for the withdraw funds flow: a nullable funding source ID goes in, a Boolean result comes
 * out.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorP2PWithdrawFundsFlowNavigationKey(
    val fundingSourceId: String?,
) : NavigationKey.SupportsPush.WithResult<Boolean>
