/*
 * Passes a precondition response's confirmation code to the view model's transfer call, then
 * handles the returned result.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi

private suspend fun ZenrilorP2PFundsFlowScreen.initiateTransferFromResult(result: ModernCoreApi.ApiResponse) {
    // The cast throws unless the result is a Precondition response.
    val confirmationCode = (result as ModernCoreApi.ApiResponse.Precondition)
        .preconditionData
        .confirmationCode

    val initiateTransferResult = viewModel.initiateTransfer(confirmationCode)
    handleTransferResult(initiateTransferResult)
}
