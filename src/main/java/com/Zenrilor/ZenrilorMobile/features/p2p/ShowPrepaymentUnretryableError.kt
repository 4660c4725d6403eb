/*
 * Hides the loading dialog, then shows an error dialog with the given message. Its OK button runs
 * the screen's back handling.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim

internal fun SendPaymentScreen.showPrepaymentUnretryableError(result: String) {
    hideLoadingDialog()

    MaterialDialogShim(requireContext()).show {
        title(res = R.string.error)
        message(text = result)
        positiveButton(res = R.string.ok, click = {
            onBackPressed()
        })
    }
}
