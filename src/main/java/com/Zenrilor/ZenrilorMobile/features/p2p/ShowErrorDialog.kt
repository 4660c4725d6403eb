/*
 * Shows a connection error in a dialog with a resolved title, a resolved message and an OK button.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.afollestad.materialdialogs.MaterialDialog

internal fun SelectPaymentFundingSource.showErrorDialog(errorData: AccountConnectionViewModel.ErrorData) {
    MaterialDialog(requireContext()).show {
        title(text = errorData.resolveErrorTitle(requireContext()))
        message(text = errorData.resolveErrorMessage(requireContext()))
        positiveButton(R.string.ok)
    }

    // Runs right after show, not on dismissal, so the error counts as handled once the dialog is
    // displayed.
    accountConnectionViewModel.markErrorDataHandled()
}
