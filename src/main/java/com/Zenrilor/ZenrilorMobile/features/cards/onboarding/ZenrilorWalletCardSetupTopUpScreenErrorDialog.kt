package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Displays an error dialog for the errors returned by the [AccountConnectionViewModel].
 *
 * @param data Error data with strings.
 */
private suspend fun ZenrilorWalletCardSetupTopUpScreen.showErrorDialog(data: AccountConnectionViewModel.ErrorData) {
  MaterialDialog(requireContext()).show {
    title(text = data.resolveErrorTitle(requireContext()))
    message(text = data.resolveErrorMessage(requireContext()))
    positiveButton(R.string.ok)
  }
  // This is marked handled as soon as the dialog is shown, without waiting for OK.
  accountConnectionViewModel.markErrorDataHandled()
}
