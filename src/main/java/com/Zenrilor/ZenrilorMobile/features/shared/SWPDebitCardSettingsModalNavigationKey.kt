/*
 * Parcelable Enro key that presents debit card settings for one funding source id and returns an
 * AccountSettingsAction paired with a String; @Parcelize requires the event provider to be
 * parcelable too.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.FundingSourceSettingsDialogEventProvider
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class SWPDebitCardSettingsModalNavigationKey(
    val fundingSourceId: String,
    val eventProvider: FundingSourceSettingsDialogEventProvider,
    val selectedSpeedOption: String? = null,
) : NavigationKey.SupportsPresent.WithResult<Pair<AccountSettingsAction, String>>
