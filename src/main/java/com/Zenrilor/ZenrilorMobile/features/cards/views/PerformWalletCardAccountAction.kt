/*
 * Locks or unlocks a wallet card account through the modern API and applies the result on the
 * details fragment. On success it shows a snackbar and refreshes the view model's account, along
 * with its primary virtual card when that card is among the included cards. It then saves the
 * account and cards locally. On failure it presents the error's navigation key.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import dev.enro.core.present

internal suspend fun ZenrilorWalletCardDetailsFragment.performWalletCardAccountAction(
    isLockAction: Boolean,
    accountId: String
) {
    val response = if (isLockAction) {
        modernCoreApi.pauseZenrilorWalletCardAccount(accountId)
    } else {
        modernCoreApi.unpauseZenrilorWalletCardAccount(accountId)
    }
    when (response) {
        is ModernCoreApi.ApiResponse.Success -> {
            val walletCardAccountData =
                response.responseData["data"] as? WalletCardAccount ?: return
            val stringResource = if (isLockAction) {
                R.string.card_locked
            } else {
                R.string.card_unlocked
            }
            UIUtilities.showSnackBar(this, getString(stringResource))
            viewModel.updateWalletCardAccount(walletCardAccountData)
            val walletCardsList =
                response.responseData["included"] as ArrayList<WalletCard>
            // Only the card that matches the account's primary virtual card id becomes the current
            // card, but all included cards are still saved below.
            walletCardsList.firstOrNull {
                it.walletCardId == walletCardAccountData.primaryVirtualWalletCardId
            }?.let {
                viewModel.updateCurrentWalletCard(it)
            }
            dataManager.saveWalletCardAccount(walletCardAccountData)
            dataManager.saveWalletCards(walletCardsList)
        }

        is ModernCoreApi.ApiResponse.Failure -> {
            navigation.present(response.error.asErrorNavigationKey)
        }

        else -> return
    }
}
