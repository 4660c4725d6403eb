/*
 * Loads the wallet card account for a funding source id, then saves the account and its included
 * cards locally and in the view model before calling the optional callback.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import dev.enro.core.present

internal suspend fun ZenrilorWalletScreen.fetchWalletCardAccount(
    fundingSourceId: String?,
    onSuccess: (() -> Unit)?
) {
    // A null id returns at once, with no request and no callback.
    val sourceId = fundingSourceId ?: return
    val response = modernCoreApi.getZenrilorWalletCardAccount(sourceId)
    when (response) {
        is ModernCoreApi.ApiResponse.Success -> {
            // If there is no data entry, nothing is saved and onSuccess is not called.
            if (response.responseData["data"] != null) {
                val walletCardAccount = response.responseData["data"] as WalletCardAccount
                val walletCards = response.responseData["included"] as ArrayList<WalletCard>
                dataManager.saveWalletCards(walletCards)
                dataManager.saveWalletCardAccount(walletCardAccount)

                walletCardViewModel.updateWalletCardAccount(walletCardAccount)
                walletCardViewModel.updateWalletCards(walletCards)

                // Called only after both saves and both view model updates.
                onSuccess?.invoke()
            }
        }
        is ModernCoreApi.ApiResponse.Precondition -> {
        }
        is ModernCoreApi.ApiResponse.Failure -> {
            // The error screen is shown only when a callback was passed, so calls with a null
            // onSuccess fail silently.
            if (onSuccess != null) {
                val errorNavKey = response.error.asErrorNavigationKey
                navigation.present(errorNavKey)
            }
        }
    }
}
