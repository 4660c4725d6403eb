/*
 * Shows a MaterialDialog that takes its title and message from the error data and has one OK
 * button, then marks the error as handled on the funding-source view model.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.afollestad.materialdialogs.MaterialDialog

internal fun PaymentDetailsFragment.showConnectionErrorDialog(errorData: AccountConnectionViewModel.ErrorData) {
    MaterialDialog(requireContext()).show {
        title(text = errorData.resolveErrorTitle(requireContext()))
        message(text = errorData.resolveErrorMessage(requireContext()))
        positiveButton(R.string.ok)
    }
    // This runs as soon as the dialog is shown, not when OK is tapped.
    fundingSourceConnectionViewModel.markErrorDataHandled()
}
