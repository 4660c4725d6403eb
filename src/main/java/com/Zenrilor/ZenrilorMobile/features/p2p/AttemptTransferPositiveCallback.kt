/*
 * Runs the transfer again with the confirmation code from a precondition response.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi

internal class AttemptTransferPositiveCallback(
  private val screen: ZenrilorP2PDepositFundsFlowScreen,
  private val result: ModernCoreApi.ApiResponse,
) {
  suspend fun execute() {
    // The cast throws unless result is a Precondition response, so only create this with one.
    screen.attemptTransfer(confirmationCode = (
            result as
            ModernCoreApi.ApiResponse.Precondition
            ).preconditionData.confirmationCode)
  }

}
