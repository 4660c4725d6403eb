/*
 * Applies a funding source picked on another screen by passing its identifier to the view model.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPaymentFundingSourceResult

internal suspend fun ZenrilorP2PFundsFlowScreen.updateFundingSourceSelection(selectedFundingSourceResult: SelectPaymentFundingSourceResult) {
    val context = requireContext()
    val updateViewModel =
        viewModel.updateUserSelectedFundingSource(context, selectedFundingSourceResult.userSelectedFundingSourceUUID)

    // Transfer funding details are refreshed here only when the view model call returns false.
    if (!updateViewModel) {
        updateTransferFundingSourceDetails()
    }
}
