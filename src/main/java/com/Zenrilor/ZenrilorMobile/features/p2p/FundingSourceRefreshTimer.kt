/*
 * Counts down one second and ignores its 100 ms ticks. It then cancels the loading animation and,
 * only when edit state is explicitly false, shows and plays the change animation.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.os.CountDownTimer
import android.view.View

private class FundingSourceRefreshTimer(
    private val screen: SendPaymentScreen
) : CountDownTimer(1000, 100) {

    override fun onTick(millisUntilFinished: Long) = Unit

    override fun onFinish() {
        screen.binding.fundingSourceLoadingAnimation.cancelAnimation()
        if (screen.viewModel.isInEditState.value == false) {
            screen.binding.fundingSourceChangeAnimation.visibility = View.VISIBLE
            screen.binding.fundingSourceChangeAnimation.playAnimation()
        }
    }
}
