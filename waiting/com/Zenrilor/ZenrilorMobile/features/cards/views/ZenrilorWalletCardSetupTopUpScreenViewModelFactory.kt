/*
 * Builds the top-up settings ViewModel from the given SavedStateHandle and this screen's
 * dataManager.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

private fun ZenrilorWalletCardSetupTopUpScreen.createTopUpSettingsViewModel(handle: SavedStateHandle): ViewModel {
    return ZenrilorWalletCardSetupTopUpScreen.TopUpSettingsViewModel(handle, dataManager)
}
