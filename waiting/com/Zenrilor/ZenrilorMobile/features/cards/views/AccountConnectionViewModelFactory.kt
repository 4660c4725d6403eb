/*
 * Builds an AccountConnectionViewModel for the top-up screen from a SavedStateHandle. It passes
 * the wallet-cards banking product, the screen's enrollment API and compound lifecycle owner, and
 * a fixed source string.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.compoundViewLifecycleOwner
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel

internal class AccountConnectionViewModelFactory(private val screen: ZenrilorWalletCardSetupTopUpScreen) :
    (SavedStateHandle) -> ViewModel {
    /**
     * Screen properties are read on each call, not when the factory is built, so each view model
     * gets the screen's current values.
     */
    override fun invoke(savedStateHandle: SavedStateHandle): ViewModel = AccountConnectionViewModel(
        savedStateHandle,
        BankingProduct.WALLET_CARDS,
        screen.enrollmentApi,
        screen.compoundViewLifecycleOwner,
        "zenrilor_card_onboarding",
    )
}
