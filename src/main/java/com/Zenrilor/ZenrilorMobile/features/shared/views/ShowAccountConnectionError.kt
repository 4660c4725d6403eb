/*
 * Shows a dialog with the error's resolved title and message and an OK button, then marks the
 * error handled.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import com.Zenrilor.ZenrilorMobile.R
import com.afollestad.materialdialogs.MaterialDialog

fun ConnectedAccountsSettings.showAccountConnectionError(data: AccountConnectionViewModel.ErrorData) {
    MaterialDialog(requireContext()).show {

        title(text = data.resolveErrorTitle(requireContext()))
        message(text = data.resolveErrorMessage(requireContext()))
        positiveButton(R.string.ok)
    }
    // This runs as soon as the dialog is shown, not when the user dismisses it.
    accountConnectionViewModel.markErrorDataHandled()
}
