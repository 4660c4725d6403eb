/*
 * Reacts to a list of provisioned cards by finding the screen's virtual card, matched on its last
 * four digits. It then swaps the add-to-wallet and added-to-wallet views. Once provisioning is
 * finished, it starts the screen's next flow.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.features.cards.request.PushProvisioningRepository

internal class ProvisionedCardsListener(
    private val screen: ZenrilorWalletCardSetupVirtualCardScreen
) : Function1<List<PushProvisioningRepository.ProvisionedCard>, Unit> {

    override fun invoke(provisionedCards: List<PushProvisioningRepository.ProvisionedCard>) {
        // The block waits until the view lifecycle is at least resumed before it reads state or
        // touches views.
        screen.viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            val viewState = screen.viewModel.viewState.value

            val virtualCardProvisionedCard =
                provisionedCards.find { it.lastFour == (viewState as ZenrilorWalletCardSetupVirtualCardScreen.ViewState.Loaded).virtualCard.lastFour }

            val provisioningFinished =
                virtualCardProvisionedCard?.status?.finishedProvisioning == true
            if (provisioningFinished) {
                screen.binding.addToWallet.root.visibility = View.INVISIBLE
                screen.binding.addedToWallet.visibility = View.VISIBLE

                screen.launchNextFlow()
            } else {
                screen.binding.addToWallet.root.visibility = View.VISIBLE
                screen.binding.addedToWallet.visibility = View.INVISIBLE
            }
        }
    }
}
