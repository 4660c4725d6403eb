/*
 * Shows a one-button dialog for an account connection error, then tells the view model the error
 * was handled.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.afollestad.materialdialogs.MaterialDialog

internal fun showAccountConnectionError(
    screen: ConfirmPaymentDetailsScreen,
    data: AccountConnectionViewModel.ErrorData,
) {
    MaterialDialog(screen.requireContext()).show {
        title(text = data.resolveErrorTitle(screen.requireContext()))
        message(text = data.resolveErrorMessage(screen.requireContext()))
        positiveButton(R.string.ok)
    }
    // Called as soon as the dialog is shown, not when it is dismissed.
    screen.accountConnectionViewModel.markErrorDataHandled()
}
