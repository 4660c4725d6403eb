/*
 * On animation start, applies one visibility value to each non-null supporting view; on end, stops
 * the Lottie animation and applies that same value to the Lottie view.
 */
package com.Zenrilor.ZenrilorMobile.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.airbnb.lottie.LottieAnimationView

class HideViewsAnimationListener(
    private val animationSupportingViews: Array<View?>,
    private val hiddenViewsVisibility: Int,
    private val lottieView: LottieAnimationView,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        lottieView.cancelAnimation()
        lottieView.visibility = hiddenViewsVisibility
    }

    /**
     * Null entries in the array are skipped rather than causing a failure.
     */
    override fun onAnimationStart(animator: Animator) = animationSupportingViews.filterNotNull()
        .forEach { v -> v.visibility = hiddenViewsVisibility }

}
