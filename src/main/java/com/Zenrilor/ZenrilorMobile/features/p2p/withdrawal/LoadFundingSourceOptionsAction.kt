/*
 * Starts loading funding source options in the screen's lifecycle scope; requireContext inside the
 * coroutine throws if the screen is detached by then.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

private class LoadFundingSourceOptionsAction(
    private val screen: ZenrilorP2PWithdrawFundsFlowScreen
) : () -> Unit {
    override fun invoke() {
        with(screen) {
            lifecycleScope.launch {
                viewModel.loadFundingSourceOptions(requireContext())
            }
        }
    }
}
