/*
 * Reacts to the funding source change animation. When that animation ends, its view is hidden.
 * When it starts, the loading wrapper is cross-faded into the funding source details, or simply
 * hidden while in edit state.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

private class FundingSourceAnimatorListener(
    private val screen: SendPaymentScreen
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        screen.binding.fundingSourceChangeAnimation.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {
        // Only an explicit false takes the fade branch, since null == false is false, so both true
        // and null just hide the loading wrapper.
        when (screen.viewModel.isInEditState.value == false) {
            true -> {
                screen.binding.fundingSourceDetailsLayout.alpha = 0F
                screen.binding.fundingSourceDetailsLayout.visibility = View.VISIBLE
                // The details fade in over 500 ms while the wrapper fades out over 1000 ms.
                // setListener(null) drops any listener left on this view's reused animator.
                screen.binding.fundingSourceDetailsLayout.animate()
                    .alpha(1F)
                    .setDuration(500)
                    .setListener(null)

                screen.binding.fundingSourceLoadingAnimationWrapper.animate()
                    .alpha(0F)
                    .setDuration(1000)
                    .setListener(object : AnimatorListenerAdapter() {
                        // The wrapper is hidden only after its fade completes, not when the fade
                        // starts.
                        override fun onAnimationEnd(animation: Animator) {
                            screen.binding.fundingSourceLoadingAnimationWrapper.visibility =
                                View.GONE
                        }
                    })
            }
            else -> screen.binding.fundingSourceLoadingAnimationWrapper.visibility =
                View.GONE
        }
    }
}
