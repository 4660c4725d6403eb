/*
 * Presentable Enro key for one funding source's settings modal, returning an AccountSettingsAction
 * paired with a String; selectedSpeedOption is null unless given.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.FundingSourceSettingsDialogEventProvider
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class SWPFundingSourceSettingsModalNavigationKey(
    val fundingSourceId: String,
    val eventProvider: FundingSourceSettingsDialogEventProvider,
    val selectedSpeedOption: String? = null
) : NavigationKey.SupportsPresent.WithResult<Pair<AccountSettingsAction, String>>
