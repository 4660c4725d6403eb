/*
 * Ends the virtual-card setup step by hiding the screen's content and replacing the current
 * destination. The screen's showPhysicalCardOnExit flag chooses where to go next.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.view.View
import com.Zenrilor.ZenrilorMobile.features.shared.SetupPhysicalCardFromScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupPhysicalCardNavigationKey
import dev.enro.core.replace

internal class ImportedTransactionSourceSplitHandler(
    private val screen: ZenrilorWalletCardSetupVirtualCardScreen
) {

    fun execute() {
        screen.binding.contentView.visibility = View.GONE
        // When the flag is true, physical-card setup opens and is told it came from the
        // virtual-card onboarding step. Otherwise the details of the loaded virtual card open.
        if(screen.showPhysicalCardOnExit){
            screen.navigation.replace(ZenrilorWalletCardSetupPhysicalCardNavigationKey(
                SetupPhysicalCardFromScreen.ONBOARDING_VIRTUAL_CARD)
            )
        }else {

            screen.navigation.replace(
                ZenrilorWalletCardDetailsNavigationKey((screen.viewModel.viewState.value as ZenrilorWalletCardSetupVirtualCardScreen.ViewState.Loaded).virtualCard.walletCardId)
            )
        }
    }

}
