/*
 * Presents an account-connection error to the user in a one-button dialog, then marks that error
 * handled on the shared account connection view model.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.afollestad.materialdialogs.MaterialDialog

suspend fun ZenrilorWalletCardTopUpSettingsFragment.connectionErrorDialogCollector(
    errorData: AccountConnectionViewModel.ErrorData
) {
    MaterialDialog(requireContext()).show {
        title(text = errorData.resolveErrorTitle(requireContext()))
        message(text = errorData.resolveErrorMessage(requireContext()))
        positiveButton(R.string.ok)
    }
    // Runs as soon as show returns, without waiting for the OK tap.
    accountConnectionViewModel.markErrorDataHandled()
}
