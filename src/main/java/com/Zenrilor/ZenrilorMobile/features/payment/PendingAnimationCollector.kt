package com.Zenrilor.ZenrilorMobile.features.payment

import android.view.View
import com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsViewModel.PendingAction
import kotlinx.coroutines.flow.FlowCollector

internal class PendingAnimationCollector(
    private val screen: ConfirmPaymentDetailsScreen,
) : FlowCollector<PendingAction> {

    override suspend fun emit(action: PendingAction) {
        when (action) {
            PendingAction.Requested -> {
                screen.binding.fundingSourceChangeAnimation.visibility = View.VISIBLE
                screen.binding.fundingSourceChangeAnimation.playAnimation()
                screen.binding.fundingSourceChangeAnimation.addAnimatorUpdateListener {
                    // Update callbacks arrive during playback; completion is reported only once
                    // the animator has stopped running.
                    if (!it.isRunning) {
                        screen.viewModel.markAnimationComplete()
                    }
                }
            }
            // None only hides the view; the animation itself is left as is.
            PendingAction.None -> {
                screen.binding.fundingSourceChangeAnimation.visibility = View.GONE
            }
        }
    }

}
