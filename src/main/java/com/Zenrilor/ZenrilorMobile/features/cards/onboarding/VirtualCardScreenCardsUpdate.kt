/*
 * Callback that reacts to a list of provisioned cards by updating the virtual card screen's wallet
 * buttons. When the shown card has finished provisioning, it shows the added state and moves on to
 * the next flow. Otherwise it shows the add-to-wallet button.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import android.view.View
import com.Zenrilor.ZenrilorMobile.features.cards.request.PushProvisioningRepository

internal class VirtualCardScreenCardsUpdate(
  private val cards: List<PushProvisioningRepository.ProvisionedCard>?,
  private val screen: ZenrilorWalletCardSetupVirtualCardScreen): Function0<Unit> {

  public override fun invoke() {
    // Find the provisioned card matching the virtual card currently shown
    val card = cards!!.find {
      // Cards are matched by last four digits only, and the view state must already be Loaded for
      // the cast to succeed.
      it.lastFour == (screen.viewModel.viewState.value as ZenrilorWalletCardSetupVirtualCardScreen.ViewState.Loaded).virtualCard.lastFour
    }
    // A card with a null status, or one not marked finished, falls through to the add-to-wallet
    // state below.
    if (card != null && card.status?.finishedProvisioning == true) {
      this.screen.binding.addToWallet.root.visibility = View.INVISIBLE
      this.screen.binding.addedToWallet.visibility = View.VISIBLE
      this.screen.launchNextFlow()
      // Returning here keeps the lines below from reverting the buttons after the next flow has
      // been launched.
      return
    }
    this.screen.binding.addToWallet.root.visibility = View.VISIBLE
    this.screen.binding.addedToWallet.visibility = View.INVISIBLE
  }
}
