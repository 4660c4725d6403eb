/*
 * Asks the user to confirm enabling top-ups from the given account; each button logs its tap,
 * confirm applies the account as the top-up funding source, and cancel reloads the funding
 * sources.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.R
import com.afollestad.materialdialogs.MaterialDialog

suspend fun ZenrilorWalletCardTopUpSettingsFragment.enableTopUpsDialogCollector(
    accountId: String
) {
    MaterialDialog(requireContext()).show {
        title(R.string.enable_top_ups_alert_title)
        message(R.string.enable_top_ups_alert_text)
        positiveButton(R.string.confirm_button) {
            logEvent("Cards: enable top-ups confirm tapped")
            // Recorded on the view model before the update request is made.
            viewModel.addedFundingSourceId = accountId
            updateTopUpFundingSourceForWalletCardAccount(accountId)
        }
        negativeButton(R.string.cancel_button) {
            logEvent("Cards: enable top-ups cancel tapped")
            loadTopUpFundingSources()
        }
    }
}
