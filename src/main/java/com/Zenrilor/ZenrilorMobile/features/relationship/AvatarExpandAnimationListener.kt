package com.Zenrilor.ZenrilorMobile.features.relationship

import android.animation.ObjectAnimator
import android.view.animation.Animation

/**
 * Starts property animations when the view animation begins, so the avatar and content slide up
 * alongside it instead of waiting for it to finish.
 */
class AvatarExpandAnimationListener(private val fragment: ZenrilorCustomizeGroupFragment) :
    Animation.AnimationListener {
    /**
     * Invoked when the animation ends.
     */
    override fun onAnimationEnd(animation: Animation?) {}

    /**
     * Invoked when the animation repeats.
     */
    override fun onAnimationRepeat(animation: Animation?) {}

    /**
     * Invoked when the animation starts; moves the avatar and the content up.
     */
    override fun onAnimationStart(animation: Animation?) {
        val binding = fragment.binding

        // animate the avatar button and the content layout
        val avatarButtonAnimation = ObjectAnimator.ofFloat(binding.avatarButton, "translationY", -180f)
        avatarButtonAnimation.duration = 300
        avatarButtonAnimation.start()
        // The content moves 160 up against the avatar's 180, both over 300 ms. translationY is an
        // absolute target, so repeated starts do not accumulate.
        val contentLayoutAnimation = ObjectAnimator.ofFloat(binding.contentLayout, "translationY", -160f)
        contentLayoutAnimation.duration = 300
        contentLayoutAnimation.start()
    }
}
