/*
 * Shows a connection error's resolved title and message in a dialog with an OK button, then marks
 * the error handled.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.afollestad.materialdialogs.MaterialDialog

private fun ZenrilorWalletScreen.showErrorDialog(errorData: AccountConnectionViewModel.ErrorData) {
    val dialog = MaterialDialog(requireContext())
    dialog.title(text = errorData.resolveErrorTitle(requireContext()))
    dialog.message(text = errorData.resolveErrorMessage(requireContext()))
    dialog.positiveButton(R.string.ok)
    dialog.show()

    // This runs right after show() returns and does not wait for the user to close the dialog.
    fundingSourceConnectionViewModel.markErrorDataHandled()
}
