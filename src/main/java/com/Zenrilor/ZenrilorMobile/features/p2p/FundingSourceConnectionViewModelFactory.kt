/*
 * Builds the P2P funding source connection view model from a SavedStateHandle, taking the
 * enrollment API, lifecycle owner and view model state from the settings screen.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.compoundViewLifecycleOwner

@Suppress("unused")
private class FundingSourceConnectionViewModelFactory(
    private val settings: ZenrilorP2PFundingSourceSettings
) : (SavedStateHandle) -> ViewModel {

    /**
     * Each call creates a new view model, and the default provider and funding source ID are read
     * from settings at that moment.
     */
    override fun invoke(savedStateHandle: SavedStateHandle): ViewModel {
        return ZenrilorP2PFundingSourceConnectionViewModel(
            savedStateHandle,
            BankingProduct.TYPE_P2P,
            settings.enrollmentApi,
            settings.compoundViewLifecycleOwner,
            "funding_source_settings",
            settings.viewModel.getDefaultProvider(),
            settings.viewModel.getFundingSourceID()
        )
    }
}
