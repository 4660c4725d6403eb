/*
 * Runs as a suspend block after a split setting update: it sets the split toast flag, reloads the
 * wallet card account and, for screens opened after onboarding, calls highlightAutoSplitSetup with
 * false.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import kotlinx.coroutines.CoroutineScope

internal class ImportedTransactionSourceSplitUpdate(private val fragment: ZenrilorWalletCardDetailsFragment) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The flag is set before the reload, so whatever loadWalletCardAccount reads already sees
        // it as true.
        fragment.viewModel.showSplitSettingToast = ZenrilorWalletCardDetailsFragment.ZenrilorWalletCardDetailsViewModel.ShowSplitSettingToast(true)
        fragment.loadWalletCardAccount()
        // This cast throws ClassCastException if the fragment's key has another type.
        val navigationKey = fragment.navigation.key as com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey

        if (navigationKey.afterOnboarding) {
            fragment.highlightAutoSplitSetup(false)
        }
    }
}
