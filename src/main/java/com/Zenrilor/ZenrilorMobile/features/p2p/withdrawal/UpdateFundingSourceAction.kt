/*
 * Applies the funding source UUID from a selection result to the view model within the screen's
 * lifecycle scope.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal

import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPaymentFundingSourceResult
import kotlinx.coroutines.launch

private class UpdateFundingSourceAction(
    private val screen: ZenrilorP2PWithdrawFundsFlowScreen,
    private val selectedFundingSourceResult: SelectPaymentFundingSourceResult
) : () -> Unit {
    override fun invoke() {
        with(screen) {
            lifecycleScope.launch {
                // Runs inside the coroutine, so requireContext is read when it starts, not when
                // this action is built.
                viewModel.updateUserSelectedFundingSource(
                    requireContext(), selectedFundingSourceResult.userSelectedFundingSourceUUID
                )
            }
        }
    }
}
