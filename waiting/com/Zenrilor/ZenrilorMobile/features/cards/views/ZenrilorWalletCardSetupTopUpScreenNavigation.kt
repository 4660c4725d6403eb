/*
 * Ends the wallet card top-up setup step by replacing the current destination, not stacking a new
 * one, with either the physical card setup screen or the card details screen;
 * showPhysicalCardOnExit decides which.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.features.shared.SetupPhysicalCardFromScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupPhysicalCardNavigationKey

import dev.enro.core.replace

private suspend fun ZenrilorWalletCardSetupTopUpScreen.navigateAfterImportedTransactionSourceSplit() {
    if (showPhysicalCardOnExit) {
        // Passes ONBOARDING_TOP_UP so the physical card screen is told it was opened from the
        // top-up onboarding step.
        navigation.replace(ZenrilorWalletCardSetupPhysicalCardNavigationKey(SetupPhysicalCardFromScreen.ONBOARDING_TOP_UP))
    } else {
        // Otherwise land on the card details screen for the current wallet card account.
        navigation.replace(
            ZenrilorWalletCardDetailsNavigationKey(
                dataManager.walletCardAccount?.walletCardAccountId,
            )
        )
    }
}
