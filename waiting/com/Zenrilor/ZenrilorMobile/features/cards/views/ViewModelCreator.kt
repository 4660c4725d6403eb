/*
 * Builds the card-setup view model from a SavedStateHandle and always starts it in the Loading
 * view state.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

internal object ViewModelCreator :
    Function1<SavedStateHandle, ViewModel> {
    override fun invoke(savedStateHandle: SavedStateHandle): ViewModel {
        return ZenrilorWalletCardSetupVirtualCardScreen.ZenrilorWalletCardSetupViewModel(
            savedStateHandle,
            ZenrilorWalletCardSetupVirtualCardScreen.ViewState.Loading
        )
    }
}
