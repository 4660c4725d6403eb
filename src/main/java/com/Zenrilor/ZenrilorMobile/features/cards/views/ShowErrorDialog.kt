/*
 * Shows an account connection error in a one-button dialog, then clears that error on the view
 * model.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.afollestad.materialdialogs.MaterialDialog

internal fun ZenrilorCardsScreen.showErrorDialog(data: AccountConnectionViewModel.ErrorData) {
    MaterialDialog(requireContext()).show {
        title(text = data.resolveErrorTitle(requireContext()))
        message(text = data.resolveErrorMessage(requireContext()))
        positiveButton(R.string.ok)
    }
    // This runs as soon as show returns, not when the dialog closes, so the error is marked
    // handled before the user taps OK.
    fundingSourceConnectionViewModel.markErrorDataHandled()
}
