/*
 * Replaces the loading dialog with an error dialog showing the given message, whose single OK
 * button sends the screen back.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim

class PrepaymentUnretryableErrorDialog internal constructor(
    private val screen: PayByBankPaymentScreen,
    private val errorMessage: String?
) {
    fun show() {
        screen.hideLoadingDialog()
        screen.requireContext().let { context ->
            MaterialDialogShim(context).show {
                title(R.string.error)
                message(text = errorMessage)
                positiveButton(R.string.ok) {
                    // No retry is offered; confirming leaves the screen through its back handling.
                    screen.onBackPressed()
                }
            }
        }
    }
}
