/*
 * Creates the cards screen's account connection view model from a SavedStateHandle. Each call
 * reads the factory, navigation and compound lifecycle owner from the screen at that moment.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.compoundViewLifecycleOwner

internal class FundingSourceConnectionViewModelProducer(
    private val screen: ZenrilorCardsScreen
) : (SavedStateHandle) -> ViewModel {
    override fun invoke(savedStateHandle: SavedStateHandle): ViewModel {
        // The arguments go in this order: handle, navigation, the cards banking product, the
        // lifecycle owner, then the two fixed string labels.
        return screen.accountConnectionViewModelFactory.create(
            savedStateHandle,
            screen.navigation,
            BankingProduct.TYPE_CARDS,
            screen.compoundViewLifecycleOwner,
            "cards_dashboard",
            "plaid",
        )
    }
}
