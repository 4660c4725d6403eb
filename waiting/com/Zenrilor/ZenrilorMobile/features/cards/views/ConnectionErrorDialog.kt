/*
 * Shows a Material dialog for an account-connection error, with title and message resolved from
 * the error data and one OK button.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.afollestad.materialdialogs.MaterialDialog

internal class ConnectionErrorDialog(private val screen: ZenrilorWalletCardSetupTopUpScreen, private val data: AccountConnectionViewModel.ErrorData) {
    fun show() {
        MaterialDialog(this.screen.requireContext()).apply {
            title(text = data.resolveErrorTitle(screen.requireContext()))
            message(text = data.resolveErrorMessage(screen.requireContext()))
            positiveButton(R.string.ok)
            show()
            // Runs right after show(), so the error counts as handled once it is shown, not when
            // the user dismisses the dialog.
            screen.accountConnectionViewModel.markErrorDataHandled()
        }
    }

}
