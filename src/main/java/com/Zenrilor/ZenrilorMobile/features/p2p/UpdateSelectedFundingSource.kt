package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPaymentFundingSourceResult

// Applies the funding source picked on the selection screen; details are refreshed only when the flow is not cancelled.
internal suspend fun ZenrilorP2PDepositFundsFlowScreen.updateSelectedFundingSource(
    selectedFundingSourceResult: SelectPaymentFundingSourceResult
) {
    // requireContext() throws if the fragment is detached, so this must run while it is attached.
    val isCancellingFlow = viewModel.updateUserSelectedFundingSource(
        requireContext(),
        selectedFundingSourceResult.userSelectedFundingSourceUUID
    )
    if (!isCancellingFlow) {
        updateTransferFundingSourceDetails()
    }
}
