/*
 * Drives the funding source change animation from PendingAction emissions. Requested shows and
 * plays it, None hides it, and each end of a played animation is reported to the view model.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsViewModel.PendingAction
import kotlinx.coroutines.flow.FlowCollector

internal class PendingAnimationCollector(
    private val screen: ConfirmPaymentDetailsScreen,
) : FlowCollector<PendingAction> {

    /**
     * A single listener instance lets the same object be removed and re-added on every request.
     */
    private val completionListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            screen.viewModel.markAnimationComplete()
        }
    }

    override suspend fun emit(action: PendingAction) {
        when (action) {
            PendingAction.Requested -> {
                screen.binding.fundingSourceChangeAnimation.visibility = View.VISIBLE
                screen.binding.fundingSourceChangeAnimation.playAnimation()
                // Completion is reported once the animator has ended.
                screen.binding.fundingSourceChangeAnimation.removeAnimatorListener(completionListener)
                // Removing first keeps at most one registration when Requested arrives repeatedly,
                // so markAnimationComplete fires once per animation end rather than once per
                // earlier request.
                screen.binding.fundingSourceChangeAnimation.addAnimatorListener(completionListener)
            }
            PendingAction.None -> {
                screen.binding.fundingSourceChangeAnimation.visibility = View.GONE
            }
        }
    }

}
