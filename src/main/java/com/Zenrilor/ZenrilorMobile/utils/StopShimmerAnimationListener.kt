/*
 * When the attached animation ends, stops the shimmer effect and hides its layout.
 */
package com.Zenrilor.ZenrilorMobile.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import androidx.core.view.isVisible

import com.facebook.shimmer.ShimmerFrameLayout

class StopShimmerAnimationListener(
    private val shimmerLayout: ShimmerFrameLayout,
) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        shimmerLayout.stopShimmer()
        // Setting isVisible to false makes the layout GONE, so it no longer takes up space.
        shimmerLayout.isVisible = false
    }
}
