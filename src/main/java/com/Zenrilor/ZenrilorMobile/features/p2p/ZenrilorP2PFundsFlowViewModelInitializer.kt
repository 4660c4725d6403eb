/*
 * Builds the funds-flow view model for a saved-state handle, taking the flow and optional funding
 * source id from the screen's navigation key, and the wallet data and core API from the screen.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PFundsFlowNavigationKey

/**
 * Both casts throw ClassCastException unless the navigation key is a
 * ZenrilorP2PFundsFlowNavigationKey.
 */
internal class ZenrilorP2PFundsFlowViewModelInitializer(
    private val screen: ZenrilorP2PFundsFlowScreen
) : (SavedStateHandle) -> ViewModel {
    override fun invoke(handle: SavedStateHandle): ViewModel =
        ZenrilorP2PFundsFlowScreen.SWPFundsFlowViewModel(
            handle,
            (screen.navigation.key as ZenrilorP2PFundsFlowNavigationKey).flow,
            (screen.navigation.key as ZenrilorP2PFundsFlowNavigationKey).fundingSourceId?.let {
                // A null id, or an id the repository cannot find, passes null wallet data.
                screen.fundingSourceRepository.getFundingSource(it)?.walletFundingSourceData
            },
            screen.modernCoreApi
        )
}
