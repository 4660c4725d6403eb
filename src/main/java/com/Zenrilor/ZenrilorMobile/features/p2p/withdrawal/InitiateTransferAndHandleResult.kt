/*
 * Launches a transfer in the screen's lifecycle scope using the confirmation code from a
 * precondition response, then hands the new result back to the screen.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal

import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import kotlinx.coroutines.launch

/**
 * This takes the result and initiates the transfer
 * using the confirmation code on the precondition response
 */
private class InitiateTransferAndHandleResult(
    private val screen: ZenrilorP2PWithdrawFundsFlowScreen,
    private val result: ModernCoreApi.ApiResponse
) : () -> Unit {
    override fun invoke() {
        with(screen) {
            lifecycleScope.launch {
                // Throws ClassCastException unless the response is a Precondition, so callers must
                // pass only that case.
                val precondition = result as ModernCoreApi.ApiResponse.Precondition
                val confirmationCode = precondition.preconditionData.confirmationCode
                val result = viewModel.initiateTransfer(confirmationCode)
                screen.handleTransferResult(result)
            }
        }
    }
}
