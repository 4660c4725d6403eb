/*
 * Shows a titled error dialog with an OK button for a funding source connection error, then tells
 * the view model the error was handled.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.R
import com.afollestad.materialdialogs.MaterialDialog

@Suppress("unused")
private fun showFundingSourceErrorDialog(
    settings: ZenrilorP2PFundingSourceSettings,
    errorData: ZenrilorP2PFundingSourceConnectionViewModel.ErrorData
) {
    MaterialDialog(settings.requireContext())
        .title(text = errorData.resolveErrorTitle(settings.requireContext()))
        .message(text = errorData.resolveErrorMessage(settings.requireContext()))
        .positiveButton(R.string.ok)
        .show()
    // Runs as soon as show() returns, before the user dismisses the dialog.
    settings.fundingSourceConnectionViewModel.markErrorDataHandled()
}
