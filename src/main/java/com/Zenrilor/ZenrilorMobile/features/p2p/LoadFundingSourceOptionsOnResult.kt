/*
 * Asks the screen's view model to load funding source options, passing the screen's context.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

internal class LoadFundingSourceOptionsOnResult(
  private val screen: ZenrilorP2PDepositFundsFlowScreen,
) {
  suspend fun execute() {
    screen.viewModel.loadFundingSourceOptions(
        context = screen.requireContext())
  }

}
