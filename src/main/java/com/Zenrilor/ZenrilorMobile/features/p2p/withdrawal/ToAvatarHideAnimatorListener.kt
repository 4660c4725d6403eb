package com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * [ToAvatarHideAnimatorListener] clears the image and placeholder of the to avatar view and hides it
 */
private class ToAvatarHideAnimatorListener(
    private val screen: ZenrilorP2PWithdrawFundsFlowScreen,
) : AnimatorListenerAdapter() {
    /**
     * Runs only after the hide animation finishes, so the image stays visible while it animates
     * out.
     */
    override fun onAnimationEnd(animation: Animator) {
        screen.binding.toAvatar.setImageURI("")
        screen.binding.toAvatar.hierarchy.setPlaceholderImage(null)
        // INVISIBLE rather than GONE keeps the view's layout space.
        screen.binding.toAvatar.visibility = View.INVISIBLE
    }
}
