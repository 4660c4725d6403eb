/*
 * Implements all four Animator.AnimatorListener callbacks with a fixed debug log line each. It is
 * the default listener for fadeInFadeOutView, and as an open class it can be subclassed to
 * override only the needed callbacks.
 */
package com.microblink.camera.ui.internal

import android.animation.Animator

internal open class SimpleAnimationListener(private val animationName: String? = null) :
    Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {
        logRecognizerUIDebug("Confirming animation canceled")
    }

    override fun onAnimationRepeat(animation: Animator) {
        logRecognizerUIDebug("Confirming animation repeated")
    }

    override fun onAnimationEnd(animation: Animator) {
        logRecognizerUIDebug("Confirming animation ended")
    }

    override fun onAnimationStart(animation: Animator) {
        logRecognizerUIDebug("Confirming animation starting")
    }
}
