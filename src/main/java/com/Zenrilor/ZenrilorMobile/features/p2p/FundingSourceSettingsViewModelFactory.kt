/*
 * Creates the funding source settings view model from a saved state handle, taking the data
 * manager, feature availability and navigation key payload from the given settings object.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorP2PFundingSourceSettings.FundingSourceSettingsViewModel
import com.Zenrilor.ZenrilorMobile.features.p2p.data.FundingSourceSettingsData

private class FundingSourceSettingsViewModelFactory(
    private val settings: ZenrilorP2PFundingSourceSettings,
) : (SavedStateHandle) -> ViewModel {
    override fun invoke(savedStateHandle: SavedStateHandle): ViewModel {
        val key = settings.navigation.key
        // This is null when the key carries no data or carries data of another type.
        val data = key.data as? FundingSourceSettingsData

        return FundingSourceSettingsViewModel(
            savedStateHandle,
            settings.dataManager,
            settings.featureAvailability,
            data
        )
    }
}
