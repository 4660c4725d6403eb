/*
 * Shows the request warning view, with its resolved text, only while an emission has showWarning
 * set, and hides it otherwise.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.view.View
import com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsViewModel.WarningDetails
import kotlinx.coroutines.flow.FlowCollector

internal class WarningDetailsCollector(
    private val screen: ConfirmPaymentDetailsScreen,
) : FlowCollector<WarningDetails> {

    override suspend fun emit(details: WarningDetails) {
        // warningText must be non-null whenever showWarning is true, or the !! throws; when the
        // warning is hidden, the old text is left in place.
        if (details.showWarning) {
            // Set the warning text whenever the warning is shown.
            screen.binding.requestWarning.text = details.warningText!!.resolve(screen.requireContext())
        }

        // Show/hide the view as appropriate.
        screen.binding.requestWarning.visibility = if (details.showWarning) View.VISIBLE else View.GONE
    }
}
