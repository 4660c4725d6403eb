package com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * This updates the edit mode on the view model, setting it true
 */
private class UpdateEditModeOnViewCreated(private val screen: ZenrilorP2PWithdrawFundsFlowScreen) : () -> Unit {
    override fun invoke() {
        with(screen) {
            lifecycleScope.launch {
                // requireContext throws if the fragment is detached when this coroutine runs.
                val context = requireContext()
                viewModel.updateInEditMode(context, true)
            }
        }
    }
}
