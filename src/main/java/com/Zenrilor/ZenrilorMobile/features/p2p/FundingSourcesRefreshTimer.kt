@file:Suppress("DEPRECATION_ERROR")

package com.Zenrilor.ZenrilorMobile.features.p2p

import android.os.CountDownTimer

/** Shows the funding sources loading animation if they are still not loaded shortly after starting. */
private class FundingSourcesRefreshTimer(private val screen: ZenrilorP2PFundsFlowScreen) :
    CountDownTimer(250L, 50L) {
    override fun onTick(millisUntilFinished: Long) {}

    /**
     * Runs once, 250 ms after start; the 50 ms ticks do nothing.
     */
    override fun onFinish() {
        // A null edit-mode value skips the animation, but null options count as not loaded.
        if (screen.viewModel.inEditMode.value == false && screen.viewModel.fundingSourceOptionsForFlow.value?.loaded != true) {
            screen.showFundingSourcesLoadingAnimation()
        }
    }
}
