/*
 * Switches the screen's view model into edit mode, passing the screen's context.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

internal class EnterEditModeOnViewCreated(
  private val screen: ZenrilorP2PDepositFundsFlowScreen,
) {
  suspend fun execute() {
    screen.viewModel.updateInEditMode(
        context = screen.requireContext(), true)
  }

}
