package com.Zenrilor.ZenrilorMobile.features.relationship

import android.animation.ObjectAnimator
import android.view.animation.Animation

/**
 * Counterpart to the expand listener. It slides the avatar and content back down as the view
 * animation starts, then drops focus from the group name field when it ends.
 */
class AvatarCollapseAnimationListener(private val fragment: ZenrilorCustomizeGroupFragment) :
    Animation.AnimationListener {
    /**
     * Invoked when the animation ends.
     */
    override fun onAnimationEnd(animation: Animation?) {
        // remove the focus from the group name field
        fragment.binding.groupNameInputField.clearFocus()
    }

    /**
     * Invoked when the animation repeats.
     */
    override fun onAnimationRepeat(animation: Animation?) {}

    /**
     * Invoked when the animation starts; moves the avatar and the content down.
     */
    override fun onAnimationStart(animation: Animation?) {
        val binding = fragment.binding

        // animate the avatar button and the content layout
        val avatarButtonAnimation = ObjectAnimator.ofFloat(binding.avatarButton, "translationY", 10f)
        avatarButtonAnimation.duration = 300
        avatarButtonAnimation.start()
        val contentLayoutAnimation = ObjectAnimator.ofFloat(binding.contentLayout, "translationY", 30f)
        contentLayoutAnimation.duration = 300
        contentLayoutAnimation.start()
    }
}
