/*
 * On a successful funds flow, refreshes the top-up balance and balance warning sections from the
 * wallet balance data and shows a transfer-submitted snackbar; failure is ignored.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities

suspend fun ZenrilorWalletCardTopUpSettingsFragment.fundsFlowResultCollector(success: Boolean) {
    if (success) {
        topUpBalanceSection?.updateSection(viewModel.walletBalanceFundingSourceData)
        balanceWarningSection?.updateSection(viewModel.walletBalanceFundingSourceData!!)

        UIUtilities.showSnackBar(this, getString(R.string.transfer_submitted))
    }
}
