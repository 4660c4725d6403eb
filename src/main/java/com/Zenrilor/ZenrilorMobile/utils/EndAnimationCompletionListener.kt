package com.Zenrilor.ZenrilorMobile.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * An AnimatorListenerAdapter that calls [completion] when animation ends.
 * @param runCompletionEarly run completion code when animation begins rather than ends.
 */
class EndAnimationCompletionListener(
    private val runCompletionEarly: Boolean,
    private val completion: (() -> Unit)?,
) :
    AnimatorListenerAdapter() {

    /**
     * Exactly one callback runs completion, picked by runCompletionEarly; with a null completion
     * both callbacks do nothing.
     */
    override fun onAnimationEnd(animator: Animator) = Unit.takeIf { runCompletionEarly.not() }
        ?.let { completion?.invoke() } ?: Unit

    override fun onAnimationStart(animator: Animator) = Unit.takeIf { runCompletionEarly }
        ?.let { completion?.invoke() } ?: Unit

}
