/*
 * Shows an account-connection error in a dialog whose title and message are resolved from the
 * error data.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.afollestad.materialdialogs.MaterialDialog

fun ImportedTransactionsViewAllScreen.showErrorDialog(errorData: AccountConnectionViewModel.ErrorData) {
    MaterialDialog(requireContext()).show {
        title(text = errorData.resolveErrorTitle(requireContext()))
        message(text = errorData.resolveErrorMessage(requireContext()))
        positiveButton(R.string.ok)
    }
    // The error is marked handled as soon as the dialog is shown, not when it is dismissed.
    accountConnectionViewModel.markErrorDataHandled()
}
