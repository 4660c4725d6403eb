/*
 * Shows pay-by-bank connected accounts and refreshes their adapter when the view model allows it;
 * otherwise hides them and the buffer accounts.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.view.View

fun ConnectedAccountsSettings.updatePayByBankVisibility() {
    if (viewModel.shouldShowPayByBankConnectedAccounts) {
        // Buffer accounts are VISIBLE only if funding sources are VISIBLE; INVISIBLE or GONE
        // funding sources both make them GONE.
        binding.bufferAccounts.visibility = if (binding.fundingSources.visibility == View.VISIBLE) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.pbbConnectedAccounts.visibility = View.VISIBLE
        // setPadding takes pixels, so this is 16px on the left, not 16dp.
        binding.pbbConnectedAccounts.setPadding(16, 0, 0, 0)
        updatePBBAdapter()
    } else {
        binding.bufferAccounts.visibility = View.GONE
        binding.pbbConnectedAccounts.visibility = View.GONE
    }
}
