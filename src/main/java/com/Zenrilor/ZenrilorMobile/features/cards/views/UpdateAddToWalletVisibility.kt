/*
 * Switches between the add-to-wallet button and the added-to-wallet label for a card. Provisioned
 * cards are matched by their last four digits, and no match or a missing status counts as
 * unfinished, so the add button shows.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.view.View
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.features.cards.request.PushProvisioningRepository

fun updateAddToWalletVisibility(
    provisionedCards: List<PushProvisioningRepository.ProvisionedCard>,
    fragment: ZenrilorWalletCardDetailsFragment,
    walletCard: WalletCard
) {
    val finishedProvisioning = provisionedCards.firstOrNull {
        it.lastFour == walletCard.lastFour
    }?.status?.finishedProvisioning ?: false
    fragment.binding.addToWallet.root.visibility = if (finishedProvisioning) View.GONE else View.VISIBLE
    fragment.binding.addedToWallet.visibility = if (finishedProvisioning) View.VISIBLE else View.GONE
}
